/*
 * One member entry for a meeting creation request; the three fields have no getters and are set
 * only by the constructor.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

/**
 * 创建会议时的一个成员
 */
public class Members {

    private String memberId;
    private String memberName;
    private String memberPhone;

    public Members(String memberId, String memberName, String memberPhone) {
        this.memberId = memberId;
        this.memberName = memberName;
        this.memberPhone = memberPhone;
    }
}
