package kd.ebg.aqap.business.credit.queryCreditReceived.bank;

import java.util.List;
import kd.ebg.aqap.common.entity.biz.credit.CreditReceived;
import lombok.Data;

/**
 * Host-platform stand-in: a received-credit query response.
 */
@Data
public class BankQueryCreditReceivedDetailResponse {
    private List<CreditReceived> details;
}
