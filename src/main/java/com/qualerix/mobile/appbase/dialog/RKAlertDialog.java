/*
 * Static entry point that returns a support-library AlertDialog.Builder for a given context.
 */
package com.qualerix.mobile.appbase.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class RKAlertDialog extends AlertDialog {

    protected RKAlertDialog() {
        super(null);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }
}
