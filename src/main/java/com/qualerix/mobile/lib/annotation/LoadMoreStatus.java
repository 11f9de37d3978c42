/*
 * Int paging states: idle 0, loading 1, end 2; the default CLASS retention applies.
 */
package com.qualerix.mobile.lib.annotation;

import android.support.annotation.Keep;

@Keep
public @interface LoadMoreStatus {
    int IDLE = 0x00;
    int LOADING = 0x01;
    int END = 0x02;

}
