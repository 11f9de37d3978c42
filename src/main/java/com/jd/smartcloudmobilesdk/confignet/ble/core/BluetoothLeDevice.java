/*
 * Holds one Bluetooth device together with its raw scan record bytes, an AdRecordStore, the first
 * and current RSSI with their timestamps, and an RSSI log keyed by long, and moves it across
 * process or component boundaries as a Parcelable. writeToParcel packs every field into a single
 * Bundle under fixed string keys, and the Parcel constructor, reached through CREATOR, reads the
 * same keys back, so the two key sets must stay in step. equals and hashCode cover all eight
 * fields, and toString adds bond-state and device-class labels read from the live BluetoothDevice.
 */
package com.jd.smartcloudmobilesdk.confignet.ble.core;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

public class BluetoothLeDevice implements Parcelable {

    /**
     * Android rebuilds instances through this creator: createFromParcel hands the parcel to the
     * protected constructor, and newArray only allocates a typed array of nulls of the requested
     * size.
     */
    public static final Creator<BluetoothLeDevice> CREATOR = new Creator() {
        @Override
        public BluetoothLeDevice createFromParcel(Parcel in) {
            return new BluetoothLeDevice(in);
        }

        @Override
        public BluetoothLeDevice[] newArray(int size) {
            return new BluetoothLeDevice[size];
        }
    };
    private final BluetoothDevice bluetoothDevice;
    /**
     * Parceled alongside the raw scanRecord bytes; it is public and final, so callers read it
     * directly without a getter.
     */
    public final AdRecordStore scanRecordStore;
    private final byte[] scanRecord;
    private final int firstRssi;
    /**
     * The current RSSI and timestamp are the only non-final fields, and equals and hashCode
     * include them, so if they change while an instance sits in a hash-based collection its hash
     * no longer matches its bucket.
     */
    private int currentRssi;
    private final long firstTimestamp;
    private long currentTimestamp;
    /**
     * writeToParcel casts this map to Serializable, so the map implementation must be serializable
     * or writing throws ClassCastException.
     */
    private final Map<Long, Integer> rssiLog;

    /**
     * Reads the Bundle written by writeToParcel; key order does not matter because values are
     * looked up by name. This class's loader is passed so the nested Parcelables can be
     * unmarshalled; a missing int or long key falls back to 0 and a missing object comes back
     * null.
     */
    protected BluetoothLeDevice(Parcel in) {
        Bundle bundle = in.readBundle(this.getClass().getClassLoader());
        this.currentRssi = bundle.getInt("current_rssi", 0);
        this.currentTimestamp = bundle.getLong("current_timestamp", 0L);
        this.bluetoothDevice = bundle.getParcelable("bluetooth_device");
        this.firstRssi = bundle.getInt("device_first_rssi", 0);
        this.firstTimestamp = bundle.getLong("first_timestamp", 0L);
        this.scanRecordStore = bundle.getParcelable("device_scanrecord_store");
        this.rssiLog = (Map) bundle.getSerializable("device_rssi_log");
        this.scanRecord = bundle.getByteArray("device_scanrecord");
    }

