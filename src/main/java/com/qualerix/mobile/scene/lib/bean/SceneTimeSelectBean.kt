/*
 * Holds one repeat-time option: its label, whether it is selected, and its type.
 */
package com.qualerix.mobile.scene.lib.bean

import android.support.annotation.Keep

/**
 * desc:    选择重复时间的选项数据
 */
@Keep
class SceneTimeSelectBean{

    var name : String? = ""
    var isChoose : Boolean = false
    var type : String? = ""
}
