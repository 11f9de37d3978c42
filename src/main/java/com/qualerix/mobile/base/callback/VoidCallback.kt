/*
 * Fixes the failure code and message types of IVoidCallback to String.
 */
package com.qualerix.mobile.base.callback

import android.support.annotation.Keep

@Keep
interface VoidCallback : IVoidCallback<String, String>
