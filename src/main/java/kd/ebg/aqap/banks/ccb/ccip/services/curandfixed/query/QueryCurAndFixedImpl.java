package kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.query;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.CcbMetaDataImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.CommonCurAndFixedImpl;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.CurAndFixedDetail;

import org.jdom2.Element;

/**
 * 定活互转结果查询: the outcome of a deposit item, asked by its request serial (Orig_Req_SN) on
 * the date of login parameter testQryServerDate where set, else today. Txn_Stcd 00 is success,
 * any other a failure told in Txn_Rslt_Dsc.
 */
public class QueryCurAndFixedImpl extends CommonCurAndFixedImpl {
    @Override
    public String getBizCode() {
        return "P1CMSER67";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("定活互转结果查询", "QueryCurAndFixedImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }

    @Override
    protected String getTxnDate() {
        return getDate(CcbMetaDataImpl.testQryServerDate);
    }

    @Override
    protected String getReqSeq(CurAndFixedDetail detail) {
        return Sequence.genSequence();
    }

    @Override
    protected void packDetail(Element request, CurAndFixedDetail detail) {
        JDomExtUtils.addChildCDData(request, "Orig_Req_SN", detail.getBankDetailSeqId());
    }

    @Override
    protected void parseDetail(Element response, CurAndFixedDetail detail) {
        super.parseDetail(response, detail);
        detail.setState("00".equals(JDomExtUtils.getChildText(response, "Txn_Stcd")) ? PaymentState.SUCCESS : PaymentState.FAIL);
        detail.setMessage(JDomExtUtils.getChildText(response, "Txn_Rslt_Dsc"));
    }
}
