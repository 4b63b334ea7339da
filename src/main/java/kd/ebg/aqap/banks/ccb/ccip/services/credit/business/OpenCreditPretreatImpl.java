/*
 * Routes each letter-of-credit action in this bank channel to the class that performs it, and
 * supplies the value used to key a credit detail. The open, modify, accept, refuse and payment
 * getters give the base class a class name as a string, taken from the class literal so that it
 * follows a rename or move. All three package-key methods read the detail's bank sequence id, so
 * default, open and modify work group a detail by the same value.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.credit.business;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.business.accept.AcceptCreditImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.business.modify.ModifyCreditImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.business.open.OpenCreditImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.business.payment.PaymentCreditImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.business.refusePayment.RefuseCreditImpl;
import kd.ebg.aqap.business.credit.openCredit.atomic.AbstractOpenCreditPretreatImpl;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailResponse;
import kd.ebg.aqap.common.model.OpenCreditDetail;

public class OpenCreditPretreatImpl extends AbstractOpenCreditPretreatImpl {

    /**
     * Keys by bank detail sequence id, so two details with the same id get equal keys; a detail
     * whose id is null yields a null key.
     */
    @Override
    protected String getDefautPackageKey(OpenCreditDetail openCreditDetail) {
        return openCreditDetail.getBankDetailSeqId();
    }

    @Override
    protected String getOpenCreditImplClass() {
        return OpenCreditImpl.class.getName();
    }

    /**
     * Open work uses the same key as the default, so an opened detail is grouped no differently.
     */
    @Override
    protected String getOpenCreditPackageKey(OpenCreditDetail openCreditDetail) {
        return openCreditDetail.getBankDetailSeqId();
    }

    @Override
    protected String getModifyCreditImplClass() {
        return ModifyCreditImpl.class.getName();
    }

    @Override
    protected String getAceptCreditImplClass() {
        return AcceptCreditImpl.class.getName();
    }

    @Override
    protected String getRefuseCreditImplClass() {
        return RefuseCreditImpl.class.getName();
    }

    @Override
    protected String getPaymentCreditImplClass() {
        return PaymentCreditImpl.class.getName();
    }

    /**
     * Modify work is keyed the same way; changing just one of the three key methods would make
     * them group the same detail differently.
     */
    @Override
    protected String getModifyCreditPackageKey(OpenCreditDetail openCreditDetail) {
        return openCreditDetail.getBankDetailSeqId();
    }

    @Override
    public BankOpenCreditDetailResponse doBiz(BankOpenCreditDetailRequest request) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return "devuser";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    /**
     * The description is looked up through ResManager under key OpenCreditPretreatImpl_0 in the
     * ebg-aqap-banks-ccb-ccip group, with the literal text passed alongside.
     */
    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("开证路由", "OpenCreditPretreatImpl_0",
            "ebg-aqap-banks-ccb-ccip");
    }
}
