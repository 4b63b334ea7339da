package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

/**
 * Host-platform stand-in: today's transaction details of one account.
 */
public interface ITodayDetail {
    EBBankDetailResponse todayDetail(BankDetailRequest request);
}
