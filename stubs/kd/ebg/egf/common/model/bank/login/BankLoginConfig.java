package kd.ebg.egf.common.model.bank.login;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import lombok.Data;

/**
 * Host-platform stand-in: one bank-login parameter a bank version registers.
 */
@Data
public class BankLoginConfig {
    private String key;
    private MultiLangEnumBridge mlName;
    private List<MultiLangEnumBridge> mlDescs;
    private String defaultValue;
    private boolean encrypt;
    private boolean nullable;
    private boolean date8;

    /** Marks the value as a date of eight digits, yyyyMMdd. */
    public BankLoginConfig set2Date8() {
        date8 = true;
        return this;
    }
}
