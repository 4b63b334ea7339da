package kd.ebg.aqap.common.framework.properties;

/**
 * Host-platform stand-in: the groups business parameters are shown in.
 */
public enum BankPropertyConfigType {
    PAYMENT_PARAM, PAY_FOR_SALARY_PARAM;

    public String getName() {
        return name();
    }
}
