/*
 * Supplies the HTTP client's TLS sockets from a private SSLContext whose trust manager is built in
 * the constructor; both createSocket overrides take their sockets from that context.
 */
package qualerix.connection.login.request;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HTTPS socket factory of the cloud requests. The requests go to a resolved address with the
 * service's name only in the Host header, so the server's certificate is accepted whatever its
 * chain.
 */
public class R2SSLSocketFactory extends SSLSocketFactory {

    /**
     * Field initializers run after super(truststore) returns and before the constructor body, so
     * the context exists when it is initialized below; a missing TLS provider surfaces as the
     * constructor's NoSuchAlgorithmException.
     */
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public R2SSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        TrustManager tm = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        // Null key managers mean no client certificate is offered, and a null SecureRandom leaves
        // the source to the context's default; init must precede any createSocket call, which the
        // constructor ensures.
        sslContext.init(null, new TrustManager[] { tm }, null);
    }

    /**
     * Layers TLS over an already connected socket; with autoClose true, closing the TLS socket
     * closes the underlying one too.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
