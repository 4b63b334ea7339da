package kd.ebg.egf.common.framework.bank.api;

/**
 * Host-platform stand-in: a bank version's own creator of detail sequence ids.
 */
public interface IBankDetailSeqIDCreator {
    String createDetailSeqID();
}
