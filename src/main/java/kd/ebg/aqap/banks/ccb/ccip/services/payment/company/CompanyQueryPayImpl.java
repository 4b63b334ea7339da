/*
 * Asks the state of an ordinary transfer under P1CMSER35, the query CompanyPayImpl names;
 * everything except the code and description comes from TransferQueryPayImpl.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.payment.company;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.TransferQueryPayImpl;

/**
 * 普通转账结果查询（P1CMSER35）
 */
public class CompanyQueryPayImpl extends TransferQueryPayImpl {
    @Override
    public String getBizCode() {
        return "P1CMSER35";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("普通转账结果查询。", "CompanyQueryPayImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }
}
