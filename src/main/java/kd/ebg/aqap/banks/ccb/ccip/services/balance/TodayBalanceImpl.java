/*
 * Queries one account's balance from the bank through a front-end machine, using one of two XML
 * layouts depending on whether PaymentUtils.isCaiziAcnt accepts the account number. doBiz drives
 * the sequence: log in, pack the request, send it over a connection from the inherited factory,
 * check the front-end envelope, then pass the inner bank message to the matching parser. pack and
 * parse make the same account test, so a request packed in one layout is always parsed in that
 * layout. Each parse returns a response holding exactly one BalanceInfo, stamped with the local
 * time of parsing.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.balance;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.ccip.services.CCBHCBankResponse;
import kd.ebg.aqap.banks.ccb.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccb.ccip.services.CommonParser;
import kd.ebg.aqap.banks.ccb.ccip.services.LoginUtils;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.banks.ccb.ccip.utils.PaymentUtils;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

/**
 * 账户余额查询
 */
public class TodayBalanceImpl extends AbstractBalanceImpl implements IBalance {
    private EBGLogger logger = EBGLogger.getInstance().getLogger(TodayBalanceImpl.class);

    /**
     * Delegates to doBiz, so this entry point runs the same login, send and parse steps.
     */
    public EBBankBalanceResponse balance(BankBalanceRequest request) {
        return this.doBiz(request);
    }

    public String pack(BankBalanceRequest request) {
        // This account test must match the one in parse, because the two layouts put the account
        // fields at different depths.
        if (PaymentUtils.isCaiziAcnt(request.getHeader().getAcnt().getAccNo())) {
            return packCaiziBalanceStr(request);
        }
        return packBalanceStr(request);
    }

