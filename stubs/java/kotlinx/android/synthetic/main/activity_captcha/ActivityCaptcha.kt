// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_captcha
// (kotlinx.android.synthetic.main.activity_captcha; the compiler plugin does not run in this Maven
// build): each view id as an extension property on Activity, looked up with findViewById.
@file:JvmName("ActivityCaptchaViews")

package kotlinx.android.synthetic.main.activity_captcha

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.juphoon.cloud.juphooncommon.R
import com.juphoon.cloud.juphooncommon.view.CaptchaEnterView

val Activity.tvPhone: TextView
    get() = findViewById<TextView>(R.id.tvPhone)
        ?: throw NullPointerException("no view with id tvPhone")

val Activity.btnNext: TextView
    get() = findViewById<TextView>(R.id.btnNext)
        ?: throw NullPointerException("no view with id btnNext")

val Activity.tvTimerCount: TextView
    get() = findViewById<TextView>(R.id.tvTimerCount)
        ?: throw NullPointerException("no view with id tvTimerCount")

val Activity.vLogining: View
    get() = findViewById<View>(R.id.vLogining)
        ?: throw NullPointerException("no view with id vLogining")

val Activity.captchaEnterView: CaptchaEnterView
    get() = findViewById<CaptchaEnterView>(R.id.captchaEnterView)
        ?: throw NullPointerException("no view with id captchaEnterView")
