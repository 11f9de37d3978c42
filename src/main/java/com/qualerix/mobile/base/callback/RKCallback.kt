/*
 * Narrows ICallback so failures report their code and message as strings.
 */
package com.qualerix.mobile.base.callback

import android.support.annotation.Keep

@Keep
interface RKCallback<in D> : ICallback<D, String, String>
