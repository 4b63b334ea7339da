/*
 * Runs the notification query for letter-of-credit list summaries (code NWL904) by calling
 * CreditUtil.changeExcontext and then delegating to the dc package's QuryCreditImpl.
 * QuryCreditPretreatImpl names this class through getHoldClass. match returns false for any
 * request. pack, parse and getDeveloper give null.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.credit.query;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.CreditUtil;
import kd.ebg.aqap.business.credit.queryCredit.atomic.AbstractCreditQueryImpl;
import kd.ebg.aqap.business.credit.queryCredit.atomic.ICreditDetail;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailResponse;
import kd.ebg.aqap.common.entity.biz.credit.Credit;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditRequest;
import kd.ebg.egf.common.log.EBGLogger;

public class QuryCreditImpl extends AbstractCreditQueryImpl implements ICreditDetail {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(QuryCreditImpl.class);

    public String pack(BankQueryCreditDetailRequest bankQueryCreditDetailRequest, Object extra) {
        return null;
    }

    public List<Credit> parse(BankQueryCreditDetailRequest bankQueryCreditDetailRequest, String responseStr) {
        return null;
    }

    public String getDeveloper() {
        return null;
    }

    /**
     * Shares NWL904 with CreditReceivedImpl. The two differ only in description and in the dc
     * class that doBiz hands the request to.
     */
    public String getBizCode() {
        return "NWL904";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("国结通知查询服务(开征列表概要查询)","QuryCreditImpl_0", "ebg-aqap-banks-ccb-ccip",new Object[0]);
    }
    /**
     * The request is not read, so no request matches, however it is filled.
     */
    @Override
    public boolean match(QueryCreditRequest queryCreditRequest) {
        return false;
    }

    @Override
    public BankQueryCreditDetailResponse doBiz(BankQueryCreditDetailRequest request) {
        // The context change must come before the dc instance is built and called, or the dc query
        // runs without it.
        CreditUtil.changeExcontext();
        // Built fresh for each call, so nothing carries over between queries.
        kd.ebg.aqap.banks.ccb.dc.services.credit.query.QuryCreditImpl impl  = new kd.ebg.aqap.banks.ccb.dc.services.credit.query.QuryCreditImpl();
        return impl.doBiz(request);
    }
}
