/*
 * Drives Bluetooth provisioning of speakers. RKBinderCenter watches the adapter's on/off state and
 * turns bind and Wi-Fi-list requests into sends. BTScanner collects matching devices from a BLE
 * scan, and BTMirror opens a GATT link to one of them and carries JSON packages both ways. The
 * scanner and mirror are lazy companion singletons, and the mirror looks its device up only in the
 * scanner's list, so the scan must have found the device before connect is called. Bind progress
 * is also published as sticky EventBinderStatus events, and loss of an established link as
 * EventBtDisconnect.
 */
package com.qualerix.mobile.binder

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.google.gson.reflect.TypeToken
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.AppUtils
import com.qualerix.mobile.binder.annotation.BTVersion
import com.qualerix.mobile.binder.callback.IBTConnectCallBack
import com.qualerix.mobile.binder.callback.IBTScanCallBack
import com.qualerix.mobile.binder.callback.IBTStateChangeListener
import com.qualerix.mobile.binder.callback.IBinderCallBack
import com.qualerix.mobile.binder.callback.IGetWifiListCallBack
import com.qualerix.mobile.binder.exception.BleException
import com.qualerix.mobile.binder.model.BTDeviceBean
import com.qualerix.mobile.binder.model.BdfRequestBean
import com.qualerix.mobile.binder.model.BdfResponseBean
import com.qualerix.mobile.binder.model.DeviceBinderData
import com.qualerix.mobile.binder.model.WifiBean
import com.qualerix.mobile.binder.model.event.EventBinderStatus
import com.qualerix.mobile.binder.model.event.EventBtDisconnect
import org.greenrobot.eventbus.EventBus
import com.google.gson.Gson
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 配网中心: the phone's Bluetooth state, the BLE scan for speakers (btScanner), the GATT link to
 * the chosen speaker (btMirror), and the provisioning packages sent over it.
 */
class RKBinderCenter private constructor() {

    companion object {
        val instance by lazy { RKBinderCenter() }
        /**
         * The mirror is built with this same scanner, so connect can look up the devices the scan
         * found.
         */
        private val scanner by lazy { BTScanner() }
        private val mirror by lazy { BTMirror(scanner) }

        fun btScanner(): BTScanner = scanner

        fun btMirror(): BTMirror = mirror
    }

    /**
     * Copy-on-write, so the receiver can iterate while listeners are added or removed.
     */
    private val stateListeners = CopyOnWriteArrayList<IBTStateChangeListener>()

    /**
     * A single receiver serves all listeners. It stays registered until releaseBT, even after
     * every listener has been unregistered.
     */
    private var stateReceiver: BroadcastReceiver? = null

    fun unregisterBTStateChangeListener(listener: IBTStateChangeListener) {
        stateListeners.remove(listener)
    }

