package kd.ebg.aqap.business.credit.queryCreditReceived.bank;

import java.util.List;
import kd.ebg.aqap.common.entity.biz.credit.CreditReceived;
import lombok.Data;

/**
 * Host-platform stand-in: a received-credit query request.
 */
@Data
public class BankQueryCreditReceivedDetailRequest {
    private List<CreditReceived> details;
}
