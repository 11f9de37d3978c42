package com.qualerix.stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The run's own TLS material, made when the run starts and checked in nowhere: a key and a self-signed
 * certificate for the fixed HTTPS hosts that a stand-in answers for (made by the running JDK's keytool), and a
 * trust store holding that certificate alone, which the JVM's trust setting (javax.net.ssl.trustStore) names.
 * The phone then trusts the stand-ins' certificate (as a phone trusts a certificate authority it was given) and no
 * other. Both files live in a temporary folder that goes when the run ends.
 */
public final class RunTls {

    private static SSLContext server;
    private static List<String> hostsMade;
    private static File trustFile;
    private static String trustPassword;

    private RunTls() {
    }

    /**
     * The TLS context of a stand-in that answers for these host names (wildcards such as "*.example.com" allowed),
     * made on the first call. Later calls must name the same hosts. {@link #pointJvm} makes the JVM trust it.
     */
    public static synchronized SSLContext serverFor(List<String> hosts) {
        if (server != null) {
            if (!hosts.equals(hostsMade)) {
                throw new IllegalStateException("the run's certificate is for " + hostsMade + ", not " + hosts);
            }
            return server;
        }
        try {
            File dir = Files.createTempDirectory("qualerix-run-tls").toFile();
            char[] password = UUID.randomUUID().toString().toCharArray();
            File keys = new File(dir, "host.p12");
            StringBuilder san = new StringBuilder();
            for (String host : hosts) {
                san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
            }
            run(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                    "-genkeypair", "-alias", "host", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=" + hosts.get(0), "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", keys.getPath(), "-storepass", new String(password), "-keypass", new String(password));
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                keyStore.load(in, password);
            }
            // the trust store: the certificate alone, no key
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, password);
            trust.setCertificateEntry("run-host", keyStore.getCertificate("host"));
            File trusted = new File(dir, "trust.p12");
            try (OutputStream out = new FileOutputStream(trusted)) {
                trust.store(out, password);
            }
            keys.deleteOnExit();
            trusted.deleteOnExit();
            dir.deleteOnExit();
            // the stand-in's side speaks the JVM's TLS as the phone's side does (the first provider: Conscrypt under
            // Robolectric, whose EC parameters the JDK's own TLS cannot use, else the JDK's)
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, new SecureRandom());
            server = context;
            hostsMade = new ArrayList<>(hosts);
            trustFile = trusted;
            trustPassword = new String(password);
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("the run's TLS material could not be made", e);
        }
    }

    /**
     * Points the JVM's trust store setting at the run's trust store (made by {@link #serverFor}): TLS clients made
     * from then on (the phone's OkHttp clients) trust the run's certificate.
     */
    public static synchronized void pointJvm() {
        if (trustFile == null) {
            throw new IllegalStateException("no TLS material made yet");
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", trustPassword);
    }

    private static void run(String... command) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
    }
}
