package com.qualerix.stubs.speaker;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.util.Properties;

/**
 * Stands in for the cloud MQTT broker of the app's channel (APPEnv channelConnectUrl): a moquette
 * broker on 127.0.0.1, in memory, any user name and token accepted.
 */
public final class SpeakerBroker {

    private static Server server;

    private SpeakerBroker() {
    }

    /**
     * Starts the broker on a free port (once) and returns its address, e.g. "tcp://127.0.0.1:40123".
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            Properties properties = new Properties();
            properties.setProperty("host", "127.0.0.1");
            properties.setProperty("port", "0");
            properties.setProperty("websocket_port", "disabled");
            properties.setProperty("allow_anonymous", "true");
            properties.setProperty("persistence_enabled", "false");
            Server started = new Server();
            started.startServer(new MemoryConfig(properties));
            // the bound port is recorded by a listener on netty's event loop, after startServer returns
            long end = System.currentTimeMillis() + 5000;
            while (portOf(started) == 0 && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            server = started;
        }
        return "tcp://127.0.0.1:" + server.getPort();
    }

    /** The bound port, 0 while netty's event loop is still recording it (its map may change under the read). */
    private static int portOf(Server started) {
        try {
            return started.getPort();
        } catch (java.util.ConcurrentModificationException e) {
            return 0;
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stopServer();
            server = null;
        }
    }
}
