/*
 * Asks the state of a second-review transfer under P1CMSERB0; packing the Txn_SN and mapping
 * Txn_StCd come from TransferQueryPayImpl, and this class only names the code.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.payment.authority;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.TransferQueryPayImpl;

/**
 * 二次审核支付结果查询（P1CMSERB0）
 */
public class AuthorityQueryPayImpl extends TransferQueryPayImpl {
    @Override
    public String getBizCode() {
        return "P1CMSERB0";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("二次审核支付结果查询。", "AuthorityQueryPayImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }
}
