/*
 * Lists the preloaded internal apps as skill cards and opens the chosen one through the router.
 * There is no presenter. initData reads the title and builds the list in one pass from
 * PreloadManager between showLoading and hideLoading, adding card spacing only when there are
 * cards. A card tap forwards the app's link URL to the router, together with its ids, title,
 * request domain and the current device id, and then records a tracking event.
 */
package com.qualerix.mobile.skill.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;
import com.qualerix.mobile.lib.xbase.mobile.PreloadManager;
import com.qualerix.mobile.lib.xbase.mobile.bean.InternalAppBean;
import com.qualerix.mobile.skill.R;
import com.qualerix.mobile.skill.adapter.item.SkillIndexItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 技能列表
 */
public class SkillIndexActivity extends QualerixActivity {

    @BindView(R.id.skill_index_titleBar)
    TitleBar titleBar;
    @BindView(R.id.skill_index_list_rv)
    RecyclerView appListRv;

    private BaseRVAdapter<SkillIndexItem> adapter;

    @Override
    public String getPageType() {
        return "app";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.skill_activity_index;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the list is built directly in initData.
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        showLoading();
        // The title comes from the launching URI's query first, then from a "title" extra, then
        // from the default string. For example, a URI ending in ?title=Music shows Music.
        String title = getIntent().getData().getQueryParameter("title");
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("title");
        }
        titleBar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.skill_main_title) : title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        appListRv.setLayoutManager(layoutManager);
        adapter = new BaseRVAdapter<>();
        appListRv.setAdapter(adapter);

        // The list comes from data PreloadManager already holds, so hideLoading runs right after.
        // A null or empty list leaves the page with no rows and no decoration.
        List<InternalAppBean> internalAppBeanList = PreloadManager.getInstance().getInternalAppList();
        if (!CollectionUtils.isEmpty(internalAppBeanList)) {
            List<SkillIndexItem> items = new ArrayList<>(internalAppBeanList.size());
            for (InternalAppBean bean : internalAppBeanList) {
                SkillIndexItem item = new SkillIndexItem(bean);
                items.add(item);
            }
            adapter.addItemList(items);
            appListRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // The first card gets a 10dp top gap. Every later card gets a negative 7dp top
                    // offset, so it overlaps the card above by 7dp. All cards get 3dp side insets.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = DensityUtils.dpToPx(10.0F);
                    } else {
                        outRect.top = -DensityUtils.dpToPx(7.0F);
                    }
                    outRect.left = DensityUtils.dpToPx(3.0F);
                    outRect.right = DensityUtils.dpToPx(3.0F);
                }
            });
        }
        hideLoading();
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<SkillIndexItem>() {
            @Override
            public void onItemClick(SkillIndexItem data, int position, int sectionItemPosition) {
                // A card with no link URL cannot be routed, so the tap is ignored with a warning.
                if (data == null || TextUtils.isEmpty(data.getData().getLinkUrl())) {
                    LogUtil.warn("This item is empty or item uri is empty.");
                    return;
                }
                LogUtil.debug("position=" + sectionItemPosition + " data=" + data.getData());
                // The title is sent under both "title" and "name". The device id is read at tap
                // time, so it follows the device selected at that moment.
                startRouter(data.getData().getLinkUrl())
                        .putParam("deviceId", DeviceManager.getInstance().getCurrentDeviceId())
                        .putParam("title", data.getData().getTitle())
                        .putParam("requestDomain", data.getData().getRequestDomain())
                        .putParam("nativeAppId", data.getData().getNativeAppId())
                        .putParam("cloudAppId", data.getData().getCloudAppId())
                        .putParam("name", data.getData().getTitle())
                        .start();
                EventTracker.trackSkillItemClick(getUriSite(), String.valueOf(sectionItemPosition), data.getData().getTitle(), data.getData().getLinkUrl());
            }
        });

    }
}
