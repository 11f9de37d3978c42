/*
 * Shows a lab page with a title, a subtitle, a bottom statement and a list of entries, all filled
 * by setData. setItemList turns each entry into a more-item or a lab item depending on its type.
 * Taps on lab items go to itemClick, which picks a dialog, a toast or a router link by the entry's
 * type string. Data loading lives in LaboratoryPresenter; tapping the error view shows the loading
 * view and asks the presenter to fetch again.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.activity.RKActivityManager;
import com.qualerix.mobile.viewcomponent.dialog.PrivateInvitationDialog;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.xbase.appserver.bean.CanaryConfigBean;
import com.qualerix.mobile.lib.xbase.appserver.bean.LaboratoryBean;
import com.qualerix.mobile.lib.xbase.appserver.bean.LaboratoryItemBean;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.item.LaboratoryItem;
import com.qualerix.mobile.settings.app.adatper.item.SettingsLabMoreItem;
import com.qualerix.mobile.settings.app.presenter.LaboratoryPresenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

public class LaboratoryActivity extends QualerixActivity<LaboratoryPresenter> {

    @BindView(R2.id.settings_activity_lab_title)
    TextView titleTxt;

    @BindView(R2.id.settings_activity_lab_subtitle)
    TextView subtitleTxt;

    @BindView(R2.id.settings_activity_lab_rv)
    RecyclerView recyclerView;

    @BindView(R2.id.settings_activity_lab_bottom_tip) TextView bottomTipTxt;

    /**
     * Created in initAdapter; initListeners attaches the click listener to it and setItemList
     * fills it, so it must exist before either runs.
     */
    private BaseRVAdapter<BaseItem> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_lab;
    }

    @Override
    protected LaboratoryPresenter initPresenter() {
        return new LaboratoryPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        initAdapter();
    }

    @Override
    protected void initListeners() {
        // Only LaboratoryItem rows dispatch a click; more-items and any other view types are
        // ignored. A null bean or an empty type is dropped here, which also keeps a null string
        // out of itemClick's switch, where it would throw.
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
            @Override
            public void onItemViewClick(BaseItem baseItem, int position, int viewAction) {
                if (baseItem == null) {
                    return;
                }
                // view type of LaboratoryItem
                if (baseItem.getViewType() == LaboratoryItem.VIEW_TYPE) {
                    LaboratoryItemBean item = ((LaboratoryItem) baseItem).getData();
                    if (item == null) {
                        return;
                    }
                    String type = item.getType();
                    if (TextUtils.isEmpty(type)) {
                        return;
                    }
                    itemClick(item);
                }
            }
        });
        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry path: the loading view is shown before the presenter reloads the page
                // data.
                showLoadingView();
                getPresenter().getLaboratoryData();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * A null bean leaves the page as it was; the three text fields are set before the list, and
     * the list step can still return early on its own.
     */
    public void setData(LaboratoryBean bean) {
        if (bean == null) {
            return;
        }
        titleTxt.setText(bean.getTitle());
        subtitleTxt.setText(bean.getSubtitle());
        bottomTipTxt.setText(bean.getStatement());
        setItemList(bean.getItems());
    }

    public void setItemList(List<LaboratoryItemBean> list) {
        // An empty list returns without touching the adapter, so rows from an earlier call stay
        // visible.
        if (mAdapter == null || CollectionUtils.isEmpty(list)) {
            return;
        }
        List<BaseItem> items = new ArrayList<>();
        SettingsLabMoreItem moreItem;
        LaboratoryItem laboratoryItem;
        // Builds rows in input order and skips null entries: type "empty" gives a
        // SettingsLabMoreItem, and every other type gives a LaboratoryItem. For [link, null,
        // empty] the adapter receives two rows, a LaboratoryItem then a SettingsLabMoreItem.
        for (LaboratoryItemBean bean : list) {
            if (bean == null) {
                continue;
            }
            if ("empty".equals(bean.getType())) {
                moreItem = new SettingsLabMoreItem(bean);
                items.add(moreItem);
                continue;
            }
            laboratoryItem = new LaboratoryItem(bean);
            items.add(laboratoryItem);
        }
        mAdapter.setItemViewList(items);
    }

    private void itemClick(LaboratoryItemBean data) {
        String type = data.getType();
        // Unknown types match no case and do nothing. The link case ignores an empty URL;
        // otherwise the URL itself is the route passed to Router.
        switch (type) {
            case "alert_canary":
                showCanaryPopupWindow(data.getCanary());
                break;
            case "toast":
                showToastShort(data.getToastText());
                break;
            case "link":
                if (TextUtils.isEmpty(data.getLinkUrl())) {
                    return;
                }
                Router(data.getLinkUrl()).start();
                break;
        }
    }

    private void showCanaryPopupWindow(CanaryConfigBean canary) {
        // The dialog shows the canary's summary text; its action button dismisses the dialog
        // first, then asks RKActivityManager to run its download-permission check.
        PrivateInvitationDialog.Companion.newBuilder().with(this).content(canary.getSummary())
                .actionListener(new PrivateInvitationDialog.OnClickListener() {
                    @Override
                    public void onClick(PrivateInvitationDialog dialog, View view) {
                        dialog.dismiss();
                        RKActivityManager.getInstance().checkDownloadPermission();
                    }
                }).build().show();
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
