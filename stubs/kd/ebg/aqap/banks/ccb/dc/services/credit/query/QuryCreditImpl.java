package kd.ebg.aqap.banks.ccb.dc.services.credit.query;

import kd.ebg.aqap.business.credit.queryCredit.atomic.ICreditDetail;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailResponse;
import kd.ebg.aqap.common.entity.biz.credit.Credit;
import kd.ebg.egf.common.context.EBContext;

/**
 * Stand-in for the other plug-in's notice query service of the credit front machine: no network; each
 * detail comes back handled, with a message naming the bank login and version it ran under.
 */
public class QuryCreditImpl implements ICreditDetail {
    public BankQueryCreditDetailResponse doBiz(BankQueryCreditDetailRequest request) {
        EBContext context = EBContext.getContext();
        for (Credit detail : request.getDetails()) {
            detail.setState("SUCCESS");
            detail.setMessage("notice query " + context.getBankLoginID() + " " + context.getBankVersionID());
        }
        BankQueryCreditDetailResponse response = new BankQueryCreditDetailResponse();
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
        return "notice query";
    }
}
