// Stand-in for com.qmuiteam.qmui.widget.dialog.QMUIDialog (QMUI Android 1.x, not served by any
// registry) with the two builders the app uses: a single-choice list and a text input.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        // Style 0 leaves the dialog on the context theme's default dialog style, unlike QMUI,
        // whose one-argument constructor applies its own dialog style.
        this(context, 0);
    }

    public QMUIDialog(Context context, int styleRes) {
        super(context, styleRes);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** A list of items, one of them checked; a click reports the item's index to the listener. */
    public static class CheckableDialogBuilder extends QMUIDialogBuilder<CheckableDialogBuilder> {
        private CharSequence[] mItems = new CharSequence[0];
        private DialogInterface.OnClickListener mListener;
        private int mCheckedIndex = -1;
        private final List<TextView> mItemViews = new ArrayList<>();

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            mCheckedIndex = checkedIndex;
            refresh();
            return this;
        }

        public int getCheckedIndex() {
            return mCheckedIndex;
        }

        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mItems = items == null ? new CharSequence[0] : items;
            mListener = listener;
            return this;
        }

        @Override
        protected View onCreateContent(final QMUIDialog dialog, Context context) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            mItemViews.clear();
            for (int i = 0; i < mItems.length; i++) {
                final int index = i;
                TextView item = new TextView(context);
                item.setTextSize(16);
                item.setTextColor(Color.BLACK);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setMinHeight(dp(context, 48));
                item.setPadding(dp(context, 20), 0, dp(context, 20), 0);
                item.setClickable(true);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCheckedIndex = index;
                        refresh();
                        if (mListener != null) mListener.onClick(dialog, index);
                    }
                });
                mItemViews.add(item);
                list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            refresh();
            return list;
        }

        private void refresh() {
            for (int i = 0; i < mItemViews.size(); i++) {
                TextView v = mItemViews.get(i);
                boolean checked = i == mCheckedIndex;
                // The checked item gets a trailing check mark inside its own text and a blue
                // colour, unlike QMUI, which shows the check as a separate mark icon, so an item's
                // text includes the mark here.
                v.setText(checked ? mItems[i] + "  \u2713" : mItems[i]);
                v.setSelected(checked);
                v.setTextColor(checked ? 0xFF1F7BFF : Color.BLACK);
            }
        }
    }

    /** A single text field under the title. */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        private String mPlaceholder;
        private int mInputType = InputType.TYPE_CLASS_TEXT;
        private CharSequence mDefaultText;
        private EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            mPlaceholder = placeholder;
            return this;
        }

        public EditTextDialogBuilder setPlaceholder(int resId) {
            return setPlaceholder(mContext.getString(resId));
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            mInputType = inputType;
            return this;
        }

        public EditTextDialogBuilder setDefaultText(CharSequence text) {
            mDefaultText = text;
            return this;
        }

        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog, Context context) {
            mEditText = new EditText(context);
            mEditText.setHint(mPlaceholder);
            mEditText.setInputType(mInputType);
            mEditText.setSingleLine(true);
            if (mDefaultText != null) mEditText.setText(mDefaultText);
            LinearLayout wrap = new LinearLayout(context);
            wrap.setPadding(dp(context, 20), dp(context, 4), dp(context, 20), dp(context, 8));
            wrap.addView(mEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return wrap;
        }
    }
}
