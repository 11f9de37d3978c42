package com.qualerix.mobile.scene.lib.bean.iot

import android.support.annotation.Keep

/**
 * 用于绑定 IoT 技能的一些数据之用。
 */
@Keep
data class SceneIoTSkillData(
    var title: String? = null,
    var name: String? = null,
    var elements: List<SceneIoTSkillElementBean>? = null,
    var empty: SceneEmptyBean? = null
)
