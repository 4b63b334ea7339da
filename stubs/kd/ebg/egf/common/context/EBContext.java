package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.egf.common.framework.conf.HostSettings;
import lombok.Data;

/**
 * Host-platform stand-in: the context of the current request, one per thread: bank login,
 * bank version, charset, the login's parameters and a result slot services share across calls.
 */
@Data
public class EBContext {
    private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);

    private String bankLoginID;
    private String bankVersionID;
    private String customID;
    private String charsetName = "UTF-8";
    private boolean unitTest;
    private Object result;
    private Map<String, String> bankParameters = new HashMap<>();

    public static EBContext getContext() {
        return CONTEXT.get();
    }

    public static void setContext(EBContext context) {
        CONTEXT.set(context);
    }

    /** Loads the parameters of the context's current bank login from the settings. */
    public static void initParameter() {
        EBContext context = getContext();
        context.setBankParameters(HostSettings.bankLoginParameters(context.getBankLoginID()));
    }

    public String getBankParameter(String name) {
        return bankParameters.get(name);
    }
}
