package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import lombok.Data;

/**
 * Host-platform stand-in: one deposit item (a conversion between current and a fixed or notice
 * deposit, a withdrawal notice or its cancelling) and its outcome.
 */
@Data
public class CurAndFixedDetail {
    private String bankDetailSeqId;
    private String accNo;
    private String currency;
    private BigDecimal amount;
    private String term;
    private String depositNo;
    private PaymentState state;
    private String message;
}
