package kd.ebg.aqap.business.util;

/**
 * Host-platform stand-in: the host's texts for errors reported by services.
 */
public class ShowTipUtil {
    public static String getResponseErrorTips(String code, String message) {
        return "银行返回错误：" + code + " " + message;
    }

    public static String getBalanceEmptyTips(String field) {
        return "银行返回的余额字段为空：" + field;
    }
}
