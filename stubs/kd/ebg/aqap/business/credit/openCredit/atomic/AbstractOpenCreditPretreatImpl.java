package kd.ebg.aqap.business.credit.openCredit.atomic;

import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailResponse;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Host-platform stand-in: the routing step of letter-of-credit business: the service class and the package key of each item.
 */
public abstract class AbstractOpenCreditPretreatImpl implements IBankService<BankOpenCreditDetailRequest, BankOpenCreditDetailResponse> {
    protected abstract String getDefautPackageKey(OpenCreditDetail detail);

    protected abstract String getOpenCreditImplClass();

    protected abstract String getOpenCreditPackageKey(OpenCreditDetail detail);

    protected abstract String getModifyCreditImplClass();

    protected abstract String getAceptCreditImplClass();

    protected abstract String getRefuseCreditImplClass();

    protected abstract String getPaymentCreditImplClass();

    protected abstract String getModifyCreditPackageKey(OpenCreditDetail detail);

    /** The service class of the detail's operation: open, modify, accept, payment or refuse. */
    public String getImplClass(OpenCreditDetail detail) {
        return switch (detail.getOperation()) {
            case "open" -> getOpenCreditImplClass();
            case "modify" -> getModifyCreditImplClass();
            case "accept" -> getAceptCreditImplClass();
            case "payment" -> getPaymentCreditImplClass();
            case "refuse" -> getRefuseCreditImplClass();
            default -> throw new IllegalArgumentException("unknown operation " + detail.getOperation());
        };
    }

    /** The key the details of one package share. */
    public String getPackageKey(OpenCreditDetail detail) {
        return switch (detail.getOperation()) {
            case "open" -> getOpenCreditPackageKey(detail);
            case "modify" -> getModifyCreditPackageKey(detail);
            default -> getDefautPackageKey(detail);
        };
    }
}
