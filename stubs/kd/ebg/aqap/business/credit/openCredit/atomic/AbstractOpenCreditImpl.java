package kd.ebg.aqap.business.credit.openCredit.atomic;

import java.util.List;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.common.model.OpenCreditDetail;

/**
 * Host-platform stand-in: the base of letter-of-credit business services.
 */
public abstract class AbstractOpenCreditImpl implements IOpenCredit {
    public abstract int getBatchSize();

    public abstract String pack(BankOpenCreditDetailRequest request, String extra);

    public abstract List<OpenCreditDetail> parse(BankOpenCreditDetailRequest request, String response);

    public abstract boolean match(OpenCreditDetail detail);
}
