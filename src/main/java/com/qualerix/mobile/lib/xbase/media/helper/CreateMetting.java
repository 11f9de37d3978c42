/*
 * Wrapper for a create-or-query session response; the Meeting inside is null when the response has
 * none.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

/**
 * 创建/查询会话的返回
 */
public class CreateMetting {

    private Meeting meeting;

    public Meeting getMeeting() {
        return meeting;
    }

    public void setMeeting(Meeting meeting) {
        this.meeting = meeting;
    }
}
