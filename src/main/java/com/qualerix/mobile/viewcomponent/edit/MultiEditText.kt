/*
 * Wraps an EditText from a fixed layout with a clear icon, an eye icon and a bottom line, stacked
 * vertically in this LinearLayout. A text watcher calls updateClearIcon after every change, so the
 * clear icon follows both the showClearIcon flag and whether the field has text. The eye icon
 * flips isEyesOpen, and updatePassword turns that flag into a transformation method and a glyph.
 * updatePassword does nothing until setShowPasswordIcon(true). The other public methods pass
 * straight through to the inner EditText.
 */
package com.qualerix.mobile.viewcomponent.edit

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.qualerix.mobile.viewcomponent.R
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView

/**
 * <p><b>Package:</b> com.qualerix.mobile.viewcomponent.edit </p>
 * <p><b>Classname:</b> MultiEditText </p>
 *
 * 输入框: EditText + 清除图标 + 密码可见(眼睛)图标 + 底部线.
 */
class MultiEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    val editText: EditText
    private val clearIcon: IconTextView
    private val eyeIcon: IconTextView
    private val bottomLine: View

    private var showClearIcon = false
    private var showPasswordIcon = false

    /**
     * Whether the password is shown as plain text (the eye is open).
     */
    private var isEyesOpen = false

    private var eyesIconListener: EyesIconListener? = null

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.common_layout_multi_edit_text, this)
        // The layout must contain all four ids; if one is missing, the !! throws while the view is
        // being constructed.
        editText = findViewById(R.id.common_editText_edit)!!
        clearIcon = findViewById(R.id.common_editText_clear_btn)!!
        eyeIcon = findViewById(R.id.common_editText_eye_btn)!!
        bottomLine = findViewById(R.id.common_editText_bottom_line)!!

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateClearIcon()
            }
        })
        // Setting empty text fires the watcher above, which then hides the clear icon.
        clearIcon.setOnClickListener { editText.setText("") }
        eyeIcon.setOnClickListener {
            isEyesOpen = !isEyesOpen
            updatePassword()
            // Puts the cursor after the last character once the new transformation is applied.
            editText.setSelection(editText.text.length)
            eyesIconListener?.eyesChange(isEyesOpen)
        }
        // showClearIcon is still false here, so the clear icon starts hidden whatever the text is.
        updateClearIcon()
        // The eye stays hidden until setShowPasswordIcon(true) is called.
        eyeIcon.visibility = View.GONE
        // 布局里给的提示文字 (android:hint)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        // The hint is read from this view's own attributes; when none is given, the inner field
        // keeps the hint from its layout.
        a.getText(0)?.let { editText.hint = it }
        a.recycle()
    }

    fun getText(): Editable = editText.text

    fun getTextString(): String = editText.text.toString()

    fun setText(text: CharSequence?) {
        editText.setText(text)
    }

    /**
     * Sets the text with the cursor at its end.
     */
    fun setInputString(text: String?) {
        editText.setText(text)
        editText.setSelection(editText.text.length)
    }

    fun setSelection(index: Int) {
        editText.setSelection(index)
    }

    fun setHint(hint: CharSequence?) {
        editText.hint = hint
    }

    /**
     * The input type replaces the text's transformation, so a hidden password stays hidden.
     */
    fun setInputType(type: Int) {
        editText.inputType = type
        // updatePassword only acts while the password icon is shown; otherwise the transformation
        // that comes with the input type stays.
        updatePassword()
    }

    fun setFilters(filters: Array<InputFilter>) {
        editText.filters = filters
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    /**
     * 清除图标: 有文字时显示, 点击清空.
     */
    fun setShowClearIcon(show: Boolean) {
        showClearIcon = show
        updateClearIcon()
    }

    /**
     * 密码图标: 显示时文字先隐藏, 点击眼睛切换明文/密文.
     */
    fun setShowPasswordIcon(show: Boolean) {
        showPasswordIcon = show
        // Every call starts with the eye closed, even when the icon was already showing.
        isEyesOpen = false
        eyeIcon.visibility = if (show) View.VISIBLE else View.GONE
        // With show false this returns at once, so any transformation already set on the field
        // stays as it is.
        updatePassword()
    }

    /**
     * 底部线颜色.
     */
    fun setBottomLienColor(color: Int) {
        bottomLine.setBackgroundColor(color)
    }

    fun setEyesIconListener(listener: EyesIconListener?) {
        this.eyesIconListener = listener
    }

    private fun updateClearIcon() {
        // Visible only when the icon is enabled and the field has at least one character.
        clearIcon.visibility = if (showClearIcon && editText.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun updatePassword() {
        if (!showPasswordIcon) return
        editText.transformationMethod = if (isEyesOpen) HideReturnsTransformationMethod.getInstance()
        else PasswordTransformationMethod.getInstance()
        // The glyph follows the state: an open eye while the text is plain, a closed eye while it
        // is masked.
        eyeIcon.setText(if (isEyesOpen) R.string.icon_psw_eye else R.string.icon_psw_eye_close)
    }

    interface EyesIconListener {
        /**
         * @param isOpen true when the password is now shown as plain text
         */
        fun eyesChange(isOpen: Boolean)
    }
}
