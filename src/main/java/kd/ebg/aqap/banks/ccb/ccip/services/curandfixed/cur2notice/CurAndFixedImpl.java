package kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.cur2notice;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.CommonCurAndFixedImpl;
import kd.ebg.aqap.common.model.CurAndFixedDetail;

import org.jdom2.Element;

/**
 * 活期转通知存款: the amount leaves the current account for a new notice deposit (term: 1D or 7D).
 */
public class CurAndFixedImpl extends CommonCurAndFixedImpl {
    @Override
    public String getBizCode() {
        return "P1CMSET63";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("活期转通知存款", "CurAndFixedImpl_2", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }

    @Override
    protected void packDetail(Element request, CurAndFixedDetail detail) {
        packNewDeposit(request, detail);
    }
}
