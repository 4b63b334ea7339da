package kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.notice2cur;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.CommonCurAndFixedImpl;

/**
 * 通知存款转活期: the whole notice deposit goes back to the current account; the bank asks for a withdrawal notice first.
 */
public class CurAndFixedImpl extends CommonCurAndFixedImpl {
    @Override
    public String getBizCode() {
        return "P1CMSET64";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("通知存款转活期", "CurAndFixedImpl_3", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }
}
