/*
 * Second-review transfer: it reuses TransferPayImpl's packing under bank code P1CMSETB0 and adds
 * the maker's name through packMore. PretreatmentImpl routes to-company payments here when second
 * review is on, and AuthorityQueryPayImpl asks for their outcome.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.payment.authority;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.CcbMetaDataImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.TransferPayImpl;
import kd.ebg.aqap.banks.ccb.ccip.utils.JDomExtUtils;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.egf.common.context.RequestContextUtils;

import org.jdom2.Element;

/**
 * 二次审核支付（P1CMSETB0）: an ordinary transfer that also names its maker, TDP_Nm, from the login
 * parameter cusoprname.
 */
public class AuthorityPayImpl extends TransferPayImpl {
    @Override
    protected void packMore(Element request) {
        // The value is read from the request context's bank parameters at pack time, so each
        // transfer carries the value set at that moment.
        JDomExtUtils.addChildCDData(request, "TDP_Nm", RequestContextUtils.getBankParameterValue(CcbMetaDataImpl.cusoprname));
    }

    @Override
    public Class<? extends AbstractQueryPayImpl> defaultQueryClass() {
        // State queries for this transfer go through P1CMSERB0 rather than the ordinary P1CMSER35.
        return AuthorityQueryPayImpl.class;
    }

    @Override
    public String getBizCode() {
        return "P1CMSETB0";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("二次审核支付。", "AuthorityPayImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }
}
