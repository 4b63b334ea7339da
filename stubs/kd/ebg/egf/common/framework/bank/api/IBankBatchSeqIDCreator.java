package kd.ebg.egf.common.framework.bank.api;

/**
 * Host-platform stand-in: a bank version's own creator of batch sequence ids.
 */
public interface IBankBatchSeqIDCreator {
    String createBatchSeqID();
}
