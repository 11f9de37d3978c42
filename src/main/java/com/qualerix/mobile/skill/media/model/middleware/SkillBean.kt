/*
 * Holds a skill's ID and name, both null until assigned and visible only inside this module.
 */
package com.qualerix.mobile.skill.media.model.middleware

import com.qualerix.mobile.base.model.BaseModel

internal class SkillBean : BaseModel() {

    /**
     * 技能ID
     */
    internal var skillId: String? = null

    /**
     * 技能名称
     */
    internal var skillName: String? = null
}
