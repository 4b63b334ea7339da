package kd.ebg.aqap.banks.ccb.ccip.services.curandfixed;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import kd.ebg.aqap.banks.ccb.ccip.CcbMetaDataImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.CCBHCBankResponse;
import kd.ebg.aqap.banks.ccb.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccb.ccip.services.CommonParser;
import kd.ebg.aqap.banks.ccb.ccip.services.LoginUtils;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.business.curandfixed.atomic.AbstractCurAndFixedImpl;
import kd.ebg.aqap.business.curandfixed.bank.BankCurAndFixedRequest;
import kd.ebg.aqap.business.curandfixed.bank.EBBankCurAndFixedResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.CurAndFixedDetail;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

/**
 * 定活互转公共部分. One item a request, sent after login under the code getBizCode names: the
 * transaction date, the current account, the currency and the operation's own fields. The front
 * envelope and then the bank status are checked; the bank gives back the deposit number
 * (Dep_AccNo) and the amount moved (TxnAmt).
 */
public abstract class CommonCurAndFixedImpl extends AbstractCurAndFixedImpl {
    private EBGLogger logger = EBGLogger.getInstance().getLogger(CommonCurAndFixedImpl.class);

    /**
     * The operation's own fields; by default the deposit it acts on.
     */
    protected void packDetail(Element request, CurAndFixedDetail detail) {
        JDomExtUtils.addChildCDData(request, "Dep_AccNo", detail.getDepositNo());
    }

    /**
     * The fields of an operation that opens a deposit: the amount taken from current and the term.
     */
    protected void packNewDeposit(Element request, CurAndFixedDetail detail) {
        JDomExtUtils.addChildCDData(request, "TxnAmt", detail.getAmount().toPlainString());
        JDomExtUtils.addChildCDData(request, "Dep_Trm", detail.getTerm());
    }

    /**
     * The request serial: the host's id of the item, which the query asks for later.
     */
    protected String getReqSeq(CurAndFixedDetail detail) {
        return detail.getBankDetailSeqId();
    }

    /**
     * The transaction date: login parameter testServerDate where set, else today.
     */
    protected String getTxnDate() {
        return getDate(CcbMetaDataImpl.testServerDate);
    }

    protected static String getDate(String parameter) {
        String date = RequestContextUtils.getBankParameterValue(parameter);
        return StringUtils.isEmpty(date) ? LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) : date;
    }

    @Override
    public EBBankCurAndFixedResponse doBiz(BankCurAndFixedRequest request) {
        LoginUtils.login(logger);
        return super.doBiz(request);
    }

    @Override
    public String pack(BankCurAndFixedRequest rqst) {
        CurAndFixedDetail detail = rqst.getDetail();
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        root.addContent(CommonPacker.packCommonHeader(getBizCode(), Sequence.genSequence()));
        Element request = CommonPacker.packComEntity("00000886", getReqSeq(detail));
        JDomExtUtils.addChild(body, request);
        JDomExtUtils.addChildCDData(request, "Txn_Dt", getTxnDate());
        JDomExtUtils.addChildCDData(request, "AccNo", detail.getAccNo());
        JDomExtUtils.addChildCDData(request, "CcyCd", detail.getCurrency());
        packDetail(request, detail);
        return JDomExtUtils.root2String(root, EBContext.getContext().getCharsetName());
    }

    @Override
    public EBBankCurAndFixedResponse parse(BankCurAndFixedRequest rqst, String rspStr) {
        String bankMsg = CommonParser.getBankMsg(rspStr);
        CCBHCBankResponse bankResp = CommonParser.getBankPreResponse(bankMsg);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(
                    ShowTipUtil.getResponseErrorTips(bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }
        Element root = JDomExtUtils.string2Root(bankMsg, EBContext.getContext().getCharsetName());
        Element response = JDomExtUtils.getChildElement(JDomExtUtils.getChildElement(root, "Transaction_Body"), "response");
        CurAndFixedDetail detail = rqst.getDetail();
        detail.setState(PaymentState.SUCCESS);
        detail.setMessage(bankResp.getResponseMessage());
        parseDetail(response, detail);
        EBBankCurAndFixedResponse result = new EBBankCurAndFixedResponse();
        result.setDetail(detail);
        return result;
    }

    /**
     * Takes the deposit number and the amount the bank gives back, where it gives them.
     */
    protected void parseDetail(Element response, CurAndFixedDetail detail) {
        String depositNo = JDomExtUtils.getChildText(response, "Dep_AccNo");
        String amount = JDomExtUtils.getChildText(response, "TxnAmt");
        if (StringUtils.isNotEmpty(depositNo)) {
            detail.setDepositNo(depositNo);
        }
        if (StringUtils.isNotEmpty(amount)) {
            detail.setAmount(new BigDecimal(amount));
        }
    }

    @Override
    public String getDeveloper() {
        return "";
    }
}
