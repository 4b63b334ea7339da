/*
 * Handles the accept step of a letter of credit in this channel by passing each request to the
 * class of the same simple name in the dc credit accept package. It takes every credit detail,
 * reports the business code it shares with the open, modify and payment classes, and names
 * QueryOpenCreditImpl as its result-query class. doBiz calls CreditUtil.changeExcontext before it
 * builds that delegate.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.credit.business.accept;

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

public class AcceptCreditImpl extends AbstractOpenCreditImpl implements IOpenCredit {
    @Override
    public int getBatchSize() {
        return 0;
    }

    /**
     * The query class is the one in this channel's open package, which the modify, open and
     * payment classes also name.
     */
    @Override
    public Class<? extends IQueryOpenCredit> defaultQueryClass() {
        return QueryOpenCreditImpl.class;
    }

    @Override
    public String pack(BankOpenCreditDetailRequest bankOpenCreditDetailRequest, String extra) {
        return null;
    }

    @Override
    public List<OpenCreditDetail> parse(BankOpenCreditDetailRequest bankOpenCreditDetailRequest, String responseStr) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return "devuser";
    }

    @Override
    public String getBizCode() {
        return "NWL900";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("业务接收服务-承兑", "AcceptCreditImpl_0",
            "ebg-aqap-banks-ccb-ccip");
    }

    /**
     * Returns true for any detail, so this class never declines a detail on its content.
     */
    @Override
    public boolean match(OpenCreditDetail openCreditDetail) {
        return true;
    }

    /**
     * A fresh delegate is built on each call, so this class keeps no state between requests. The
     * fully qualified name is needed because the delegate has the same simple name as this class.
     * changeExcontext is called before the delegate exists, and the delegate's response is
     * returned unchanged.
     */
    @Override
    public BankOpenCreditDetailResponse doBiz(BankOpenCreditDetailRequest request) {
        CreditUtil.changeExcontext();

        kd.ebg.aqap.banks.ccb.dc.services.credit.business.accept.AcceptCreditImpl acceptCredit = new kd.ebg.aqap.banks.ccb.dc.services.credit.business.accept.AcceptCreditImpl();
        return acceptCredit.doBiz(request);
    }
}
