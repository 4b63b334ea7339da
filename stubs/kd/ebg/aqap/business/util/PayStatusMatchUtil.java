package kd.ebg.aqap.business.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;

/**
 * Host-platform stand-in: the handling of payments of one batch that the bank can't tell apart
 * (same payee account, name, amount and, where asked, summary). The check puts their keys into
 * "HashSetKeys" of the context's result map; a bank service collects the bank's rows for those
 * keys under "bankDateMap"; the handler then gives the repeated payments those states in turn.
 */
public class PayStatusMatchUtil {
    public static void preBatchSameItemCheck(List<PaymentInfo> infos, boolean withPayAccNo, boolean withExplanation) {
        Set<String> seen = new HashSet<>();
        Set<String> repeated = new HashSet<>();
        for (PaymentInfo info : infos) {
            String key = key(info, withPayAccNo, withExplanation);
            if (!seen.add(key)) {
                repeated.add(key);
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("HashSetKeys", repeated);
        data.put("bankDateMap", new HashMap<String, List<PaymentInfo>>());
        EBContext.getContext().setResult(data);
    }

    @SuppressWarnings("unchecked")
    public static void backBatchSameItemHandler(List<PaymentInfo> infos, boolean withPayAccNo, boolean withExplanation) {
        Map<String, Object> data = (Map<String, Object>) EBContext.getContext().getResult();
        if (data == null || data.get("bankDateMap") == null) {
            return;
        }
        Map<String, List<PaymentInfo>> bankData = (Map<String, List<PaymentInfo>>) data.get("bankDateMap");
        Map<String, Iterator<PaymentInfo>> states = new HashMap<>();
        bankData.forEach((key, rows) -> states.put(key, rows.iterator()));
        for (PaymentInfo info : infos) {
            Iterator<PaymentInfo> rows = states.get(key(info, withPayAccNo, withExplanation));
            if (rows != null && rows.hasNext()) {
                PaymentInfo row = rows.next();
                EBGBusinessUtils.setPaymentState(info, row.getPaymentState(), row.getStateMessage(),
                        row.getBankResponseCode(), row.getBankResponseMessage());
            }
        }
    }

    private static String key(PaymentInfo info, boolean withPayAccNo, boolean withExplanation) {
        return (withPayAccNo ? info.getPayAccNo() : "") + info.getIncomeAccNo() + info.getIncomeAccName()
                + info.getAmount().setScale(2, BigDecimal.ROUND_UNNECESSARY) + (withExplanation ? info.getExplanation() : "");
    }
}
