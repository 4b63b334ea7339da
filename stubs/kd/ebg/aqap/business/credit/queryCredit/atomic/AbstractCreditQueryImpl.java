package kd.ebg.aqap.business.credit.queryCredit.atomic;

import kd.ebg.aqap.common.entity.biz.credit.QueryCreditRequest;

/**
 * Host-platform stand-in: the base of credit notice query services.
 */
public abstract class AbstractCreditQueryImpl implements ICreditDetail {
    public abstract boolean match(QueryCreditRequest request);
}
