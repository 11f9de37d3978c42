package com.qualerix.stubs.speaker;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the Bluetooth side of a new speaker waiting to be set up (a device; it plays its part in
 * the app's process through Robolectric's Bluetooth shadows). Seed "bleSpeakers": name, address, id,
 * device_type_id, sn, ota.
 * <ul>
 * <li>It advertises its name ("Qualerix-&lt;type&gt;-&lt;end of its id&gt;") to the phone's LE scans,
 * on the main thread like the system's scan results, every {@link #ADVERTISING_INTERVAL} ms of the app's
 * clock.</li>
 * <li>It takes a GATT connection on its provisioning service, whose characteristic is the old one, so the
 * app writes its bind data as bare JSON (U: user id, S/B/P: the Wi-Fi's SSID, BSSID, password). The
 * connection and the written data are handled on the speaker's own thread, as the system's GATT callbacks
 * come on a thread of their own.</li>
 * <li>With the data it joins the Wi-Fi network ({@link WifiNetworks}), then binds itself to that user on
 * the replacement server ({@code POST /device/bindMaster}), so the user's device list, which the app polls,
 * holds it. Bound, it stops advertising and, when a broker is given, comes onto the MQTT channel as a
 * {@link SpeakerStub}. A network it cannot join leaves it waiting for new data.</li>
 * </ul>
 */
public final class BleSpeakerStub {

    /** The provisioning service and its characteristic (16-bit UUIDs on the Bluetooth base UUID). */
    private static final UUID SERVICE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
    static final long ADVERTISING_INTERVAL = 200;
    private static final int RSSI = -48;

    private final String serverBase;
    private final String brokerUrl;
    private final JsonObject identity;
    private final WifiNetworks air;
    private final String name;
    private final BluetoothDevice device;
    private final byte[] scanRecord;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService radio;
    private volatile boolean advertising = true;
    private volatile String boundTo;
    private volatile SpeakerStub channel;

    private BleSpeakerStub(String serverBase, String brokerUrl, JsonObject identity, WifiNetworks air) {
        this.serverBase = serverBase;
        this.brokerUrl = brokerUrl;
        this.identity = identity;
        this.air = air;
        this.name = str(identity, "name");
        this.radio = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "ble-speaker-" + name);
            t.setDaemon(true);
            return t;
        });
        device = ShadowBluetoothDevice.newInstance(str(identity, "address"));
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        scanRecord = advertisement(name);
    }

    /** Starts one speaker of the seed's "bleSpeakers" entry; call on the main thread of the app's process. */
    public static BleSpeakerStub start(String serverBase, String brokerUrl, JsonObject identity, WifiNetworks air) {
        BleSpeakerStub speaker = new BleSpeakerStub(serverBase, brokerUrl, identity, air);
        speaker.main.post(speaker.advertise);
        return speaker;
    }

    /** Starts every speaker of the seed's "bleSpeakers". */
    public static List<BleSpeakerStub> startAll(String serverBase, String brokerUrl, JsonObject seed) {
        List<BleSpeakerStub> speakers = new ArrayList<>();
        if (seed.has("bleSpeakers")) {
            WifiNetworks air = WifiNetworks.of(seed);
            for (JsonElement e : seed.getAsJsonArray("bleSpeakers")) {
                speakers.add(start(serverBase, brokerUrl, e.getAsJsonObject(), air));
            }
        }
        return speakers;
    }

    public void stop() throws Exception {
        advertising = false;
        main.removeCallbacks(advertise);
        radio.shutdownNow();
        if (channel != null) {
            channel.stop();
        }
    }

    /** The user it is bound to, or null while it waits to be set up. */
    public String boundTo() {
        return boundTo;
    }

    /** Each LE scan running on the phone hears the advertisement. */
    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (!advertising) {
                return;
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                scan.onLeScan(device, RSSI, scanRecord);
            }
            main.postDelayed(this, ADVERTISING_INTERVAL);
        }
    };

    /** A phone connects: the speaker offers its service and completes the connection on its own thread. */
    private void onConnect(BluetoothGatt gatt) {
        ShadowBluetoothGatt link = shadowOf(gatt);
        link.setGattCallback(new Link(link.getGattCallback()));
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        link.addDiscoverableService(service);
        radio.execute(() -> link.notifyConnection(device.getAddress()));
    }

    /** Data the phone wrote: join its network, then bind to its user. */
    private void onData(byte[] bytes) {
        JsonObject data;
        try {
            data = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            System.out.println("ble speaker " + name + ": unreadable data");
            return;
        }
        String ssid = str(data, "S");
        String refused = air.join(ssid, str(data, "P"));
        if (refused != null) {
            System.out.println("ble speaker " + name + ": cannot join " + ssid + " (" + refused + ")");
            return;
        }
        String userId = str(data, "U");
        try {
            JsonObject reply = post("/device/bindMaster", "deviceId", str(identity, "id"),
                    "deviceTypeId", str(identity, "device_type_id"), "sn", str(identity, "sn"),
                    "ota", str(identity, "ota"), "masterId", userId);
            if (!"SUCCESS".equals(str(reply, "code"))) {
                System.out.println("ble speaker " + name + ": bind refused: " + reply);
                return;
            }
            boundTo = userId;
            advertising = false;
            System.out.println("ble speaker " + name + ": on " + ssid + ", bound to user " + userId);
            if (brokerUrl != null) {
                channel = SpeakerStub.start(brokerUrl, userId, str(identity, "id"), str(identity, "device_type_id"));
            }
        } catch (Exception e) {
            System.out.println("ble speaker " + name + ": bind failed: " + e);
        }
    }

    private JsonObject post(String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(serverBase + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
        }
        return JsonParser.parseString(new String(buf.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The app's GATT callback, with what the phone writes handed to the speaker as well. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            byte[] written = c.getValue().clone();
            app.onCharacteristicWrite(gatt, c, status);
            radio.execute(() -> onData(written));
        }
    }

    /** Advertising data: flags (LE general discoverable, no BR/EDR) and the complete local name. */
    private static byte[] advertisement(String name) {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[3 + 2 + n.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (n.length + 1);
        record[4] = 0x09;
        System.arraycopy(n, 0, record, 5, n.length);
        return record;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
