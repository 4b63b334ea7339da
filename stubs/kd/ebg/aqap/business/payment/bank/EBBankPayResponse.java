package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;
import lombok.Data;

/**
 * Host-platform stand-in: the payments a payment service gives back, with their states.
 */
@Data
public class EBBankPayResponse {
    private List<PaymentInfo> paymentInfos;
}
