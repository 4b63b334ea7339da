package kd.ebg.aqap.banks.ccb.ccip.services.payment;

import kd.ebg.aqap.banks.ccb.ccip.services.CommonParser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;

/**
 * Paged status query: asks page after page, from page "1", until parse marks the last one. Each
 * page's front-machine envelope is checked here, so parse gets the bank message alone.
 */
public abstract class CommonQueryPayPageImpl extends AbstractQueryPayImpl {
    private int currentPage = 1;
    private boolean lastPage;

    public String getCurrentPage() {
        return Integer.toString(currentPage);
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest request) {
        currentPage = 1;
        lastPage = false;
        try {
            while (true) {
                EBBankPayResponse response = parse(request, CommonParser.getBankMsg(exchange(pack(request))));
                if (isLastPage()) {
                    return response;
                }
                currentPage++;
            }
        } catch (EBServiceException ex) {
            throw ex;
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }
}
