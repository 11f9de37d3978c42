package com.qualerix.mobile.appbase.util;

import android.content.Context;

/**
 * {@link TextMaxLengthFilter} under the name the dialogs use.
 */
public class MaxLengthInputFilter extends TextMaxLengthFilter {

    public MaxLengthInputFilter(int maxLength, Context context) {
        super(maxLength, context);
    }
}
