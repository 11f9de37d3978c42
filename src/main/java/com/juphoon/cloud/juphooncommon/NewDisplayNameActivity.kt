/*
 * Lets the user type a new display name, sends it through DataOperation.changeNickName, and
 * handles the outcome later when a JCCommonEvent arrives on the EventBus. The trimmed name is kept
 * in mNewNickName between onOk and the event handler, so it is saved locally only after the change
 * is reported as successful. The activity listens on the bus from onCreate until onDestroy, and
 * the confirm button is enabled only while the name field holds text.
 */
package com.juphoon.cloud.juphooncommon

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.juphoon.cloud.juphooncommon.data.ChangeNickNameData
import com.juphoon.cloud.juphooncommon.data.DataOperation
import com.juphoon.cloud.juphooncommon.helper.JCCommonEvent
import com.juphoon.cloud.juphooncommon.helper.JCCommonUtils
import com.qmuiteam.qmui.arch.QMUIActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen for changing the user's display name.
 */
class NewDisplayNameActivity : QMUIActivity(), TextWatcher {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_display_name)

        // Paired with the unregister in onDestroy; events posted outside that window never reach
        // this screen.
        EventBus.getDefault().register(this)

        this.findViewById<EditText>(R.id.etNewDisplayName).addTextChangedListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Written by onOk just before the request goes out and read back in onEvent to persist the
     * name once the change succeeds.
     */
    private var mNewNickName: String? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JCCommonEvent) {
        if (event.event is JCCommonEvent.ChangedNickName) {
            // Success needs both the event's result flag to be true and the response's result code
            // to be 0; every other combination falls through to the failure toast.
            var changeSuccess = false
            if ((event.event as JCCommonEvent.ChangedNickName).result) {
                val response = (event.event as JCCommonEvent.ChangedNickName).response
                if (response!!.result == 0) {
                    Toast.makeText(this, getString(R.string.common_change_nickname_success), Toast.LENGTH_SHORT).show()
                    JCCommonUtils.saveDisplayName(mNewNickName!!)

                    changeSuccess = true
                    finish()
                }
            }

            if (!changeSuccess) {
                Toast.makeText(this, getString(R.string.common_change_nickname_failed), Toast.LENGTH_SHORT).show()

            }
        }
    }

    fun onReturn(view: View) {
        finish()
    }

    fun onOk(view: View) {
        val etNewDisplayName = findViewById<EditText>(R.id.etNewDisplayName)
        // Trimming means input made only of spaces counts as empty, e.g. "   " becomes "" and is
        // rejected below.
        mNewNickName = etNewDisplayName.text.toString().trim()
        if (mNewNickName!!.isEmpty()) {
            Toast.makeText(this, getString(R.string.common_enter_new_nickname), Toast.LENGTH_SHORT).show()
            return
        }

        val data = ChangeNickNameData(mNewNickName!!, JCCommonUtils.getLoginToken()!!)
        DataOperation.get().changeNickName(data)
    }

    override fun afterTextChanged(s: Editable?) {
        val btnLogin = findViewById<Button>(R.id.btnLogin)
        // The button state uses the untrimmed text, so whitespace-only input enables it; onOk then
        // rejects that input with a toast.
        btnLogin.isEnabled = !(findViewById<EditText>(R.id.etNewDisplayName).text?.isEmpty() ?: true)
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
}
