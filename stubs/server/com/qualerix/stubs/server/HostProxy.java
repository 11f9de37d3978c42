package com.qualerix.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The JVM's HTTP proxy of a run (http.proxyHost / http.proxyPort, which the JDK's URL connections follow and which
 * OssEngine hands its OSS client): requests for a fixed host that the code names reach this machine's stand-ins, and
 * the addresses in the code stay. A proxy on 127.0.0.1 that takes
 * <ul>
 * <li>a tunnel (CONNECT host:443) to the object storage's hosts: piped to {@link OssStub}, which speaks TLS with the
 * run's certificate ({@link RunTls}, trusted through the JVM's trust store setting);</li>
 * <li>any other request, which names its full address: piped to the replacement server ({@link StubServer}),
 * which answers by path.</li>
 * </ul>
 * A tunnel to any other host is refused (502), as a proxy that cannot reach it answers. The machine's own addresses
 * stay direct (the default http.nonProxyHosts). Started and named by {@link StubServer#proxyThisJvm()}.
 */
public final class HostProxy {

    private static HostProxy running;

    private final ServerSocket socket;
    private final OssStub oss;

    private HostProxy(OssStub oss) throws IOException {
        this.oss = oss;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "host-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    /**
     * Starts the proxy (and the object storage and replacement server behind it) once, and points the JVM's HTTP
     * proxy and trust store settings at it; again on each call, so a test that calls it finds them pointed here.
     */
    static synchronized int pointJvm() {
        StubServer.start();
        if (running == null) {
            try {
                running = new HostProxy(OssStub.start());
            } catch (IOException e) {
                throw new IllegalStateException("host proxy failed to start", e);
            }
        }
        // the run's trust store (made with the object storage's certificate) again, should another run's have
        // been named since
        RunTls.serverFor(OssStub.hosts(running.oss.endpoint()));
        RunTls.pointJvm();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.socket.getLocalPort()));
        return running.socket.getLocalPort();
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket client = socket.accept();
                Thread t = new Thread(() -> handle(client), "host-proxy-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Socket client) {
        try {
            InputStream in = client.getInputStream();
            byte[] head = readHead(in);
            String requestLine = new String(head, StandardCharsets.ISO_8859_1).split("\r\n", 2)[0];
            String[] parts = requestLine.split(" ");
            if (parts.length >= 2 && "CONNECT".equals(parts[0])) {
                String host = parts[1].toLowerCase(Locale.ROOT);
                host = host.substring(0, host.lastIndexOf(':') < 0 ? host.length() : host.lastIndexOf(':'));
                if (!host.equals(oss.endpoint()) && !host.endsWith("." + oss.endpoint())) {
                    client.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n"
                            .getBytes(StandardCharsets.ISO_8859_1));
                    client.close();
                    return;
                }
                Socket upstream = new Socket(InetAddress.getByName("127.0.0.1"), oss.port());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                pipe(client, upstream, null);
            } else {
                String base = StubServer.start();
                int port = Integer.parseInt(base.substring(base.lastIndexOf(':') + 1));
                pipe(client, new Socket(InetAddress.getByName("127.0.0.1"), port), head);
            }
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // already gone
            }
        }
    }

    /** The request head up to its blank line (the rest of the stream is left for the pipe). */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        while (matched < 4 && (b = in.read()) >= 0) {
            head.write(b);
            matched = (b == '\r' && (matched == 0 || matched == 2)) || (b == '\n' && (matched == 1 || matched == 3)) ? matched + 1 : 0;
        }
        return head.toByteArray();
    }

    /** Pipes both ways (the head first, upstream) until either side closes, then closes both. */
    private static void pipe(Socket client, Socket upstream, byte[] head) throws IOException {
        if (head != null) {
            upstream.getOutputStream().write(head);
        }
        Thread back = new Thread(() -> copy(upstream, client), "host-proxy-back");
        back.setDaemon(true);
        back.start();
        copy(client, upstream);
    }

    private static void copy(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
