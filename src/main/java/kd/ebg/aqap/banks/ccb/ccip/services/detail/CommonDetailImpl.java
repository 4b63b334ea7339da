/*
 * Fetches an account's transaction details and turns each answered row into a DetailInfo. doBiz
 * signs in, then packs, exchanges, strips the front machine's envelope and parses, in that order.
 * Subclasses supply only the two days through dates(). pack reads them once, and a per-account
 * switch picks both the bank code and the names of the account and date fields. parse throws when
 * the bank refuses and otherwise keeps every field of every LIST1 row.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.detail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.banks.ccb.ccip.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.ccip.services.CCBHCBankResponse;
import kd.ebg.aqap.banks.ccb.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccb.ccip.services.CommonParser;
import kd.ebg.aqap.banks.ccb.ccip.services.LoginUtils;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.DetailInfo;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;

import org.jdom2.Element;

/**
 * Transaction details of one account, all currencies, between two dates: P1CMSER65, or P1CMSERB4 where
 * isCZDetailByB4. Both answer the same LIST1 rows. History and today differ only in their dates.
 */
public abstract class CommonDetailImpl extends AbstractDetailImpl {
    /**
     * Eight digits, year then month then day, with no separators; it writes the asked days and
     * also reads each row's Txn_Dt.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private EBGLogger logger = EBGLogger.getInstance().getLogger(CommonDetailImpl.class);

    /** The first and the last day asked. */
    protected abstract LocalDate[] dates(BankDetailRequest rqst);

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        // Reports P1CMSER65 even for caizi requests packed as P1CMSERB4.
        return "P1CMSER65";
    }

    @Override
    public EBBankDetailResponse doBiz(BankDetailRequest rqst) {
        try {
            // Signing in comes before pack, so every detail request follows a login call.
            LoginUtils.login(logger);
            // getBankMsg removes the front machine's envelope, so parse receives the bank message
            // alone.
            return parse(rqst, CommonParser.getBankMsg(exchange(pack(rqst))));
        } catch (EBServiceException ex) {
            // Service exceptions pass through unchanged; any other, such as a failed exchange or a
            // bad number in a row, is wrapped as a service exception.
            throw ex;
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    @Override
    public String pack(BankDetailRequest rqst) {
        String accNo = rqst.getAcnt().getAccNo();
        LocalDate[] dates = dates(rqst);
        // This is decided per account number, so two accounts in one system can be queried under
        // different codes.
        boolean byB4 = BankBusinessConfig.isCZDetailByB4(accNo);

        Element root = new Element("Transaction");
        root.addContent(CommonPacker.packCommonHeader(byB4 ? "P1CMSERB4" : "P1CMSER65", Sequence.genSequence()));
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        // The header and the entity each get their own serial from separate Sequence calls.
        Element request = JDomExtUtils.addChild(body, CommonPacker.packComEntity("00000886", Sequence.genSequence()));
        // No currency is sent: the answer holds the rows of every currency.
        if (byB4) {
            // As P1CMSERC4: the account in LIST1, the dates under Enqr_StDt and Enqr_CODt.
            JDomExtUtils.addChildCDData(JDomExtUtils.addChild(request, "LIST1"), "AccNo", accNo);
        } else {
            JDomExtUtils.addChildCDData(request, "AccNo", accNo);
        }
        // The same days go out under either pair of names: Enqr_StDt and Enqr_CODt for B4, StDt
        // and EdDt otherwise.
        JDomExtUtils.addChildCDData(request, byB4 ? "Enqr_StDt" : "StDt", dates[0].format(DAY));
        JDomExtUtils.addChildCDData(request, byB4 ? "Enqr_CODt" : "EdDt", dates[1].format(DAY));
        return JDomExtUtils.root2String(root, EBContext.getContext().getCharsetName());
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest rqst, String rspStr) {
        CCBHCBankResponse bankResp = CommonParser.getBankPreResponse(rspStr);
        if (!bankResp.isSuccess()) {
            // A refused request throws with the bank's code and message rather than returning an
            // empty list.
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }
        Element root = JDomExtUtils.string2Root(rspStr, EBContext.getContext().getCharsetName());
        Element response = JDomExtUtils.getChildElement(JDomExtUtils.getChildElement(root, "Transaction_Body"), "response");
        List<DetailInfo> details = new ArrayList<>(16);
        // An answer with no LIST1 rows gives an empty details list, not an error.
        for (Element node : response.getChildren("LIST1")) {
            // The row by the bank's names, and accNo: the fields getDetailUniqueRule names.
            Map<String, String> fields = new LinkedHashMap<>(16);
            // Put in first, so the map keeps it ahead of the bank's fields; a bank field that is
            // itself named accNo would overwrite its value.
            fields.put("accNo", rqst.getAcnt().getAccNo());
            for (Element field : node.getChildren()) {
                // If a child name repeats within a row, only the text of the last one is kept.
                fields.put(field.getName(), field.getTextTrim());
            }
            DetailInfo info = new DetailInfo();
            info.setBankFields(fields);
            info.setBankAcnt(rqst.getAcnt());
            // A missing or malformed Txn_Dt makes LocalDate.parse throw, and doBiz wraps that, so
            // the whole query fails rather than one row.
            info.setTransDate(LocalDate.parse(fields.get("Txn_Dt"), DAY));
            info.setSerialNo(fields.get("CCBS_TxnSrlNo"));
            // One of the two amounts is 0.00: DHAmt is the debit, Cr_HpnAm the credit.
            info.setDebitAmount(new BigDecimal(fields.get("DHAmt")));
            info.setCreditAmount(new BigDecimal(fields.get("Cr_HpnAm")));
            info.setCurrency(fields.get("CcyCd"));
            info.setOppAccNo(fields.get("CntrPrt_AccNo"));
            info.setOppAccName(fields.get("CntrPrt_Acc_Nm"));
            info.setExplanation(fields.get("Smy_Dsc"));
            info.setBalance(new BigDecimal(fields.get("AcBa")));
            details.add(info);
        }
        EBBankDetailResponse rsp = new EBBankDetailResponse();
        rsp.setDetails(details);
        return rsp;
    }
}