    public EBBankBalanceResponse parse(BankBalanceRequest request, String responseStr) {
        if (PaymentUtils.isCaiziAcnt(request.getHeader().getAcnt().getAccNo())) {
            return parseCaiziBalance(request, responseStr);
        }
        return parseBalance(request, responseStr);
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "P1CMSET23";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("主账户余额查询。", "TodayBalanceImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }

    @Override
    public EBBankBalanceResponse doBiz(BankBalanceRequest rqst) {
        // Any failure other than an EBServiceException, including I/O, XML and number-format
        // errors, is wrapped into a service exception by the last catch, so callers see one
        // exception type.
        try {
            // 1.登录
            LoginUtils.login(logger);
            // 2.组包
            String rqstStr = pack(rqst);
            // 3.发送接收
            ConnectionFactory factory = getConnectionFactory();
            IConnection conn = getConnection(factory);
            openConnection(conn);
            // The nested try-with-resources blocks read the input only after send returns, and
            // close both streams even when the response check throws.
            try (OutputStream os = getOutputStream(conn)) {
                send(os, rqstStr);
                try (InputStream is = getInputStream(conn)) {
                    String rspStr = recv(is);

                    // The reply is first read as a front-end envelope. Only a successful envelope
                    // has its inner bank message extracted, and a failure reports the code and
                    // message joined with no separator.
                    CCBHCBankResponse rsp = CommonParser.getFrontResponse(rspStr);
                    if (!rsp.isSuccess()) {

                        throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString
                                ("金蝶前置机返回异常。%s", "TodayBalanceImpl_3",
                                        "ebg-aqap-banks-ccb-ccip", new Object[0]),
                                rsp.getResponseCode() + rsp.getResponseMessage()));
                    }
                    // From here rspStr holds the bank's own message, which parse checks again for
                    // a bank-level error.
                    rspStr = rsp.getBankMsg();

                    // 4.解析
                    return parse(rqst, rspStr);
                }
            }
        } catch (EBServiceException ex) {
            throw ex;
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    /**
     * 一般主账户余额查询
     */
    public String packBalanceStr(BankBalanceRequest rqst) {
        // Builds a Transaction root whose body holds one request entity with a single LIST1
        // record, so the record count Rvl_Rcrd_Num is fixed at 1 to match.
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");

        // The header and the entity each get their own Sequence.genSequence call.
        Element header = CommonPacker.packCommonHeader("P1CMSER18", Sequence.genSequence());
        root.addContent(header);

        Element request = CommonPacker.packComEntity("00000886", Sequence.genSequence());
        JDomExtUtils.addChild(body, request);
        JDomExtUtils.addChildCDData(request, "Rvl_Rcrd_Num", "1");

        Element list1 = JDomExtUtils.addChild(request, "LIST1");
        JDomExtUtils.addChildCDData(list1, "Cash_Cst_AccNo", rqst.getHeader().getAcnt().getAccNo());
        JDomExtUtils.addChildCDData(list1, "CshMgt_Acc_TpCd", "1");
        JDomExtUtils.addChildCDData(list1, "CcyCd", rqst.getHeader().getBankCurrency());

        // Serialised with the context charset, the same charset parseBalance uses to read the
        // reply.
        return JDomExtUtils.root2String(root, EBContext.getContext().getCharsetName());
    }

    /**
     * 彩资账号余额查询
     */
    public String packCaiziBalanceStr(BankBalanceRequest rqst) {
        // Uses the same envelope as packBalanceStr, but with header code P1CMSER37 and the account
        // fields placed directly in the request entity instead of inside LIST1.
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");

        Element header = CommonPacker.packCommonHeader("P1CMSER37", Sequence.genSequence());
        root.addContent(header);

        Element request = CommonPacker.packComEntity("00000886", Sequence.genSequence());
        JDomExtUtils.addChild(body, request);
        JDomExtUtils.addChildCDData(request, "Rvl_Rcrd_Num", "1");

        JDomExtUtils.addChildCDData(request, "Cash_Cst_AccNo", rqst.getHeader().getAcnt().getAccNo());
        JDomExtUtils.addChildCDData(request, "CcyCd", rqst.getHeader().getBankCurrency());
        JDomExtUtils.addChildCDData(request, "Lqd_AcChar_Ind", "0");
        JDomExtUtils.addChildCDData(request, "CshEx_Cd", "1");

        return JDomExtUtils.root2String(root, EBContext.getContext().getCharsetName());
    }

    /**
     * 一般主账户余额查询解析
     */
    public EBBankBalanceResponse parseBalance(BankBalanceRequest rqst, String rspStr) {
        // A bank-level failure becomes a service exception before any XML field is read, so the
        // body is only parsed on success.
        CCBHCBankResponse bankResp = CommonParser.getBankPreResponse(rspStr);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(
                    ShowTipUtil.getResponseErrorTips(bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }
        Element root = JDomExtUtils.string2Root(rspStr, EBContext.getContext().getCharsetName());
        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");
        Element response = JDomExtUtils.getChildElement(body, "response");

        // Only the first LIST1 record is read. A reply with no LIST1 makes get(0) throw, and doBiz
        // wraps that as a service exception.
        List<Element> list1 = response.getChildren("LIST1");
        Element list = list1.get(0);
        String currency = JDomExtUtils.getChildText(list, "CcyCd");
        String accAvlBal = JDomExtUtils.getChildText(list, "Acc_Avl_Bal");
        JDomExtUtils.getChildText(list, "Od_Amt");
        String ystdBl = JDomExtUtils.getChildText(list, "YstdBl");
        String frzAmt = JDomExtUtils.getChildText(list, "Frz_Amt");
        String infRptAcBa = JDomExtUtils.getChildText(list, "InfRpt_AcBa");

        EBBankBalanceResponse rsp = new EBBankBalanceResponse();
        BalanceInfo info = new BalanceInfo();
        // Acc_Avl_Bal is required. YstdBl and Frz_Amt are optional and leave their BalanceInfo
        // fields unset when empty.
        if (StringUtils.isEmpty(accAvlBal)) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getBalanceEmptyTips("Acc_Avl_Bal"));
        }
        if (StringUtils.isNotEmpty(ystdBl)) {
            info.setLastDayAvlBalance(new BigDecimal(ystdBl));
        }
        if (StringUtils.isNotEmpty(frzAmt)) {
            info.setFreezeBalance(new BigDecimal(frzAmt));
        }
        // The current balance is the available balance, or InfRpt_AcBa when currentBalanceChoose
        // is on, as in BatchBalanceImpl.
        info.setAvailableBalance(new BigDecimal(accAvlBal));
        // Example: with the setting on, Acc_Avl_Bal 1000.50 and InfRpt_AcBa 1200.00 give available
        // 1000.50 and current 1200.00; with it off, both are 1000.50. An empty InfRpt_AcBa fails
        // only when the setting is on.
        if (BankBusinessConfig.currentBalanceChoose()) {
            if (StringUtils.isEmpty(infRptAcBa)) {
                throw EBExceiptionUtil.serviceException(ShowTipUtil.getBalanceEmptyTips("InfRpt_AcBa"));
            }
            info.setCurrentBalance(new BigDecimal(infRptAcBa));
        } else {
            info.setCurrentBalance(new BigDecimal(accAvlBal));
        }
        info.setBankAcnt(rqst.getHeader().getAcnt());
        // The currency comes from the reply's CcyCd, not from the request.
        info.setBankCurrency(currency);
        // The balance time is the local time of parsing, not a time taken from the bank reply.
        info.setBalanceDateTime(LocalDateTime.now());
        List<BalanceInfo> balanceInfos = new ArrayList<>(1);
        balanceInfos.add(info);
        rsp.setBalances(balanceInfos);

        return rsp;
    }

    /**
     * Zero with scale 2. It is assigned as the last-day available balance of every caizi account
     * result, since parseCaiziBalance reads no previous-day field.
     */
    public static final BigDecimal VCP_CURRENT_BALANCE = new BigDecimal("0.00");

    /**
     * 彩资账号余额查询解析
     */
    public EBBankBalanceResponse parseCaiziBalance(BankBalanceRequest rqst, String rspStr) {
        // Fields are read directly from the response element, with no LIST1 wrapper, mirroring the
        // flat request layout.
        CCBHCBankResponse bankResp = CommonParser.getBankPreResponse(rspStr);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(
                    ShowTipUtil.getResponseErrorTips(bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }
        Element root = JDomExtUtils.string2Root(rspStr, EBContext.getContext().getCharsetName());
        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");
        Element response = JDomExtUtils.getChildElement(body, "response");
        String currency = JDomExtUtils.getChildText(response, "CcyCd");
        String accAvlBal = JDomExtUtils.getChildText(response, "Acc_Avl_Bal");
        String currentBal = JDomExtUtils.getChildText(response, "CshPl_Bal");
        JDomExtUtils.getChildText(response, "Od_Amt");

        EBBankBalanceResponse rsp = new EBBankBalanceResponse();
        BalanceInfo info = new BalanceInfo();
        // The current balance comes from CshPl_Bal and the available balance from Acc_Avl_Bal.
        // Both are passed as text to inherited setters, whose handling of empty values applies
        // here instead of the explicit checks in parseBalance.
        setCurrentBalance(info, currentBal);
        setAvailableBalance(info, accAvlBal);
        info.setLastDayAvlBalance(VCP_CURRENT_BALANCE);
        info.setBankAcnt(rqst.getHeader().getAcnt());
        info.setBankCurrency(currency);
        info.setBalanceDateTime(LocalDateTime.now());
        List<BalanceInfo> balanceInfos = new ArrayList<>(1);
        balanceInfos.add(info);
        rsp.setBalances(balanceInfos);

        return rsp;
    }
}
