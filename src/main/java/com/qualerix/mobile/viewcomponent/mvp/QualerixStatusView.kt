/*
 * Shows full-page loading, error and device-offline states, plus a loading dialog, on top of a
 * host ViewGroup. Builder collects a Context and a root ViewGroup, both held only through
 * SoftReferences, along with style flags; build() then inflates one status layout that holds all
 * three state layers. Each show method sets the background, makes one layer visible and hides the
 * other two, then attaches the status view to the root. Each hide method detaches it again. All
 * show and hide calls rely on build() having run with a live context and root, and release() drops
 * every reference.
 */
package com.qualerix.mobile.viewcomponent.mvp

import android.content.Context
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.router.Router
import com.qualerix.mobile.viewcomponent.R
import com.qualerix.mobile.viewcomponent.bar.TitleBar
import com.qualerix.mobile.viewcomponent.dialog.LoadingDialog
import java.lang.ref.SoftReference

/**
 * Description：Full page status view.
 * include: Loading view ; error view ; device offline view ; Dialog.
 */
class QualerixStatusView private constructor() {

    /**
     * The status view .
     */
    private var mStatusRootView: View? = null
    /**
     * Lottie animation for the loading state; it plays only while the loading layer is shown and
     * is cancelled when that layer is hidden.
     */
    private var mLoadingView: LottieAnimationView? = null
    private var mErrorLayer: View? = null
    private var mDeviceOfflineLayer: View? = null

    /**
     * The loading dialog
     */
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * Soft references let the Context and root view be reclaimed under memory pressure, so every
     * use checks get() for null or dereferences it with !!.
     */
    private var mContextSoft: SoftReference<Context>? = null
    private var mRootViewSoft: SoftReference<ViewGroup>? = null

    /**
     * Whether the status view background colr should be dark.
     */
    private var isDarkStyle = false

    /**
     * ignore the root view background
     */
    private var ignoreBg = false


    /**
     * Show the loading view
     */
    fun showLoadingView() {
        Logger.debug("Show the Loading view.")
        initStatusRootViewBg()
        // The background is refreshed before showing, so it follows the current style flags.
        mStatusRootView!!.visibility = View.VISIBLE

        // Checking isAnimating first means a repeated call does not restart an animation that is
        // already running.
        if (!mLoadingView!!.isAnimating) {
            mLoadingView!!.playAnimation()
        }
        mLoadingView!!.visibility = View.VISIBLE
        mErrorLayer!!.visibility = View.GONE
        mDeviceOfflineLayer!!.visibility = View.GONE

        // Attaching comes last, after visibilities are set; if the view is already a child of the
        // root, it is only brought to the front.
        addStatusRootView()
    }

    /**
     * Hide the loading view.
     */
    fun hideLoadingView() {
        Logger.debug("Hide the Loading view.")
        mStatusRootView!!.visibility = View.GONE
        mLoadingView!!.visibility = View.GONE
        if (mLoadingView!!.isAnimating) {
            mLoadingView!!.cancelAnimation()
        }

        // Remove status root from root view.
        removeStatusRootView()
    }

    /**
     * Show the Error view.
     */
    fun showErrorView() {
        Logger.debug("Show the Error view.")
        initStatusRootViewBg()
        mStatusRootView!!.visibility = View.VISIBLE
        // An empty listener makes the status view consume taps, so touches do not fall through to
        // the content beneath the error page.
        mStatusRootView!!.setOnClickListener { }

        mErrorLayer!!.visibility = View.VISIBLE
        mLoadingView!!.visibility = View.GONE
        mDeviceOfflineLayer!!.visibility = View.GONE

        addStatusRootView()
    }


    /**
     * Hide the Error view
     */
    fun hideErrorView() {
        Logger.debug("Hide the Error view.")
        mStatusRootView!!.visibility = View.GONE
        mErrorLayer!!.visibility = View.GONE

        // Remove status root from root view.
        removeStatusRootView()
    }


    /**
     * Set the Error view click listener.
     * @param onClickListener
     */
    fun setOnErrorViewClick(onClickListener: View.OnClickListener) {
        // This can be null before build() inflates the views or after release() clears them.
        if (mErrorLayer == null) {
            Logger.warn("The error view is empty. so can't add the click listener.")
            return
        }
        mErrorLayer!!.setOnClickListener(onClickListener)
    }


