package kd.ebg.aqap.common.entity.biz.credit;

import java.util.List;
import lombok.Data;

/**
 * Host-platform stand-in: a credit notice query: the credit numbers asked.
 */
@Data
public class QueryCreditRequest {
    private List<String> creditNos;
}
