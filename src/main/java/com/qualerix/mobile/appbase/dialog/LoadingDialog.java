/*
 * Loading indicator built on BaseDialog. Construction inflates the status layout, sets the layer
 * background and label, and makes the window background transparent. show starts the icon
 * animation through LoadingAnimator, and dismiss clears that animation before closing.
 */
package com.qualerix.mobile.appbase.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.util.LoadingAnimator;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.lib.base.util.LogUtil;

public class LoadingDialog extends BaseDialog {

    private boolean cancelable;
    private IconTextView iconView;
    private TextView textView;
    private String text;

    public LoadingDialog(@NonNull Context context, boolean cancelable) {
        super(context);
        // cancelable is stored only after the superclass constructor has run, so it is still false
        // while initViews and initData execute.
        this.cancelable = cancelable;
        setCancelable(cancelable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_layout_status;
    }

    @Override
    public void initViews() {
        View loadingLayerView = findViewById(R.id.common_loading_layer);
        if (loadingLayerView != null) {
            loadingLayerView.setBackground(ContextCompat.getDrawable(getContext(), R
                    .drawable.common_loading_light_bg));
        }
        iconView = (IconTextView) findViewById(R.id.common_loading_icon);
        textView = (TextView) findViewById(R.id.common_loading_txt);
        // initViews runs during the superclass constructor, so text is always unset here and the
        // default loading string is shown. Later label changes go through setText.
        textView.setText(TextUtils.isEmpty(text) ? getString(R.string.common_status_loading_txt) :
                text);
    }

    @Override
    public void initData() {
        setWindowBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void show() {
        super.show();
        LoadingAnimator.start(iconView);
    }

    @Override
    public void dismiss() {
        // Clearing the animation first stops the icon before the window is removed.
        iconView.clearAnimation();
        super.dismiss();
    }


    /**
     * Null or empty input is ignored with a warning. Otherwise the label is updated directly once
     * the views exist.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            LogUtil.warn("The text is empty.");
        } else if (textView == null) {
            LogUtil.warn("The lading txt is empty.");
            this.text = text;
        } else {
            LogUtil.info("Text: " + text);
            textView.setText(text);
        }
    }
}
