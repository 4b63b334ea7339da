package kd.ebg.egf.common.utils.string;

/**
 * Host-platform stand-in: string checks.
 */
public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
