package kd.ebg.aqap.banks.ccb.ccip.services;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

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

    /**
     * The bank message inside the front machine's envelope; a failed envelope is a service error.
     */
    public static String getBankMsg(String str) {
        CCBHCBankResponse rsp = getFrontResponse(str);
        if (!rsp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("金蝶前置机返回异常。%s",
                    "CommonParser_0", "ebg-aqap-banks-ccb-ccip", new Object[0]),
                    rsp.getResponseCode() + rsp.getResponseMessage()));
        }
        return rsp.getBankMsg();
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
