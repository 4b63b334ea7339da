package kd.ebg.aqap.banks.ccb.dc.services.credit.business;

import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailResponse;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import kd.ebg.egf.common.context.EBContext;

/**
 * Stand-in base of the other plug-in's letter-of-credit business services of the credit front
 * machine (open, modify, accept, payment, refuse, result query): no network; each detail comes back
 * handled, with a message naming the service and the bank login and version it ran under.
 */
public abstract class CreditBusinessStandIn {
    public BankOpenCreditDetailResponse doBiz(BankOpenCreditDetailRequest request) {
        EBContext context = EBContext.getContext();
        for (OpenCreditDetail detail : request.getDetails()) {
            detail.setState("SUCCESS");
            detail.setMessage(getClass().getSimpleName() + " " + context.getBankLoginID() + " " + context.getBankVersionID());
        }
        BankOpenCreditDetailResponse response = new BankOpenCreditDetailResponse();
        response.setDetails(request.getDetails());
        return response;
    }
}
