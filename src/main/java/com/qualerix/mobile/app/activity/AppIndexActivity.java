/*
 * Lists the apps from AppConfigManager and opens the one the user taps. initData sets the title,
 * builds one AppIndexItem per AppBean and adds row spacing. The click listener routes by the
 * bean's uri. It goes straight to the uri with the current device id, or, when the bean names a
 * layout, to the uri plus "/" plus the layout with the bean's app ids. setListeners dereferences
 * appAdapter, so initData must have created it first.
 */
package com.qualerix.mobile.app.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.app.adapter.item.AppIndexItem;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.config.AppConfigManager;
import com.qualerix.mobile.lib.xbase.config.bean.AppBean;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.stat.MediaStatReporter;

import java.util.ArrayList;
import java.util.List;

public class AppIndexActivity extends BaseActivity {

    @BindView(R.id.app_index_titleBar)
    TitleBar titleBar;

    @BindView(R.id.app_index_list_rv)
    RecyclerView appListRv;

    private BaseRVAdapter<AppIndexItem> appAdapter;



    @Override
    protected com.qualerix.mobile.appbase.mvp.ActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_index;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initViews();

        // A title in the launching uri's query wins over the "title" extra, and the default app
        // title is used when both are empty. getData() must be non-null here.
        String title = getIntent().getData().getQueryParameter("title");
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("title");
        }
        titleBar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.app_main_title) : title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        appListRv.setLayoutManager(layoutManager);
        appAdapter = new BaseRVAdapter<>();
        appListRv.setAdapter(appAdapter);
        List<AppBean> list = AppConfigManager.getInstance().getAppList();
        if (!CollectionUtils.isEmpty(list)) {
            // Sized to the config list, with one item per bean.
            List<AppIndexItem> appIndexItemList = new ArrayList<>(list.size());
            for (AppBean bean : list) {
                appIndexItemList.add(new AppIndexItem(bean));
            }
            appAdapter.setItemList(appIndexItemList);
            updateListState();

            // Added only when there are apps, so an empty list gets no decoration.
            appListRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // The first row gets 10dp of top space. Each later row gets a negative 7dp top
                    // offset, so it is drawn 7dp up over the row above. Both sides get 3dp.
                    if (parent.getChildAdapterPosition(view) ==0) {
                        outRect.top = DensityUtils.dp2px(10.0F);
                    } else {
                        outRect.top = -DensityUtils.dp2px(7.0F);
                    }
                    outRect.left = DensityUtils.dp2px(3.0F);
                    outRect.right = DensityUtils.dp2px(3.0F);
                }
            });
        }
    }

    @Override
    protected void setListeners() {
        appAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<AppIndexItem>() {
            @Override
            public void onItemClick(AppIndexItem itemView, int viewId, int sectionItemPosition) {
                // Rows without a uri are ignored. The null check on itemView comes first so
                // getData() is never called on a null item.
                if (itemView == null || TextUtils.isEmpty(itemView.getData().getUri())) {
                    Logger.warn("This item is empty or item uri is empty.");
                    return;
                }

                Logger.debug("position=" + sectionItemPosition + " data=" + itemView.getData());

                // The layout decides the route. An empty layout opens the uri itself; otherwise
                // the uri is extended, e.g. uri "a/b" with layout "c" routes to "a/b/c".
                String layout = itemView.getData().getLayout();
                if (TextUtils.isEmpty(layout)) {
                    Logger.debug("layout is empty, so start the uri.");
                    router(itemView.getData().getUri())
                            .putExtra("deviceId", DeviceManager.getInstance().getCurrentDeviceId())
                            .putExtra("title", itemView.getData().getTitle())
                            .start();
                } else {
                    router(itemView.getData().getUri() + "/" + layout)
                            .putExtra("requestDomain", itemView.getData().getRequestDomain())
                            .putExtra("nativeAppId", itemView.getData().getNativeAppId())
                            .putExtra("cloudAppId", itemView.getData().getCloudAppId())
                            .putExtra("name", itemView.getData().getTitle())
                            .start();
                    // Only the layout route reports the click to MediaStatReporter.
                    MediaStatReporter.reportAppItemClick(getPageId(), String.valueOf(sectionItemPosition),
                            itemView.getData().getTitle(), itemView.getData().getUri());
                }
            }
        });
    }

    @Override
    public String getModuleName() {
        return "app";
    }
}
