/*
 * Groups the string constants of the discovery feature. Request paths sit under Api, key names
 * under Key, and fixed type strings under TypeValue. Nothing here runs code, so callers read each
 * value through a nested companion object.
 */
package com.qualerix.mobile.skill.discovery

/**
 * Serves only as a namespace: it declares nothing to implement, and a value is reached as, for
 * example, DiscoveryCenterConstant.Api.DISCOVERY_SKILL_LIST_V21.
 */
interface DiscoveryCenterConstant {

    /**
     * Every path starts with /discovery and carries no scheme or host, so each one is relative.
     */
    interface Api {
        companion object {
            /**
             * 获取发现页首页
             */
            const val DISCOVERY_SKILL_INDEX_V21 = "/discovery/index"

            /**
             * 获取热词搜索
             */
            const val DISCOVERY_SKILL_HOT_SEARCH_V21 = "/discovery/search/hotwords"

            /**
             * 根据分类id获取项目详情
             */
            const val DISCOVERY_SKILL_PROJECT_V21 = "/discovery/card/project/detail"

            /**
             * 根据分类id获取列表详情
             */
            const val DISCOVERY_SKILL_CATEGORY_V21 = "/discovery/category/detail"

            /**
             * 获取全部技能列表
             */
            const val DISCOVERY_SKILL_LIST_V21 = "/discovery/skill/list"

            /**
             * 根据技能 ID 获取详情
             */
            const val DISCOVERY_SKILL_DETAIL_V21 = "/discovery/skill/detail"
        }
    }

    /**
     * Each value is an exact, case-sensitive string, and the compiler does not check it against
     * anything.
     */
    interface Key {
        companion object {
            const val PAGE_NUM = "pageNum"
            const val PAGE_SIZE = "pageSize"
            const val SKILL_ID = "skillId"
            const val ID = "id"
            const val SKILL_NAME = "skillName"
            const val KEY_CONFIG_VERSION = "configVersion"
            const val NAME = "name"
            const val TYPE = "type"
        }
    }

    /**
     * CATEGORY and LIST are the only two type values declared here.
     */
    interface TypeValue {
        companion object {
            const val CATEGORY = "category"
            const val LIST = "list"
        }
    }
}
