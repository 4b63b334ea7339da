package kd.ebg.aqap.business.credit.queryCredit.atomic;

import kd.ebg.aqap.common.entity.biz.credit.QueryCreditRequest;

/**
 * Host-platform stand-in: the routing step of credit notice queries.
 */
public abstract class AbstractCreditQueryPretreatImpl implements ICreditDetail {
    public abstract boolean match(QueryCreditRequest request);

    protected abstract String getHoldClass();

    /** The service class the host makes and runs for a credit notice query. */
    public String getImplClass() {
        return getHoldClass();
    }
}
