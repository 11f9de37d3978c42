/*
 * Wraps the BLLetAsync SDK singleton: each management or control method passes an action string
 * and a params string to the SDK and hands the SDK's reply string unchanged to an RKCallback's
 * onSucceed. Errors are also reported through onSucceed, as text, so callers tell success from
 * failure only by the string's content. getLocation, the receiver and getAddressByPOI share the
 * location manager, the scheduled executor and the registered receiver. Whichever comes first, a
 * usable location broadcast or the 50-second timeout, unregisters the receiver and stops the
 * location manager's timer.
 */
package com.qualerix.mobile.iot.webview.broadlink

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location

import cn.com.broadlink.blletasync.BLLetAsync
import cn.com.broadlink.blletasync.callback.BLLetAsyncRequestCallbacker
import cn.com.broadlink.blletasync.callback.SubDeviceManagementCallback

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.kvMapBuilder
import com.qualerix.mobile.lib.BaseLibrary
import com.qualerix.mobile.core.account.model.AddressBean

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The object keeps a BroadcastReceiver and a LocationManager built from the app context in static
 * fields, which is what this lint suppression covers.
 */
@SuppressLint("StaticFieldLeak")
object BroadLinkHelper {

    /**
     * 博联BL分配SDK授权
     */
    private const val BROADLINK_APPKEY = "YOUR_BROADLINK_LICENSE"
    /**
     * Milliseconds, so the location timeout is 50 seconds.
     */
    private const val LOCATION_TIME_OUT = 50000
    /**
     * Replaced on each getLocation call. shutdownNow on the old executor cancels its pending
     * timeout task.
     */
    private var mBLExecuteTaskService: ScheduledExecutorService? = null


    /**
     * Initialization and start connection
     */
    fun startInitBLSDK(license: String, callback: RKCallback<String>) {
        // An empty license falls back to the constant. The channel is the package name, or an
        // empty string when there is no context. Log level is fixed at 4.
        val sdkInitParam = kvMapBuilder()
                .put("license", if (license.isEmpty()) BROADLINK_APPKEY else license)
                .put("channel", BaseLibrary.getInstance().context?.packageName ?: "")
                .put("loglevel", 4).build()
        try {
            // A null context makes this throw. Like any other init exception, it is caught below
            // and its text is passed to the callback.
            val result = BLLetAsync.getInstance().sdkInit(BaseLibrary.getInstance().context!!.applicationContext, sdkInitParam)
            Logger.debug("BLLetAsync sdkInit result=$result")
            callback.onSucceed(result)
        } catch (e: Exception) {
            // initialization failures are passed on as the exception text
            Logger.error("BLLetAsync sdkInit exception=$e")
            callback.onSucceed(e.toString())
        }
    }

    /**
     * The callback is optional. On success it receives a map with status 0, and on an exception it
     * receives the exception text.
     */
    fun destroyBLSDK(callback: RKCallback<String>? = null) {
        try {
            BLLetAsync.getInstance().sdkDestroy()
            Logger.debug("BLLetAsync sdkDestroy execute")
            callback?.onSucceed(kvMapBuilder()
                    .put("status", 0)
                    .build())
        } catch (e: Exception) {
            Logger.error("BLLetAsync sdkDestroy exception=$e")
            callback?.onSucceed(e.toString())
        }
    }


    /**
     * Account management interface
     */
    fun accountManagement(action: String, params: String, callback: RKCallback<String>) {
        // The SDK's reply string reaches the caller unchanged. The same pattern is used by the
        // family, product, IR and device-control methods.
        BLLetAsync.getInstance()
                .accountManagement(action, params, object : BLLetAsyncRequestCallbacker {
                    override fun onPostExecute(data: String) {
                        callback.onSucceed(data)
                    }
                })
    }

    /**
     * Family management interface
     */
    fun familyManagement(action: String, params: String, callback: RKCallback<String>) {
        BLLetAsync.getInstance()
                .familyManagement(action, params, object : BLLetAsyncRequestCallbacker {
                    override fun onPostExecute(data: String) {
                        callback.onSucceed(data)
                    }
                })
    }

    /**
     * Product management interface
     */
    fun productManagement(action: String, params: String, callback: RKCallback<String>) {
        BLLetAsync.getInstance()
                .productManagement(action, params, object : BLLetAsyncRequestCallbacker {
                    override fun onPostExecute(data: String) {
                        callback.onSucceed(data)
                    }
                })
    }

    /**
     * Forwards IR-service actions in the same way as the other management calls.
     */
    fun iRService(action: String, params: String, callback: RKCallback<String>) {
        BLLetAsync.getInstance()
                .iRService(action, params, object : BLLetAsyncRequestCallbacker {
                    override fun onPostExecute(data: String) {
                        callback.onSucceed(data)
                    }
                })
    }

