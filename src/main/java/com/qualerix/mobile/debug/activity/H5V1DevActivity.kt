/*
 * Test screen for the V1 H5 bridge. initVariables hides the debug floating layer in debug builds,
 * sets the title and puts a default asset URL in the input hint. Tapping the title bar's right
 * button opens the webview route with the typed URL, or with the hint when the field is empty, and
 * marks the bridge version. It shares its layout and view ids with H5V0DevActivity.
 */
package com.qualerix.mobile.debug.activity

import android.os.Bundle
import android.widget.EditText

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.debug.R
import com.qualerix.mobile.debug.view.DebugFloatingLayer
import com.qualerix.mobile.router.Router
import com.qualerix.mobile.viewcomponent.bar.TitleBar
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter

class H5V1DevActivity : QualerixActivity<QualerixActivityPresenter<H5V1DevActivity>>() {

    private val layoutId = R.layout.debug_activity_h5

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun moduleTag(): String {
        return "debug"
    }

    override fun initPresenter(): QualerixActivityPresenter<H5V1DevActivity>? {
        return null
    }

    override fun initVariables(savedInstanceState: Bundle?) {

        // The layer instance is null until it is created, hence the safe call; the layer is hidden only in debug
        // builds.
        if (AppCenter.info.debug) {
            DebugFloatingLayer.instance?.hide()
        }
        val titleBar = findViewById<TitleBar>(R.id.debug_titleBar)
        titleBar.setTitle("H5 V1 调试")
        titleBar.setRightText("Submit")

        // The hint doubles as the default URL that the submit handler falls back to.
        findViewById<EditText>(R.id.debug_h5_edit).setHint("file:///android_asset/WebBridge_V1.html")
    }

    override fun initListeners() {
        findViewById<TitleBar>(R.id.debug_titleBar).setRightOnClickListener {
            val editText: EditText = findViewById(R.id.debug_h5_edit)
            // Falls back to the hint when nothing was typed
            var url: String? = editText.text?.toString()?.let {
                if (it.isNotEmpty()) {
                    return@let it
                } else {
                    return@let findViewById<EditText>(R.id.debug_h5_edit).hint.toString()
                }
            }
            Logger.debug("url: $url")
            Router("qualerix://webview/index")
                    .putUriParameter("url", url!!)
                    .putUriParameter("bridgeVersion", "1.0.0")
                    .start()
        }
    }
}
