/*
 * Switches the request context to the letter-of-credit front-end. It reads the credit login-id
 * bank parameter, fails when that is empty, and sets it with version ID CCB_DC on EBContext.
 */
package kd.ebg.aqap.banks.ccb.ccip.services.credit;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.ccip.CcbMetaDataImpl;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

public class CreditUtil {
    public static void changeExcontext() {
        String bankLoginId = RequestContextUtils.getParameter().getBankParameter(CcbMetaDataImpl.credit_bank_login_id);
        if (StringUtils.isEmpty(bankLoginId)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("信用证前置机编号参数为空，无法处理信用证业务",
                    "CreditUtil_1", "ebg-note-banks-ccb-ccip", new Object[0]));
        }
        EBContext context = EBContext.getContext();
        context.setBankLoginID(bankLoginId);
        context.setBankVersionID("CCB_DC");

        // Runs last, so parameter initialisation sees both newly set IDs.
        EBContext.initParameter();
    }
}
