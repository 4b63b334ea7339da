/*
 * Registers the withdrawal notice that a notice deposit needs before it goes back to the current
 * account, under bank code P1CMSET65; packing and parsing are CommonCurAndFixedImpl's defaults.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.notice2cur;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.CommonCurAndFixedImpl;

/**
 * 通知存款支取通知: registers the notice of withdrawing a notice deposit.
 */
public class WithDrawNotiiImpl extends CommonCurAndFixedImpl {
    @Override
    public String getBizCode() {
        return "P1CMSET65";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("通知存款支取通知", "WithDrawNotiiImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }
}
