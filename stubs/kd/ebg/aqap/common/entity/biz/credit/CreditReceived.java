package kd.ebg.aqap.common.entity.biz.credit;

import lombok.Data;

/**
 * Host-platform stand-in: a received credit the bank reports.
 */
@Data
public class CreditReceived {
    private String creditNo;
    private String state;
    private String message;
}
