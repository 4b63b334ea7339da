/*
 * Handles the refusal-of-payment credit step for this bank channel by handing each request to the
 * dc package's class of the same name. Its doBiz first calls CreditUtil.changeExcontext, then
 * builds a new dc RefuseCreditImpl and returns that object's response unchanged. This class's own
 * pack and parse are not called on that path. match accepts every detail, and defaultQueryClass
 * pairs the step with QueryOpenCreditImpl.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.credit.business.refusePayment;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.CreditUtil;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.business.open.QueryOpenCreditImpl;
import kd.ebg.aqap.business.credit.openCredit.atomic.AbstractOpenCreditImpl;
import kd.ebg.aqap.business.credit.openCredit.atomic.IOpenCredit;
import kd.ebg.aqap.business.credit.openCredit.atomic.IQueryOpenCredit;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailResponse;
import kd.ebg.aqap.common.model.OpenCreditDetail;

public class RefuseCreditImpl extends AbstractOpenCreditImpl implements IOpenCredit {


    public int getBatchSize() {
        return 0;
    }

    /**
     * Pairs this step with the open-credit query class rather than a class from the refusePayment
     * package.
     */
    public Class<? extends IQueryOpenCredit> defaultQueryClass() {
        return QueryOpenCreditImpl.class;
    }

    public String pack(BankOpenCreditDetailRequest bankOpenCreditDetailRequest, String extra) {
        return null;
    }

    public List<OpenCreditDetail> parse(BankOpenCreditDetailRequest request, String responseStr) {
        return null;
    }

    public String getDeveloper() {
        return "jdoe";
    }

    public String getBizCode() {
        return "NWL900";
    }

    public String getBizDesc() {
        // The Chinese phrase reads "business receiving service, refusal of payment"; it is passed
        // with key RefuseCreditImpl_0, resource ebg-aqap-banks-ccb-ccip and no format arguments.
        return ResManager.loadKDString("业务接收服务-拒付","RefuseCreditImpl_0", "ebg-aqap-banks-ccb-ccip",new Object[0]);
    }


    /**
     * The argument is never read, so every detail matches, null included.
     */
    @Override
    public boolean match(OpenCreditDetail openCreditDetail) {
        return true;
    }

    @Override
    public BankOpenCreditDetailResponse doBiz(BankOpenCreditDetailRequest request) {
        // Runs before the dc object is built and called, so the dc code works in whatever context
        // this call sets.
        CreditUtil.changeExcontext();
        // A new dc instance is made on each call, so requests share no state through it.
        kd.ebg.aqap.banks.ccb.dc.services.credit.business.refusePayment.RefuseCreditImpl impl  = new kd.ebg.aqap.banks.ccb.dc.services.credit.business.refusePayment.RefuseCreditImpl();
        return impl.doBiz(request);
    }

}