    /**
     * Two devices are equal only when all eight fields match, including current RSSI and
     * timestamp, so two captures of the same radio taken at different moments are unequal.
     * Primitive fields are compared first and the first mismatch decides the result; object fields
     * count null as equal only to null, and the scan record bytes are compared by content with
     * Arrays.equals.
     */
    @Override
    public boolean equals(Object o) {
        boolean same;
        if (this == o) {
            same = true;
        } else if (o != null && this.getClass() == o.getClass()) {
            BluetoothLeDevice device = (BluetoothLeDevice) o;
            if (this.currentRssi != device.currentRssi) {
                same = false;
            } else if (this.currentTimestamp != device.currentTimestamp) {
                same = false;
            } else {
                if (this.bluetoothDevice == null) {
                    if (device.bluetoothDevice != null) {
                        same = false;
                        return same;
                    }
                } else if (!this.bluetoothDevice.equals(device.bluetoothDevice)) {
                    same = false;
                    return same;
                }

                if (this.firstRssi != device.firstRssi) {
                    same = false;
                } else if (this.firstTimestamp != device.firstTimestamp) {
                    same = false;
                } else {
                    if (this.scanRecordStore == null) {
                        if (device.scanRecordStore != null) {
                            same = false;
                            return same;
                        }
                    } else if (!this.scanRecordStore.equals(device.scanRecordStore)) {
                        same = false;
                        return same;
                    }

                    if (this.rssiLog == null) {
                        if (device.rssiLog != null) {
                            same = false;
                            return same;
                        }
                    } else if (!this.rssiLog.equals(device.rssiLog)) {
                        same = false;
                        return same;
                    }

                    same = Arrays.equals(this.scanRecord, device.scanRecord);
                }
            }
        } else {
            same = false;
        }

        return same;
    }

    /**
     * Combines the same eight fields as equals with the usual multiply-by-31 scheme, so equal
     * devices hash alike. Each long is folded into an int by XOR-ing its high half into its low
     * half: a timestamp of 0x100000002 gives 2 ^ 1 = 3.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + this.currentRssi;
        result = 31 * result + (int) (this.currentTimestamp ^ this.currentTimestamp >>> 32);
        result = 31 * result + (this.bluetoothDevice == null ? 0 : this.bluetoothDevice.hashCode());
        result = 31 * result + this.firstRssi;
        result = 31 * result + (int) (this.firstTimestamp ^ this.firstTimestamp >>> 32);
        result = 31 * result + (this.scanRecordStore == null ? 0 : this.scanRecordStore.hashCode());
        result = 31 * result + (this.rssiLog != null ? this.rssiLog.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(this.scanRecord);
        return result;
    }

    /**
     * The mRssi entry prints firstRssi, not currentRssi. Both helper calls read bluetoothDevice,
     * and the class helper also reads its BluetoothClass, so both must be non-null for toString to
     * return.
     */
    @Override
    public String toString() {
        return "BluetoothLeDevice{mDevice=" + this.bluetoothDevice + ", mRssi=" + this.firstRssi + ", mRecordStore=" + this.scanRecordStore + ", mScanRecord=" + Arrays.toString(this.scanRecord) + ", getBluetoothDeviceBondState()=" + this.getBluetoothDeviceBondState() + ", getBluetoothDeviceClassName()=" + this.getBluetoothDeviceClassName() + '}';
    }

    /**
     * Maps the device's bond-state code to a label; any code other than the three listed keeps the
     * default "Unknown".
     */
    private String getBluetoothDeviceBondState() {
        String bondState = "Unknown";
        switch (this.bluetoothDevice.getBondState()) {
            case 10:
                bondState = "Unbonded";
                break;
            case 11:
                bondState = "Pairing";
                break;
            case 12:
                bondState = "Paired";
        }

        return bondState;
    }

