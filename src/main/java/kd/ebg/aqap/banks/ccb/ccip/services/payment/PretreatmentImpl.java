package kd.ebg.aqap.banks.ccb.ccip.services.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.authority.AuthorityPayImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.company.CompanyPayImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.payment.individual.IndividualPayImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractPretreatmentImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * Routing step for payments. To-individual payments go as a salary batch unless they are to go the
 * ordinary-transfer way; to-company payments go as a transfer, with second review where it is on.
 */
public class PretreatmentImpl extends AbstractPretreatmentImpl {

    @Override
    public String getPayImplClass(PaymentInfo info) {
        if (info.isIndividual() && !BankBusinessConfig.isIndividualToCompany()) {
            return IndividualPayImpl.class.getName();
        }
        if (!info.isIndividual() && BankBusinessConfig.isAuthority()) {
            return AuthorityPayImpl.class.getName();
        }
        return CompanyPayImpl.class.getName();
    }

    /**
     * A salary batch gathers the payments of one paying account (the host cuts it at the pay
     * service's batch size); a transfer is a package of its own.
     */
    @Override
    public String getPackageKey(PaymentInfo info) {
        if (IndividualPayImpl.class.getName().equals(getPayImplClass(info))) {
            return info.getPayAccNo();
        }
        return info.getBankDetailSeqId();
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest request) {
        return null;
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("付款路由", "PretreatmentImpl_0", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }
}
