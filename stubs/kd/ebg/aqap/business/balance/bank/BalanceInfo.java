package kd.ebg.aqap.business.balance.bank;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.ebg.egf.common.model.bank.BankAcnt;
import lombok.Data;

/**
 * Host-platform stand-in: one balance of one account, or the error in its place.
 */
@Data
public class BalanceInfo {
    private BankAcnt bankAcnt;
    private String bankCurrency;
    private BigDecimal currentBalance;
    private BigDecimal availableBalance;
    private BigDecimal lastDayAvlBalance;
    private BigDecimal freezeBalance;
    private LocalDateTime balanceDateTime;
    private String error;
}
