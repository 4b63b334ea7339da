package kd.ebg.aqap.business.payment.utils;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * Host-platform stand-in: sets a payment's state, the host's message and the bank's code and
 * message.
 */
public class EBGBusinessUtils {
    public static void setPaymentState(List<PaymentInfo> infos, PaymentState state, String message, String code,
            String bankMessage) {
        for (PaymentInfo info : infos) {
            setPaymentState(info, state, message, code, bankMessage);
        }
    }

    public static void setPaymentState(PaymentInfo info, PaymentState state, String message, String code,
            String bankMessage) {
        info.setPaymentState(state);
        info.setStateMessage(message);
        info.setBankResponseCode(code);
        info.setBankResponseMessage(bankMessage);
    }
}
