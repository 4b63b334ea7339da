package kd.ebg.aqap.common.framework.services;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * Host-platform stand-in: the payments the host has submitted, in memory, by bank batch id.
 */
public class PaymentInfoService {
    private static final PaymentInfoService INSTANCE = new PaymentInfoService();
    private final Map<String, List<PaymentInfo>> byBatch = new LinkedHashMap<>();

    public static PaymentInfoService getInstance() {
        return INSTANCE;
    }

    public synchronized void save(PaymentInfo info) {
        byBatch.computeIfAbsent(info.getBankBatchSeqId(), id -> new ArrayList<>()).add(info);
    }

    public synchronized List<PaymentInfo> selectByBankBatchSeqID(String bankBatchSeqID) {
        return new ArrayList<>(byBatch.getOrDefault(bankBatchSeqID, new ArrayList<>()));
    }
}
