/*
 * Base activity that inflates a subclass layout, binds its views, builds an optional presenter and
 * forwards each lifecycle callback to it. onCreate sets the order: layout, root view lookup, view
 * binding, subclass variables and listeners, then the presenter, whose own views are bound against
 * this activity before its onCreate runs. onDestroy releases the presenter first, then the
 * activity's bindings.
 */
package com.qualerix.mobile.viewcomponent.mvp

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import butterknife.ButterKnife
import butterknife.Unbinder

import com.qualerix.mobile.base.logger.Logger

abstract class QualerixActivity<P : QualerixActivityPresenter<*>>() : BaseActivity() {

    private var activityUnbinder: Unbinder? = null
    private var presenterUnbinder: Unbinder? = null

    private var mPresenter: P? = null
    /**
     * Null until onCreate has built the presenter, after onDestroy, or whenever initPresenter
     * returns null; each read is logged.
     */
    val presenter: P?
        get() {
            Logger.debug("${javaClass.simpleName}")
            return mPresenter
        }

    override fun initRootView() {
        mContentView = findViewById(android.R.id.content)
        // Takes the first child of the content frame, so it only works once setContentView has
        // placed the layout there.
        mRootView = mContentView!!.getChildAt(0) as ViewGroup
        setSystemStatusBar(mRootView!!)
        super.initRootView()
    }

    override val statusBarHeight: Int get() {
        var statusBarHeight = 0
        // getIdentifier returns 0 when the system has no such dimension, and the height then stays
        // 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            Logger.debug("resourceId: $resourceId")
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        Logger.debug("The result: $statusBarHeight")
        return statusBarHeight
    }

    protected abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {

        Logger.debug("${javaClass.simpleName}")
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initRootView()
        this.activityUnbinder = ButterKnife.bind(this)
        initVariables(savedInstanceState)
        initListeners()
        // Created last so variables, listeners and bound views are ready when the presenter
        // starts.
        mPresenter = initPresenter()

        Logger.info("${javaClass.simpleName} ,Presenter: ${mPresenter?.javaClass?.simpleName
                ?: "Null"}")

        mPresenter?.let {
            // Binds annotated fields of the presenter to views in this activity; the unbinder is
            // kept for onDestroy.
            this.presenterUnbinder = ButterKnife.bind(it, this@QualerixActivity)
            it.onCreate()
        }
    }

    protected abstract fun initPresenter(): P?

    protected abstract fun initListeners()

    protected abstract fun initVariables(savedInstanceState: Bundle?)

    override fun onNewIntent(intent: Intent) {
        Logger.debug("${javaClass.simpleName}")
        super.onNewIntent(intent)
        mPresenter?.onNewIntent()
    }

    override fun onStart() {
        Logger.debug("${javaClass.simpleName}")
        super.onStart()
        mPresenter?.onStart()
    }

    override fun onRestart() {
        Logger.debug("${javaClass.simpleName}")
        super.onRestart()
        mPresenter?.onRestart()
    }

    override fun onResume() {
        Logger.debug("${javaClass.simpleName}")
        super.onResume()
        mPresenter?.onResume()
    }

    override fun onPause() {
        Logger.debug("${javaClass.simpleName}")
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onStop() {
        Logger.debug("${javaClass.simpleName}")
        super.onStop()
        mPresenter?.onStop()
    }

    override fun onDestroy() {
        Logger.debug("${javaClass.simpleName}")
        super.onDestroy()

        // Unbinds the presenter's views before its onDestroy clears its activity reference, then
        // drops it so the presenter getter returns null.
        mPresenter?.let {
            presenterUnbinder?.unbind()
            it.onDestroy()
            mPresenter = null
        }

        // unbind
        activityUnbinder?.unbind()
    }

    fun isAlive(): Boolean {
        return !isNotAlive()
    }

    fun isNotAlive(): Boolean {
        return (isFinishing || isDestroyed)
    }
}
