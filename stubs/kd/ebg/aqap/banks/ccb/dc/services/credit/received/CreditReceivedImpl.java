package kd.ebg.aqap.banks.ccb.dc.services.credit.received;

import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.ICreditReceived;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailResponse;
import kd.ebg.aqap.common.entity.biz.credit.CreditReceived;
import kd.ebg.egf.common.context.EBContext;

/**
 * Stand-in for the other plug-in's received query service of the credit front machine: no network; each
 * detail comes back handled, with a message naming the bank login and version it ran under.
 */
public class CreditReceivedImpl implements ICreditReceived {
    public BankQueryCreditReceivedDetailResponse doBiz(BankQueryCreditReceivedDetailRequest request) {
        EBContext context = EBContext.getContext();
        for (CreditReceived detail : request.getDetails()) {
            detail.setState("SUCCESS");
            detail.setMessage("received query " + context.getBankLoginID() + " " + context.getBankVersionID());
        }
        BankQueryCreditReceivedDetailResponse response = new BankQueryCreditReceivedDetailResponse();
        response.setDetails(request.getDetails());
        return response;
    }

    public String getDeveloper() {
        return "";
    }

    public String getBizCode() {
        return "NWL904";
    }

    public String getBizDesc() {
        return "received query";
    }
}
