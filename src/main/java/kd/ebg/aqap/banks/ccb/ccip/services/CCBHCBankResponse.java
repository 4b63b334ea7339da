package kd.ebg.aqap.banks.ccb.ccip.services;

/**
 * A status read from a response: the front machine's envelope (with the bank message inside it)
 * or the bank's own header.
 */
public class CCBHCBankResponse {
    private boolean success;
    private String responseCode;
    private String responseMessage;
    private String bankMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getBankMsg() {
        return bankMsg;
    }

    public void setBankMsg(String bankMsg) {
        this.bankMsg = bankMsg;
    }
}
