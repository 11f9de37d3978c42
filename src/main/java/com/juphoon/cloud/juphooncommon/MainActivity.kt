/*
 * Keeps no state of its own: onCreate fills the version label once through initView, and the two
 * click handlers each start another screen on top of this one without finishing it.
 */
package com.juphoon.cloud.juphooncommon

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import com.juphoon.cloud.juphooncommon.helper.JCCommonUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * Entry screen that opens registration or login and shows the version name and version code
 * through the common_version format string.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_activity_main)

        initView()
    }

    private fun initView() {
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)

        // The values fill common_version in order, version name first and version code second, and
        // the label is set only here, so it is never refreshed later.
        findViewById<TextView>(R.id.tvVersion).text = String.format(getString(R.string.common_version), JCCommonUtils.getVersionName(), JCCommonUtils.getVersionCode())
    }

    fun onRegister(view :View) {
        startActivity(Intent(this, RegisterActivity::class.java))
    }

    fun onLogin(view :View) {
        startActivity(Intent(this, LoginActivity::class.java))
    }
}
