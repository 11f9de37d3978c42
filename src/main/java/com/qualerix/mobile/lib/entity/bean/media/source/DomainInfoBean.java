/*
 * Groups one DomainBean with the list of skills that belong to it. The unqualified SkillBean here
 * resolves to media.source.SkillBean in the same package, not to the media-package class.
 */
package com.qualerix.mobile.lib.entity.bean.media.source;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

@Keep
public class DomainInfoBean extends BaseBean {
    private DomainBean domain;
    /**
     * The setter stores the caller's list reference as it is, so later changes to that list show
     * through getSkill; the field stays null until it is set.
     */
    private List<SkillBean> skill;

    public void setDomain(DomainBean domain) {
        this.domain = domain;
    }

    public void setSkill(List<SkillBean> skill) {
        this.skill = skill;
    }

    public DomainBean getDomain() {
        return domain;
    }

    public List<SkillBean> getSkill() {
        return skill;
    }
}
