package kd.ebg.aqap.common.entity.biz.credit;

import lombok.Data;

/**
 * Host-platform stand-in: a credit notice the bank reports.
 */
@Data
public class Credit {
    private String creditNo;
    private String state;
    private String message;
}
