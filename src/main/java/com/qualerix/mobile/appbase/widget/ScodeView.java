/*
 * Shows a horizontal row of single-character EditText boxes for entering a short code, with box
 * count, spacing, size, backgrounds and input type read from XML attributes. Typing a character
 * moves focus to the first empty box. The delete key clears the focused box and steps focus back
 * one box. After every text change, the filled boxes are joined and passed to the listener. Custom
 * onMeasure and onLayout place the boxes side by side. The text watcher and key listener share
 * isDelete and endTime.
 */
package com.qualerix.mobile.appbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qualerix.mobile.appbase.R;

public class ScodeView extends ViewGroup {

    private static final String TAG = "VerificationCodeInput";

    private static final String TYPE_NUMBER = "number";
    private static final String TYPE_PHONE = "phone";
    private static final String TYPE_PASSWORD = "password";
    private static final String TYPE_TEXT = "text";

    /**
     * Number of boxes built in initViews and read back by checkAndCommit and onMeasure; the
     * constructor replaces it with the box attribute, default 4.
     */
    private int box = 4;

    /**
     * These act as fallbacks only when child_width or child_height is absent; getDimension returns
     * pixels, so 40 and 51 are raw pixels.
     */
    private int boxWidth = 40;
    private int boxHeight = 51;

    /**
     * Both initializers are overwritten in the constructor, which falls back to 0 rather than 15
     * when the padding attributes are absent.
     */
    private int childHPadding = 15;
    private int childVPadding = 0;
    private String inputType = TYPE_NUMBER;
    private Drawable boxBgFocus = null;
    private Drawable boxBgNormal = null;

    private Listener listener;
    /**
     * Time of the last accepted backFocus step, used to ignore further steps within 100 ms.
     */
    private long endTime;

    /**
     * Set on a delete key press; while true, an emptied box does not trigger backFocus from the
     * text watcher.
     */
    private boolean isDelete;

    public interface Listener {
        void onComplete(String content);
    }

    public ScodeView(Context context) {
        this(context, null);
    }

    public ScodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // The attributes must be read before initViews, because it builds the boxes from box,
        // sizes, padding, backgrounds and inputType.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScodeView);
        box = ta.getInt(R.styleable.ScodeView_box, 4);
        childHPadding = (int) ta.getDimension(R.styleable.ScodeView_child_h_padding, 0);
        childVPadding = (int) ta.getDimension(R.styleable.ScodeView_child_v_padding, 0);
        boxBgFocus = ta.getDrawable(R.styleable.ScodeView_box_bg_focus);
        boxBgNormal = ta.getDrawable(R.styleable.ScodeView_box_bg_normal);
        // Null when the attribute is absent; then no branch in initViews matches and each box
        // keeps the EditText default input type.
        inputType = ta.getString(R.styleable.ScodeView_scode_inputType);

        boxWidth = (int) ta.getDimension(R.styleable.ScodeView_child_width, boxWidth);
        boxHeight = (int) ta.getDimension(R.styleable.ScodeView_child_height, boxHeight);
        ta.recycle();

