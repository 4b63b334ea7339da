package kd.ebg.aqap.business.curandfixed.bank;

import kd.ebg.aqap.common.model.CurAndFixedDetail;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Host-platform stand-in: a deposit request, one item.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BankCurAndFixedRequest {
    private CurAndFixedDetail detail;
}
