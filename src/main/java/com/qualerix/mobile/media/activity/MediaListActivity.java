/*
 * Media home screen shown as a vertical list with a search head and line-style category rows.
 * Among the rows it builds, it remembers the last one whose bean is non-null with a count of zero
 * or more, together with that row's section. It then listens on EventBus for like events that
 * raise or lower that count and redraw the row. Registration starts in onCreate and ends in
 * onDestroy.
 */
package com.qualerix.mobile.media.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.media.cloud.CategoryItemBean;
import com.qualerix.mobile.core.channel.model.event.EventMediaV3;
import com.qualerix.mobile.media.event.CancelLikeEvent;
import com.qualerix.mobile.media.adapter.decoration.LineCategoryDecoration;
import com.qualerix.mobile.media.adapter.item.MediaCategorylineItem;
import com.qualerix.mobile.media.presenter.MediaPresenter;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MediaListActivity extends MediaIndexBaseActivity<MediaPresenter> {

    /**
     * The tracked row. Each later qualifying row replaces it, so only one count is kept current.
     */
    private MediaCategorylineItem categoryLineItem;

    private int section;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    protected RecyclerItem createCategoryItem(int section, CategoryItemBean itemBean) {
        MediaCategorylineItem lineItem = new MediaCategorylineItem(itemBean);
        // Rows with a null bean or a negative count are still built and returned, but they are not
        // tracked.
        if (itemBean != null && itemBean.getCount() >= 0) {
            this.section = section;
            this.categoryLineItem = lineItem;
        }

        return lineItem;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LineCategoryDecoration();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * MAIN mode delivers on the UI thread, where the adapter is changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaPlayInfo(EventMediaV3 action) {
        String playAction = action.getEvent();
        // Events with no name, or events arriving before any row is tracked, change nothing.
        if (TextUtils.isEmpty(playAction)) {
            return;
        }

        if (categoryLineItem == null) {
            return;
        }

        CategoryItemBean bean = categoryLineItem.getData();

        // The bean is edited in place and the row is then refreshed in its remembered section. For
        // example, a count of 5 becomes 6 on ON_LIKED and 4 on ON_LIKE_CANCELED or ON_DISLIKED.
        switch (playAction) {
            case "ON_LIKED":
                Logger.i("MediaListActivity received ON_LIKED event count=======" + (bean.getCount() + 1));
                bean.setCount(bean.getCount() + 1);
                adapter.updateItem(this.section, categoryLineItem);
                break;
            case "ON_LIKE_CANCELED":
            case "ON_DISLIKED":
                Logger.i("MediaListActivity received ON_LIKE_CANCELED event count=======" + (bean.getCount() - 1));
                bean.setCount(bean.getCount() - 1);
                adapter.updateItem(this.section, categoryLineItem);
                break;
            default:
                break;
        }
    }

    /**
     * A swipe cancel lowers the tracked count by one, the same way as ON_LIKE_CANCELED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwipeCancelLike(CancelLikeEvent action) {
        if (categoryLineItem == null) {
            return;
        }

        CategoryItemBean bean = categoryLineItem.getData();

        Logger.i("MediaListActivity received onSwipeCancelLike event count=======" + (bean.getCount() - 1));
        bean.setCount(bean.getCount() - 1);
        adapter.updateItem(this.section, categoryLineItem);
    }
}
