package kd.ebg.egf.common.framework.conf;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * Host-platform stand-in: builds bank-login parameter entries.
 */
public class BankLoginConfigUtil {
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue,
            boolean encrypt, boolean nullable) {
        return getMlBankLoginConfig(key, name, null, defaultValue, encrypt, nullable);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc,
            String defaultValue, boolean encrypt, boolean nullable) {
        BankLoginConfig config = new BankLoginConfig();
        config.setKey(key);
        config.setMlName(name);
        List<MultiLangEnumBridge> descs = new ArrayList<>();
        if (desc != null) {
            descs.add(desc);
        }
        config.setMlDescs(descs);
        config.setDefaultValue(defaultValue);
        config.setEncrypt(encrypt);
        config.setNullable(nullable);
        return config;
    }
}
