package kd.ebg.aqap.business.credit.queryCreditReceived.atomic;

import kd.ebg.aqap.common.entity.biz.credit.QueryCreditReceivedRequest;

/**
 * Host-platform stand-in: the base of received-credit query services.
 */
public abstract class AbstractCreditReceivedImpl implements ICreditReceived {
    public abstract boolean match(QueryCreditReceivedRequest request);
}
