package com.qualerix.mobile.base.model

import android.support.annotation.Keep

/**
 * Model 基类，不能包名混淆。
 */
@Keep
open class BaseModel {
}
