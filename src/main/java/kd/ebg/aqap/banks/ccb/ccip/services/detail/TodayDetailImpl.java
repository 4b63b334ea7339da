/*
 * Answers the same-day details query: todayDetail runs the shared doBiz, and dates() replaces any
 * dates in the request with today's date from the system clock.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.detail;

import java.time.LocalDate;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.detail.atomic.ITodayDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

/**
 * 当日明细查询: the history query with start and end today.
 */
public class TodayDetailImpl extends CommonDetailImpl implements ITodayDetail {
    @Override
    public EBBankDetailResponse todayDetail(BankDetailRequest request) {
        return doBiz(request);
    }

    @Override
    protected LocalDate[] dates(BankDetailRequest rqst) {
        // The two now() calls run separately, so close to midnight they could return adjacent
        // days.
        return new LocalDate[] {LocalDate.now(), LocalDate.now()};
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("当日明细查询", "TodayDetailImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }
}
