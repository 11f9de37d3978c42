/*
 * Tracks how far a RecyclerView has scrolled vertically, clamped to 0..44dp, and turns that
 * distance into a 0..1 progress for a title bar that follows the first screen. Subclasses get each
 * raw dy through onTitleBarMove and the progress through onSwitchViewProgress. Reaching the full
 * distance marks the bar as fixed. While it is fixed, updates pass through only when the first
 * item is visible.
 */
package com.qualerix.mobile.settings.app;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.Logger;

/**
 * 首屏的控制的透明
 */

public abstract class TitleBarMoveListener extends RecyclerView.OnScrollListener {

    /** 跟随滑动的高度 */
    public static final int TITLE_HEIGHT = SizeUtils.dp2px(44);
    /** 移动距离 */
    public static final int TOTAL_MOVE = SizeUtils.dp2px(44);
    /**移动的距离*/
    private int mScrolledDistance = 0;
    /**标题栏是否固定*/
    private boolean viewHasFixed = false;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The branch is chosen from mScrolledDistance before this event's dy is added. The cast
        // requires the list to use a LinearLayoutManager.
        if (viewHasFixed) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                if (mScrolledDistance < TOTAL_MOVE) {
                    Logger.d("切换设备固定了 但是向上滑动了");
                    onViewChange(dy);
                } else {
                    Logger.d("所有状态还原了");
                    onViewChange(dy);
                    viewHasFixed = false;
                }
            }
        } else {
            if (mScrolledDistance < TOTAL_MOVE) {
                onViewChange(dy);
            } else {
                onViewChange(dy);
                viewHasFixed = true;
            }
        }
    }

    /**
     * Adds dy to the running distance and clamps it to 0..TOTAL_MOVE. The negative dy values that
     * still arrive after reaching the top therefore cannot push it below 0.
     */
    private void onViewChange(int dy) {
        //将竖直方向的dy添加到总的滚动距离中
        mScrolledDistance += dy;
        //首先判断滚动距离与我们设置的最大高度的最值
        //由于RecyclerView滑动到头部后，仍然会有几次为负数的dy，所以此处需要纠正这几次的数值
        if (mScrolledDistance >= TOTAL_MOVE) {
            mScrolledDistance = TOTAL_MOVE;
        }
        if (mScrolledDistance < 0) {
            mScrolledDistance = 0;
        }

        // Works out to distance / TITLE_HEIGHT. For example, 66px scrolled with a 132px title
        // height gives 0.5.
        float progress = mScrolledDistance * 100F / TITLE_HEIGHT / 100;
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 1) {
            progress = 1;
        }

        Logger.d("onViewChange progress=" + progress + " ,mScrolledDistance=" + mScrolledDistance);

        // The subclass gets this event's unclamped dy, while the progress reflects the clamped
        // total.
        onTitleBarMove(dy);
        onSwitchViewProgress(progress);
    }

    /**
     * Called on every processed scroll event with its raw vertical delta.
     */
    public abstract void onTitleBarMove(int dy);

    /**
     * Called with 0 at the top and 1 once the title height has been scrolled.
     */
    public abstract void onSwitchViewProgress(float progress);

}
