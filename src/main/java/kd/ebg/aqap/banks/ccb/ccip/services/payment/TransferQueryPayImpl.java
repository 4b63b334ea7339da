/*
 * Asks one transfer's state and maps it onto that payment. pack signs in and sends the Txn_SN the
 * transfer was packed with. parse marks the page as the last one straight away, so
 * CommonQueryPayPageImpl.doBiz stops after a single round. A refused query leaves the payment
 * UNKNOWN rather than failed. An accepted one reads Txn_StCd and Err_Rsn from the response body.
 * Subclasses only supply the bank code and description.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.payment;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.CCBHCBankResponse;
import kd.ebg.aqap.banks.ccb.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccb.ccip.services.CommonParser;
import kd.ebg.aqap.banks.ccb.ccip.services.LoginUtils;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.log.EBGLogger;

import org.jdom2.Element;

/**
 * The state of one transfer by its Txn_SN, in a single page: Txn_StCd 2 is success, 3 failure with
 * the reason in Err_Rsn, anything else still at the bank.
 */
public abstract class TransferQueryPayImpl extends CommonQueryPayPageImpl {
    private EBGLogger logger = EBGLogger.getInstance().getLogger(TransferQueryPayImpl.class);

    @Override
    public int getBatchSize() {
        // This matches TransferPayImpl's batch of one, since pack reads only the first payment.
        return 1;
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String pack(BankPayRequest payRequest) {
        // Signing in happens inside pack because the paging doBiz calls pack before exchange, and
        // no other step here signs in.
        LoginUtils.login(logger);
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        root.addContent(CommonPacker.packCommonHeader(getBizCode(), Sequence.genSequence()));
        Element request = JDomExtUtils.addChild(body, CommonPacker.packComEntity("00000886", Sequence.genSequence()));
        // This is the bank batch id that TransferPayImpl sent as Txn_SN, so the query refers to
        // that exact transfer.
        JDomExtUtils.addChildCDData(request, "Txn_SN", payRequest.getPaymentInfos().get(0).getBankBatchSeqId());
        return JDomExtUtils.root2String(root, EBContext.getContext().getCharsetName());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest payRequest, String resStr) {
        // It is set before any branch, so a refused answer still ends the paging loop instead of
        // asking for page 2.
        setLastPage(true);
        List<PaymentInfo> infos = payRequest.getPaymentInfos();
        CCBHCBankResponse bankResp = CommonParser.getBankPreResponse(resStr);
        // A refused query tells nothing about the transfer itself, so the state becomes UNKNOWN
        // rather than FAIL, and the bank's code and message are kept.
        if (!bankResp.isSuccess()) {
            EBGBusinessUtils.setPaymentState(infos, PaymentState.UNKNOWN, ResManager.loadKDString("银行处理中，或银行返回未知结果，请联系银行确认交易结果。",
                    "TransferQueryPayImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]), bankResp.getResponseCode(), bankResp.getResponseMessage());
        } else {
            Element root = JDomExtUtils.string2Root(resStr, EBContext.getContext().getCharsetName());
            Element response = JDomExtUtils.getChildElement(JDomExtUtils.getChildElement(root, "Transaction_Body"), "response");
            String code = JDomExtUtils.getChildText(response, "Txn_StCd");
            String reason = JDomExtUtils.getChildText(response, "Err_Rsn");
            // Each outcome stores Txn_StCd and Err_Rsn as its code and message; for example, code
            // 3 gives FAIL together with the bank's reason.
            if ("2".equals(code)) {
                EBGBusinessUtils.setPaymentState(infos, PaymentState.SUCCESS, ResManager.loadKDString("交易成功",
                        "TransferQueryPayImpl_1", "ebg-aqap-banks-ccb-ccip", new Object[0]), code, reason);
            } else if ("3".equals(code)) {
                EBGBusinessUtils.setPaymentState(infos, PaymentState.FAIL, ResManager.loadKDString("交易失败",
                        "TransferQueryPayImpl_2", "ebg-aqap-banks-ccb-ccip", new Object[0]), code, reason);
            } else {
                // Any other code, including a missing one, leaves the payment SUBMITED, which
                // means still in progress at the bank.
                EBGBusinessUtils.setPaymentState(infos, PaymentState.SUBMITED, ResManager.loadKDString("银行处理中",
                        "TransferQueryPayImpl_3", "ebg-aqap-banks-ccb-ccip", new Object[0]), code, reason);
            }
        }
        EBBankPayResponse response = new EBBankPayResponse();
        response.setPaymentInfos(infos);
        return response;
    }
}
