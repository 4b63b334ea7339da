package kd.ebg.egf.common.exception;

/**
 * Host-platform stand-in: the error a bank service reports to the host.
 */
public class EBServiceException extends RuntimeException {
    public EBServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
