/*
 * Shows an information page in two sections. The first holds app details from the account and app
 * configuration singletons, and the second holds device details from the Android Build constants.
 * Each row is a common item built from a label and a value read once, when initData fills the
 * adapter. initListeners then attaches a click listener that counts taps on rows that have data.
 * The page reuses the layout and view ids of the device settings list.
 */
package com.qualerix.mobile.settings.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.AppConfig;
import com.qualerix.mobile.lib.xbase.account.RKAccountManager;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.adatper.head.SettingCommonHeadItem;
import com.qualerix.mobile.settings.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.bean.CommonItemBean;

import java.util.ArrayList;
import java.util.List;

public class AppInfoActivity extends QualerixActivity {

    @BindView(R2.id.settings_main_titleBar)
    TitleBar titleBar;

    @BindView(R2.id.settings_main_recyclerview)
    RecyclerView recyclerView;

    /**
     * Counts taps on rows that have data, and goes back to 0 on the 30th tap.
     */
    private int clickCount = 0;

    /**
     * Created in initAdapter, so initListeners has to run after initData.
     */
    private BaseRVAdapter adapter;


    @Override
    public String getPageType() {
        return "debug";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_appinfo;
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle("Information");
        initAdapter();
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
            @Override
            public void onItemClick(RecyclerItem baseItem, int position, int id) {
                // Taps on null rows or on rows without data are not counted.
                if (baseItem == null || baseItem.getData() == null) {
                    return;
                }
                clickCount++;
                LogUtil.debug("clickNum: " + clickCount);
                // For example, taps 1 through 29 return here. The 30th tap passes, sets the count
                // back to 0, and the next tap starts again at 1.
                if (clickCount < 30) {
                    return;
                }
                clickCount = 0;
            }
        });
    }

    private void initAdapter() {
        adapter = new BaseRVAdapter<RecyclerItem>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        SettingCommonHeadItem appHead = new SettingCommonHeadItem("APP");
        // Each value is read once while the page is built, so later changes to the account or the
        // config do not show until the page is built again.
        SettingsCommonItem account = new SettingsCommonItem(new CommonItemBean("Account", RKAccountManager.getInstance().getUserName(), ""));
        SettingsCommonItem versionName = new SettingsCommonItem(new CommonItemBean("VersionName", AppConfig.getInstance().getVersionName(), ""));
        // The int version code becomes text by being joined with an empty string.
        SettingsCommonItem versionCode = new SettingsCommonItem(new CommonItemBean("VersionCode", AppConfig.getInstance().getVersionCode() + "", ""));
        SettingsCommonItem flavorName = new SettingsCommonItem(new CommonItemBean("Flavor", AppConfig.getInstance().getFlavor(), ""));
        SettingsCommonItem buildType = new SettingsCommonItem(new CommonItemBean("BuildType", AppConfig.getInstance().getBuildType(), ""));
        SettingsCommonItem packageName = new SettingsCommonItem(new CommonItemBean("ApplicationId", AppConfig.getInstance().getApplicationId(), ""));

        List<RecyclerItem> list = new ArrayList<>();
        list.add(account);
        list.add(versionName);
        list.add(versionCode);
        list.add(flavorName);
        list.add(buildType);
        list.add(packageName);

        // The header and the rows are set by section index, and the System section below uses
        // index 1.
        adapter.setSectionHeader(0, appHead);
        adapter.setSectionItemList(0, list);

        SettingCommonHeadItem systemHead = new SettingCommonHeadItem("System");
        // SDK_INT is an int, so it is joined with an empty string to become text like the other
        // values.
        SettingsCommonItem sdkInt = new SettingsCommonItem(new CommonItemBean("SDK", Build.VERSION.SDK_INT+"", ""));
        SettingsCommonItem release = new SettingsCommonItem(new CommonItemBean("Release", Build.VERSION.RELEASE, ""));
        SettingsCommonItem model = new SettingsCommonItem(new CommonItemBean("Model", Build.MODEL, ""));
        SettingsCommonItem brand = new SettingsCommonItem(new CommonItemBean("Brand", Build.BRAND, ""));
        SettingsCommonItem board = new SettingsCommonItem(new CommonItemBean("Board", Build.BOARD, ""));
        SettingsCommonItem product = new SettingsCommonItem(new CommonItemBean("Product", Build.PRODUCT, ""));
        SettingsCommonItem device = new SettingsCommonItem(new CommonItemBean("Device", Build.DEVICE, ""));

        List<RecyclerItem> systemCommonList = new ArrayList<>();
        systemCommonList.add(sdkInt);
        systemCommonList.add(release);
        systemCommonList.add(model);
        systemCommonList.add(brand);
        systemCommonList.add(board);
        systemCommonList.add(product);
        systemCommonList.add(device);

        adapter.setSectionHeader(1, systemHead);
        adapter.setSectionItemList(1, systemCommonList);
    }
}
