package kd.ebg.aqap.business.curandfixed.atomic;

import kd.ebg.aqap.business.curandfixed.bank.BankCurAndFixedRequest;
import kd.ebg.aqap.business.curandfixed.bank.EBBankCurAndFixedResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Host-platform stand-in: the routing step of deposits: the service class of each operation.
 */
public abstract class AbstractCurAndFixedPretreatImpl implements IBankService<BankCurAndFixedRequest, EBBankCurAndFixedResponse> {
    protected abstract String getCur2FixedImplClass();

    protected abstract String getFixed2CurImplClass();

    protected abstract String getCur2NoticeImplClass();

    protected abstract String getNotice2CurImplClass();

    protected abstract String getWithDrawNoticeImplClass();

    protected abstract String getCancelNoticeImplClass();

    protected abstract String getQueryImplClass();

    /** The class the host calls for an operation: cur2fixed, fixed2cur, cur2notice, notice2cur, withdrawnotice, cancelnotice, query. */
    public String getImplClass(String operation) {
        return switch (operation) {
            case "cur2fixed" -> getCur2FixedImplClass();
            case "fixed2cur" -> getFixed2CurImplClass();
            case "cur2notice" -> getCur2NoticeImplClass();
            case "notice2cur" -> getNotice2CurImplClass();
            case "withdrawnotice" -> getWithDrawNoticeImplClass();
            case "cancelnotice" -> getCancelNoticeImplClass();
            case "query" -> getQueryImplClass();
            default -> throw new IllegalArgumentException("unknown deposit operation " + operation);
        };
    }
}
