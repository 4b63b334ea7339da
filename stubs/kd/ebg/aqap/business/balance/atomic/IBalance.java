package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;

/**
 * Host-platform stand-in: today's balance of one account.
 */
public interface IBalance {
    EBBankBalanceResponse balance(BankBalanceRequest request);
}
