/*
 * Wrapper holding a full list of skill items, null when absent.
 */
package com.qualerix.mobile.skill.discovery.model

import com.qualerix.mobile.base.model.BaseModel

class SkillAllResponse : BaseModel() {

    var list: List<SkillItemBean>? = null
}
