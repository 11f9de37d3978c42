/*
 * Lets the user choose which media skill is the device's default source, from a list that
 * DefaultSourcePresenter supplies through setItemList. The presenter marks the current default
 * with chooseDefaultSource, or clears every mark with resetDefaultSource. A tap asks the presenter
 * to change the default. A device switcher sits in the title bar unless the cached device list has
 * one entry or none, and the network error view lets the user retry loading the skill list.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.component.CommonSearchNetworkError;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.switchview.SwitchSmallDeviceView;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.item.DefaultSourceItem;
import com.qualerix.mobile.settings.app.presenter.DefaultSourcePresenter;
import com.qualerix.mobile.skill.media.model.MediaSkill;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

public class DefaultSourceActivity extends QualerixActivity<DefaultSourcePresenter> {

    @BindView(R2.id.settings_default_source_rv)
    RecyclerView rv;
    @BindView(R2.id.settings_default_source_titleBar)
    TitleBar titleBar;

    private BaseRVAdapter<DefaultSourceItem> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_default_source;
    }

    @Override
    protected DefaultSourcePresenter initPresenter() {
        return new DefaultSourcePresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // Adds the device switcher at creation. onResume removes it again when there is at most
        // one device.
        titleBar.setTitle(R.string.settings_default_source_title);
        buildSwitchView();

        mAdapter = new BaseRVAdapter<>();
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. For example, with a single cached device the size is 1 and the
        // switcher is removed.
        if (RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance()).size() <= 1) {
            Logger.d("DefaultSourceActivity onResume device count <= 1, so hide switchView");
            titleBar.removeRightView();
        }
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemViewClickListener((item, position, subPosition) -> {
            // Tapping the current default does nothing, so no request is sent for it.
            if (item.isChoose()) {
                Logger.d("DefaultSourceActivity current choose item is default source so do nothing");
                return;
            }
            MediaSkill data = item.getData();
            if (data == null) {
                Logger.d("DefaultSourceActivity item data is null: " + item);
                return;
            }

            // A skill that cannot be set shows its own toast text instead. When it has none, an
            // empty string is passed.
            if (!data.getCanSetting()) {
                String toast = TextUtils.isEmpty(data.getToast()) ? "" : data.getToast();
                showToastLong(toast);
                return;
            }
            // The selection marks are not changed here; only chooseDefaultSource and
            // resetDefaultSource change them.
            getPresenter().setDefaultSource(data.getId());
            RKUTCenter.cloudMediaSwitchSource(getUriSite(), data.getId(), data.getName());
        });
    }

    /**
     * 初始化总数据
     */
    public void setItemList(List<DefaultSourceItem> data) {
        mAdapter.setItemViewList(data);
    }

    /**
     * 选择默认的音源
     */
    public void chooseDefaultSource(String defaultSourceId) {
        if (mAdapter == null) {
            return;
        }
        List<DefaultSourceItem> list = mAdapter.getItemList();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (DefaultSourceItem item : list) {
            // Marks every item whose id equals defaultSourceId and clears all the others. For
            // example, id "b" over items a, b, c marks only b. defaultSourceId must not be null.
            boolean isChoose = defaultSourceId.equals(item.getData().getId());
            item.setChoose(isChoose);
        }
    }

    /**
     * 重置默认音源，谁都不被选中
     */
    public void resetDefaultSource() {

        if (mAdapter == null) {
            return;
        }
        List<DefaultSourceItem> list = mAdapter.getItemList();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        for (DefaultSourceItem item : list) {
            // Each change is posted to the UI thread, so this method can be called from a
            // background thread. When it is, the marks change after it returns.
            runOnUiThread(() -> item.setChoose(false));
        }
    }

    /**
     * 设置右上角的switchView
     */
    private void buildSwitchView() {
        SwitchSmallDeviceView switchSmallDeviceView = new SwitchSmallDeviceView(this);
        switchSmallDeviceView.setStyle(1);
        switchSmallDeviceView.setUri(getUriSite());
        // The switcher is 33dp wide, converted to pixels, and as tall as the title bar.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(SizeUtils.dp2px(33), RelativeLayout.LayoutParams.MATCH_PARENT);
        titleBar.setRightView(switchSmallDeviceView, params);
    }

    @Override
    public void showErrorView() {
        CommonSearchNetworkError errorView = new CommonSearchNetworkError();
        // Retry shows the loading view, hides the error view and asks the presenter to load the
        // skill list again.
        errorView.setErrorClickListener(view -> {
            showLoadingView();
            mAdapter.hideErrorView();
            getPresenter().getDeviceDefaultSkillList();
        });
        mAdapter.showErrorView(errorView);
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
