package kd.ebg.aqap.business.balance.atomic;

import java.time.LocalDate;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;

/**
 * Host-platform stand-in: history balances; limitDate is the earliest date asked, null for none.
 */
public interface IHisBalance {
    EBBankBalanceResponse hisBalance(BankBalanceRequest request);

    LocalDate limitDate();
}
