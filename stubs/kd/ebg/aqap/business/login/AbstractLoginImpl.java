package kd.ebg.aqap.business.login;

import kd.ebg.aqap.business.common.AbstractImpl;

/**
 * Host-platform stand-in: the base of a bank's sign-in, a request without input.
 */
public abstract class AbstractLoginImpl extends AbstractImpl<Object, String> {
    public abstract String pack();

    public abstract String parse(String response);

    public abstract String getConnectionURI();

    public abstract int getTimeout();

    public String doBiz() {
        return doBiz(null);
    }

    @Override
    public String pack(Object request) {
        return pack();
    }

    @Override
    public String parse(Object request, String response) {
        return parse(response);
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "";
    }

    @Override
    public String getBizDesc() {
        return "";
    }
}
