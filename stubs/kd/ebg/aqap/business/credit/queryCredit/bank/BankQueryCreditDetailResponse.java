package kd.ebg.aqap.business.credit.queryCredit.bank;

import java.util.List;
import kd.ebg.aqap.common.entity.biz.credit.Credit;
import lombok.Data;

/**
 * Host-platform stand-in: a credit notice query response.
 */
@Data
public class BankQueryCreditDetailResponse {
    private List<Credit> details;
}
