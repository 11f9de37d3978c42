/*
 * Describes one IoT skill element with nullable, mutable fields, plus nested immutable data
 * classes for its default and current ability/value task actions and for its data: buttons,
 * ability, current value text, unit, integer range and items.
 */
package com.qualerix.mobile.scene.lib.bean.iot

import android.support.annotation.Keep

/**
 * IoT elements.
 */
@Keep
data class SceneIoTSkillElementBean(
    var type: String? = null,
    var name: String? = null,
    var defaultTaskActions: List<SceneIoTSkillActionBean>? = null,
    var taskActions: List<SceneIoTSkillActionBean>? = null,
    var data: SceneIoTSkillBean? = null
) {
    /**
     * Actions
     */
    @Keep
    data class SceneIoTSkillActionBean(
        var ability: String? = null,
        var value: String? = null
    )

    /**
     * data
     */
    @Keep
    data class SceneIoTSkillBean(
        val buttons: List<SceneIoTAbilityBean>?,
        val ability: String?,
        val currentValueText: String?,
        val unit: String?,
        val range: List<Int>?,
        val items: List<SceneIoTAbilityValueBean>?
    )

    /**
     * Element type of SceneIoTSkillBean.buttons; each field defaults to an empty string, not null,
     * though null can still be passed.
     */
    @Keep
    data class SceneIoTAbilityBean(
        val name: String? = "",
        val iconUrl: String? = "",
        val ability: String? = ""
    )

    /**
     * Element type of SceneIoTSkillBean.items, pairing a name with a value; both default to an
     * empty string.
     */
    @Keep
    data class SceneIoTAbilityValueBean(
        val name: String? = "",
        val value: String? = ""
    )

}
