/*
 * Full-screen splash that checks the saved login token. With a token it finishes at once; without
 * one it opens MainActivity after two seconds and then finishes. The companion keeps an
 * Application reference and a context getter that re-reads BaseLibrary's context each time.
 */
package com.juphoon.cloud.juphooncommon

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.Window
import android.view.WindowManager
import com.juphoon.cloud.juphooncommon.helper.JCCommonUtils
import com.qualerix.mobile.lib.BaseLibrary

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fullscreen flag and the no-title feature are both set before setContentView, since
        // requestWindowFeature must come before any content is added.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.activity_splash)



        initView()

        endSplash()
    }

    private fun endSplash() {
        val token = JCCommonUtils.getLoginToken()
        if (!token.isNullOrEmpty()) {
            finish()
        } else {
            // Handler() binds to the main looper because onCreate runs on the main thread; 2000 ms
            // is the splash delay.
            Handler().postDelayed({
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }, 2000)
        }
    }

    private fun initView() {
    }

    companion object {
        private var _context: Application? = null
        private const val APP_NAME = "APP_NAME"

        @JvmStatic
        fun startActivity(context: Context, appId: Application) {
            // Only stores the Application; this overload starts no activity.
            _context = appId
        }

        @JvmStatic
        fun startActivity(context: Context) {

            context.startActivity(Intent(context, SplashActivity::class.java))
        }

        /**
         * Each read overwrites _context with BaseLibrary's context, replacing any Application
         * stored by the other startActivity; the !! throws if that context is null.
         */
        val context: Context
            get() {
                _context = BaseLibrary.getInstance().context
                return _context!!
            }
    }
}
