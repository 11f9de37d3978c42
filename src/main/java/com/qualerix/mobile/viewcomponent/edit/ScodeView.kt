/*
 * Shows a row of single-character EditText boxes for entering a code. The constructor reads styled
 * attributes, and this ViewGroup measures and places the boxes itself, side by side. Typing moves
 * focus to the first empty box, and the delete key clears the focused box and steps focus left.
 * After every text change, the listener gets the non-empty box contents joined in order, filled or
 * not; isDelete and endTime are shared between the key listener, the text watcher and backFocus.
 */
package com.qualerix.mobile.viewcomponent.edit

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.viewcomponent.R

class ScodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs) {

    /**
     * Number of boxes created by initViews; onMeasure's width formula and checkAndCommit's loop
     * also use it, so it must match the child count.
     */
    private var box = 4
    private var boxBgFocus: Drawable? = null
    private var boxBgNormal: Drawable? = null
    /**
     * Pixel fallbacks used only when the child_width or child_height attribute is absent.
     */
    private var boxWidth = 40
    private var boxHeight = 51
    private var childHPadding = 15
    private var childVPadding = 0
    /**
     * Compared against the companion constants; a value matching none of them leaves each
     * EditText's default input type.
     */
    private var inputType = "number"
    private var isDelete = false
    private var endTime: Long = 0

    private var listener: Listener? = null

    interface Listener {
        fun onComplete(content: String)
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ScodeView)
        box = a.getInt(R.styleable.ScodeView_box, 4)

        // getDimension returns pixels as a float, and toInt truncates any fraction.
        childHPadding = a.getDimension(R.styleable.ScodeView_child_h_padding, 0F).toInt()
        childVPadding = a.getDimension(R.styleable.ScodeView_child_v_padding, 0F).toInt()

        boxBgFocus = a.getDrawable(R.styleable.ScodeView_box_bg_focus)
        boxBgNormal = a.getDrawable(R.styleable.ScodeView_box_bg_normal)

        // getString returns null when the attribute is not set, hence the fallback.
        inputType = a.getString(R.styleable.ScodeView_scode_inputType) ?: "number"

        boxWidth = a.getDimension(R.styleable.ScodeView_child_width, boxWidth.toFloat()).toInt()
        boxHeight = a.getDimension(R.styleable.ScodeView_child_height, boxHeight.toFloat()).toInt()

        // Must come after every read from the TypedArray.
        a.recycle()

