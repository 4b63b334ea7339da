/*
 * Answers the historical details query: hisDetail hands the request to the shared doBiz, and
 * dates() passes the request's own start and end days through unchanged.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.detail;

import java.time.LocalDate;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

/**
 * 历史明细查询: the request's start and end dates.
 */
public class HisDetailImpl extends CommonDetailImpl implements IHisDetail {
    @Override
    public EBBankDetailResponse hisDetail(BankDetailRequest request) {
        return doBiz(request);
    }

    @Override
    protected LocalDate[] dates(BankDetailRequest rqst) {
        // Index 0 becomes StDt or Enqr_StDt in pack and index 1 becomes EdDt or Enqr_CODt.
        return new LocalDate[] {rqst.getStartDate(), rqst.getEndDate()};
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("历史明细查询", "HisDetailImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }
}
