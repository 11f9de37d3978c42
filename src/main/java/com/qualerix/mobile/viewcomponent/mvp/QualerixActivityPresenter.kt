/*
 * Base presenter that holds its activity only through a weak reference, so it does not keep the
 * activity alive. The activity drives it through the lifecycle hooks: onCreate triggers
 * onLoadData, and onDestroy clears the reference. Each accessor first checks isActivityBind and
 * falls back to null, an empty string or -1 when the activity is gone or no longer alive.
 */
package com.qualerix.mobile.viewcomponent.mvp

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.annotation.ArrayRes
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat

import com.qualerix.mobile.base.logger.Logger

import java.lang.ref.WeakReference

@Suppress("unused")
abstract class QualerixActivityPresenter<A : BaseActivity>(view: A?) {

    private val mActivityWeak: WeakReference<A>
    val activity: A?
        get() {
            Logger.debug("BindActivity: ", mActivityWeak.get()?.javaClass?.simpleName
                    ?: "Null")
            return mActivityWeak.get()
        }
    /**
     * True only while the reference is set and the activity is neither finishing nor destroyed;
     * the cast requires the bound activity to be a QualerixActivity. Reading it also logs through
     * the activity getter.
     */
    val isActivityBind: Boolean
        get() = mActivityWeak.get() != null && (activity as QualerixActivity<*>).isAlive()
    val intent: Intent?
        get() = if (isActivityBind) mActivityWeak.get()!!.intent else null
    val uri: Uri?
        get() = if (isActivityBind) mActivityWeak.get()!!.uri else null
    val resources: Resources?
        get() = if (isActivityBind) mActivityWeak.get()!!.resources else null

    init {
        Logger.debug("BindActivity: " + if (view != null) view.javaClass.simpleName else "Null")
        this.mActivityWeak = WeakReference(view)
    }

    /**
     * Hook called from onCreate; a subclass that overrides onCreate must call super for it to run.
     */
    protected open fun onLoadData() {
        Logger.debug("${javaClass.simpleName}")
    }

    // life
    open fun onCreate() {
        Logger.debug("${javaClass.simpleName}")
        onLoadData()
    }

    open fun onNewIntent() {
        Logger.debug("${javaClass.simpleName}")
    }

    open fun onStart() {
        Logger.debug("${javaClass.simpleName}")
    }

    open fun onRestart() {
        Logger.debug("${javaClass.simpleName}")
    }

    open fun onResume() {
        Logger.debug("${javaClass.simpleName}")
    }

    open fun onPause() {
        Logger.debug("${javaClass.simpleName}")
    }

    open fun onStop() {
        Logger.debug("${javaClass.simpleName}")
    }

    open fun onDestroy() {
        Logger.debug("UnBindActivity: ", mActivityWeak.get()?.javaClass?.simpleName ?: "Null")
        // Once cleared, isActivityBind is false, so every accessor returns its fallback value.
        mActivityWeak.clear()
    }

    fun getQueryParameter(key: String): String? {
        // Null when the activity is unbound, has no uri, or the key is absent.
        return if (uri != null) uri!!.getQueryParameter(key) else null
    }

    fun getBooleanQueryParameter(key: String, defaultValue: Boolean): Boolean? {
        // With a uri, Android's Uri returns defaultValue for a missing key and false for values
        // such as "false" or "0"; without one the result is null.
        return if (uri != null) uri!!.getBooleanQueryParameter(key, defaultValue) else null
    }

    fun getString(@StringRes resId: Int): String {
        return if (isActivityBind) mActivityWeak.get()!!.getString(resId) else ""
    }

    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return if (isActivityBind) mActivityWeak.get()!!.getString(resId, *formatArgs) else ""
    }

    fun getStringArray(@ArrayRes resId: Int): Array<String>? {
        return if (isActivityBind) mActivityWeak.get()!!.getResources().getStringArray(resId)
        else null
    }
    
    /**
     * Reads a string resource exactly as getString does, returning an empty string when unbound.
     */
    fun getIcon(@StringRes resId: Int): String {
        return if (isActivityBind) mActivityWeak.get()!!.getString(resId) else ""
    }

    fun getColor(@ColorRes resId: Int): Int {
        // Logs a warning and returns -1 instead of a resolved color when unbound.
        return if (!isActivityBind) {
            Logger.warn("The activity is empty")
            -1
        } else ContextCompat.getColor(mActivityWeak.get()!! as Context, resId)

    }

    fun getDrawable(@DrawableRes resId: Int): Drawable? {
        return if (!isActivityBind) {
            Logger.warn("The activity is empty")
            null
        } else ContextCompat.getDrawable(mActivityWeak.get()!! as Context, resId)

    }
}
