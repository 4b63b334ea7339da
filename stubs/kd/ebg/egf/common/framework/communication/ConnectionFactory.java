package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;

import kd.ebg.egf.common.context.EBContext;

/**
 * Host-platform stand-in: makes HTTP connections that post to the front-machine address of the
 * current bank login (its parameter {@code front}).
 */
public class ConnectionFactory {
    public IConnection getConnection() {
        String address = EBContext.getContext().getBankParameter("front");
        return new IConnection() {
            private HttpURLConnection http;

            @Override
            public void openConnection() throws IOException {
                if (address == null) {
                    throw new IOException("no front-machine address for bank login " + EBContext.getContext().getBankLoginID());
                }
                http = (HttpURLConnection) URI.create(address).toURL().openConnection();
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "text/xml; charset=" + EBContext.getContext().getCharsetName());
            }

            @Override
            public OutputStream getOutputStream() throws IOException {
                return http.getOutputStream();
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return http.getInputStream();
            }
        };
    }
}
