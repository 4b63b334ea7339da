package kd.ebg.aqap.banks.ccb.dc.services.credit.business.open;

import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailRequest;
import kd.ebg.aqap.business.credit.openCredit.bank.BankOpenCreditDetailResponse;
import kd.ebg.aqap.common.model.OpenCreditDetail;
import kd.ebg.egf.common.context.EBContext;

/**
 * Stand-in for the other plug-in's query service of the credit front machine: no network; each
 * detail comes back handled, with a message naming the bank login and version it ran under.
 */
public class QueryOpenCreditImpl {
    public BankOpenCreditDetailResponse doBiz(BankOpenCreditDetailRequest request) {
        EBContext context = EBContext.getContext();
        for (OpenCreditDetail detail : request.getDetails()) {
            detail.setState("SUCCESS");
            detail.setMessage("query " + context.getBankLoginID() + " " + context.getBankVersionID());
        }
        BankOpenCreditDetailResponse response = new BankOpenCreditDetailResponse();
        response.setDetails(request.getDetails());
        return response;
    }
}
