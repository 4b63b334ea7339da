package kd.ebg.aqap.business.credit.openCredit.bank;

import java.util.List;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import lombok.Data;

/**
 * Host-platform stand-in: a letter-of-credit business response.
 */
@Data
public class BankOpenCreditDetailResponse {
    private List<OpenCreditDetail> details;
}