    /**
     * Show the device offline view.
     */
    fun showDeviceOfflineView() {
        Logger.debug("Show the device offline view.")
        initStatusRootViewBg()
        mStatusRootView!!.visibility = View.VISIBLE
        mDeviceOfflineLayer!!.visibility = View.VISIBLE

        mErrorLayer!!.visibility = View.GONE
        mLoadingView!!.visibility = View.GONE
        addStatusRootView()
    }


    /**
     * Hide the device offline view.
     */
    fun hideDeviceOfflineView() {
        Logger.debug("Hide the device offline view.")
        mStatusRootView!!.visibility = View.GONE
        mDeviceOfflineLayer!!.visibility = View.GONE
        removeStatusRootView()
    }


    /**
     * Show the Loading dialog .
     * @param timeout
     * @param isCancelable
     */
    fun showLoadingDialog(timeout: Long, isCancelable: Boolean, text: String) {
        Logger.debug("Show the Loading Dialog by timeout: $timeout", " ;isCancelable: $isCancelable")
        // The dialog needs a live Context; if the soft reference was cleared, no dialog is shown
        // and no timer is posted.
        if (mContextSoft!!.get() == null) {
            Logger.warn("The context is empty, so do nothing.")
            return
        }
        // Any previous dialog is dismissed first, so at most one loading dialog is held at a time.
        mLoadingDialog?.dismiss()
        mLoadingDialog = LoadingDialog(mContextSoft!!.get()!!)

        mLoadingDialog!!.setCancelable(isCancelable)
        mLoadingDialog!!.show()

        // the timerOut, if <= 0 , do nothing.
        if (timeout <= 0) {
            return
        }
        // The Handler uses the calling thread's Looper. When the delay ends, hideLoadingDialog()
        // dismisses whatever dialog is current at that moment. For example, timeout = 3000 hides
        // it after 3 seconds.
        Handler().postDelayed({ hideLoadingDialog() }, timeout)
    }


    /**
     * Hide the Loading dialog.
     */
    fun hideLoadingDialog() {
        Logger.debug("Hide the Loading Dialog.")
        if (mLoadingDialog == null) {
            return
        }
        mLoadingDialog!!.dismiss()
        // Nulling the field makes a second hide call, such as the timeout firing after a manual
        // hide, return early.
        mLoadingDialog = null
    }


    /**
     * Release the views.
     */
    fun release() {
        Logger.debug("Start to Release the statusView.")

        // remove the root view
        removeStatusRootView()

        if (mContextSoft != null) {
            mContextSoft!!.clear()
            mContextSoft = null
        }

        if (mRootViewSoft != null) {
            mRootViewSoft!!.clear()
            mRootViewSoft = null
        }

        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
            mLoadingDialog = null
        }

