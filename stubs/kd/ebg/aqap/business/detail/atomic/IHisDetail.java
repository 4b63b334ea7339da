package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

/**
 * Host-platform stand-in: the transaction details of one account between the request's dates.
 */
public interface IHisDetail {
    EBBankDetailResponse hisDetail(BankDetailRequest request);
}