        initViews();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initViews() {
        for (int i = 0; i < box; i++) {
            EditText editText = new EditText(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boxWidth, boxHeight);
            params.topMargin = params.bottomMargin = childVPadding;
            // Only gaps between boxes get a left margin, so four boxes have three gaps.
            params.leftMargin = (i == 0) ? 0 : childHPadding;
            params.rightMargin = 0;
            params.gravity = Gravity.CENTER;
            setBg(editText, false);
            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_black_color));
            editText.setTextSize(30);
            editText.setLayoutParams(params);
            editText.setGravity(Gravity.CENTER);
            // Each box holds at most one character, so a box's text length is always 0 or 1.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            editText.setCursorVisible(false);
            // Box ids run from 0 to box - 1, matching their child index.
            editText.setId(i);
            editText.setEms(1);
            if (TYPE_NUMBER.equals(inputType))
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            else if(TYPE_PASSWORD.equals(inputType))
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            else if (TYPE_TEXT.equals(inputType))
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            else if (TYPE_PHONE.equals(inputType))
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            // Each box gets its own watcher and key listener instance, but all of them act on the
            // whole row through getChildAt.
            editText.addTextChangedListener(textWatcher());
            editText.setOnKeyListener(onKeyListener());
            addView(editText, i);
        }
    }

    private TextWatcher textWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty box sends focus to the first empty box, which need not be the next
                // one. If every box is filled, focus stays where it is.
                if (s.length() != 0)
                    focus();
                else if (!isDelete) {
                    // Runs when a box is emptied without a delete key press, for example by
                    // backFocus itself clearing text.
                    backFocus();
                }
                // Runs on every change, not only when all boxes are filled. For example, boxes
                // "1", "", "3", "" report "13".
                checkAndCommit();
            }
        };
    }

    private View.OnKeyListener onKeyListener() {
        return new View.OnKeyListener() {
            @Override
            public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
                // The delete key is consumed on both down and up, so the EditText never deletes on
                // its own; the clearing happens in backFocus, and only on ACTION_DOWN.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        isDelete = true;
                        backFocus();
                    }
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Scans from the last box to the first and acts only on the focused box: it clears the box and
     * moves focus to the previous one. In the first box it only clears.
     */
    private void backFocus() {
        long current = System.currentTimeMillis();
        int childCount = getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            EditText childAt = (EditText) getChildAt(i);
            // ignore repeated deletes within 100 ms
            if (childAt.hasFocus() && current - endTime > 100) {
                // setText("") fires afterTextChanged synchronously, which can call backFocus
                // again. Recording endTime first makes that nested call fall inside the 100 ms
                // window, so focus moves back only one box.
                endTime = current;
                childAt.setText("");

                if (i > 0)
                    getChildAt(i - 1).requestFocus();
                return;
            }
        }
    }

    private void focus() {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            EditText childAt = (EditText) getChildAt(i);
            String content = childAt.getText().toString();
            if (content.length() < 1) {
                childAt.requestFocus();
                return;
            }
        }
    }

    private void setBg(EditText v, boolean focus) {
        if (boxBgNormal != null && !focus)
            v.setBackground(boxBgNormal);
        else if (boxBgFocus != null && focus)
            v.setBackground(boxBgFocus);
    }

    private void checkAndCommit() {
        StringBuilder builder = new StringBuilder();
        // Reads exactly box children; this assumes no other children were added to the group.
        for (int i = 0; i < box; i++) {
            EditText childAt = (EditText) getChildAt(i);
            String s = childAt.getText().toString();
            if (s.length() != 0) {
                builder.append(s);
            }
        }
        Log.d(TAG, "checkAndCommit:" + builder.toString());
        if (listener != null)
            this.listener.onComplete(builder.toString());
    }

    @Override
    public void setEnabled(boolean enabled) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
            getChildAt(i).setEnabled(enabled);
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get LinearLayout params, the same type initViews uses.
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(getClass().getName(), "onMeasure");

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
        }

        // The size comes from the first child only, with all boxes assumed the same size. For
        // example, with 4 boxes 40 wide, padding 15 and height 51: width 40*4 + 15*3 = 205, height
        // 51 + 0*2 = 51. With no children, the size from super.onMeasure is kept.
        if (childCount > 0) {
            View childAt = getChildAt(0);
            int measuredHeight = childAt.getMeasuredHeight();
            int measuredWidth = childAt.getMeasuredWidth();
            int desireHeight = measuredHeight + childVPadding * 2;
            int desireWidth = (measuredWidth * box) + (childHPadding * (box - 1));

            setMeasuredDimension(resolveSize(desireWidth, widthMeasureSpec), resolveSize(desireHeight, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(getClass().getName(), "onLayout");

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            childAt.setVisibility(VISIBLE);
            int childWidth = childAt.getMeasuredWidth();
            int childHeight = childAt.getMeasuredHeight();

            // Places boxes left to right at a step of padding plus width. For example, with width
            // 40 and padding 15, the box at index 2 starts at 2*(15+40) = 110.
            int childL = i * (childHPadding + childWidth);
            int childT = childVPadding;
            int childR = childL + childWidth;
            int childB = childHeight + childT;
            childAt.layout(childL, childT, childR, childB);

        }
    }
}
