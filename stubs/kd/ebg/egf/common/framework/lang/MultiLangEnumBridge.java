package kd.ebg.egf.common.framework.lang;

import lombok.Value;

/**
 * Host-platform stand-in: a text with its resource key; this stand-in shows the text as given.
 */
@Value
public class MultiLangEnumBridge {
    String description;
    String resourceID;
    String systemType;
}
