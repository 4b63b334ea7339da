package kd.ebg.aqap.business.credit.queryCredit.bank;

import java.util.List;
import kd.ebg.aqap.common.entity.biz.credit.Credit;
import lombok.Data;

/**
 * Host-platform stand-in: a credit notice query request.
 */
@Data
public class BankQueryCreditDetailRequest {
    private List<Credit> details;
}
