package kd.ebg.aqap.common.model;

import lombok.Data;

/**
 * Host-platform stand-in: one letter-of-credit business item (open, modify, accept, payment, refuse) and its outcome.
 */
@Data
public class OpenCreditDetail {
    private String bankDetailSeqId;
    private String creditNo;
    private String operation;
    private String state;
    private String message;
}
