/*
 * Ordinary transfer under P1CMSET35, with no fields beyond the common ones. PretreatmentImpl picks
 * it for to-company payments without second review and for to-individual payments sent the
 * transfer way.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.payment.company;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.TransferPayImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;

/**
 * 普通转账（P1CMSET35）
 */
public class CompanyPayImpl extends TransferPayImpl {
    @Override
    public Class<? extends AbstractQueryPayImpl> defaultQueryClass() {
        // Its state is asked through P1CMSER35.
        return CompanyQueryPayImpl.class;
    }

    @Override
    public String getBizCode() {
        return "P1CMSET35";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("普通转账。", "CompanyPayImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }
}
