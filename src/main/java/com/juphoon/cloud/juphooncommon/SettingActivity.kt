/*
 * Settings screen whose handlers take a View, as layout click handlers do, and open the media,
 * display name and password screens or close this screen. onLog shows a text-input dialog titled
 * for uploading logs, with Cancel and OK actions. intentToWebPage hands a URI to the system
 * viewer.
 */
package com.juphoon.cloud.juphooncommon

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.View
import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class SettingActivity : QMUIActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initView()
    }

    fun onReturn(view: View) {
        finish()
    }

    private fun initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this)
    }


    fun onMedia(view: View) {
         startActivity(Intent(this, MediaSettingActivity::class.java))
    }

    fun onLog(view: View) {

        // Built with QMUI's QMUI_Dialog style; the Cancel action dismisses the dialog, and the
        // entered text is not read anywhere in this method.
        QMUIDialog.EditTextDialogBuilder(this)
            .setTitle(getString(R.string.common_upload_log))
            .setPlaceholder(getString(R.string.common_enter_reason))
            .setInputType(InputType.TYPE_CLASS_TEXT)
            .addAction(getString(R.string.common_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .addAction(getString(R.string.common_ok)) { dialog, index ->

            }.create(com.qmuiteam.qmui.R.style.QMUI_Dialog).show()



    }

    fun onLicenseAndAgreement(view: View) {

    }


    fun onPrivacyPolicy(view: View) {

    }

    fun onLogout(view: View) {

    }


    /**
     * ACTION_VIEW lets the system choose an app for the URI; startActivity throws
     * ActivityNotFoundException if no app can handle it.
     */
    private fun intentToWebPage(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        startActivity(intent)
    }


    fun onDisplayName(view: View) {
         startActivity(Intent(this, NewDisplayNameActivity::class.java))
    }

    fun onPassword(view: View) {
        NewPasswordActivity.startActivity(this, "mode_change_password")
    }
}
