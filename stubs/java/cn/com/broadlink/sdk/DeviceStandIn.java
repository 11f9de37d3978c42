// Device stand-in behind the BroadLink SDK stand-in (BLLet): the BroadLink devices around the phone, with
// their own state. At start one gateway (智能网关) waits in network-config mode and one door sensor
// (门磁传感器) waits in its sub-device pairing range. A device joins the Wi-Fi it is configured for, hands out
// a terminal id and key when paired, answers control only with that key, keeps its parameter values, echoes
// raw (passthrough) bytes and counts its firmware version up on an upgrade.
package cn.com.broadlink.sdk;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DeviceStandIn {

    static final String GATEWAY_PID = "00000000000000000000000001000000";
    static final String SENSOR_PID = "00000000000000000000000002000000";

    /** A product: its name and its parameters with their first values. */
    static final class Product {
        final String pid;
        final String name;
        final Map<String, Object> params = new LinkedHashMap<>();

        Product(String pid, String name, Object... paramsAndValues) {
            this.pid = pid;
            this.name = name;
            for (int i = 0; i < paramsAndValues.length; i += 2) {
                params.put((String) paramsAndValues[i], paramsAndValues[i + 1]);
            }
        }
    }

    static final class Device {
        final BLDNADevice info = new BLDNADevice();
        final Product product;
        final Map<String, Object> values;
        /** The Wi-Fi it joined; null while it waits in config mode. */
        String ssid;
        String issuedKey;
        int firmware = 10001;
        Device gateway;
        final List<Device> subDevices = new ArrayList<>();
        final List<Device> pairingRange = new ArrayList<>();
        boolean scanning;
        String scanPid;

        Device(Product product, int number) {
            this.product = product;
            this.values = new LinkedHashMap<>(product.params);
            String mac = String.format("02:00:00:00:00:%02x", number);
            info.setMac(mac);
            info.setDid("00000000000000000000" + mac.replace(":", ""));
            info.setPid(product.pid);
            info.setName(product.name);
            info.setType(number);
        }
    }

    private static final Map<String, Product> PRODUCTS = new LinkedHashMap<>();

    static {
        Product gateway = new Product(GATEWAY_PID, "智能网关", "pwr", 1);
        Product sensor = new Product(SENSOR_PID, "门磁传感器", "doorstatus", 0, "battery", 100);
        PRODUCTS.put(gateway.pid, gateway);
        PRODUCTS.put(sensor.pid, sensor);
    }

    private final List<Device> devices = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int terminalIds;

    DeviceStandIn() {
        Device gateway = new Device(PRODUCTS.get(GATEWAY_PID), 1);
        gateway.pairingRange.add(new Device(PRODUCTS.get(SENSOR_PID), 2));
        devices.add(gateway);
    }

    static Product product(String pid) {
        return pid == null ? null : PRODUCTS.get(pid);
    }

    /** A device waiting in network-config mode, or null. */
    synchronized Device inConfigMode() {
        for (Device device : devices) {
            if (device.ssid == null) {
                return device;
            }
        }
        return null;
    }

    /** The waiting device joins the Wi-Fi; null when none waits. */
    synchronized Device join(String ssid) {
        Device device = inConfigMode();
        if (device == null) {
            return null;
        }
        device.ssid = ssid;
        device.info.setNewconfig(true);
        device.info.setLanaddr(address(device) + "@80");
        return device;
    }

    static String address(Device device) {
        return "10.0.0." + device.info.getType();
    }

    /** The devices on the phone's network (they joined a Wi-Fi). */
    synchronized List<Device> onNetwork() {
        List<Device> out = new ArrayList<>();
        for (Device device : devices) {
            if (device.ssid != null) {
                out.add(device);
            }
        }
        return out;
    }

    /** The device with this did that the phone reaches (on the network, or bound to a gateway that is), or null. */
    synchronized Device reachable(String did) {
        for (Device device : onNetwork()) {
            if (device.info.getDid().equals(did)) {
                return device;
            }
            for (Device sub : device.subDevices) {
                if (sub.info.getDid().equals(did)) {
                    return sub;
                }
            }
        }
        return null;
    }

    /** Pairs the device: a new terminal id and control key, which replace the last ones. */
    synchronized String[] pair(Device device) {
        byte[] key = new byte[16];
        random.nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            hex.append(String.format("%02x", b & 0xff));
        }
        device.issuedKey = hex.toString();
        return new String[]{String.valueOf(++terminalIds), device.issuedKey};
    }
}
