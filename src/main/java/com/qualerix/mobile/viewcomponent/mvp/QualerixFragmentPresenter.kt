/*
 * Base presenter that holds its fragment only through a weak reference, so it never keeps the
 * fragment alive. The owning fragment calls the lifecycle hooks in order, and onCreateView
 * triggers onLoadData, where subclasses start loading. Intent, URI and query lookups are delegated
 * to the fragment. They return null once the fragment is gone or after onDestroy.
 */
package com.qualerix.mobile.viewcomponent.mvp

import android.content.Intent
import android.net.Uri

import com.qualerix.mobile.base.logger.Logger

import java.lang.ref.WeakReference

abstract class QualerixFragmentPresenter<F : BaseFragment?>(fragment: F?) {

    /**
     * 普通Presenter绑定的Fragment
     */
    private var mFragmentWeak: WeakReference<F>? = null

    init {
        Logger.debug("BindFragment: ${if (fragment != null) fragment.javaClass.simpleName else "Null"}")
        // A null fragment still produces a reference, just an empty one, so isFragmentBind reports
        // false.
        mFragmentWeak = WeakReference(fragment)
    }

    fun getFragment(): F? {
        Logger.debug("BindFragment: ${if (mFragmentWeak != null && mFragmentWeak!!.get() != null) mFragmentWeak!!.get()!!.javaClass.simpleName else "Null"}")
        return mFragmentWeak?.get()
    }

    fun getIntent(): Intent? {
        return if (mFragmentWeak != null && mFragmentWeak!!.get() != null) mFragmentWeak!!.get()!!.getIntent() else null
    }

    fun getQueryParameter(key: String): String? {
        return if (getUri() != null) getUri()!!.getQueryParameter(key) else null
    }

    fun getUri(): Uri? {
        return if (isFragmentBind()) mFragmentWeak!!.get()!!.getUri() else null
    }

    fun isFragmentBind(): Boolean {
        Logger.debug("${this.javaClass.simpleName} ,Check the Fragment isBind？ ${mFragmentWeak != null && mFragmentWeak!!.get() != null}")
        return mFragmentWeak != null && mFragmentWeak!!.get() != null
    }

    /**************************************** --生命周期-- **************************************/

    open fun onCreateView() {
        Logger.debug(javaClass.simpleName)
        // Data loading starts when the fragment's view is first created, after the fragment has
        // bound its views.
        onLoadData()
    }

    open fun onStart() {
        Logger.debug(javaClass.simpleName)
    }

    open fun onResume() {
        Logger.debug(javaClass.simpleName)
    }

    open fun onUserVisible() {
        Logger.debug(javaClass.simpleName)
    }

    open fun onUserInvisible() {
        Logger.debug(javaClass.simpleName)
    }

    open fun onPause() {
        Logger.debug(javaClass.simpleName)
    }

    open fun onStop() {
        Logger.debug(javaClass.simpleName)
    }

    open fun onDestroyView() {
        Logger.debug(javaClass.simpleName)
    }

    open fun onDestroy() {
        Logger.debug("UnBindFragment: ${if (mFragmentWeak != null && mFragmentWeak!!.get() != null) mFragmentWeak!!.get()!!.javaClass.simpleName else "Null"}")
        // After this, every lookup returns null. The !! means onDestroy expects to run only once
        // per presenter.
        mFragmentWeak!!.clear()
        mFragmentWeak = null
    }

    private fun checkFragmentBind() {
        if (!isFragmentBind()) {
            Logger.error("${this.javaClass.simpleName} ,Any Fragment is not binding.")
            throw MVPNotBindException("Fragment Not Bind")
        }
    }

    /**
     * 初始化的数据加载
     */
    open fun onLoadData() {
        Logger.debug(this.javaClass.simpleName)
    }

}
