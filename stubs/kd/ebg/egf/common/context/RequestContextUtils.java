package kd.ebg.egf.common.context;

/**
 * Host-platform stand-in: shortcuts into the current context.
 */
public class RequestContextUtils {
    public static EBContext getParameter() {
        return EBContext.getContext();
    }

    public static String getBankParameterValue(String name) {
        return EBContext.getContext().getBankParameter(name);
    }

    public static String getCharset() {
        return EBContext.getContext().getCharsetName();
    }
}
