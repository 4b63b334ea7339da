package kd.ebg.aqap.business.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;

/**
 * Host-platform stand-in: the base of the bank services: the exchange with the front machine, and
 * doBiz as pack, send, receive, parse.
 */
public abstract class AbstractImpl<REQ, RSP> implements IBankService<REQ, RSP> {
    public abstract String pack(REQ request);

    public abstract RSP parse(REQ request, String response);

    @Override
    public RSP doBiz(REQ request) {
        try {
            return parse(request, exchange(pack(request)));
        } catch (EBServiceException e) {
            throw e;
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    /** Posts one request to the front machine and gives back its answer. */
    protected String exchange(String request) throws IOException {
        IConnection conn = getConnection(getConnectionFactory());
        openConnection(conn);
        try (OutputStream os = getOutputStream(conn)) {
            send(os, request);
            try (InputStream is = getInputStream(conn)) {
                return recv(is);
            }
        }
    }

    public ConnectionFactory getConnectionFactory() {
        return new ConnectionFactory();
    }

    public IConnection getConnection(ConnectionFactory factory) {
        return factory.getConnection();
    }

    public void openConnection(IConnection conn) throws IOException {
        conn.openConnection();
    }

    public OutputStream getOutputStream(IConnection conn) throws IOException {
        return conn.getOutputStream();
    }

    public InputStream getInputStream(IConnection conn) throws IOException {
        return conn.getInputStream();
    }

    public void send(OutputStream os, String request) throws IOException {
        os.write(request.getBytes(charset()));
        os.flush();
    }

    public String recv(InputStream is) throws IOException {
        return new String(is.readAllBytes(), charset());
    }

    private Charset charset() {
        return Charset.forName(EBContext.getContext().getCharsetName());
    }
}
