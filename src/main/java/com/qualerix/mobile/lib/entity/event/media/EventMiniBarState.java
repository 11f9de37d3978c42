/*
 * Event with one flag: true when the mini bar became visible, false when hidden.
 */
package com.qualerix.mobile.lib.entity.event.media;

/**
 * 迷你播放栏显示或隐藏了
 */
public class EventMiniBarState {

    private final boolean shown;

    public EventMiniBarState(boolean shown) {
        this.shown = shown;
    }

    public boolean isShown() {
        return shown;
    }
}
