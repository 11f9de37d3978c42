/*
 * Renders a media category as a titled list: a header with the category title and an optional
 * action link, above a vertical RecyclerView holding one child row per media item. Each bind
 * through onSetViewsData pads the root view, fills the header, then builds a new adapter and loads
 * it. The adapter must exist before setAdapterData runs. Tapping a row sends two analytics events
 * through RKUTCenter and passes the row's MediaItem to onComponentItemClick. Tapping the action
 * layer sends an event and opens the button's link through Router.
 */
package com.qualerix.mobile.media.app.adapter.component;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.component.BaseComponent;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.adapter.item.ListComponentChildItem;
import com.qualerix.mobile.skill.media.model.MediaCategory;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class ListComponent extends BaseComponent<MediaCategory> {

    @BindView(R.id.common_component_head_title_txt)
    IconTextView titleTxt;

    @BindView(R.id.common_component_head_action_txt)
    TextView actionTxt;

    @BindView(R.id.common_component_head_action_icon)
    IconTextView actionIcon;

    @BindView(R.id.common_component_head_action_layer)
    LinearLayout actionLayer;

    @BindView(R.id.common_component_content_scrollable_rv)
    RecyclerView rv;

    /**
     * Replaced by a new instance on every bind in initAdapter. It is null until the first bind,
     * which setAdapterData checks before using it.
     */
    BaseRVAdapter<ListComponentChildItem> mAdapter;

    public ListComponent(MediaCategory data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.COMPONENT_LIST;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.common_component_content;
    }

    /**
     * Nothing is reset on release, because every bind sets the header text, the action visibility
     * and a fresh adapter again from the data.
     */
    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int viewType, int position) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int viewType, int position) {

        // Sets 19dp top and 27dp bottom padding, converted to pixels for the screen density, and
        // forces the horizontal padding to zero.
        baseViewHolder.getItemView().setPadding(0, SizeUtils.dp2px(19), 0, SizeUtils.dp2px(27));

        setHeadData();
        // initAdapter must run before setAdapterData, because setAdapterData does nothing while
        // mAdapter is still null.
        initAdapter();
        setAdapterData();
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(mAdapter);
    }

    private void setAdapterData() {
        if (mAdapter == null) {
            return;
        }
        List<MediaItem> dataList = getData().getItems();
        // A null or empty item list logs a warning and leaves the adapter with no rows. No row
        // click listener is attached in that case.
        if (CollectionUtils.isEmpty(dataList)) {
            Logger.w("CategoryScrollBananaComponent mediaItem list is empty");
            mAdapter.clearAllItemView();
            return;
        }
        // Wraps each MediaItem one-to-one in a child item, in list order, so a row's position
        // matches its index in dataList.
        List<ListComponentChildItem> itemList = new ArrayList<>();
        for (MediaItem mediaItem : dataList) {
            itemList.add(new ListComponentChildItem(mediaItem));
        }
        mAdapter.setItemViewList(itemList);

        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<ListComponentChildItem>() {
            @Override
            public void onItemViewClick(ListComponentChildItem listComponentChildItem, int viewType, int position) {

                // Reports the row position as a string, together with the row's title and the
                // category's title.
                RKUTCenter.mediaListClick(String.valueOf(position), listComponentChildItem.getData().getTitle(), getData().getTitle());

                RKUTCenter.cloudMediaComponentList(url, mAppId, getData().getTitle(), listComponentChildItem.getData().getTitle());

                // After both analytics calls, the clicked row's MediaItem goes to the base
                // component's click handling.
                onComponentItemClick(listComponentChildItem.getData());
            }
        });
    }

    private void setHeadData() {
        titleTxt.setText(getData().getTitle());

        final MediaCategory.CategoryBtn button = getData().getButton();
        // With no button, or a button whose title is empty, the whole action area is hidden and no
        // click listener is attached.
        if (button == null || TextUtils.isEmpty(button.getTitle())) {
            actionLayer.setVisibility(View.GONE);
            return;
        }
        // Visibility is set in both branches, so the result never depends on the state an earlier
        // bind left behind.
        actionLayer.setVisibility(View.VISIBLE);
        actionTxt.setText(button.getTitle());
        actionLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is read at tap time. An empty link makes the tap do nothing, and no
                // analytics event is sent.
                String url = button.getLinkUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                RKUTCenter.mediaListMore(getData().getTitle());
                Router(url)
                        .start();
            }
        });
    }

}
