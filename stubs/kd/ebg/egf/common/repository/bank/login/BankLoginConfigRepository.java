package kd.ebg.egf.common.repository.bank.login;

import kd.bos.dataentity.entity.DynamicObject;
import kd.ebg.egf.common.framework.conf.HostSettings;

/**
 * Host-platform stand-in: the stored login config rows, answered from the settings
 * ({@code receipt.<bankLoginID>.<customID>.<configID>}).
 */
public class BankLoginConfigRepository {
    public DynamicObject findByBankLoginIDAndCustomIDAndBankConfigID(String bankLoginID, String customID,
            String configID) {
        String value = HostSettings.get("receipt." + bankLoginID + "." + customID + "." + configID);
        if (value == null) {
            return null;
        }
        DynamicObject row = new DynamicObject();
        row.put("bank_config_value", value);
        return row;
    }
}
