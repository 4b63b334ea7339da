package kd.ebg.egf.common.framework.bank.info;

import lombok.Data;

/**
 * Host-platform stand-in: a bank's code and message for one item.
 */
@Data
public class BankResponse {
    private String responseCode;
    private String responseMessage;
}