    /**
     * Maps the device-class code from BluetoothClass to a "Major, Minor" label. A code with no
     * case falls to the default, so 999 yields "Unknown, Unknown (class=999)"; the variable named
     * uuid holds this label.
     */
    private String getBluetoothDeviceClassName() {
        String uuid;
        int deviceClassCode = this.bluetoothDevice.getBluetoothClass().getDeviceClass();
        switch (deviceClassCode) {
            case 256:
                uuid = "Computer, Uncategorized";
                break;
            case 260:
                uuid = "Computer, Desktop";
                break;
            case 264:
                uuid = "Computer, Server";
                break;
            case 268:
                uuid = "Computer, Laptop";
                break;
            case 272:
                uuid = "Computer, Handheld PC/PDA";
                break;
            case 276:
                uuid = "Computer, Palm Size PC/PDA";
                break;
            case 280:
                uuid = "Computer, Wearable";
                break;
            case 512:
                uuid = "Phone, Uncategorized";
                break;
            case 516:
                uuid = "Phone, Cellular";
                break;
            case 520:
                uuid = "Phone, Cordless";
                break;
            case 524:
                uuid = "Phone, Smart";
                break;
            case 528:
                uuid = "Phone, Modem or Gateway";
                break;
            case 532:
                uuid = "Phone, ISDN";
                break;
            case 1024:
                uuid = "A/V, Uncategorized";
                break;
            case 1028:
                uuid = "A/V, Video Wearable Headset";
                break;
            case 1032:
                uuid = "A/V, Handsfree";
                break;
            case 1040:
                uuid = "A/V, Microphone";
                break;
            case 1044:
                uuid = "A/V, Loudspeaker";
                break;
            case 1048:
                uuid = "A/V, Headphones";
                break;
            case 1052:
                uuid = "A/V, Portable Audio";
                break;
            case 1056:
                uuid = "A/V, Car Audio";
                break;
            case 1060:
                uuid = "A/V, Set Top Box";
                break;
            case 1064:
                uuid = "A/V, HiFi Audio";
                break;
            case 1068:
                uuid = "A/V, VCR";
                break;
            case 1072:
                uuid = "A/V, Video Camera";
                break;
            case 1076:
                uuid = "A/V, Camcorder";
                break;
            case 1080:
                uuid = "A/V, Video Monitor";
                break;
            case 1084:
                uuid = "A/V, Video Display and Loudspeaker";
                break;
            case 1088:
                uuid = "A/V, Video Conferencing";
                break;
            case 1096:
                uuid = "A/V, Video Gaming Toy";
                break;
            case 1792:
                uuid = "Wearable, Uncategorized";
                break;
            case 1796:
                uuid = "Wearable, Wrist Watch";
                break;
            case 1800:
                uuid = "Wearable, Pager";
                break;
            case 1804:
                uuid = "Wearable, Jacket";
                break;
            case 1808:
                uuid = "Wearable, Helmet";
                break;
            case 1812:
                uuid = "Wearable, Glasses";
                break;
            case 2048:
                uuid = "Toy, Uncategorized";
                break;
            case 2052:
                uuid = "Toy, Robot";
                break;
            case 2056:
                uuid = "Toy, Vehicle";
                break;
            case 2060:
                uuid = "Toy, Doll/Action Figure";
                break;
            case 2064:
                uuid = "Toy, Controller";
                break;
            case 2068:
                uuid = "Toy, Game";
                break;
            case 2304:
                uuid = "Health, Uncategorized";
                break;
            case 2308:
                uuid = "Health, Blood Pressure";
                break;
            case 2312:
                uuid = "Health, Thermometer";
                break;
            case 2316:
                uuid = "Health, Weighting";
                break;
            case 2320:
                uuid = "Health, Glucose";
                break;
            case 2324:
                uuid = "Health, Pulse Oximeter";
                break;
            case 2328:
                uuid = "Health, Pulse Rate";
                break;
            case 2332:
                uuid = "Health, Data Display";
                break;
            default:
                uuid = "Unknown, Unknown (class=" + deviceClassCode + ")";
                break;
        }

        return uuid;
    }

    /**
     * Returns 0, declaring no file descriptors among the parceled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes everything as one Bundle so the constructor can read fields by key rather than by
     * position. The Bundle carries this class's loader for the same reason as on the read side,
     * and a null rssiLog is stored as null without error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle(this.getClass().getClassLoader());
        bundle.putByteArray("device_scanrecord", this.scanRecord);
        bundle.putInt("device_first_rssi", this.firstRssi);
        bundle.putInt("current_rssi", this.currentRssi);
        bundle.putLong("first_timestamp", this.firstTimestamp);
        bundle.putLong("current_timestamp", this.currentTimestamp);
        bundle.putParcelable("bluetooth_device", this.bluetoothDevice);
        bundle.putParcelable("device_scanrecord_store", this.scanRecordStore);
        bundle.putSerializable("device_rssi_log", (Serializable) this.rssiLog);
        dest.writeBundle(bundle);
    }
}
