package com.qualerix.mobile.appbase.util;

import com.qualerix.mobile.base.utils.SizeUtils;

/**
 * Scroll listener that moves a title bar with a list: each scroll reports the list's dy together
 * with how far (0..1) the bar has gone, measured by
 * {@link com.qualerix.mobile.settings.app.TitleBarMoveListener}.
 */
public abstract class TitleBarMoveListener extends com.qualerix.mobile.settings.app.TitleBarMoveListener {

    /** How far the title bar itself may move up, as in the IoT tab. */
    public static final int FIRST_MOVE = SizeUtils.dp2px(44);

    private int lastDy;

    @Override
    public void onTitleBarMove(int dy) {
        lastDy = dy;
    }

    @Override
    public void onSwitchViewProgress(float progress) {
        onViewMove(lastDy, progress);
    }

    /**
     * @param dy    the list's scroll in px, up positive
     * @param scale how far the bar has moved, 0 (not at all) to 1 (all the way)
     */
    public abstract void onViewMove(int dy, float scale);
}
