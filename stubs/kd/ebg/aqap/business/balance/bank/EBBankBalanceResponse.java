package kd.ebg.aqap.business.balance.bank;

import java.util.List;

import lombok.Data;

/**
 * Host-platform stand-in: the balances a balance service gives back.
 */
@Data
public class EBBankBalanceResponse {
    private List<BalanceInfo> balances;
}
