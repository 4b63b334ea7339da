package kd.ebg.aqap.common.entity.biz.credit;

import java.util.List;
import lombok.Data;

/**
 * Host-platform stand-in: a received-credit query: the credit numbers asked.
 */
@Data
public class QueryCreditReceivedRequest {
    private List<String> creditNos;
}
