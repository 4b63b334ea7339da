package kd.ebg.aqap.common.framework.properties;

import java.util.List;

import kd.ebg.egf.common.framework.conf.HostSettings;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import lombok.Builder;
import lombok.Getter;

/**
 * Host-platform stand-in: one business parameter of a bank version. Its current value is the
 * setting {@code property.<key>} (per account: {@code property.<key>.<accNo>}), else its first
 * default value.
 */
@Getter
@Builder
public class PropertyConfigItem {
    private String key;
    private MultiLangEnumBridge mlName;
    private List<MultiLangEnumBridge> mlDesc;
    private List<MultiLangEnumBridge> mlSourceNames;
    private List<String> sourceValues;
    private List<String> defaultValues;
    private boolean mustInput;
    private String type;
    private boolean isAccNo;
    private String inputType;
    private boolean isHide;
    private boolean integer;
    private Integer maxValueNum;
    private Integer minValueNum;

    public String getCurrentValue() {
        String value = HostSettings.get("property." + key);
        if (value == null && defaultValues != null && !defaultValues.isEmpty()) {
            return defaultValues.get(0);
        }
        return value;
    }

    public boolean getCurrentValueAsBoolean() {
        return Boolean.parseBoolean(getCurrentValue());
    }

    public int getCurrentValueAsInt() {
        return Integer.parseInt(getCurrentValue().trim());
    }

    public String getCurrentValueWithObjectID(String objectID) {
        return HostSettings.get("property." + key + "." + objectID);
    }

    public static class PropertyConfigItemBuilder {
        public PropertyConfigItemBuilder set2Integer() {
            return integer(true);
        }

        public PropertyConfigItemBuilder set2MaxValueNum(int max) {
            return maxValueNum(max);
        }

        public PropertyConfigItemBuilder set2MinValueNum(int min) {
            return minValueNum(min);
        }
    }
}
