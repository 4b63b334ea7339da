package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;

/**
 * Host-platform stand-in: today's balance of several accounts; the host splits the accounts into
 * requests of at most limit() and sends only requests that match.
 */
public interface ITodayBatchBalance {
    int limit();

    boolean match(BankBalanceRequest request);
}
