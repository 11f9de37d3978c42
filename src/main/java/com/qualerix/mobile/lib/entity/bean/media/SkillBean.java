/*
 * Holds a skill id and a template string for one skill in a play-info response; it is a separate
 * type from the richer SkillBean in media.source.
 */
package com.qualerix.mobile.lib.entity.bean.media;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep public class SkillBean extends BaseBean {
    private String skillId;
    private String template;

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getTemplate() {
        return template;
    }
}