    /**
     * Listeners hear Bluetooth being switched on (true) or off (false) until releaseBT.
     */
    fun registerBTStateChangeListener(listener: IBTStateChangeListener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener)
        }
        // Later registrations only join the list.
        if (stateReceiver != null) {
            return
        }
        // Without an Application the listener is kept but no receiver is registered; a later call
        // tries again.
        val context = AppUtils.getApplicationContext() ?: return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Intermediate states such as STATE_TURNING_ON and STATE_TURNING_OFF, and the
                // ERROR default, are ignored.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_ON -> stateListeners.forEach { it.onBluetoothStateChanged(true) }
                    BluetoothAdapter.STATE_OFF -> stateListeners.forEach { it.onBluetoothStateChanged(false) }
                }
            }
        }
        context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        stateReceiver = receiver
    }

    /**
     * 打开系统蓝牙设置页
     */
    fun goSysBTSetting() {
        val context = AppUtils.getApplicationContext() ?: return
        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
        // Needed because the activity is started from the Application context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * BTVersion of the connected speaker: VERSION_200 when it has the new characteristic,
     * VERSION_100 for the old one, VERSION_INVALID before a connection.
     */
    fun getBtVersion(): Int = mirror.btVersion

    /**
     * Sends the Wi-Fi and user data to the connected speaker (topic "bind").
     */
    fun bind(data: DeviceBinderData, callBack: IBinderCallBack) {
        // onResponse is left empty because bind progress reaches the app as EventBinderStatus
        // events posted by BTMirror.
        mirror.send(BinderConstant.Topic.BIND, data, object : BTMirror.SendListener {
            override fun onSent(btDeviceBean: BTDeviceBean) = callBack.onSendSucceed(btDeviceBean)
            override fun onResponse(btDeviceBean: BTDeviceBean, response: String) {}
            override fun onFailed(btDeviceBean: BTDeviceBean, e: BleException) = callBack.onSendFailed(btDeviceBean, e)
        })
    }

    /**
     * Asks the connected speaker for the Wi-Fi networks it sees (topic "getWifiList").
     */
    fun getWifiList(callBack: IGetWifiListCallBack) {
        mirror.send(BinderConstant.Topic.GET_WIFI_LIST, null, object : BTMirror.SendListener {
            override fun onSent(btDeviceBean: BTDeviceBean) {}
            override fun onResponse(btDeviceBean: BTDeviceBean, response: String) {
                // TypeToken keeps the generic list type, so Gson builds WifiBean elements.
                val type = object : TypeToken<BdfResponseBean<MutableList<WifiBean>>>() {}.type
                val bean: BdfResponseBean<MutableList<WifiBean>>? = try {
                    Gson().fromJson(response, type)
                } catch (e: Exception) {
                    null
                }
                // The send listener receives every notification from the speaker, including bind
                // progress. Unparsable replies and other topics are therefore skipped without any
                // callback.
                if (bean == null || bean.topic != BinderConstant.Topic.GET_WIFI_LIST) {
                    return
                }
                // Only GET_WIFI_ERROR counts as failure; any other code passes bean.data on as
                // success.
                if (bean.sCode == BinderConstant.BindSCode.GET_WIFI_ERROR) {
                    callBack.onGetFailed(btDeviceBean, BleException(bean.sCode, bean.sMsg))
                    return
                }
                callBack.onGetSuccess(btDeviceBean, bean.data)
            }

            override fun onFailed(btDeviceBean: BTDeviceBean, e: BleException) = callBack.onGetFailed(btDeviceBean, e)
        })
    }

    /**
     * Stops the scan, drops the link and the state listeners.
     */
    fun releaseBT() {
        scanner.stopBTScanAndClearList()
        mirror.close()
        stateListeners.clear()
        // The field is cleared before unregistering, so a second releaseBT returns here.
        val receiver = stateReceiver ?: return
        stateReceiver = null
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver the context does
            // not hold.
            AppUtils.getApplicationContext()?.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Logger.warn("bt state receiver was not registered")
        }
    }
}

/**
 * BLE scan for speakers whose name starts with one of the name marks. Each device is reported
 * once a scan; a new scan starts with an empty list.
 */
class BTScanner internal constructor() {

    /**
     * Copy-on-write, so findDevice and clear can read or reset the list while the scan callback
     * adds to it.
     */
    private val foundDevices = CopyOnWriteArrayList<BluetoothDevice>()

    /**
     * Kept so that stopBTScan can pass the same callback to stopLeScan; null means no scan is
     * running.
     */
    private var scanCallback: BluetoothAdapter.LeScanCallback? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    @SuppressLint("MissingPermission")
    fun startBTScan(nameMarks: Array<String>, callBack: IBTScanCallBack) {
        // Without an adapter the call returns and the callback never hears anything.
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
        // Any running scan is stopped and the list emptied first, so devices seen by an earlier
        // scan are reported again.
        stopBTScanAndClearList()
        val callback = BluetoothAdapter.LeScanCallback { device, _, _ ->
            val name = device.name
            // A device is kept only if its name begins with one of nameMarks; with empty nameMarks
            // no device passes.
            if (name.isNullOrEmpty() || nameMarks.none { name.startsWith(it) }) {
                return@LeScanCallback
            }
            // Duplicates are dropped by address because the scan reports the same device
            // repeatedly.
            if (foundDevices.any { it.address == device.address }) {
                return@LeScanCallback
            }
            foundDevices.add(device)
            val bean = BTDeviceBean()
            bean.name = name
            bean.address = device.address
            // The report is posted to the main thread.
            mainHandler.post { callBack.onNewDevicesFound(bean) }
        }
        scanCallback = callback
        adapter.startLeScan(callback)
    }

