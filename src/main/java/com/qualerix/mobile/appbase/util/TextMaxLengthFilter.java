/*
 * Caps input at maxLength characters, using LengthFilter's cutting, and shows a centered toast
 * with the limit each time typed or pasted text is cut.
 */
package com.qualerix.mobile.appbase.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.toast.CenterToast;

/**
 * Keeps an input at most maxLength characters long; text cut off tells the user the limit.
 */
public class TextMaxLengthFilter extends InputFilter.LengthFilter {

    private final Context context;
    private final int maxLength;

    public TextMaxLengthFilter(int maxLength, Context context) {
        super(maxLength);
        this.maxLength = maxLength;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // LengthFilter returns null when the change fits as typed; any other result means the
        // source was cut or dropped. For example, with maxLength 5, four characters present and
        // "ab" pasted, the result is "a".
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null && context != null) {
            CenterToast.builder(context)
                    .setText(context.getString(R.string.common_input_max_length, maxLength))
                    .build()
                    .show();
        }
        return result;
    }
}
