/*
 * Constant tables for the skill screens: recycler item view-type codes, a type value, intent and
 * query key names, routing URIs and a default page size of 15, grouped into nested interfaces so
 * callers read them as, for example, SkillConstant.Key.SKILL_ID.
 */
package com.qualerix.mobile.skill.app;

public interface SkillConstant {

    /**
     * The codes run consecutively from 1200 to 1207; a new type needs a value none of these uses
     * so that view types stay distinct.
     */
    interface ItemType {
        int COMPONENT_COMMON = 1200;
        int COMPONENT_LIST = 1201;
        int COMPONENT_RECOMMOND = 1202;
        int COMPONENT_SLOGAN = 1203;
        int COMPONENT_SLOGAN_ITEM = 1204;
        int COMPONENT_ALL = 1205;
        int SKILL_HOT_SEARCH = 1206;
        int SKILL_SEARCH_HISTORY = 1207;
    }

    interface TYPE_Value {
        String LIST = "list";
    }

    interface Key {
        String TYPE = "type";
        String SKILL_NAME = "name";
        String PAGE_NUM = "pageNum";
        String PAGE_SIZE = "pageSize";
        String SKILL_ID = "skillId";
    }

    interface Uri {
        String SKILL_CATEGORY = "qualerix://discovery/categoryDetail";
        String SKILL_DETAIL = "qualerix://discovery/skillDetail";
        String SKILL_PROJECT = "qualerix://discovery/projectDetail";
        String SKILL_SEARCH = "qualerix://discovery/search";
    }

    int PAGE_SIZE = 15;

}
