package kd.ebg.aqap.business.curandfixed.bank;

import kd.ebg.aqap.common.model.CurAndFixedDetail;
import lombok.Data;

/**
 * Host-platform stand-in: a deposit response, the item with its outcome.
 */
@Data
public class EBBankCurAndFixedResponse {
    private CurAndFixedDetail detail;
}
