/*
 * Home-page payload grouping banners, typed cards and categories; each list stays null if absent.
 */
package com.qualerix.mobile.skill.discovery.model

import com.qualerix.mobile.base.model.BaseModel

class SkillHomeResponse : BaseModel() {

    var banners: List<BannerBean>? = null
    var cards: List<SkillCardData<*>>? = null
    var categories: List<SkillCategoryData>? = null
}
