/*
 * Offers one static call that builds a MultiSpellDialog with default button labels and an optional
 * title.
 */
package com.qualerix.mobile.settings.app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.qualerix.mobile.core.device.model.ActiveWordBean;
import com.qualerix.mobile.settings.app.R;

public class MultiSpellDialogUtils {
    public static MultiSpellDialog createDialog(Context context, String title,
                                                  ActiveWordBean activeWordBean,
                                                final int positive, final DialogInterface.OnClickListener confirmListener,
                                                final int negative, final DialogInterface.OnClickListener cancelListener) {
        final MultiSpellDialog.Builder builder = new MultiSpellDialog.Builder(context);

        // The cancel button exists only when a cancel listener is given; a non-positive id falls
        // back to the default cancel string.
        if (cancelListener != null)
            builder.setNegativeButton(negative <= 0 ? R.string.common_btn_cancel : negative, cancelListener);

        // The confirm button is always configured, even when confirmListener is null, and then
        // only dismisses the dialog; a non-positive id uses the default OK string.
        builder.setPositiveButton((positive <= 0 ? R.string.common_btn_ok : positive), confirmListener);

        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);

        builder.setData(activeWordBean);
        return builder.create();
    }
}
