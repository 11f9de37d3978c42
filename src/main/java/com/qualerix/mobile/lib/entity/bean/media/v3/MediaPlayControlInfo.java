/*
 * Holds the playback control state: whether the item is liked, whether loop is on, and a free-form
 * state string. The booleans start false and state starts null until they are set, and nothing
 * here checks the state value.
 */
package com.qualerix.mobile.lib.entity.bean.media.v3;

import com.qualerix.mobile.lib.entity.BaseBean;

public class MediaPlayControlInfo extends BaseBean {

    private boolean like;
    private boolean loop;
    private String state;

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "MediaPlayControlInfo{" +
                "like=" + like +
                ", loop=" + loop +
                ", state='" + state + '\'' +
                '}';
    }
}
