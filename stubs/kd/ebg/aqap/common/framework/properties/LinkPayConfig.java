package kd.ebg.aqap.common.framework.properties;

/**
 * Host-platform stand-in: the linked-payment kinds a bank version supports.
 */
public enum LinkPayConfig {
    NATIVE_LINK_PAY, ALLOCATION_AND_PAY
}
