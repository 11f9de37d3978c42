/*
 * One home-page card read from JSON; the string in type names the card's kind, and only the
 * nullable fields that kind uses are expected to be filled, the rest staying null.
 */
package com.qualerix.mobile.skill.discovery.model

import com.qualerix.mobile.base.model.BaseModel

class SkillCardData<T> : BaseModel() {
    /**
     * slogan    content[]
     * activity
     * skillRecommend
     * skillProject
     */
    var id: Int = 0
    var type: String? = null
    /**
     * slogan 内容
     */
    var slogans: List<String>? = null
    /**
     * 活动
     */
    var linkUrl: String? = null
    var imageUrl: String? = null
    /**
     * 推荐
     */
    var more: String? = null
    /**
     * 推荐
     */
    var skills: List<SkillItemBean>? = null
    /**
     * 主题
     */
    var skill: SkillItemBean? = null
    var title: String? = null
    var description: String? = null


    /**
     * String values expected in type; the interface serves only as a holder for these constants.
     */
    interface ComponentType {

        companion object {

            const val SLOGAN = "slogan"
            const val ACTIVITY = "activity"
            const val RECOMMEND = "skillRecommend"
            const val SKILL_PROJECT = "skillProject"
        }
    }
}
