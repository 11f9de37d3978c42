/*
 * Uses BaseHttpCall unchanged, delivering the parsed response body itself as data.
 */
package com.qualerix.mobile.network.http.calladapter

import com.qualerix.mobile.network.http.retrofit2.Call

class HttpCall<T : Any>(call: Call<T>) : BaseHttpCall<T, T>(call) {

}