        // After this, the show and hide methods dereference these fields with !!, so they must not
        // be called on a released instance.
        mStatusRootView = null
        mLoadingView = null
        mErrorLayer = null
        mDeviceOfflineLayer = null
    }


    /**
     * Create a status views .
     * @param context
     */
    private fun createStatusViews(context: Context?) {
        Logger.debug("Start to create status views.")
        if (context == null) {
            Logger.debug("The context is null")
            return
        }

        // Passing the root as parent with attachToRoot=false gives the inflated view layout params
        // generated by the root, which addStatusRootView later casts to MarginLayoutParams. If the
        // root is null, the view gets no params.
        mStatusRootView = LayoutInflater.from(context).inflate(R.layout.common_layout_status,
            mRootViewSoft!!.get(), false)
        initStatusRootViewBg()

        mLoadingView = mStatusRootView!!.findViewById(R.id.common_loading)
        // Plays the animation at double speed and scales the drawing down to 15% of its
        // composition size.
        mLoadingView!!.speed = 2f
        mLoadingView!!.scale = 0.150f

        mErrorLayer = mStatusRootView!!.findViewById(R.id.common_error_layer)
        mDeviceOfflineLayer = mStatusRootView!!.findViewById(R.id.common_device_offline_layer)

        val deviceOfflineBtn = mStatusRootView!!.findViewById<Button>(R.id.common_status_device_offline_btn)!!
        deviceOfflineBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Opens the device-offline help route through the Router, using the context
                // captured at build time.
                Router.Builder(context, DEVICE_OFFLINE).start()
            }
        })


        // Every layer starts hidden; nothing shows until one of the show methods is called.
        mStatusRootView!!.visibility = View.GONE
        mLoadingView!!.visibility = View.GONE
        mErrorLayer!!.visibility = View.GONE
        mDeviceOfflineLayer!!.visibility = View.GONE
    }


    /**
     * Add the Status root view.
     */
    private fun addStatusRootView() {

        // Needs an inflated status view and a live root. Otherwise nothing is attached and only a
        // warning is logged.
        if (mStatusRootView != null && mRootViewSoft != null && mRootViewSoft!!.get() != null) {
            if (mRootViewSoft!!.get()!!.indexOfChild(mStatusRootView) > -1) {
                Logger.debug("The view has added, so don't add again.")
                // set the view to front.
                mRootViewSoft!!.get()!!.bringChildToFront(mStatusRootView)
                return
            }
            Logger.debug("Add the Status to RootView")

            val params = mStatusRootView!!.layoutParams as ViewGroup.MarginLayoutParams
            // 只针对RelativeLayout、FrameLayout和LinearLayout这三种layout进行兼容
            if (mRootViewSoft!!.get() is RelativeLayout || mRootViewSoft!!.get() is FrameLayout) {
                Logger.debug("RootView is RelativeLayout or FrameLayout, so add to lastIndex")
                params.topMargin = SizeUtils.dp2px(44)
                mStatusRootView!!.layoutParams = params
                mRootViewSoft!!.get()!!.addView(mStatusRootView, mRootViewSoft!!.get()!!.childCount)
            } else if (mRootViewSoft!!.get() is LinearLayout) {
                Logger.debug("RootView is LinearLayout,so add to firstIndex")
                params.topMargin = 0
                mStatusRootView!!.layoutParams = params
                mRootViewSoft!!.get()!!.addView(mStatusRootView,
                    if (mRootViewSoft!!.get()!!.getChildAt(0) is TitleBar) 1 else 0)
            } else {
                Logger.error("statusView not support RootView layout")
            }
        } else {
            Logger.warn("The root view is empty.")
        }
    }


    /**
     * Remove the status root view.
     */
    private fun removeStatusRootView() {
        if (mStatusRootView != null && mRootViewSoft != null && mRootViewSoft!!.get() != null) {
            // An index of -1 means the view is not a child of the root, so there is nothing to
            // remove.
            if (mRootViewSoft!!.get()!!.indexOfChild(mStatusRootView) == -1) {
                Logger.debug("The view no added, so don't remove.")
                return
            }
            Logger.debug("Start to remove the status fo rootView.")
            mRootViewSoft!!.get()!!.removeView(mStatusRootView)
        } else {
            Logger.warn("The root view is empty.")
        }
    }


    /**
     * Init the status root view background.
     */
    private fun initStatusRootViewBg() {

        if (mStatusRootView != null && mRootViewSoft != null && mRootViewSoft!!.get() != null) {
            // ignoreBg takes priority over isDarkStyle: with ignoreBg set, the background is
            // transparent whatever the style.
            if (!ignoreBg) {
                mStatusRootView!!.setBackgroundColor(ContextCompat.getColor(mContextSoft!!.get()!!,
                    if (isDarkStyle) R.color.common_text_black_color else R.color.common_white))
            } else {
                mStatusRootView!!.setBackgroundColor(
                    ContextCompat.getColor(mContextSoft!!.get()!!, R.color.common_transparent))
            }
        } else {
            Logger.warn("The root view is empty.")
        }

    }


    /**
     * Builder setters may be called in any order, but with() and rootView() must both be called
     * before build(). build() dereferences the context reference, and inflation reads the root
     * reference, with !!.
     */
    class Builder {
        private val mStatusView: QualerixStatusView

        init {
            mStatusView = QualerixStatusView()
        }

        fun with(context: Context): Builder {
            mStatusView.mContextSoft = SoftReference(context)
            return this
        }

        fun rootView(rootView: ViewGroup): Builder {
            mStatusView.mRootViewSoft = SoftReference(rootView)
            return this
        }

        fun isDarkStyle(isDarkStyle: Boolean): Builder {
            mStatusView.isDarkStyle = isDarkStyle
            return this
        }

        fun ignoreBg(ignoreBg: Boolean): Builder {
            mStatusView.ignoreBg = ignoreBg
            return this
        }

        fun build(): QualerixStatusView {
            // Views are inflated here, once, using the context given to with(); if that context
            // was already reclaimed, no views are created.
            mStatusView.createStatusViews(mStatusView.mContextSoft!!.get())
            return mStatusView
        }
    }

    companion object {

        /**
         * Route opened by the device-offline button.
         */
        private const val DEVICE_OFFLINE = "qualerix://help/device/offline"

        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
