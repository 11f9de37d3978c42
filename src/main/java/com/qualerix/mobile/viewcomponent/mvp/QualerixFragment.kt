/*
 * Base fragment for the MVP screens. On first view creation it inflates the subclass layout, binds
 * views with ButterKnife and runs the subclass setup hooks. It then creates an optional presenter
 * and binds that presenter to the same root view. Every later lifecycle callback, including
 * visibility changes from setUserVisibleHint, goes to the superclass first and then to the
 * presenter when one exists. The cached root view and presenter live until onDestroy. The
 * remaining helpers read the host activity's intent and resources or build routers, so they need
 * an attached activity.
 */
package com.qualerix.mobile.viewcomponent.mvp

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife
import butterknife.Unbinder

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.router.Router
import com.qualerix.mobile.viewcomponent.dialog.RKAlertDialog

/**
 * P may be nullable, so subclasses that need no presenter return null from initPresenter and all
 * forwarding is skipped.
 */
abstract class QualerixFragment<P : QualerixFragmentPresenter<*>?> : BaseFragment() {

    /**
     * MVP的Presenter层
     */
    private var mPresenter: P? = null

    /**
     * ButterKnife绑定器
     */
    private var mButterKnifeBinder: Unbinder? = null

    /**
     * Reading casts the stored view to ViewGroup, so a layout whose root is not a ViewGroup throws
     * ClassCastException here. A null value stays null, and onCreateView uses that as its
     * not-yet-inflated signal.
     */
    override var rootView: View?
        get() = super.rootView as ViewGroup?
        set(value) {
            super.rootView = value
        }

    fun getPresenter(): P? {
        Logger.debug(javaClass.simpleName)
        return mPresenter
    }

    override fun getIntent(): Intent? {
        Logger.debug(javaClass.simpleName)
        // Unlike getUri, this asserts the fragment is attached and throws if activity is null.
        return activity!!.intent
    }

    override fun getUri(): Uri? {
        Logger.debug(javaClass.simpleName)
        if (activity == null || activity!!.intent == null) {
            Logger.warn("${javaClass.simpleName} ,The activity or intent is empty.")
            return null
        }
        return activity!!.intent.data
    }

    override fun getUriSite(): String {
        Logger.debug(javaClass.simpleName)
        if (getUri() == null) {
            Logger.warn("${javaClass.simpleName} ,The uri is empty.")
            return ""
        }
        val s: String = "${getUri()!!.scheme!!}://${getUri()!!.host}${getUri()!!.path}"
        Logger.debug("${javaClass.simpleName} ,UriSite: $s")
        return s
    }

    /**
     * When the view is requested again, for example on return from the back stack, the cached root
     * view is returned as is. None of the init hooks run again until onDestroy resets rootView. On
     * the first run, views are bound before initVariables and initListeners so those hooks can use
     * them, and the presenter is created last.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.debug(javaClass.simpleName)
        // Only inflate and initialize the view once
        if (rootView == null) {
            // Initialize the root view
            rootView = inflater.inflate(getLayoutId(), container, false)
            // Set the status view.
            initStatusView()
            // Bind all the views should bind
            mButterKnifeBinder = ButterKnife.bind(this, rootView!!)

            // Initialize the data should initialize
            initVariables(rootView!!, container, savedInstanceState)
            // Set the listeners should set
            initListeners()

            // Initialize the MVP
            mPresenter = initPresenter()
            // Binding the associated MVP if it exists
            if (mPresenter != null) {
                Logger.info("Presenter: ${mPresenter!!.javaClass.simpleName}")
                // Binds the presenter's own annotated view fields to the same root view. The next
                // call lets the presenter load its data through onCreateView.
                mButterKnifeBinder = ButterKnife.bind(mPresenter!!, rootView!!)
                mPresenter!!.onCreateView()
            }
        }
        return rootView
    }

    /**
     * Each lifecycle override runs the superclass step first and then forwards to the presenter.
     * The null check covers subclasses without a presenter and calls made before onCreateView has
     * created one.
     */
    override fun onStart() {
        Logger.debug(javaClass.simpleName)
        super.onStart()
        if (mPresenter != null) {
            Logger.info("Presenter: ${mPresenter!!.javaClass.simpleName}")
            mPresenter!!.onStart()
        }
    }

