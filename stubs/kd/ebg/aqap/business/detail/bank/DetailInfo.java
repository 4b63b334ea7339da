package kd.ebg.aqap.business.detail.bank;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;

import kd.ebg.egf.common.model.bank.BankAcnt;
import lombok.Data;

/**
 * Host-platform stand-in: one transaction detail row. bankFields is the row by the bank's field
 * names, which the bank version's detail rules (getDetailUniqueRule) name.
 */
@Data
public class DetailInfo {
    private BankAcnt bankAcnt;
    private LocalDate transDate;
    private String serialNo;
    private BigDecimal debitAmount;
    private BigDecimal creditAmount;
    private String currency;
    private String oppAccNo;
    private String oppAccName;
    private String explanation;
    private BigDecimal balance;
    private Map<String, String> bankFields;
}
