package kd.ebg.egf.common.constant;

/**
 * Host-platform stand-in: how a parameter is entered.
 */
public enum ConfigInputType {
    TEXT, CLICK_TEXT;

    public String getInputType() {
        return name().toLowerCase();
    }
}
