package com.qualerix.mobile.scene.lib.internal.bean

import android.support.annotation.Keep

import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean

/**
 * 描述: IoT动作指令
 *
 */
@Keep
data class SceneIoTOperateBean (

    /**
     * 执行动作ID(actionID)
     */
    val id: String,

    /**
     * 语音播报内容
     */
    val voice: String,

    /**
     * 设备动作信息
     */
    val actions: List<SceneIoTSkillElementBean.SceneIoTSkillActionBean>

)
