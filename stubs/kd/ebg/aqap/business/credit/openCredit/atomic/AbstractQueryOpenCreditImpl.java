package kd.ebg.aqap.business.credit.openCredit.atomic;

import java.util.List;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.common.model.OpenCreditDetail;

/**
 * Host-platform stand-in: the base of the letter-of-credit result query.
 */
public abstract class AbstractQueryOpenCreditImpl implements IQueryOpenCredit {
    public abstract int getBatchSize();

    public abstract String pack(BankOpenCreditDetailRequest request, String extra);

    public abstract List<OpenCreditDetail> parse(BankOpenCreditDetailRequest request, String response);

    public abstract boolean match(OpenCreditDetail detail);
}
