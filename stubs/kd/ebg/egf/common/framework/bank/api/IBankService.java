package kd.ebg.egf.common.framework.bank.api;

/**
 * Host-platform stand-in: a bank service the host calls with a request and gets a response from.
 */
public interface IBankService<REQ, RSP> {
    RSP doBiz(REQ request);

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