    /**
     * Device configuration interface
     */
    fun deviceConfig(action: String, params: String, callback: RKCallback<String>) {
        // Only NullPointerException is caught here. Any other exception from deviceConfig reaches
        // the caller.
        try {
            BLLetAsync.getInstance()
                    .deviceConfig(action, params) { data ->
                        callback.onSucceed(data)
                    }
        } catch (e: NullPointerException) {
            Logger.error("BLLetAsync sdkDestroy deviceConfig=$e")
            callback.onSucceed(e.toString())
        }
    }

    /**
     * 设备控制相关接口
     * Device control
     */
    fun deviceControl(action: String, endPointInfo: String, subEndPointInfo: String,
                      params: String, callback: RKCallback<String>) {
        BLLetAsync.getInstance()
                .deviceControl(action, endPointInfo, subEndPointInfo, params, object : BLLetAsyncRequestCallbacker {
                    override fun onPostExecute(data: String) {
                        callback.onSucceed(data)
                    }
                })
    }

    /**
     * 子设备管理
     */
    fun subDeviceManagement(action: String, endPointInfo: String, params: String, callback: RKCallback<String>) {
        // Uses SubDeviceManagementCallback instead of BLLetAsyncRequestCallbacker, but the reply
        // is passed on the same way.
        BLLetAsync.getInstance()
                .subDeviceManagement(action, endPointInfo, params, object : SubDeviceManagementCallback {
                    override fun onPostExecute(data: String) {
                        callback.onSucceed(data)
                    }
                })
    }

    //initLocation
    private var mLocationManager: LocationManager? = null

    /**
     * Order matters: the old receiver and timeout are cleared first, so a later location or
     * timeout from an earlier call cannot reach this callback. Then the new receiver is registered
     * before the location update starts.
     */
    fun getLocation(callback: RKCallback<String>) {
        val intentFilter = IntentFilter()
        // The receiver only hears broadcasts with this action, so the location sender must use the
        // same string.
        intentFilter.addAction("BROADCAST_ACTION_LOCATION")
        blBroadReceiver?.let { BaseLibrary.getInstance().context!!.unregisterReceiver(it) }
        mBLExecuteTaskService?.shutdownNow()
        blBroadReceiver = BLBroadReceiver(callback)
        BaseLibrary.getInstance().context!!.registerReceiver(blBroadReceiver, intentFilter)

        mLocationManager = LocationManager(BaseLibrary.getInstance().context!!)
        mLocationManager!!.updateLocation()
        mBLExecuteTaskService = Executors.newSingleThreadScheduledExecutor()
        // reports a timeout if no location arrives in time
        mBLExecuteTaskService!!.schedule(Runnable {
            callback.onSucceed("getLocation timeout")
            mLocationManager?.cancelTimerKiller()
            blBroadReceiver?.let { BaseLibrary.getInstance().context!!.unregisterReceiver(it) }
            blBroadReceiver = null
        }, LOCATION_TIME_OUT.toLong(), TimeUnit.MILLISECONDS)
    }

    private var blBroadReceiver: BLBroadReceiver? = null

    class BLBroadReceiver(private val mCallback: RKCallback<String>) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast is acted on only when "result" is true and a Location extra is present.
            // Any other broadcast is ignored, which leaves the timeout to answer.
            val status = intent.getBooleanExtra("result", false)
            val loc = intent.getParcelableExtra<Location>("location")
            if (status && loc != null) {
                getAddressByPOI(loc, mCallback)
            }
        }
    }

    /**
     * Teardown runs right after regeo is called, whatever regeo's outcome. Its shutdownNow cancels
     * the pending timeout, so this callback does not also receive "getLocation timeout".
     */
    private fun getAddressByPOI(location: Location, mCallback: RKCallback<String>) {
        AmapHelper.regeo(location.latitude, location.longitude, object : RKCallback<AddressBean>{
            override fun onSucceed(data: AddressBean?) {
                // Success is reported as a map with country, province and city taken from the
                // reverse-geocoded address.
                mCallback.onSucceed(kvMapBuilder().put("country", data!!.country!!)
                        .put("province", data.province!!)
                        .put("city", data.city!!).build())
            }

            override fun onFailed(code: String, message: String) {
                // Failure is reported as the code and message joined with no separator. For
                // example, code "E1" and message "fail" give "E1fail".
                mCallback.onSucceed("$code$message")
            }

        })
        mLocationManager?.cancelTimerKiller()
        mBLExecuteTaskService!!.shutdownNow()
        mBLExecuteTaskService = null
        blBroadReceiver?.let { BaseLibrary.getInstance().context!!.unregisterReceiver(it) }
        blBroadReceiver = null
    }
}
