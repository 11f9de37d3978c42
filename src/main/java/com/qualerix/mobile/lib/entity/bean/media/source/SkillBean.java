/*
 * Describes a published skill: its id and name, the owning account id, a release time, and integer
 * codes for form, scope, property and type, each exposed through plain accessors.
 */
package com.qualerix.mobile.lib.entity.bean.media.source;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
public class SkillBean extends BaseBean {

    private String accountId;
    /**
     * releaseTime is held as a long number, not as text, and nothing in this class converts or
     * checks it.
     */
    private long releaseTime;
    /**
     * form, skillScope, skillProperty and skillType are plain ints with no validation or named
     * constants here, so any value passes through unchanged and an unset one reads 0.
     */
    private int form;
    private int skillScope;
    private int skillProperty;
    /**
     * skillId shares its name with the media-package SkillBean's field, but the two classes are
     * unrelated types, so one cannot be passed where the other is expected.
     */
    private String skillId;
    private String skillName;
    private int skillType;

    public String getSkillId() {
        return skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public int getSkillType() {
        return skillType;
    }

    public void setSkillType(int skillType) {
        this.skillType = skillType;
    }

    public int getSkillProperty() {
        return skillProperty;
    }

    public void setSkillProperty(int skillProperty) {
        this.skillProperty = skillProperty;
    }

    public int getSkillScope() {
        return skillScope;
    }

    public void setSkillScope(int skillScope) {
        this.skillScope = skillScope;
    }

    public int getForm() {
        return form;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
