/*
 * Builds a MessageDialog through its Builder from a title, a message and two buttons. The button
 * labels are string resource ids, and their listeners go straight to the builder.
 */
package com.qualerix.mobile.appbase.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

/**
 * 建常用的提示弹窗
 */
public class DialogHelper {

    /**
     * Only the static factory is meant to be used.
     */
    private DialogHelper() {
    }

    /**
     * 标题、内容和两个按钮的 {@link MessageDialog}
     */
    public static MessageDialog createDialog(Context context, String title, String message,
            @StringRes int positiveText, DialogInterface.OnClickListener positiveListener,
            @StringRes int negativeText, DialogInterface.OnClickListener negativeListener) {
        return new MessageDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
