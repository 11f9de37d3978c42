/*
 * Paged skill list on top of the response envelope; pagesEnd marks the last page.
 */
package com.qualerix.mobile.skill.discovery.model

class SkillListResponse : DiscoveryResponse<Any>() {
    var skills: List<SkillItemBean>? = null
    var imageUrl: String? = null
    var name: String? = null
    var iconUrl: String? = null
    var pageNum: Int = 0
    var pagesEnd: Boolean = false
    var pageSize: Int = 0
}
