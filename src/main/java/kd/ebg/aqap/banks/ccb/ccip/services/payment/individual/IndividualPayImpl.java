/*
 * Packs a salary batch. It writes the header with P1CLP1051, then batch-level fields taken from
 * the first payment and the login parameters, then one INST_GRP row per payment. Sending, and
 * turning the bank's answer into SUBMITED or FAIL for every payment, come from CommonPayImpl.
 * IndividualQueryPayImpl asks for each payment's outcome later.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.payment.individual;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.ccip.CcbMetaDataImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.CommonPayImpl;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;

import org.jdom2.Element;

/**
 * 代发工资（P1CLP1051）: one paying account's salary payments in one bank batch. Each INST_GRP row
 * carries what IndividualQueryPayImpl matches the bank's rows by.
 */
public class IndividualPayImpl extends CommonPayImpl {
    @Override
    public int getBatchSize() {
        // The configured size caps how many payments share a batch; PretreatmentImpl groups these
        // packages by paying account.
        return BankBusinessConfig.getBatchSize();
    }

    @Override
    public Class<? extends AbstractQueryPayImpl> defaultQueryClass() {
        return IndividualQueryPayImpl.class;
    }

    @Override
    public String getBizCode() {
        return "P1CLP1051";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("CCB_CCIP_银企直联客户交易接口说明_代收代付_V1.0_20160728.pdf", "IndividualPayImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }

    @Override
    public String pack(BankPayRequest payRequest) {
        // Txn_SN, the project code and the paying account are read from the first payment only;
        // the paying account fits every row because packages are keyed by it.
        PaymentInfo first = payRequest.getPaymentInfos().get(0);
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        root.addContent(CommonPacker.packCommonHeader(getBizCode(), Sequence.genSequence()));
        // Unlike the transfers, the request is a plain element rather than one built by
        // CommonPacker.packComEntity.
        Element req = JDomExtUtils.addChild(body, "request");
        JDomExtUtils.addChildCDData(req, "Txn_SN", first.getBankBatchSeqId());
        JDomExtUtils.addChildCDData(req, "EBnk_SvAr_ID", RequestContextUtils.getBankParameterValue(CcbMetaDataImpl.custid));
        // The project code is looked up by the paying account's number.
        JDomExtUtils.addChildCDData(req, "Entrst_Prj_ID", BankBusinessConfig.getPrjofCode(first.getPayAccNo()));
        JDomExtUtils.addChildCDData(req, "Pay_AccNo", first.getPayAccNo());
        // One INST_GRP row per payment, in the package's order.
        for (PaymentInfo info : payRequest.getPaymentInfos()) {
            Element row = JDomExtUtils.addChild(req, "INST_GRP");
            JDomExtUtils.addChildCDData(row, "TrdPCt_AccNo", info.getIncomeAccNo());
            JDomExtUtils.addChildCDData(row, "TrdPCt_Nm", info.getIncomeAccName());
            // Plain decimal form, so for example 1E+3 is written as 1000.
            JDomExtUtils.addChildCDData(row, "SRP_TxnAmt", info.getAmount().toPlainString());
            // The bank batch id after "KD_" tells this batch's rows apart; the query matches either form.
            JDomExtUtils.addChildCDData(row, "SCSP_Smy_Dsc", info.getExplanation() + "KD_" + info.getBankBatchSeqId());
        }
        return JDomExtUtils.root2String(root, EBContext.getContext().getCharsetName());
    }
}
