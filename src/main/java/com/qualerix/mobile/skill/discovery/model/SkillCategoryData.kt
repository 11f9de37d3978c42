/*
 * Skill category entry with numeric id, display name, two image URLs and a link.
 */
package com.qualerix.mobile.skill.discovery.model

import com.qualerix.mobile.base.model.BaseModel

class SkillCategoryData : BaseModel() {

    var id: Int = 0
    var name: String? = null
    var imageUrl: String? = null
    var iconUrl: String? = null
    var linkUrl: String? = null
}
