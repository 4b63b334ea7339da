package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Host-platform stand-in: the payments of one package, sent or queried together.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BankPayRequest {
    private List<PaymentInfo> paymentInfos;
}
