/*
 * Lets a tester open a URL in the in-app web view: initPage sets up the title bar, and
 * bindListeners makes its right-hand text read the field, log the URL and start the route.
 */
package com.qualerix.mobile.debug.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.qualerix.mobile.appbase.mvp.ActivityPresenter
import com.qualerix.mobile.appbase.mvp.BaseActivity
import com.qualerix.mobile.appbase.widget.TitleBar
import com.qualerix.mobile.debug.R
import com.qualerix.mobile.debug.manager.DebugManager
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.xbase.XBaseLibrary

/**
 * H5 调试页
 */
class H5DevActivity : BaseActivity<ActivityPresenter<*>>() {
    override fun getModuleName(): String {
        return "debug"
    }

    override fun getLayoutId(): Int {
        return R.layout.debug_activity_h5
    }

    /**
     * No presenter is created, so this page has no presenter-side logic.
     */
    override fun createPresenter(): ActivityPresenter<*>? {
        return null
    }

    override fun initPage(bundle: Bundle?) {
        // The debug manager is set up only in debug builds, each time this page is created.
        if (XBaseLibrary.getInstance().isDebug()) {
            DebugManager.getInstance().init()
        }

        val titleBar = findViewById<TitleBar>(R.id.debug_titleBar)
        titleBar.setTitle("H5 调试")
        // This right-hand text is the submit control that bindListeners attaches the click handler
        // to.
        titleBar.setRightText("Submit")
    }

    override fun bindListeners() {
        val titleBar = findViewById<TitleBar>(R.id.debug_titleBar)
        titleBar.setRightOnClickListener(View.OnClickListener {
            // Falls back to the hint when nothing was typed
            val url = findViewById<EditText>(R.id.debug_h5_edit).text?.run {
                if (toString().isNotEmpty()) toString() else findViewById<EditText>(R.id.debug_h5_edit).hint.toString()
            }

            Logger.d("url: $url")

            // The chosen URL is handed to the web view route under the "url" key.
            router("qualerix://webview/index")
                    .putString("url", url!!)
                    .start()
        })
    }

}
