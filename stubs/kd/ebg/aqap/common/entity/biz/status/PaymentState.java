package kd.ebg.aqap.common.entity.biz.status;

/**
 * Host-platform stand-in: the states of a payment.
 */
public enum PaymentState {
    UNSUBMIT, SUBMITED, SUCCESS, FAIL, UNKNOWN
}