        // Runs last because it relies on every field read above.
        initViews()
    }

    private fun initViews() {
        for (i in 0 until box) {
            val editText = EditText(context)
            // The margins set here are not read by onLayout, which places children from
            // childHPadding and childVPadding directly.
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.width = boxWidth
            params.height = boxHeight
            params.topMargin = childVPadding
            params.bottomMargin = childVPadding
            if (i == 0) {
                params.leftMargin = 0
            } else {
                params.leftMargin = childHPadding
            }
            params.rightMargin = 0
            params.gravity = Gravity.CENTER

            // Applies the normal background; if none was given, the EditText keeps its default
            // one.
            setBg(editText, false)
            editText.setTextColor(ContextCompat.getColor(context, R.color.common_text_black_color))
            editText.textSize = 30F
            editText.layoutParams = params
            editText.gravity = Gravity.CENTER
            // Keeps each box to one character, so entry proceeds box by box through the watcher.
            editText.filters = arrayOf(InputFilter.LengthFilter(1))
            editText.isCursorVisible = false
            // Ids are the box indexes 0 to box-1.
            editText.id = i
            editText.setEms(1)
            if (TYPE_NUMBER == inputType) {
                editText.inputType = InputType.TYPE_CLASS_NUMBER
            } else if (TYPE_PASSWORD == inputType) {
                // Password mode only masks the text and leaves the input type unchanged.
                editText.transformationMethod = PasswordTransformationMethod.getInstance()
            } else if (TYPE_TEXT == inputType) {
                editText.inputType = InputType.TYPE_CLASS_TEXT
            } else if (TYPE_PHONE == inputType) {
                editText.inputType = InputType.TYPE_CLASS_PHONE
            }
            editText.addTextChangedListener(textWatcher())
            editText.setOnKeyListener(onKeyListener())
            addView(editText, i)
        }
    }

    private fun textWatcher(): TextWatcher {
        return object : TextWatcher {
            /**
             * A non-empty box sends focus to the first empty box, for example "1","","","" moves
             * focus to box 1. An emptied box steps focus back unless the delete key set isDelete.
             * The current contents are then committed either way.
             */
            override fun afterTextChanged(s: Editable) {

                if (s.isNotEmpty()) {
                    focus()
                } else {
                    if (!isDelete) {
                        backFocus()
                    }
                }
                checkAndCommit()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        }
    }

    private fun onKeyListener(): View.OnKeyListener {
        // Only key down clears a box, and key up is consumed without action. The 100 ms window
        // in backFocus ignores repeated deletes that come close together.
        return View.OnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    isDelete = true
                    backFocus()
                }
                return@OnKeyListener true
            }
            false
        }
    }

    /**
     * Scans from the last box down and handles only the focused box. With focus on box 2 of 4, it
     * clears box 2 and focuses box 1. On box 0 the box is cleared but focus stays. setText("")
     * re-enters the watcher, whose nested backFocus falls inside the 100 ms window and does
     * nothing.
     */
    private fun backFocus() {
        val curTime = System.currentTimeMillis()
        for (i in childCount - 1 downTo 0) {
            val editText = getChildAt(i) as EditText
            // Debounce: ignore repeated deletes within 100 ms
            if (editText.hasFocus() && curTime - endTime > 100) {
                endTime = curTime
                editText.setText("")
                if (i > 0) {
                    getChildAt(i - 1).requestFocus()
                }
                break
            }
        }
    }

    /**
     * Scans left to right; if every box is filled, focus is not moved.
     */
    private fun focus() {
        for (i in 0 until childCount) {
            val editText = getChildAt(i) as EditText
            if (editText.text == null || editText.text.isEmpty()) {
                editText.requestFocus()
                break
            }
        }
    }

    private fun setBg(editText: EditText, focus: Boolean) {
        if (boxBgNormal != null && !focus) {
            editText.background = boxBgNormal
        } else if (boxBgFocus != null && focus) {
            editText.background = boxBgFocus
        }
    }


    /**
     * Reports partial input too, for example "12" with 4 boxes, so the listener must check the
     * length itself.
     */
    private fun checkAndCommit() {
        val builder = StringBuilder()
        for (i in 0 until box) {
            val editText = getChildAt(i) as EditText
            val content = editText.text.toString()
            if (content.isNotEmpty()) {
                builder.append(content)
            }
        }
        Logger.debug("checkAndCommit:$builder")
        listener?.onComplete(builder.toString())
    }

    /**
     * Toggles only the child boxes; super.setEnabled is not called.
     */
    override fun setEnabled(enabled: Boolean) {
        for (i in 0 until childCount) {
            val item = getChildAt(i)
            item.isEnabled = enabled
        }
    }

    fun setOnCompleteListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Children inflated from XML get LinearLayout params, matching those made in initViews.
     */
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return LinearLayout.LayoutParams(context, attrs)
    }

    /**
     * Assumes every box has the first box's size. With boxes 40 px wide, box = 4 and childHPadding
     * = 15, the wanted width is 4*40 + 3*15 = 205, and resolveSize then fits it to the spec. With
     * no children, super's dimensions stand.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        Logger.debug("onMeasure")

        val childCount = childCount

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
        }

        if (childCount > 0) {
            val child = getChildAt(0)
            val childHeight = child.measuredHeight
            val childWidth = child.measuredWidth

            val height = childHeight + childVPadding * 2

            setMeasuredDimension(View.resolveSize(childWidth * box + childHPadding * (box - 1), widthMeasureSpec),
                View.resolveSize(height, heightMeasureSpec))

        }
    }

    /**
     * Ignores l and t and places box i at i*(width + childHPadding); with width 40 and padding 15,
     * box 2 starts at 110. Each child is also forced visible.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {


        Logger.debug("onLayout")

        val childCount = childCount

        var curLeft: Int
        var curTop: Int
        var curRight: Int
        var curBottom: Int

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = View.VISIBLE

            val width = child.measuredWidth
            val height = child.measuredHeight

            curLeft = i * (width + childHPadding)
            curTop = childVPadding
            curRight = curLeft + width
            curBottom = curTop + height
            child.layout(curLeft, curTop, curRight, curBottom)
        }

    }

    /**
     * Allowed values for the scode_inputType attribute.
     */
    companion object {

        private val TYPE_NUMBER = "number"
        private val TYPE_PASSWORD = "password"
        private val TYPE_TEXT = "text"
        private val TYPE_PHONE = "phone"
    }
}
