package kd.ebg.aqap.banks.ccb.ccip.services.payment;

import java.io.IOException;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.CCBHCBankResponse;
import kd.ebg.aqap.banks.ccb.ccip.services.CommonParser;
import kd.ebg.aqap.banks.ccb.ccip.services.LoginUtils;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * Sends one payment package. The bank either takes it, and the query service tells the outcome of
 * each payment later, or refuses it, and every payment of the package fails with the bank's reason.
 */
public abstract class CommonPayImpl extends AbstractPayImpl {
    private EBGLogger logger = EBGLogger.getInstance().getLogger(CommonPayImpl.class);

    /**
     * Signs in, sends, and checks the front machine's envelope, so parse gets the bank message alone.
     */
    @Override
    protected String exchange(String request) throws IOException {
        LoginUtils.login(logger);
        return CommonParser.getBankMsg(super.exchange(request));
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest request, String bankMsg) {
        CCBHCBankResponse bankResp = CommonParser.getBankPreResponse(bankMsg);
        if (bankResp.isSuccess()) {
            EBGBusinessUtils.setPaymentState(request.getPaymentInfos(), PaymentState.SUBMITED,
                    ResManager.loadKDString("银行已受理，处理中", "CommonPayImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]),
                    bankResp.getResponseCode(), bankResp.getResponseMessage());
        } else {
            EBGBusinessUtils.setPaymentState(request.getPaymentInfos(), PaymentState.FAIL,
                    ResManager.loadKDString("银行拒绝交易", "CommonPayImpl_1", "ebg-aqap-banks-ccb-ccip", new Object[0]),
                    bankResp.getResponseCode(), bankResp.getResponseMessage());
        }
        EBBankPayResponse response = new EBBankPayResponse();
        response.setPaymentInfos(request.getPaymentInfos());
        return response;
    }

    @Override
    public String getDeveloper() {
        return "";
    }
}
