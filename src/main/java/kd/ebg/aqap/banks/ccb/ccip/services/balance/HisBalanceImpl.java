/*
 * Queries historical balances for the request's header account over a date range, using one of two
 * message formats. Accounts that PaymentUtils.isCaiziAcnt flags use P1CMSERC4, and all others use
 * P1CMSERA6. pack and parse choose the format by the same test on the same account number, so one
 * request is packed and parsed in matching formats. doBiz runs the exchange itself: login, pack,
 * send and receive over a connection from the base class, unwrap the front-end envelope, then pass
 * the inner bank message to parse. Each parsed row becomes one BalanceInfo dated at midnight of
 * its transaction day.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.balance;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedList;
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
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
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

import org.jdom2.Element;

public class HisBalanceImpl extends AbstractBalanceImpl
        implements IHisBalance {
    public static EBGLogger logger = EBGLogger.getInstance().getLogger(HisBalanceImpl.class);

    public HisBalanceImpl() {
    }

    @Override
    public String pack(BankBalanceRequest request) {
        // Only the header account decides the format, and it is the only account either pack
        // method writes.
        if (PaymentUtils.isCaiziAcnt(request.getHeader().getAcnt().getAccNo())) {
            return packCaiziHisBalance(request);
        } else {
            return packNormalHisBalance(request);
        }
    }

    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest request, String responseStr) {

        if (PaymentUtils.isCaiziAcnt(request.getHeader().getAcnt().getAccNo())) {
            return parseCaiziHisBalance(request, responseStr);
        } else {
            return parseNormalHisBalance(request, responseStr);
        }
    }

    @Override
    public EBBankBalanceResponse hisBalance(BankBalanceRequest request) {
        // Delegates to the doBiz below, so the login and connection steps apply here too.
        return doBiz(request);
    }

    @Override
    public LocalDate limitDate() {
        return null;
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        // This is the code packNormalHisBalance sends, while packCaiziHisBalance sends P1CMSERC4
        // instead.
        return "P1CMSERA6";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("历史余额查询", "HisBalanceImpl_0", "ebg-aqap-banks-ccb-ccip");
    }

    @Override
    public EBBankBalanceResponse doBiz(BankBalanceRequest rqst) {
        try {
            // Login runs first and is skipped in unit-test context.
            LoginUtils.login(logger);
            String rqstStr = pack(rqst);

            ConnectionFactory factory = getConnectionFactory();
            IConnection conn = getConnection(factory);
            openConnection(conn);
            // The output stream stays open until the reply has been read, because the input stream
            // is opened and read inside its block.
            try (OutputStream os = getOutputStream(conn)) {
                send(os, rqstStr);
                try (InputStream is = getInputStream(conn)) {
                    String rspStr = recv(is);
                    // Only the front-end envelope is checked here. The bank-level check happens
                    // inside the chosen parse method, on the inner message.
                    CCBHCBankResponse rsp = CommonParser.getFrontResponse(rspStr);
                    if (!rsp.isSuccess()) {
                        throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(rsp.getResponseCode(), rsp.getResponseMessage()));
                    }
                    rspStr = rsp.getBankMsg();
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
     * 普通账号历史余额查询
     */
    public String packNormalHisBalance(BankBalanceRequest rqst) {
        Element root = new Element("Transaction");

        Element body = JDomExtUtils.addChild(root, "Transaction_Body");

        Element header = CommonPacker.packCommonHeader("P1CMSERA6", Sequence.genSequence());
        root.addContent(header);

        Element request = CommonPacker.packComEntity("00000886", Sequence.genSequence());
        JDomExtUtils.addChild(body, request);
        // One account per request: Rvl_Rcrd_Num is fixed at 1 and the account sits directly under
        // the entity. Both dates are written as eight-digit yyyyMMdd text.
        JDomExtUtils.addChildCDData(request, "Rvl_Rcrd_Num", "1");
        JDomExtUtils.addChildCDData(request, "AccNo", rqst.getHeader().getAcnt().getAccNo());
        JDomExtUtils.addChildCDData(request, "StDt", rqst.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomExtUtils.addChildCDData(request, "EdDt", rqst.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomExtUtils.addChildCDData(request, "CcyCd", rqst.getHeader().getBankCurrency());

        return JDomExtUtils.root2String(root, EBContext.getContext().getCharsetName());
    }

    /**
     * 子账号历史余额查询
     */
    public String packCaiziHisBalance(BankBalanceRequest rqst) {

        Element root = new Element("Transaction");

        Element body = JDomExtUtils.addChild(root, "Transaction_Body");

        Element header = CommonPacker.packCommonHeader("P1CMSERC4", Sequence.genSequence());
        root.addContent(header);

        Element request = CommonPacker.packComEntity("00000886", Sequence.genSequence());
        JDomExtUtils.addChild(body, request);

        JDomExtUtils.addChildCDData(request, "Rvl_Rcrd_Num", "1");
        //LIST1
        Element list1 = JDomExtUtils.addChild(request, "LIST1");
        // Unlike the normal format, the account goes inside a LIST1 entry. The currency and the
        // Enqr_StDt/Enqr_CODt range stay on the entity itself.
        JDomExtUtils.addChildCDData(list1, "AccNo", rqst.getHeader().getAcnt().getAccNo());
        JDomExtUtils.addChildCDData(request, "CcyCd", rqst.getHeader().getBankCurrency());
        JDomExtUtils.addChildCDData(request, "Enqr_StDt", rqst.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomExtUtils.addChildCDData(request, "Enqr_CODt", rqst.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));

        return JDomExtUtils.root2String(root, EBContext.getContext().getCharsetName());

    }

    /**
     * 解析子账号历史余额
     */
    public EBBankBalanceResponse parseCaiziHisBalance(BankBalanceRequest rqst, String rspStr) {
        CCBHCBankResponse bankResp = CommonParser.getBankPreResponse(rspStr);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }
        Element root = JDomExtUtils.string2Root(rspStr, EBContext.getContext().getCharsetName());


        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");
        Element response = JDomExtUtils.getChildElement(body, "response");
        String totalrec = JDomExtUtils.getChildText(response, "TOTAL_REC");
        EBBankBalanceResponse rsp = new EBBankBalanceResponse();
        // A TOTAL_REC of "0" gives an empty list without reading LIST1. Any other value, including
        // a missing one, reads every LIST1 entry present, whatever their number.
        if ("0".equalsIgnoreCase(totalrec)) {
            rsp.setBalances(new ArrayList<>(1));
        } else {
            List<Element> list1 = response.getChildren("LIST1");
            List<BalanceInfo> hisBalanceInfos = new ArrayList<>(16);
            for (Element node : list1) {
                String transDateStr = JDomExtUtils.getChildText(node, "Txn_Dt");
                String accNo = JDomExtUtils.getChildText(node, "AccNo");
                String accAvlBal = JDomExtUtils.getChildText(node, "Avl_Bal");
                String cshplBal = JDomExtUtils.getChildText(node, "CshPl_Bal");

                BalanceInfo info = new BalanceInfo();
                // Appending "000000" to an eight-digit Txn_Dt gives a yyyyMMddHHmmss value at
                // 00:00:00 of that day.
                setBalanceDateTime(info, transDateStr + "000000", DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
                // The current balance comes from CshPl_Bal and the available balance from Avl_Bal.
                // The account is matched against the request's account list by the row's own
                // AccNo, and the currency always comes from the request header.
                setCurrentBalance(info, cshplBal);
                setAvailableBalance(info, accAvlBal);
                setBankAcnt(info, rqst.getBankAcntList(), accNo);
                setBankCurrency(info, rqst.getHeader().getBankCurrency());
                hisBalanceInfos.add(info);
            }
            rsp.setBalances(hisBalanceInfos);
        }
        return rsp;
    }

    /**
     * 解析普通账号历史余额
     */
    public EBBankBalanceResponse parseNormalHisBalance(BankBalanceRequest rqst, String rspStr) {
        CCBHCBankResponse bankResp = CommonParser.getBankPreResponse(rspStr);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }
        Element root = JDomExtUtils.string2Root(rspStr, EBContext.getContext().getCharsetName());


        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");
        Element response = JDomExtUtils.getChildElement(body, "response");

        List<Element> list1 = response.getChildren("LIST1");
        List<BalanceInfo> hisBalanceInfos = new LinkedList<>();
        // The account number and currency are read once at response level and applied to every
        // row, unlike the other format, where each row carries its own AccNo.
        String accNo = JDomExtUtils.getChildText(response, "AccNo");
        String currency = JDomExtUtils.getChildText(response, "CcyCd");


        // If there are no LIST1 entries, the balance list is empty. Unlike the other format, this
        // one has no TOTAL_REC check.
        for (Element node : list1) {
            String transDateStr = JDomExtUtils.getChildText(node, "Txn_Dt");
            String bal = JDomExtUtils.getChildText(node, "Bal");


            BalanceInfo info = new BalanceInfo();
            // Each row's time is midnight of its Txn_Dt, built the same way as in
            // parseCaiziHisBalance.
            setBalanceDateTime(info, transDateStr + "000000", DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
            // Bal is the only balance field. It is the current balance, and it is shown as the
            // available balance only when hisBalanceShowAvlBal is on.
            if (BankBusinessConfig.hisBalanceShowAvlBal()) {
                setAvailableBalance(info, bal);
            }
            setCurrentBalance(info, bal);

            setBankAcnt(info, rqst.getBankAcntList(), accNo);
            // Both the request header currency and the reply's CcyCd are passed, and the inherited
            // helper decides between them.
            setBankCurrency(info, rqst.getHeader().getBankCurrency(), currency);
            hisBalanceInfos.add(info);
        }
        EBBankBalanceResponse rsp = new EBBankBalanceResponse();
        rsp.setBalances(hisBalanceInfos);
        return rsp;


    }
}
