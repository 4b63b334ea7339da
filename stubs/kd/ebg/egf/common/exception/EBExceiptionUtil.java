package kd.ebg.egf.common.exception;

/**
 * Host-platform stand-in: builds service exceptions.
 */
public class EBExceiptionUtil {
    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message, null);
    }

    public static EBServiceException serviceException(Exception cause) {
        return new EBServiceException(String.valueOf(cause), cause);
    }

    public static EBServiceException serviceException(String message, Exception cause) {
        return new EBServiceException(message, cause);
    }
}
