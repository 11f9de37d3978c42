/*
 * Eagerly created singleton whose one method asks the default Bluetooth adapter to turn on.
 */
package com.qualerix.mobile.lib.xbase.binder;

import android.bluetooth.BluetoothAdapter;

import com.qualerix.mobile.lib.base.util.LogUtil;

/**
 * 旧版配网页用到的手机蓝牙
 */
public class BinderSource {

    private static final BinderSource INSTANCE = new BinderSource();

    private BinderSource() {
    }

    public static BinderSource getInstance() {
        return INSTANCE;
    }

    /** 打开手机蓝牙；手机没有蓝牙时只记日志 */
    public void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            LogUtil.error("enableBluetooth: no bluetooth on this phone");
            return;
        }
        // enable() returns at once and the adapter turns on asynchronously, so Bluetooth may still
        // be off right after this.
        adapter.enable();
    }
}
