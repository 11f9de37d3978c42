/*
 * A numeric EditText whose length filter caps input at CODE_LENGTH digits. A TextWatcher set up at
 * construction passes every change to the listener from setOnInputListener, and passes the code on
 * once the field holds exactly that many digits.
 */
package com.juphoon.cloud.juphooncommon.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

/**
 * Input for the SMS verification code: tells its listener on each change and once the code is
 * complete ([CODE_LENGTH] digits).
 */
class CaptchaEnterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : EditText(context, attrs) {

    interface OnInputListener {
        fun onSucess(code: String)

        fun onInput()
    }

    private var listener: OnInputListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Runs for deletions and programmatic setText as well as typing, and before the
                // completeness check.
                listener?.onInput()
                // Fires on each change that leaves four digits, so deleting a digit and typing it
                // again reports the code a second time. The length filter keeps the text from
                // going past four.
                if (getPhoneCode().length == CODE_LENGTH) {
                    listener?.onSucess(getPhoneCode())
                }
            }
        })
    }

    fun setOnInputListener(listener: OnInputListener) {
        this.listener = listener
    }

    fun getPhoneCode(): String = text?.toString() ?: ""

    companion object {
        const val CODE_LENGTH = 4
    }
}
