package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Host-platform stand-in: the routing step of payments: the pay service class of each payment and
 * the key of its package; the host sends the payments of one key together.
 */
public abstract class AbstractPretreatmentImpl implements IBankService<BankPayRequest, EBBankPayResponse> {
    public abstract String getPayImplClass(PaymentInfo info);

    public abstract String getPackageKey(PaymentInfo info);
}
