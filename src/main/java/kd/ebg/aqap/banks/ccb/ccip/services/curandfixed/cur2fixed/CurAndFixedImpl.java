package kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.cur2fixed;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.CommonCurAndFixedImpl;
import kd.ebg.aqap.common.model.CurAndFixedDetail;

import org.jdom2.Element;

/**
 * 活期转定期: the amount leaves the current account for a new fixed deposit of the given term.
 */
public class CurAndFixedImpl extends CommonCurAndFixedImpl {
    @Override
    public String getBizCode() {
        return "P1CMSET61";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("活期转定期", "CurAndFixedImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }

    @Override
    protected void packDetail(Element request, CurAndFixedDetail detail) {
        packNewDeposit(request, detail);
    }
}
