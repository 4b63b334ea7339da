/*
 * Routes letter-of-credit queries for this channel. It matches every request and names
 * QuryCreditImpl as the hold class through getHoldClass. Its own doBiz returns null, and the
 * reply-class and info-class hooks also give null.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.credit.query;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.credit.queryCredit.atomic.AbstractCreditQueryPretreatImpl;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailResponse;
import kd.ebg.aqap.common.entity.biz.credit.QueryCreditRequest;

public class QuryCreditPretreatImpl extends AbstractCreditQueryPretreatImpl {
    
    /**
     * Returns null, so this router names no reply class.
     */
    protected String getReplyClass() {
        return null;
    }

    
    /**
     * Gives this package's QuryCreditImpl, which moves the context to the credit front machine before the dc call.
     */
    protected String getHoldClass() {
        return QuryCreditImpl.class.getName();
    }

    
    /**
     * Returns null, so this router names no info class, only the hold class above.
     */
    protected String getInfoClass() {

        return null;
    }

    @Override
    public BankQueryCreditDetailResponse doBiz(BankQueryCreditDetailRequest bankQueryCreditDetailRequest) {
        return null;
    }

    
    public String getDeveloper() {
        return "jdoe";
    }

    
    public String getBizCode() {
        return "";
    }

    
    public String getBizDesc() {

        return ResManager.loadKDString("信用证查询路由","QuryCreditPretreatImpl_0", "ebg-aqap-banks-ccb-ccip",new Object[0]);
    }


    /**
     * Accepts every query request without reading it, so null matches too.
     */
    @Override
    public boolean match(QueryCreditRequest queryCreditRequest) {
        return true;
    }


}
