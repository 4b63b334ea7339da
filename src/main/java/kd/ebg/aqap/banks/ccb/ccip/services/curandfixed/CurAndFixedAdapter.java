/*
 * Routing step for deposit requests. Each overridden getter returns the full name of the class
 * that serves one operation, and the base pretreatment class picks among them by operation. The
 * caller then loads the named class and sends it the item. This class sends nothing itself.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.curandfixed;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.notice2cur.CancelNotiiImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.notice2cur.WithDrawNotiiImpl;
import kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.query.QueryCurAndFixedImpl;
import kd.ebg.aqap.business.curandfixed.atomic.AbstractCurAndFixedPretreatImpl;
import kd.ebg.aqap.business.curandfixed.bank.BankCurAndFixedRequest;
import kd.ebg.aqap.business.curandfixed.bank.EBBankCurAndFixedResponse;

/**
 * Routing step for deposit requests: names the service class of each operation. The four
 * conversions share the simple name CurAndFixedImpl, so they stay fully qualified.
 */
public class CurAndFixedAdapter extends AbstractCurAndFixedPretreatImpl {
    @Override
    protected String getCur2FixedImplClass() {
        return kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.cur2fixed.CurAndFixedImpl.class.getName();
    }

    @Override
    protected String getFixed2CurImplClass() {
        return kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.fixed2cur.CurAndFixedImpl.class.getName();
    }

    @Override
    protected String getCur2NoticeImplClass() {
        return kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.cur2notice.CurAndFixedImpl.class.getName();
    }

    @Override
    protected String getNotice2CurImplClass() {
        return kd.ebg.aqap.banks.ccb.ccip.services.curandfixed.notice2cur.CurAndFixedImpl.class.getName();
    }

    @Override
    protected String getWithDrawNoticeImplClass() {
        // Withdrawing and cancelling a notice deposit are served by classes in the notice2cur
        // package, beside the notice-to-current conversion.
        return WithDrawNotiiImpl.class.getName();
    }

    @Override
    protected String getCancelNoticeImplClass() {
        return CancelNotiiImpl.class.getName();
    }

    @Override
    protected String getQueryImplClass() {
        return QueryCurAndFixedImpl.class.getName();
    }

    @Override
    public EBBankCurAndFixedResponse doBiz(BankCurAndFixedRequest request) {
        // Returns null because routing only names classes; callers must run the class that routing
        // names, not this one.
        return null;
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        // Empty because no bank transaction is sent under this class.
        return "";
    }

    @Override
    public String getBizDesc() {
        // The description is loaded from the resource domain under the key CurAndFixedAdapter_0,
        // with the given text as its default.
        return ResManager.loadKDString("定活互转路由", "CurAndFixedAdapter_0", "ebg-aqap-banks-ccb-ccip", new Object[0]);
    }
}
