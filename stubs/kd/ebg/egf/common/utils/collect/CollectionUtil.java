package kd.ebg.egf.common.utils.collect;

import java.util.Collection;

/**
 * Host-platform stand-in: collection checks.
 */
public class CollectionUtil {
    public static boolean isEmpty(Collection<?> values) {
        return values == null || values.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> values) {
        return !isEmpty(values);
    }
}
