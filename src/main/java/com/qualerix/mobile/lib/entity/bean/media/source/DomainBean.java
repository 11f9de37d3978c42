/*
 * Describes one domain: its id, name, language, default skill id and description as strings, plus
 * integer ref, core and priority values, all set and read through plain accessors.
 */
package com.qualerix.mobile.lib.entity.bean.media.source;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep public class DomainBean extends BaseBean {
    private String domainId;
    private String domain;
    private String language;
    /**
     * isRef and isCore are ints rather than booleans, so callers must compare them as numbers.
     * When a mapper builds the object through the implicit no-arg constructor and a key is
     * missing, they keep Java's default of 0.
     */
    private int isRef;
    private String defSkillId;
    private String desc;
    /**
     * priority also reads 0 until it is set, and this class does no sorting or comparison by it.
     */
    private int priority;
    private int isCore;

    public void setDefSkillId(String defSkillId) {
        this.defSkillId = defSkillId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setIsCore(int isCore) {
        this.isCore = isCore;
    }

    public void setIsRef(int isRef) {
        this.isRef = isRef;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getDomainId() {
        return this.domainId;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getLanguage() {
        return this.language;
    }

    public int getIsRef() {
        return this.isRef;
    }

    public String getDefSkillId() {
        return this.defSkillId;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getIsCore() {
        return this.isCore;
    }
}
