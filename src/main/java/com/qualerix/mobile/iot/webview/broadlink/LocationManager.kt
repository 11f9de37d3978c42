/*
 * Fetches one fix from the network location provider per request and announces the outcome as a
 * BROADCAST_ACTION_LOCATION broadcast. Each attempt starts a three-second timer and then registers
 * the listener, passing in the last known fix first. An accepted fix cancels the timer and goes
 * through the main-looper handler to drainCallbacks. A rejected fix or a timeout starts one more
 * attempt, and the second failure broadcasts a failed result instead.
 */
package com.qualerix.mobile.iot.webview.broadlink

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.lib.BaseLibrary

import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("StaticFieldLeak")
class LocationManager(private val mContext: Context) : Handler.Callback {

    private var mTimerKiller: AsyncTask<Void, Void, Void>? = null
    private val mHandler: Handler
    /**
     * Set by updateLocation and cleared only in drainCallbacks, so calls made while a cycle runs
     * do nothing.
     */
    private val mIsUpdating = AtomicBoolean(false)
    /**
     * Becomes 1 on the first attempt and 2 on the retry, then resets to 0 on success or final
     * failure.
     */
    private var retry = 0

    init {
        mHandler = Handler(Looper.getMainLooper(), this)
    }

    @Synchronized
    private fun isTimerKillerCanceled(): Boolean {
        if (mTimerKiller != null) {
            Logger.debug("LocationManager TimeKiller >> canceled=" + mTimerKiller!!.isCancelled)
            return mTimerKiller!!.isCancelled
        }
        return true
    }

    @Synchronized
    fun updateLocation() {
        if (mIsUpdating.compareAndSet(false, true)) {
            startLocation()
        }
    }

    private fun startLocation() {
        // The timer must exist before requestLocationData runs. The last known fix is delivered
        // synchronously there, and with no timer yet the listener would drop it.
        setTimerKiller(RELOCATION_TIME_INTERVAL)

        try {
            retry++
            requestLocationData(mLocationListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestLocationData(mAmapListener: LocationListener): Location? {
        // If the service is unavailable or the network provider is off, nothing is registered, and
        // only the timer can end the attempt.
        val locationManager =
            BaseLibrary.getInstance().context?.applicationContext?.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager?
        if (locationManager != null && locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            var location: Location? =
                locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER)
            if (null != location) {
                mAmapListener.onLocationChanged(location)
            }
            locationManager.requestLocationUpdates(
                android.location.LocationManager.NETWORK_PROVIDER, 0L, 0f,
                mAmapListener
            )
        }
        return null
    }

    private fun setTimerKiller(seconds: Int) {
        cancelTimerKiller()
        mTimerKiller = object : AsyncTask<Void, Void, Void>() {

            override fun doInBackground(vararg voids: Void): Void? {
                var i = 0
                // Sleeping in one-second steps lets a cancelled timer stop within about a second.
                while (i < seconds && !isCancelled) {
                    SystemClock.sleep(1000)
                    i++
                }
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                if (!isCancelled && mIsUpdating.get()) {
                    Logger.debug("LocationManager >> time out!")
                    // The first timeout finds retry at 1 and tries again. The second finds 2,
                    // resets it, and reports status 1, a failed result.
                    if (retry < 2) {
                        startLocation()
                    } else {
                        retry = 0
                        drainCallbacks(1, null)
                    }
                }
            }

            override fun onCancelled() {}
        }
        Logger.debug("LocationManager TimeKiller >> start!")
        mTimerKiller!!.execute(null, null)
    }

    @Synchronized
    fun cancelTimerKiller() {
        if (mTimerKiller != null) {
            mTimerKiller!!.cancel(true)
            Logger.debug("LocationManager TimeKiller >> canceled!")
        }

    }

    private val mLocationListener = object : LocationListener {

        override fun onLocationChanged(location: Location?) {
            // Drops fixes that arrive after a success has cancelled the timer or after
            // drainCallbacks has cleared the flag.
            if (isTimerKillerCanceled() || !mIsUpdating.get()) {
                return
            }
            Logger.debug("LocationManager onLocationChanged status:${location?.toString() ?: "-1"}")
            // Both coordinates must exceed 0.05, so latitude 31.2 with longitude 121.5 passes,
            // while a 0,0 fix or any negative coordinate counts as a miss.
            if (location != null && location.latitude > 0.05 && location.longitude > 0.05) {
                cancelTimerKiller()
                retry = 0
                Logger.debug("LocationManager location: " + location.longitude + "," + location.latitude)
                val msg = mHandler.obtainMessage()
                msg.arg1 = 0
                msg.obj = location
                mHandler.sendMessage(msg)
            } else if (retry < 2) {
                startLocation()
            } else {
                retry = 0
                // Arguments what 0, arg1 1, arg2 0 make handleMessage pass status 1, so the
                // broadcast carries result false.
                mHandler.sendMessage(mHandler.obtainMessage(0, 1, 0))
            }
        }

        override fun onProviderDisabled(provider: String) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

        }
    }

    @Synchronized
    private fun disableLocation() {
        mIsUpdating.set(false)
    }

    override fun handleMessage(msg: Message): Boolean {
        drainCallbacks(msg.arg1, msg.obj)
        return true
    }

    private fun drainCallbacks(status: Int, data: Any?) {
        // Clearing the flag first makes any later listener or timer callback return without
        // acting.
        disableLocation()
        (BaseLibrary.getInstance().context?.applicationContext?.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager?)
            ?.removeUpdates(mLocationListener)
        val intent = Intent("BROADCAST_ACTION_LOCATION")
        // Status 0 gives true and status 1 gives false.
        intent.putExtra("result", status != 1)
        if (data is Location) {
            intent.putExtra("location", data)
        }
        mContext.sendBroadcast(intent)
    }

    companion object {
        private const val RELOCATION_TIME_INTERVAL = 3 // 重新定位时间间隔
    }
}
