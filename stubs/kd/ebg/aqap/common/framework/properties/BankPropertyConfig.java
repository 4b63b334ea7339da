package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.Lists;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * Host-platform stand-in: the business parameters of a bank version.
 */
public abstract class BankPropertyConfig {
    /** Key of the per-account special account type registered by specialAccNoTypeMl. */
    public static final String SPECIAL_ACC_NO_TYPE = "special_acc_no_type";

    protected static final List<MultiLangEnumBridge> mlTrueFalseCN = Lists.newArrayList(
            new MultiLangEnumBridge("是", "", ""), new MultiLangEnumBridge("否", "", ""));
    protected static final List<String> trueFalseEN = Lists.newArrayList("true", "false");
    protected static final List<String> defaultFalse = Lists.newArrayList("false");

    /** The special account type set for an account, or null where none is set. */
    public static String getSpecialAccNoType(String accNo) {
        return PropertyConfigItem.builder().key(SPECIAL_ACC_NO_TYPE).build().getCurrentValueWithObjectID(accNo);
    }

    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public abstract List<LinkPayConfig> getLinkPayConfigs();

    /**
     * The host's own common items; this stand-in has none of them, so the list starts empty for the
     * bank version to fill.
     */
    protected List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean a, boolean b, boolean c,
            boolean d, boolean e) {
        return new ArrayList<>();
    }

    /** Adds the per-account special account type, its names and stored values paired by position. */
    protected void specialAccNoTypeMl(List<PropertyConfigItem> list, List<MultiLangEnumBridge> names,
            List<String> values) {
        list.add(PropertyConfigItem.builder().key(SPECIAL_ACC_NO_TYPE).mlSourceNames(names).sourceValues(values)
                .isAccNo(true).build());
    }
}
