/*
 * Cancels a registered withdrawal notice on a notice deposit under bank code P1CMSET66; it
 * overrides no packing or parsing, so every step but the code and description comes from
 * CommonCurAndFixedImpl.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.notice2cur;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.CommonCurAndFixedImpl;

/**
 * 取消通知存款支取通知: cancels a registered withdrawal notice.
 */
public class CancelNotiiImpl extends CommonCurAndFixedImpl {
    @Override
    public String getBizCode() {
        return "P1CMSET66";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("取消通知存款支取通知", "CancelNotiiImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }
}
