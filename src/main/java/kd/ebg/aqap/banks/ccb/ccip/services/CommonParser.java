package kd.ebg.aqap.banks.ccb.ccip.services;

import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.egf.common.context.RequestContextUtils;

import org.jdom2.Element;

/**
 * Reads the two status layers of a response. The front machine wraps the bank's message in an
 * envelope whose ReturnCode is 0000 on success; the bank's header says 00 in SYS_TX_STATUS.
 */
public class CommonParser {
    public static CCBHCBankResponse getFrontResponse(String str) {
        Element root = JDomExtUtils.string2Root(str, RequestContextUtils.getCharset());
        CCBHCBankResponse response = new CCBHCBankResponse();
        response.setResponseCode(JDomExtUtils.getChildText(root, "ReturnCode"));
        response.setResponseMessage(JDomExtUtils.getChildText(root, "ReturnMsg"));
        response.setSuccess("0000".equals(response.getResponseCode()));
        response.setBankMsg(root.getChildText("BankMsg"));
        return response;
    }

    public static CCBHCBankResponse getBankPreResponse(String bankMsg) {
        Element root = JDomExtUtils.string2Root(bankMsg, RequestContextUtils.getCharset());
        Element header = JDomExtUtils.getChildElement(root, "Transaction_Header");
        CCBHCBankResponse response = new CCBHCBankResponse();
        response.setSuccess("00".equals(JDomExtUtils.getChildText(header, "SYS_TX_STATUS")));
        response.setResponseCode(JDomExtUtils.getChildText(header, "SYS_RESP_CODE"));
        response.setResponseMessage(JDomExtUtils.getChildText(header, "SYS_RESP_DESC"));
        response.setBankMsg(bankMsg);
        return response;
    }
}
