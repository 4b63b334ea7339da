package kd.ebg.aqap.common.constant;

/**
 * Host-platform stand-in: how a field of the detail uniqueness rule is compared.
 */
public enum DetailUniqueTypeEnum {
    STRING, NUMBER;

    public String getType() {
        return name().toLowerCase();
    }
}
