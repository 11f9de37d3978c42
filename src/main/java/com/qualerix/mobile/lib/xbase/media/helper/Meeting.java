/*
 * A video-call session with its id and members. Member exposes only gmtLeave, so the only
 * per-member fact readable here is whether that member has left.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

import java.util.List;

/**
 * 视频通话会话及其成员
 */
public class Meeting {

    private String id;
    private List<Member> members;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    /**
     * 会话成员，gmtLeave 为空表示还在会话中
     */
    public static class Member {
        private String gmtLeave;

        public String getGmtLeave() {
            return gmtLeave;
        }
    }
}
