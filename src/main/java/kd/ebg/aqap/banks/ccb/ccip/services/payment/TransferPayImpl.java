/*
 * Packs a single transfer. pack takes the package's one payment, writes the header under the
 * subclass's getBizCode and then the fields every transfer shares, and calls packMore for extra
 * fields before it serialises the tree. Sending and the accept-or-refuse parse come from
 * CommonPayImpl.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.payment;

import kd.ebg.aqap.banks.ccb.ccip.services.CommonPacker;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;

import org.jdom2.Element;

/**
 * A transfer of one payment, ordinary or with second review; Txn_SN, the bank batch id, is what
 * its query asks for.
 */
public abstract class TransferPayImpl extends CommonPayImpl {
    @Override
    public int getBatchSize() {
        // One payment per package, so pack, which reads only the first PaymentInfo, leaves none
        // out.
        return 1;
    }

    @Override
    public String pack(BankPayRequest payRequest) {
        PaymentInfo info = payRequest.getPaymentInfos().get(0);
        Element root = new Element("Transaction");
        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        root.addContent(CommonPacker.packCommonHeader(getBizCode(), Sequence.genSequence()));
        Element request = JDomExtUtils.addChild(body, CommonPacker.packComEntity("00000886", Sequence.genSequence()));
        // TransferQueryPayImpl later sends this same bank batch id as Txn_SN to ask the transfer's
        // state.
        JDomExtUtils.addChildCDData(request, "Txn_SN", info.getBankBatchSeqId());
        JDomExtUtils.addChildCDData(request, "Pay_AccNo", info.getPayAccNo());
        JDomExtUtils.addChildCDData(request, "Pay_AccNm", info.getPayAccName());
        JDomExtUtils.addChildCDData(request, "RcvPy_AccNo", info.getIncomeAccNo());
        JDomExtUtils.addChildCDData(request, "RcvPy_AccNm", info.getIncomeAccName());
        // toPlainString keeps exponent notation out of the amount; for example, 1E+3 is written as
        // 1000.
        JDomExtUtils.addChildCDData(request, "TxnAmt", info.getAmount().toPlainString());
        JDomExtUtils.addChildCDData(request, "CcyCd", info.getCurrency());
        JDomExtUtils.addChildCDData(request, "Smy_Dsc", info.getExplanation());
        packMore(request);
        return JDomExtUtils.root2String(root, EBContext.getContext().getCharsetName());
    }

    /** Fields of one kind of transfer beyond the common ones. */
    protected void packMore(Element request) {
    }
}
