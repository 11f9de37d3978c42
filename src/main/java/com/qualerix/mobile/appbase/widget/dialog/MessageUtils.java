/*
 * Builds a message dialog with a title, a message and a positive and a negative button in one
 * call, taking plain text for title and message but string resource ids for the button labels.
 */
package com.qualerix.mobile.appbase.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.qualerix.mobile.appbase.dialog.MessageDialog;

/**
 * Builds the two-button message dialog the screens ask a question with.
 */
public class MessageUtils {

    public static MessageDialog createDialog(Context context, String title, String message,
                                             @StringRes int positiveText, DialogInterface.OnClickListener positiveListener,
                                             @StringRes int negativeText, DialogInterface.OnClickListener negativeListener) {
        // Each call builds a new dialog and returns it as created.
        return new MessageDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