    @SuppressLint("MissingPermission")
    fun stopBTScan() {
        val callback = scanCallback ?: return
        // Cleared before stopping, so a second call returns early.
        scanCallback = null
        BluetoothAdapter.getDefaultAdapter()?.stopLeScan(callback)
    }

    fun stopBTScanAndClearList() {
        stopBTScan()
        foundDevices.clear()
    }

    internal fun findDevice(name: String): BluetoothDevice? {
        // Matches either the advertised name or the address, so connect accepts both.
        return foundDevices.firstOrNull { it.name == name || it.address == name }
    }
}

/**
 * The GATT link to one speaker found by the scanner. Packages are written as JSON to the
 * provisioning characteristic; replies arrive as notifications on it.
 */
class BTMirror internal constructor(private val scanner: BTScanner) {

    interface SendListener {
        fun onSent(btDeviceBean: BTDeviceBean)
        fun onResponse(btDeviceBean: BTDeviceBean, response: String)
        fun onFailed(btDeviceBean: BTDeviceBean, e: BleException)
    }

    private companion object {
        /**
         * Milliseconds (15 s) from connectGatt until the link must be ready; after that the
         * attempt is closed and reported as timed out.
         */
        const val CONNECT_TIMEOUT = 15000L
        const val TIME_OUT = "request time out"
    }

    /**
     * Set when the provisioning characteristic is found and reset by close; send picks the package
     * format from it.
     */
    var btVersion = BTVersion.VERSION_INVALID
        private set

    private val mainHandler = Handler(Looper.getMainLooper())

    private var gatt: BluetoothGatt? = null

    private var characteristic: BluetoothGattCharacteristic? = null

    private var device = BTDeviceBean()

    /**
     * Only one listener is active at a time. Each send replaces it, and it receives every later
     * notification, not only the reply to its own write.
     */
    private var sendListener: SendListener? = null