    override fun onResume() {
        Logger.debug(javaClass.simpleName)
        super.onResume()
        if (mPresenter != null) {
            Logger.info("Presenter: ${mPresenter!!.javaClass.simpleName}")
            mPresenter!!.onResume()
        }
    }

    override fun onUserVisible() {
        Logger.debug(javaClass.simpleName)
        super.onUserVisible()
        if (mPresenter != null) {
            Logger.info("Presenter: ${mPresenter!!.javaClass.simpleName}")
            mPresenter!!.onUserVisible()
        }
    }

    override fun onUserInvisible() {
        Logger.debug(javaClass.simpleName)
        super.onUserInvisible()
        if (mPresenter != null) {
            Logger.info("Presenter: ${mPresenter!!.javaClass.simpleName}")
            mPresenter!!.onUserInvisible()
        }
    }

    override fun onPause() {
        Logger.debug(javaClass.simpleName)
        super.onPause()
        if (mPresenter != null) {
            Logger.info("Presenter: ${mPresenter!!.javaClass.simpleName}")
            mPresenter!!.onPause()
        }
    }

    override fun onStop() {
        Logger.debug(javaClass.simpleName)
        super.onStop()
        if (mPresenter != null) {
            Logger.info("Presenter: ${mPresenter!!.javaClass.simpleName}")
            mPresenter!!.onStop()
        }
    }

    override fun onDestroyView() {
        Logger.debug(javaClass.simpleName)
        super.onDestroyView()
        if (mPresenter != null) {
            Logger.info("Presenter: ${mPresenter!!.javaClass.simpleName}")
            mPresenter!!.onDestroyView()
        }
    }

    override fun onDestroy() {
        Logger.debug(javaClass.simpleName)
        if (mPresenter != null) {
            Logger.info("Presenter: ${mPresenter!!.javaClass.simpleName}")
            mPresenter!!.onDestroy()
            // The presenter is told first and then dropped, so no later callback reaches it.
            mPresenter = null
        }
        // Clearing the cached view makes a later onCreateView inflate again instead of reusing the
        // old view.
        rootView = null
        if (mButterKnifeBinder != null) {
            // Unbind the views
            mButterKnifeBinder!!.unbind()
        }
        super.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Logger.info(javaClass.simpleName + " setUserVisibleHint: " + isVisibleToUser.toString())
        super.setUserVisibleHint(isVisibleToUser)
        // The framework may call this before the view exists, so the presenter can still be null
        // when the visibility hooks forward to it.
        if (isVisibleToUser) {
            onUserVisible()
        } else {
            onUserInvisible()
        }
    }

    override fun isDarkStyle(): Boolean {
        return false
    }

    /**
     * This helper and the resource helpers below assert an attached activity and throw if it is
     * null.
     */
    override fun makeAlertDialog(): AlertDialog.Builder {
        return RKAlertDialog.make(activity!!)
    }

    override fun getCompatColor(@ColorRes resId: Int): Int {
        return ContextCompat.getColor(activity!!, resId)
    }

    override fun getCompatDrawable(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(activity!!, id)
    }

    override fun Router(uri: String): Router.Builder {
        Logger.info("${javaClass.simpleName} ,The Router : $uri")
        // Every route started from a fragment carries the app-wide router action from AppCenter.
        return Router.Builder(activity!!, uri)
            .setAction(AppCenter.routerInfo.routerAction)
    }

    /**************************************** --抽象方法-- **************************************/

    /**
     * Determine the Fragment XML Layout Id
     *
     * @return the xml layout id
     */
    protected abstract fun getLayoutId(): Int

    /**
     * Initialize the variables
     */
    protected abstract fun initVariables(rootView: View, container: ViewGroup?, savedInstanceState: Bundle?)

    /**
     * Determine the MVP Presenter
     *
     * @return The should use presenter ,If not should use the return null
     */
    protected abstract fun initPresenter(): P?

    /**
     * 初始化全局的监听
     */
    protected abstract fun initListeners()

}
