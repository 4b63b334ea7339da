/*
 * Serves result queries for letters of credit in this channel and is the query class named by the
 * accept, modify, open and payment classes. Each request goes to the class of the same simple name
 * in the dc credit open package, after CreditUtil.changeExcontext has been called. It accepts
 * every detail and reports its own business code, which differs from the one those four operation
 * classes share.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.credit.business.open;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.CreditUtil;
import kd.ebg.aqap.business.credit.openCredit.atomic.AbstractQueryOpenCreditImpl;
import kd.ebg.aqap.business.credit.openCredit.atomic.IQueryOpenCredit;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailResponse;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import kd.ebg.egf.common.log.EBGLogger;

public class QueryOpenCreditImpl extends AbstractQueryOpenCreditImpl implements IQueryOpenCredit {
    private EBGLogger logger = EBGLogger.getInstance().getLogger(QueryOpenCreditImpl.class);

    @Override
    public String pack(BankOpenCreditDetailRequest request, String extra) {
        return null;
    }

    @Override
    public List<OpenCreditDetail> parse(BankOpenCreditDetailRequest request, String responseStr) {
        return null;
    }

    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public String getDeveloper() {
        return "devuser";
    }

    /**
     * This differs from the code returned by the four operation classes, so a query can be told
     * apart from an operation by its code.
     */
    @Override
    public String getBizCode() {
        return "NWL901";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("国结业务结果查询", "QueryOpenCreditImpl_0",
            "ebg-aqap-banks-ccb-ccip");
    }


    /**
     * Returns true for any detail, so each detail can be queried through this class.
     */
    @Override
    public boolean match(OpenCreditDetail openCreditDetail) {
        return true;
    }


    /**
     * changeExcontext is called first, then a new delegate is created for this request alone and
     * its response is passed back unchanged. The delegate is spelled out in full because it has
     * the same simple name as this class.
     */
    @Override
    public BankOpenCreditDetailResponse doBiz(BankOpenCreditDetailRequest request) {

        CreditUtil.changeExcontext();

        kd.ebg.aqap.banks.ccb.dc.services.credit.business.open.QueryOpenCreditImpl impl = new kd.ebg.aqap.banks.ccb.dc.services.credit.business.open.QueryOpenCreditImpl();
        return impl.doBiz(request);

    }

}