    @SuppressLint("MissingPermission")
    fun connect(name: String, callBack: IBTConnectCallBack) {
        // Drops any earlier link first, so only one GATT connection is held at a time.
        close()
        val bean = BTDeviceBean()
        bean.name = name
        val bluetoothDevice = scanner.findDevice(name)
        val context = AppUtils.getApplicationContext()
        // This failure is reported synchronously on the caller's thread, before the timer starts.
        if (bluetoothDevice == null || context == null) {
            callBack.onConnectFailed(bean, BleException("-1", "device $name not found"))
            return
        }
        bean.address = bluetoothDevice.address
        device = bean
        // Stays true until one outcome is reported. Timeout, success and early disconnect all test
        // and clear it, so whichever comes first wins and later ones do nothing.
        var pending = true
        val timeout = Runnable {
            if (pending) {
                pending = false
                close()
                callBack.onConnectFailed(bean, BleException(TIME_OUT))
            }
        }
        mainHandler.postDelayed(timeout, CONNECT_TIMEOUT)
        // Outcomes are posted to the main thread, where the timeout also runs, so pending is
        // tested and cleared there.
        val finish = { error: BleException? ->
            mainHandler.post {
                if (pending) {
                    pending = false
                    mainHandler.removeCallbacks(timeout)
                    if (error == null) callBack.onConnectSucceed(bean) else callBack.onConnectFailed(bean, error)
                }
            }
        }
        gatt = bluetoothDevice.connectGatt(context, false, object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Connecting only opens the link. Readiness is reported after services are
                    // found and notifications are set up.
                    g.discoverServices()
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Clearing the characteristic makes later sends fail with "bluetooth is not
                    // connected".
                    characteristic = null
                    // While the connect is still pending, a disconnect becomes the connect failure
                    // through finish. After the outcome has been reported, only this event tells
                    // the app that the link was lost.
                    if (!pending) {
                        EventBus.getDefault().post(EventBtDisconnect(name))
                    }
                    finish(BleException(status.toString(), "disconnected"))
                }
            }

            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
                val service = g.getService(UUID.fromString(BinderConstant.UUID.SERVICE_UUID))
                val newChar = service?.getCharacteristic(UUID.fromString(BinderConstant.UUID.NEW_CHAR_UUID))
                val oldChar = service?.getCharacteristic(UUID.fromString(BinderConstant.UUID.OLD_CHAR_UUID))
                // The new characteristic is preferred; the old one is the fallback and selects
                // VERSION_100.
                val found = newChar ?: oldChar
                if (found == null) {
                    finish(BleException(status.toString(), "no provisioning characteristic"))
                    return
                }
                btVersion = if (newChar != null) BTVersion.VERSION_200 else BTVersion.VERSION_100
                characteristic = found
                // Notifications need both the local flag and ENABLE_NOTIFICATION_VALUE written to
                // the speaker's client config descriptor.
                g.setCharacteristicNotification(found, true)
                val written = found.getDescriptor(UUID.fromString(BinderConstant.UUID.CLIENT_CHARACTERISTIC_CONFIG))?.let {
                    it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    g.writeDescriptor(it)
                } ?: false
                // If there is no descriptor or its write cannot be started, success is reported at
                // once instead of waiting for onDescriptorWrite.
                if (!written) {
                    finish(null)
                }
            }

            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
                // Reports success whatever the status of the descriptor write.
                finish(null)
            }

            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                // Write results that arrive with no listener, for example after close, are
                // dropped.
                val listener = sendListener ?: return
                mainHandler.post {
                    // Only GATT_SUCCESS counts as sent; any other status becomes the error code.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        listener.onSent(device)
                    } else {
                        listener.onFailed(device, BleException(status.toString()))
                    }
                }
            }

            override fun onCharacteristicChanged(g: BluetoothGatt, c: BluetoothGattCharacteristic) {
                val response = String(c.value ?: return)
                // The speaker reports its bind progress (BindSCode) on the topic "bind".
                val status = response.rkToObject(BdfResponseBean::class.java)
                // Posted sticky, so a subscriber that registers later still gets the latest
                // status.
                if (status?.topic == BinderConstant.Topic.BIND && !status.sCode.isNullOrEmpty()) {
                    EventBus.getDefault().postSticky(EventBinderStatus.builder()
                            .sCode(status.sCode!!).sMsg(status.sMsg ?: "").build())
                }
                val listener = sendListener ?: return
                // The raw text goes to whichever listener the most recent send installed.
                mainHandler.post { listener.onResponse(device, response) }
            }
        })
    }

    /**
     * Writes one package: a BdfRequestBean for VERSION_200, the bare data for VERSION_100.
     */
    @SuppressLint("MissingPermission")
    internal fun send(topic: String, data: Any?, listener: SendListener) {
        val g = gatt
        val c = characteristic
        // Both stay null until service discovery finds the characteristic, and are cleared again
        // by close or a disconnect.
        if (g == null || c == null) {
            listener.onFailed(device, BleException("-1", "bluetooth is not connected"))
            return
        }
        // For VERSION_200 with topic "getWifiList" and null data, the builder gets only the topic
        // and data is left unset. VERSION_100 sends data.rkToJSON() and no topic.
        val payload = if (btVersion == BTVersion.VERSION_200) {
            val builder = BdfRequestBean.newBuilder<Any>().topic(topic)
            if (data != null) builder.data(data)
            builder.toJson()
        } else {
            data.rkToJSON()
        }
        // Installed before the write, so that both onCharacteristicWrite and the reply reach this
        // listener.
        sendListener = listener
        c.value = payload.toByteArray()
        // false means the write was not started, so the failure is reported synchronously;
        // otherwise the result arrives in onCharacteristicWrite.
        if (!g.writeCharacteristic(c)) {
            listener.onFailed(device, BleException("-1", "write $topic failed"))
        }
    }

    @SuppressLint("MissingPermission")
    fun close() {
        // Resets all link state, so getBtVersion reads VERSION_INVALID and send fails until the
        // next connect finds the characteristic.
        gatt?.close()
        gatt = null
        characteristic = null
        sendListener = null
        btVersion = BTVersion.VERSION_INVALID
    }
}
