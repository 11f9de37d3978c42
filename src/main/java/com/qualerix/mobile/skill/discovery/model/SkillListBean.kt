/*
 * One page of skill items with paging counters: page number, page size, total count and page
 * count.
 */
package com.qualerix.mobile.skill.discovery.model

import com.qualerix.mobile.base.model.BaseModel

class SkillListBean : BaseModel() {

    var pageNum: Int = 0
    var total: Int = 0
    var skills: List<SkillItemBean>? = null
    var pageSize: Int = 0
    var pages: Int = 0
}
