package kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.fixed2cur;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.CommonCurAndFixedImpl;

/**
 * 定期转活期: the whole fixed deposit goes back to the current account.
 */
public class CurAndFixedImpl extends CommonCurAndFixedImpl {
    @Override
    public String getBizCode() {
        return "P1CMSET62";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("定期转活期", "CurAndFixedImpl_1", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }
}
