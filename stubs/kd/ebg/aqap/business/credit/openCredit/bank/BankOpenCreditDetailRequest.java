package kd.ebg.aqap.business.credit.openCredit.bank;

import java.util.List;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import lombok.Data;

/**
 * Host-platform stand-in: a letter-of-credit business request.
 */
@Data
public class BankOpenCreditDetailRequest {
    private List<OpenCreditDetail> details;
}
