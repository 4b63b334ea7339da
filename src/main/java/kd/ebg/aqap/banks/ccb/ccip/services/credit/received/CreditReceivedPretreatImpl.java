/*
 * Pretreatment step for received-document queries. match accepts every request, and getReplyClass
 * names CreditReceivedImpl as the reply class. Its own doBiz returns null. Biz code and
 * description are null here as well, while the NWL904 code sits on CreditReceivedImpl.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.credit.received;

import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.AbstractCreditReceivedPretreatImpl;
import kd.ebg.aqap.business.credit.queryCreditReceived.atomic.ICreditReceivedPretreat;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailResponse;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditReceivedRequest;

public class CreditReceivedPretreatImpl  extends AbstractCreditReceivedPretreatImpl implements ICreditReceivedPretreat {

    /**
     * Gives this package's CreditReceivedImpl, which moves the context to the credit front machine before the dc call.
     */
    protected String getReplyClass() {
        return CreditReceivedImpl.class.getName();
    }

    @Override
    public BankQueryCreditReceivedDetailResponse doBiz(BankQueryCreditReceivedDetailRequest bankQueryCreditReceivedDetailRequest) {
        return null;
    }

    public String getDeveloper() {
        return "jdoe";
    }

    public String getBizCode() {
        return null;
    }

    public String getBizDesc() {
        return null;
    }

    /**
     * The argument is not read, so every request matches, null included.
     */
    @Override
    public boolean match(QueryCreditReceivedRequest queryCreditReceivedRequest) {
        return true;
    }
}
