/*
 * Shows a read-only information page with three sections: app details, phone system details, and
 * contributors. initAdapter builds each section as a header item plus a list of rows. It fills row
 * values from the account, app and phone info singletons and registers each section with the
 * adapter under its own section index. The click listener only counts taps on rows that carry data
 * and logs the count. No presenter is used, and moduleTag reports "debug".
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.phone.PhoneCenter;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.model.DeviceSettingBean;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.head.SettingCommonHeadItem;
import com.qualerix.mobile.settings.app.adatper.item.ContributorItem;
import com.qualerix.mobile.settings.app.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.app.bean.ContributorBean;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * APP information page
 */
public class AppInfoActivity extends QualerixActivity {

    @BindView(R2.id.settings_main_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.settings_main_recyclerview)
    RecyclerView recyclerView;

    /**
     * Raw type, so the listener and the lists handed to it are unchecked.
     */
    private BaseRVAdapter mAdapter;
    /**
     * Counts taps on rows that have data; it wraps back to 0 on reaching 30.
     */
    private int clickNum = 0;
    //0代表APP模板，1代表系统模板
    private static final int SECTION_APP = 0;
    /**
     * Section key for the system header and its rows, passed to addHeadView and addItemViewList.
     */
    private static final int SECTION_SYSTEM = 1;
    /**
     * Section index 2, after SECTION_SYSTEM. The contributor header and list below therefore
     * get their own section after the system info.
     */
    private static final int SECTION_CONTRIBUTOR = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_appinfo;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // A literal title string, unlike the resource titles of the other settings screens.
        titleBar.setTitle("Information");
        // Creates mAdapter, which initListeners later uses to attach the click listener.
        initAdapter();
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
            @Override
            public void onItemViewClick(BaseItem baseItem, int i, int i1) {
                // Taps on a null item or on an item without data are not counted.
                if (baseItem == null) {
                    return;
                }
                if (baseItem.getData() == null) {
                    return;
                }
                clickNum += 1;
                Logger.d("clickNum: " + clickNum);
                // Example: the 30th counted tap logs "clickNum: 30" and resets to 0, so the next
                // tap logs 1.
                if (clickNum >= 30) {
                    clickNum = 0;
                }
            }
        });
    }

    /**
     * Each value is read once, while the page is built, so later changes to the account or app
     * info are not shown until the activity is recreated.
     */
    private void initAdapter() {
        mAdapter = new BaseRVAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        //APP 部分头部
        SettingCommonHeadItem appCommonHeadItem = new SettingCommonHeadItem("APP");
        //账户名
        DeviceSettingBean accountSettings = DeviceSettingBean.Companion.builder().name("Account")
                .value(RKAccountCenter.Companion.getInstance().getUserName()).build();
        SettingsCommonItem accountCommonIemt = new SettingsCommonItem(accountSettings);
        //版本名
        DeviceSettingBean vervionNameSettting = DeviceSettingBean.Companion.builder().name("VersionName")
                .value(AppCenter.Companion.getInfo().getVersionName()).build();
        SettingsCommonItem vervionNameItem = new SettingsCommonItem(vervionNameSettting);
        //版本编号
        DeviceSettingBean versionCodeSettting = DeviceSettingBean.Companion.builder().name("VersionCode")
                .value(AppCenter.Companion.getInfo().getVersionCode() + "").build();
        SettingsCommonItem versionCodeItem = new SettingsCommonItem(versionCodeSettting);
        //Flavor
        DeviceSettingBean flavorSettting = DeviceSettingBean.Companion.builder().name("Flavor")
                .value(AppCenter.Companion.getInfo().getFlavor()).build();
        SettingsCommonItem flavorItem = new SettingsCommonItem(flavorSettting);
        //BuildType
        DeviceSettingBean buildTypeSettting = DeviceSettingBean.Companion.builder().name("BuildType")
                .value(AppCenter.Companion.getInfo().getBuildType()).build();
        SettingsCommonItem buildTypeItem = new SettingsCommonItem(buildTypeSettting);
        //ApplicationId
        DeviceSettingBean appIdSettting = DeviceSettingBean.Companion.builder().name("ApplicationId")
                .value(AppCenter.Companion.getInfo().getAppId()).build();
        SettingsCommonItem appIdItem = new SettingsCommonItem(appIdSettting);


        List<BaseItem> appCommonList = new ArrayList<>();
        appCommonList.add(accountCommonIemt);
        appCommonList.add(vervionNameItem);
        appCommonList.add(versionCodeItem);
        appCommonList.add(flavorItem);
        appCommonList.add(buildTypeItem);
        appCommonList.add(appIdItem);
        //APP NEED  SHOW POSITION IS SECTION_APP
        mAdapter.addHeadView(SECTION_APP, appCommonHeadItem);
        // The rows go under the same section key as the header added just before.
        mAdapter.addItemViewList(SECTION_APP, appCommonList);

        //SYSTEM部分 头部
        //系统
        SettingCommonHeadItem systemHeadItem = new SettingCommonHeadItem("System");
        //系统 SDK版本
        DeviceSettingBean sdkSettting = DeviceSettingBean.Companion.builder().name("SDK")
                .value(PhoneCenter.Companion.getInfo().getSdkInt() + "").build();
        // The SDK level is an int, turned into text for the value field, as the version code is.
        SettingsCommonItem sdkItem = new SettingsCommonItem(sdkSettting);
        //系统 版本号
        DeviceSettingBean releaseSettings = DeviceSettingBean.Companion.builder().name("Release")
                .value(PhoneCenter.Companion.getInfo().getRelease()).build();
        SettingsCommonItem releaseItem = new SettingsCommonItem(releaseSettings);
        //系统：型号
        DeviceSettingBean modelSettting = DeviceSettingBean.Companion.builder().name("Model")
                .value(PhoneCenter.Companion.getInfo().getModel()).build();
        SettingsCommonItem modelItem = new SettingsCommonItem(modelSettting);
        //系统：品牌
        DeviceSettingBean brandSettting = DeviceSettingBean.Companion.builder().name("Brand")
                .value(PhoneCenter.Companion.getInfo().getBrand()).build();
        SettingsCommonItem brandItem = new SettingsCommonItem(brandSettting);
        //board
        DeviceSettingBean boardSettting = DeviceSettingBean.Companion.builder().name("Board")
                .value(PhoneCenter.Companion.getInfo().getBoard()).build();
        SettingsCommonItem boardItem = new SettingsCommonItem(boardSettting);
        //Product
        DeviceSettingBean productSettting = DeviceSettingBean.Companion.builder().name("Product")
                .value(PhoneCenter.Companion.getInfo().getProduct()).build();
        SettingsCommonItem productItem = new SettingsCommonItem(productSettting);
        //Device
        DeviceSettingBean deviceSettting = DeviceSettingBean.Companion.builder().name("Device")
                .value(PhoneCenter.Companion.getInfo().getDevice()).build();
        SettingsCommonItem deviceItem = new SettingsCommonItem(deviceSettting);

        // System rows in the order they are handed to the adapter: SDK, release, model, brand,
        // board, product, device.
        List<BaseItem> systemCommonList = new ArrayList<>();
        systemCommonList.add(sdkItem);
        systemCommonList.add(releaseItem);
        systemCommonList.add(modelItem);
        systemCommonList.add(brandItem);
        systemCommonList.add(boardItem);
        systemCommonList.add(productItem);
        systemCommonList.add(deviceItem);
        //SYSTEM NEED  SHOW POSITION IS SECTION_SYSTEM
        mAdapter.addHeadView(SECTION_SYSTEM, systemHeadItem);
        // Registers the system header and rows under key 1, after the app section's key 0.
        mAdapter.addItemViewList(SECTION_SYSTEM, systemCommonList);


        // Header for the third section, keyed by SECTION_CONTRIBUTOR below.
        SettingCommonHeadItem contributorHeadItem = new SettingCommonHeadItem("Qualerix App Contributors");
        // Contributor rows are ContributorItem objects built from a display label and a link
        // string, not SettingsCommonItem rows.
        List<BaseItem> contributorList = new ArrayList<>();
        ContributorItem contributorOneItem = new ContributorItem(new ContributorBean("Contributor One(Android & iOS)", "https://contributors.example/one"));
        contributorList.add(contributorOneItem);
        ContributorItem contributorTwoItem = new ContributorItem(new ContributorBean("Contributor Two(Android)", "https://contributors.example/two"));
        contributorList.add(contributorTwoItem);
        ContributorItem contributorThreeItem = new ContributorItem(new ContributorBean("Contributor Three(iOS)", "https://contributors.example/three"));
        contributorList.add(contributorThreeItem);
        ContributorItem contributorFourItem = new ContributorItem(new ContributorBean("Contributor Four(iOS)", "https://contributors.example/four"));
        contributorList.add(contributorFourItem);
        ContributorItem contributorFiveItem = new ContributorItem(new ContributorBean("Contributor Five(Android)", "https://contributors.example/five"));
        contributorList.add(contributorFiveItem);
        ContributorItem contributorSixItem = new ContributorItem(new ContributorBean("Contributor Six(iOS)", ""));
        contributorList.add(contributorSixItem);
        ContributorItem contributorSevenItem = new ContributorItem(new ContributorBean("Contributor Seven(Android)", ""));
        contributorList.add(contributorSevenItem);
        // The final entry is a closing line, not a contributor, but it is built the same way.
        ContributorItem contributorEightItem = new ContributorItem(new ContributorBean("May the source be with you", ""));
        contributorList.add(contributorEightItem);


        mAdapter.addHeadView(SECTION_CONTRIBUTOR, contributorHeadItem);
        // This uses setItemViewList, not addItemViewList, on section index 2, which holds only
        // the contributor rows.
        mAdapter.setItemViewList(SECTION_CONTRIBUTOR, contributorList);
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        // No presenter: everything on the page is built locally in initAdapter.
        return null;
    }

    @Override
    public String moduleTag() {
        // Reports the "debug" module, unlike the "settings" tag the other activities here return.
        return "debug";
    }
}
