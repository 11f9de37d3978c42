package com.qualerix.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.stubs.server.StubEnv;
import com.qualerix.stubs.server.StubServer;
import com.qualerix.stubs.speaker.SpeakerBroker;
import com.qualerix.stubs.speaker.SpeakerStub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the stand-ins of a local run on 127.0.0.1: the sign-in and cloud server, the MQTT broker and one
 * speaker for each device of the seed, and points the app's env at them. Used by the app's start.
 */
public final class StandIns {

    private static boolean started;

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        if (started) return;
        String base = StubServer.start();
        String broker = SpeakerBroker.start();
        APPEnv.Companion.setEnvImpl(new StubEnv(base) {
            @Override public String channelConnectUrl() { return broker; }
        });
        File seed = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : root.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            SpeakerStub.start(broker, d.get("master").getAsString(), d.get("id").getAsString(), d.get("device_type_id").getAsString());
        }
        // --- part account: stand-ins ---
        // --- end part account ---
        // --- part binder: stand-ins ---
        // the phone: Bluetooth on, Bluetooth and location access given (the system's permission dialog is no part
        // of the app), Wi-Fi on the seed's networks; then the new speakers waiting to be set up, advertising
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.BLUETOOTH_ADMIN, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        com.qualerix.stubs.speaker.WifiNetworks.of(root).toPhone(app);
        com.qualerix.stubs.speaker.BleSpeakerStub.startAll(base, broker, root);
        // --- end part binder ---
        // --- part device-settings: stand-ins ---
        // --- end part device-settings ---
        // --- part app-settings-media: stand-ins ---
        // the fixed addresses the code names (AccountHelper's legal config) reach the replacement server
        // through the JVM's HTTP proxy setting; 127.0.0.1 and localhost stay direct (http.nonProxyHosts)
        StubServer.proxyThisJvm();
        // --- end part app-settings-media ---
        // --- part skills-scenes: stand-ins ---
        // --- end part skills-scenes ---
        // --- part iot-webview: stand-ins ---
        // --- end part iot-webview ---
        // --- part video-call: stand-ins ---
        // the speakers' side of video calls (answering, the calls they started) in the media cloud stand-in
        com.qualerix.stubs.speaker.SpeakerCall.start(StubServer.get());
        // --- end part video-call ---
        // --- part filemanager-debug: stand-ins ---
        com.qualerix.stubs.speaker.SpeakerFtpServer.start(com.qualerix.stubs.speaker.SpeakerFtpServer.sampleFolder());
        // --- end part filemanager-debug ---
        // --- part old-version: stand-ins ---
        // --- end part old-version ---
        started = true;
        System.out.println("stand-ins: server " + base + ", broker " + broker);
    }
}
