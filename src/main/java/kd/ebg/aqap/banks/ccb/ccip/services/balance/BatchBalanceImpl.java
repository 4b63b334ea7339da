/*
 * Queries today's balances for a batch of accounts in one P1CMSER18 request and maps the reply
 * back onto the request's accounts by position. doBiz runs the login step first and then hands
 * over to the inherited doBiz. parse relies on positions only after two count checks pass, and it
 * still compares each row's account number, so a reordered reply gives per-row errors instead of
 * balances on the wrong account. match keeps this class to accounts for which
 * PaymentUtils.isCaiziAcnt is false.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.balance;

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
import kd.ebg.aqap.business.balance.atomic.ITodayBatchBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

public class BatchBalanceImpl extends AbstractBalanceImpl
        implements ITodayBatchBalance {
    public BatchBalanceImpl() {
    }

    @Override
    public String pack(BankBalanceRequest bankBalanceRequest) {
        List<BankAcnt> acnts = bankBalanceRequest.getBankAcntList();
        Element root = new Element("Transaction");

        Element body = JDomExtUtils.addChild(root, "Transaction_Body");

        Element header = CommonPacker.packCommonHeader("P1CMSER18", Sequence.genSequence());
        root.addContent(header);

        // The header and the entity each take a separate sequence value.
        Element request = CommonPacker.packComEntity("00000886", Sequence.genSequence());
        JDomExtUtils.addChild(body, request);

        // Rvl_Rcrd_Num carries the number of LIST1 entries that follow, one per account in request
        // order. parse depends on that order when it pairs rows with accounts.
        int size = acnts.size();
        JDomExtUtils.addChildCDData(request, "Rvl_Rcrd_Num", Integer.toString(size));

        for (int i = 0; i < size; i++) {
            Element list1 = JDomExtUtils.addChild(request, "LIST1");
            JDomExtUtils.addChildCDData(list1, "Cash_Cst_AccNo", acnts.get(i).getAccNo());//账号
            JDomExtUtils.addChildCDData(list1, "CshMgt_Acc_TpCd", "1");//帐户类型
            // Every entry uses the single currency of the request, and the account type is always
            // "1".
            JDomExtUtils.addChildCDData(list1, "CcyCd", bankBalanceRequest.getBankCurrency());//币种
        }
        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String rspStr) {
        // The reply is checked in two layers, the front-end envelope and then the bank message it
        // carries. Only the inner message is parsed as XML below.
        CCBHCBankResponse ccbhcBankResponse = CommonParser.getFrontResponse(rspStr);
        if (!ccbhcBankResponse.isSuccess()) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(ccbhcBankResponse.getResponseCode(), ccbhcBankResponse.getResponseMessage()));

        }
        rspStr = ccbhcBankResponse.getBankMsg();
        CCBHCBankResponse bankResp = CommonParser.getBankPreResponse(rspStr);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankResp.getResponseCode(), bankResp.getResponseMessage()));

        }


        Element root = JDomExtUtils.string2Root(rspStr, RequestContextUtils.getCharset());

        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");
        Element response = JDomExtUtils.getChildElement(body, "response");
        EBBankBalanceResponse rsp = new EBBankBalanceResponse();
        List<BankAcnt> acnts = bankBalanceRequest.getBankAcntList();

        List<Element> list = response.getChildren("LIST1");
        int size = list.size();//回应列表数目

        // For example, if 3 accounts are requested and 2 LIST1 entries come back, this throws with
        // both counts in the message before any balance is read.
        if (acnts.size() != size) {//请求的条数 和 返回的条数(返回给出的循环记录条数)的核对，有的行划账号没有返回。
            String errorMsg = String.format(ResManager
                            .loadKDString("请求的账号条数和返回的条数不一致,请求条数为：%s", "BatchBalanceImpl_11","ebg-aqap-banks-ccb-ccip"),
                    acnts.size()) + String.format(ResManager
                            .loadKDString(" 返回条数为:%s。", "BatchBalanceImpl_12","ebg-aqap-banks-ccb-ccip"), size);
            throw EBExceiptionUtil.serviceException(errorMsg);
        }

        // If Rvl_Rcrd_Num is missing or not numeric, Integer.parseInt throws NumberFormatException
        // instead of the service exception.
        String count = response.getChildText("Rvl_Rcrd_Num");
        if (size != Integer.parseInt(count)) {
            String errorMsg = String.format(ResManager
                            .loadKDString("返回给出的循环记录条数,跟实际返回的条数不一致,返回给出的循环记录条数为：%s", "BatchBalanceImpl_13","ebg-aqap-banks-ccb-ccip"),
                    count) + String.format(ResManager
                            .loadKDString(" 实际返回条数为：%s。", "BatchBalanceImpl_14","ebg-aqap-banks-ccb-ccip"), size);
            throw EBExceiptionUtil.serviceException(errorMsg);
        }
        List<BalanceInfo> infos = new ArrayList<>(16);

        for (int i = 0; i < size; i++) {
            Element ele = list.get(i);
            BankAcnt acnt = acnts.get(i);   //返回条数和请求条数一致，可以直接获取。

            //各种所需要的字段
            String currency = JDomExtUtils.getChildText(ele, "CcyCd");
            String accAvlBal = JDomExtUtils.getChildText(ele, "Acc_Avl_Bal");   //可用余额
            String ystdBl = JDomExtUtils.getChildText(ele, "YstdBl");           //昨日余额
            String infRpt_AcBa = JDomExtUtils.getChildText(ele, "InfRpt_AcBa"); //当前余额
            String accNo = JDomExtUtils.getChildText(ele, "Cash_Cst_AccNo");    //账户
            String frzAmt = JDomExtUtils.getChildText(ele, "Frz_Amt");          //冻结金额


            // The info is added to the result before any check, so a row that fails below is still
            // returned. It then carries only the account, currency, time and error text. The
            // balance time is the local clock at parse time, not a time taken from the reply.
            BalanceInfo info = new BalanceInfo();
            info.setBankAcnt(acnt);
            info.setBankCurrency(currency);
            info.setBalanceDateTime(LocalDateTime.now());
            infos.add(info);
            if (!acnt.getAccNo().equals(accNo)) {//账号不一致  可能bank返回的记录条数不是顺序的。
                String errMsg = String.format(ResManager.loadKDString("请求账号(%1$s)与返回账号(%2$s)不一致；","BatchBalanceImpl_15","ebg-aqap-banks-ccb-ccip",new Object[0]),acnt.getAccNo(),accNo);

                info.setError(errMsg);
                continue;
            }
            // The configuration picks the field used as the current balance: InfRpt_AcBa when
            // currentBalanceChoose is true, otherwise Acc_Avl_Bal. If the chosen field is empty,
            // the row gets an error and the optional amounts below are skipped. Text that is not a
            // number makes new BigDecimal throw NumberFormatException, and that ends the whole
            // parse.
            if (BankBusinessConfig.currentBalanceChoose()) {
                if (StringUtils.isEmpty(infRpt_AcBa)) {

                    info.setError(ShowTipUtil.getBalanceEmptyTips("InfRpt_AcBa"));
                    continue;
                } else {
                    info.setCurrentBalance(new BigDecimal(infRpt_AcBa));
                }
            } else {
                if (StringUtils.isEmpty(accAvlBal)) {

                    info.setError(ShowTipUtil.getBalanceEmptyTips("Acc_Avl_Bal"));
                    continue;
                } else {
                    info.setCurrentBalance(new BigDecimal(accAvlBal));
                }
            }
            // The optional amounts are set only when present. Acc_Avl_Bal becomes the available
            // balance even when it was already used as the current balance.
            if (StringUtils.isNotEmpty(accAvlBal)) {
                info.setAvailableBalance(new BigDecimal(accAvlBal));//当前可用余额
            }
            if (StringUtils.isNotEmpty(ystdBl)) {
                info.setLastDayAvlBalance(new BigDecimal(ystdBl));  //昨日余额
            }
            if (StringUtils.isNotEmpty(frzAmt)) {
                info.setFreezeBalance(new BigDecimal(frzAmt));      //冻结金额
            }

        }
        rsp.setBalances(infos);

        return rsp;
    }

    @Override
    public EBBankBalanceResponse doBiz(BankBalanceRequest request) {
        EBGLogger logger = EBGLogger.getInstance().getLogger(BatchBalanceImpl.class);
        // Login runs before every batch query and is a no-op in unit-test context.
        LoginUtils.login(logger);

        return super.doBiz(request);
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    @Override
    public int limit() {
        return 10;
    }

    @Override
    public boolean match(BankBalanceRequest request) {
        //只有非子账号才进行今日余额的查询，子账号进行的是历史余额查询
        return !PaymentUtils.isCaiziAcnt(request.getHeader().getAcnt().getAccNo());
    }
}
