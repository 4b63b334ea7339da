package kd.ebg.aqap.common.framework.bank.meta.template;

import java.util.List;

import lombok.Data;

/**
 * Host-platform stand-in: the names and base settings of a bank version; init() has the version
 * fill them in.
 */
@Data
public abstract class PNMetaDataTemplate {
    private String exchangeProtocol;
    private int timeOut;
    private String charSet;
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;

    public abstract void baseConfigInit();

    public abstract void metaDataInit();

    public void init() {
        baseConfigInit();
        metaDataInit();
    }
}
