package kd.ebg.aqap.banks.ccb.ccip.utils;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;

public class PaymentUtils {
    /**
     * True where the account's special account type, as registered by specialAccNoTypeMl, is
     * stored as "caizi"; an account with no type set is a normal one.
     */
    public static boolean isCaiziAcnt(String accNo) {
        return "caizi".equals(BankPropertyConfig.getSpecialAccNoType(accNo));
    }
}
