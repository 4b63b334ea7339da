package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import lombok.Data;

/**
 * Host-platform stand-in: one payment, what the host asked and the state the bank gave it.
 */
@Data
public class PaymentInfo {
    private String bankDetailSeqId;
    private String bankBatchSeqId;
    private String payAccNo;
    private String payAccName;
    private String incomeAccNo;
    private String incomeAccName;
    private String incomeBankName;
    private BigDecimal amount;
    private String currency;
    private String explanation;
    private boolean individual;
    private boolean toGiveUp;
    private PaymentState paymentState = PaymentState.UNSUBMIT;
    private String stateMessage;
    private String bankResponseCode;
    private String bankResponseMessage;

    public String getBankBatchSeqId() {
        return bankBatchSeqId;
    }

    /** The same id as getBankBatchSeqId; the host answers to both spellings. */
    public String getBankBatchSeqID() {
        return bankBatchSeqId;
    }
}
