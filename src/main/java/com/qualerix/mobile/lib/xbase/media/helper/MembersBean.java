/*
 * Request body wrapper that holds the member list for creating a meeting.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

import java.util.List;

/**
 * 创建会议的成员列表
 */
public class MembersBean {

    private List<Members> members;

    public MembersBean(List<Members> members) {
        this.members = members;
    }
}
