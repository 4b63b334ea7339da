/*
 * Runs the notification query for received-document summaries (code NWL904). It calls
 * CreditUtil.changeExcontext and then hands the request to a new dc CreditReceivedImpl, returning
 * that object's response unchanged. CreditReceivedPretreatImpl names this class as its reply
 * class. match accepts every request. pack, parse and getDeveloper return null.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.credit.received;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.credit.CreditUtil;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.AbstractCreditReceivedImpl;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.ICreditReceived;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailResponse;
import kd.ebg.aqap.common.entity.biz.credit.CreditReceived;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditReceivedRequest;

public class CreditReceivedImpl extends AbstractCreditReceivedImpl implements ICreditReceived {

    public String pack(BankQueryCreditReceivedDetailRequest bankQueryCreditReceivedDetailRequest, Object extra) {
        return null;
    }

    public List<CreditReceived> parse(BankQueryCreditReceivedDetailRequest bankQueryCreditReceivedDetailRequest, String responseStr) {
        return null;
    }

    public String getDeveloper() {
        return null;
    }

    /**
     * Shared with QuryCreditImpl. The description and the dc delegate are what tell the two apart.
     */
    public String getBizCode() {
        return "NWL904";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("国结通知查询服务(到单概要查询)","CreditReceivedImpl_0", "ebg-aqap-banks-ccb-ccip",new Object[0]);
    }

    /**
     * The request is never read, so every request matches, null included.
     */
    @Override
    public boolean match(QueryCreditReceivedRequest queryCreditReceivedRequest) {
        return true;
    }

    @Override
    public BankQueryCreditReceivedDetailResponse doBiz(BankQueryCreditReceivedDetailRequest request) {
        // Comes first so the dc query runs under the context this call sets.
        CreditUtil.changeExcontext();
        // This class has no fields and builds a new delegate each time, so calls share no state
        // through it.
        kd.ebg.aqap.banks.ccb.dc.services.credit.received.CreditReceivedImpl impl  = new kd.ebg.aqap.banks.ccb.dc.services.credit.received.CreditReceivedImpl();
        return impl.doBiz(request);
    }


}
