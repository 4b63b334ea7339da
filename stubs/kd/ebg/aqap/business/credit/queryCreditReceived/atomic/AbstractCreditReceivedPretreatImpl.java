package kd.ebg.aqap.business.credit.queryCreditReceived.atomic;

import kd.ebg.aqap.common.entity.biz.credit.QueryCreditReceivedRequest;

/**
 * Host-platform stand-in: the base of the routing step of received-credit queries.
 */
public abstract class AbstractCreditReceivedPretreatImpl implements ICreditReceivedPretreat {
    public abstract boolean match(QueryCreditReceivedRequest request);

    protected abstract String getReplyClass();

    /** The service class the host makes and runs for a received-credit query. */
    public String getImplClass() {
        return getReplyClass();
    }
}
