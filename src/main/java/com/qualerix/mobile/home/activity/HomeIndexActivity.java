/*
 * Hosts the app's five main pages behind a bottom TabLayout and switches among them by hiding the
 * current fragment and adding or showing the chosen one. initVariables fills the tab text lists,
 * creates the fragments, adds only the first one and builds the tabs. initListeners then attaches
 * the selection listener and selects the tab named by the launch route. onCreate asks for runtime
 * permissions through EasyPermissions. The activity also fans every touch event out to registered
 * listeners and clears the settings tab's new-dot when an EventSceneVisit event arrives.
 */
package com.qualerix.mobile.home.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.account.app.dialog.PrivyProtocolDialog;
import com.qualerix.mobile.account.app.utils.AccountUtils;
import com.qualerix.mobile.appbase.event.EventSceneVisit;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.home.fragment.HomeQualerixFragment;
import com.qualerix.mobile.home.presenter.HomeIndexPresenter;
import com.qualerix.mobile.home.view.DeviceOfflineView;
import com.qualerix.mobile.iot.frgament.IoTIndexFragment;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.storage.DeviceSettingCacheHelper;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.fragment.MediaAllInFragment;
import com.qualerix.mobile.settings.app.fragment.SettingsIndexFragment;
import com.qualerix.mobile.skill.app.fragment.SkillIndexFragment;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class HomeIndexActivity extends QualerixActivity<HomeIndexPresenter> implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Tab positions; they index tabTitleList, tabIconList, fragments and the TabLayout alike, so
     * the order in which initTabValue and initFragment add entries must match these values.
     */
    private static final int QUALERIX_INDEX = 0;
    private static final int MEDIA_INDEX = 1;
    private static final int DISCOVERY_INDEX = 2;
    private static final int HOMEBASE_INDEX = 3;
    private static final int SETTINGS_INDEX = 4;

    @BindView(R.id.home_activity_index_bottom_tab_view)
    TabLayout mTabLayout;

    //分割线
    @BindView(R.id.home_activity_divider)
    View divider;

    @BindView(R.id.home_activity_deviceOfflineView)
    DeviceOfflineView deviceOfflineView;

    /**
     * Parallel lists filled by initTabValue: entry i holds the title and icon-font text of tab i.
     */
    private List<String> tabTitleList = new ArrayList<>();
    private List<String> tabIconList = new ArrayList<>();

    /**
     * Holds one fragment per tab, in tab order; setTabItemView creates exactly fragments.size()
     * tabs.
     */
    private List<Fragment> fragments;
    /**
     * The fragment now visible in the container; addOrShowFragment hides it before showing
     * another.
     */
    private Fragment currentFragment;
    private ArrayList<HomeQualerixFragmentTouchListener> homeQualerixFragmentTouchListeners = new ArrayList<>();

    private int REQUEST_FILE_CODE = 99;
    /**
     * hasPermissions in onCreate is true only when every entry here is granted, so one missing
     * permission re-requests the whole set.
     */
    private final String[] all_perms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.DISABLE_KEYGUARD,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RKUTCenter.homeIndexShow();
        EventBus.getDefault().register(this);
        // The request carries code REQUEST_FILE_CODE (99) and shows the rationale text with OK and
        // Cancel buttons; results come back through onRequestPermissionsResult.
        if (!EasyPermissions.hasPermissions(this, all_perms)) {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, REQUEST_FILE_CODE, all_perms)
                    .setRationale("应用需要申请相关权限")
                    .setPositiveButtonText(getResources().getString(R.string.common_btn_ok))
                    .setNegativeButtonText(getResources().getString(R.string.common_btn_cancel))
                    .setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .build());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_index;
    }

    @Override
    public boolean ignoreStatusViewBg() {
        return true;
    }

    @Override
    protected HomeIndexPresenter initPresenter() {
        return new HomeIndexPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // Order matters: the title and icon lists must be filled before initFragment builds the
        // tabs.
        initTabValue();
        initFragment();
    }

    private void switchPage() {
        // A route that matches none of the cases leaves position at -1, which matches no case
        // below, so the current tab stays selected.
        int position = -1;
        switch (getUriSite()){
            case "qualerix://home/index":
                position = QUALERIX_INDEX;
                break;
            case "qualerix://media/allin":
                position = MEDIA_INDEX;
                break;
            case "qualerix://discovery/index":
                position = DISCOVERY_INDEX;
                break;
            case "qualerix://homebase/index":
                position = HOMEBASE_INDEX;
                break;
            case "qualerix://settings/index":
                position = SETTINGS_INDEX;
                break;
        }

        switch (position){
            case QUALERIX_INDEX:
                switchTab(QUALERIX_INDEX);
                break;

            case MEDIA_INDEX:
                switchTab(MEDIA_INDEX);
                break;

            case DISCOVERY_INDEX:
                switchTab(DISCOVERY_INDEX);
                break;

            case HOMEBASE_INDEX:
                switchTab(HOMEBASE_INDEX);
                break;

            case SETTINGS_INDEX:
                switchTab(SETTINGS_INDEX);
                break;
        }
    }

    private void switchTab(int index){
        // getTabAt returns null for an index outside the tabs that exist, so selection is skipped
        // instead of failing.
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        if (null != tab){
            tab.select();
        }
    }


    @Override
    protected void initListeners() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The page is switched before the holder check, so a tab without a tag still shows
                // its fragment, only without restyling.
                addOrShowFragment(fragments.get(tab.getPosition()));
                HomeIndexActivity.ViewHolder holder = (HomeIndexActivity.ViewHolder) tab.getTag();
                if (holder == null){
                    return;
                }
                holder.tabTitle.setSelected(true);
                holder.tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tabTitle.setTextColor(getCompatColor(R.color.qualerix_main_color));
                holder.tabIcon.setTextColor(getCompatColor(R.color.qualerix_main_color));
                // The divider is hidden only on the first tab; initFragment hides it at start for
                // the same reason.
                handleLine(tab.getPosition() != 0 ? true : false);
                // Tabs 0 to 2 enable the offline view and tabs 3 and 4 disable it; for example,
                // selecting the settings tab (4) disables it.
                if (tab.getPosition() <= 2) {
                    deviceOfflineView.setEnable(true);
                } else {
                    deviceOfflineView.setEnable(false);
                }

                // Counts the click under the tab's title, so the title list must stay in tab
                // order.
                tabClickBuriedPoint(tabTitleList.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the selected styling: normal weight and black text and icon.
                HomeIndexActivity.ViewHolder holder = (HomeIndexActivity.ViewHolder) tab.getTag();
                if (holder == null){
                    return;
                }
                holder.tabTitle.setSelected(false);
                holder.tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.tabTitle.setTextColor(getCompatColor(R.color.common_text_black_color));
                holder.tabIcon.setTextColor(getCompatColor(R.color.common_text_black_color));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // switchPage needs the tabs to exist, or getTabAt returns null and nothing is selected,
        // and the listener above, or the route's tab is selected without its fragment.
        switchPage();
    }

    public void refresh(){

    }

    @Override
    public String moduleTag() {
        return "home";
    }

    @Override
    public void onBackPressed() {
        Logger.d("HomeIndexActivity onBackPress");
        // Index 0 is always a HomeQualerixFragment, so the cast holds; when it reports an
        // intercept, the back press does nothing here.
        if (((HomeQualerixFragment) fragments.get(0)).isInterceptBackPress()) {
            return;
        } else {
            // Instead of finishing, the activity sends the user to the launcher home screen, so
            // this activity and its fragments stay in the task.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }

    private void initTabValue() {
        // The first tab is titled with the vendor name rather than a string resource.
        tabTitleList.add(AppCenter.Companion.getInfo().getVendorName());
        tabTitleList.add(getString(R.string.home_tab_media));
        tabTitleList.add(getString(R.string.home_tab_discovery));
        tabTitleList.add(getString(R.string.home_tab_homebase));
        tabTitleList.add(getString(R.string.home_tab_mine));

        tabIconList.add(getString(R.string.icon_home_qualerix));
        tabIconList.add(getString(R.string.icon_home_media));
        tabIconList.add(getString(R.string.icon_home_discovery));
        tabIconList.add(getString(R.string.icon_home_homebase));
        tabIconList.add(getString(R.string.icon_home_mine));
    }

    private void initFragment() {
        // All five fragments are created at once, but only the first is added to the container
        // here; the others are added lazily the first time their tab is selected.
        fragments = new ArrayList<>(5);
        Fragment homeQualerixFragment = new HomeQualerixFragment();
        // Only the home fragment receives the launch intent's extras.
        homeQualerixFragment.setArguments(getIntent().getExtras());
        fragments.add(homeQualerixFragment);
        Fragment mediaIndexFragment = new MediaAllInFragment();
        fragments.add(mediaIndexFragment);
        Fragment skillIndexFragment = new SkillIndexFragment();
        fragments.add(skillIndexFragment);
        Fragment homeIndexFragment = new IoTIndexFragment();
        fragments.add(homeIndexFragment);
        Fragment settingsFragment = new SettingsIndexFragment();
        fragments.add(settingsFragment);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.home_activity_index_container, fragments.get(0));
        handleLine(false);
        // commitAllowingStateLoss lets this first add go through even if state has already been
        // saved.
        ft.commitAllowingStateLoss();
        currentFragment = fragments.get(0);
        setTabItemView();

        // The privacy dialog shows only while AccountUtils reports it has not been shown, and it
        // is posted one second (1000 ms) after setup.
        if (!AccountUtils.hasShowPrivateProtocol()){
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new PrivyProtocolDialog(HomeIndexActivity.this).show();
                }
            }, 1000);

        }

    }

    private void handleLine(boolean show) {
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Builds one tab per fragment from the home_item_tab layout and keeps its views in a
     * ViewHolder stored as the tab's tag; the listeners and onEventSceneVisit read that tag back.
     */
    private void setTabItemView() {
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(R.layout.home_item_tab);
            HomeIndexActivity.ViewHolder holder = new HomeIndexActivity.ViewHolder(tab.getCustomView());
            holder.tabIcon.setText(tabIconList.get(i));
            holder.tabTitle.setText(tabTitleList.get(i));
            // Tab 0 starts out bold as the initially shown page; the other tabs get black text and
            // icon, matching onTabUnselected.
            if (i == 0) {
                holder.tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.tabTitle.setTextColor(getCompatColor(R.color.common_text_black_color));
                holder.tabIcon.setTextColor(getCompatColor(R.color.common_text_black_color));
            }
            //场景Tab
            if (i == SETTINGS_INDEX) {
                // The new-dot on the settings-position tab stays visible until the scene has been
                // visited, as recorded by DeviceSettingCacheHelper.
                holder.newDot.setVisibility(DeviceSettingCacheHelper.getInstance().isSceneVisited()?View.GONE: View.VISIBLE);
            }
            tab.setTag(holder);
            mTabLayout.addTab(tab);
        }
    }

    /**
     * 添加或显示 fragment
     *
     * @param fragment
     */
    private void addOrShowFragment(Fragment fragment) {
        // Fragments are hidden rather than replaced, so each keeps its view and state; isAdded
        // ensures a fragment is added to the container at most once.
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        // Selecting the page already shown does nothing, leaving currentFragment unchanged.
        if (currentFragment == fragment) {
            Logger.d("targetFragment is currentFragment so do nothing");
            return;
        }
        if (!fragment.isAdded()) {
            // 隐藏当前的fragment，add下一个到Activity中
            transaction.hide(currentFragment).add(R.id.home_activity_index_container, fragment).commit();
        } else {
            Logger.d("targetFragment has added so show directly");
            // 隐藏当前的fragment，显示下一个
            transaction.hide(currentFragment).show(fragment).commit();
        }
        // Updated only after a hide/show was committed, so the next switch hides the page just
        // shown.
        currentFragment = fragment;
    }

    /**
     * Looks up the title, icon and new-dot views inside one tab's custom view.
     */
    class ViewHolder {
        private ViewHolder(View view) {
            tabTitle = (TextView) view.findViewById(R.id.home_tab_title);
            tabIcon = (IconTextView) view.findViewById(R.id.home_tab_icon);
            newDot = view.findViewById(R.id.home_tab_new_dot);
        }

        TextView tabTitle;
        IconTextView tabIcon;
        final View newDot;
    }

    /**
     * Lets a fragment observe every touch that reaches this activity, before normal dispatch.
     */
    public interface HomeQualerixFragmentTouchListener {
        public void onTouchEvent(MotionEvent event);
    }

    /**
     * 供Fragment设置
     * @param onTouchListener
     */
    public void registerMyTouchListener(HomeQualerixFragmentTouchListener onTouchListener) {
        homeQualerixFragmentTouchListeners.add(onTouchListener);
    }

    public void unRegisterMyTouchListener(HomeQualerixFragmentTouchListener onTouchListener) {
        homeQualerixFragmentTouchListeners.remove(onTouchListener);
    }

    /**
     * Each registered listener sees the event first, but the return value is the normal dispatch
     * result, so a listener cannot consume the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (HomeQualerixFragmentTouchListener listener : homeQualerixFragmentTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Re-runs routing when the activity receives a new intent, so an incoming route can switch
        // to another tab.
        switchPage();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so onEventSceneVisit is no longer called after
        // destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void tabClickBuriedPoint(String tabName) {
        // An empty tab title, such as an empty vendor name on tab 0, is not counted.
        if (TextUtils.isEmpty(tabName))
            return;
        RKUTCenter.homeTabClickCount(tabName);
    }

    /**
     * Delivered on the main thread, so it can touch the tab views directly; it hides the dot that
     * setTabItemView showed for an unvisited scene.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSceneVisit(EventSceneVisit eventSceneVisit){
        TabLayout.Tab tab = mTabLayout.getTabAt(SETTINGS_INDEX);
        if (tab  == null)
            return;

        HomeIndexActivity.ViewHolder holder = (HomeIndexActivity.ViewHolder) tab.getTag();
        if (holder == null){
            return;
        }
        holder.newDot.setVisibility(View.GONE);
    }

    /**
     * 授予权限
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only logs the number of granted permissions; nothing else depends on the result.
        Logger.e("onPermissionsGranted, perms.size=" + perms.size());
        // 申请权限结果回调
    }


    /**
     * 拒绝权限
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 权限拒绝回调
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the results to EasyPermissions is what causes the onPermissionsGranted and
        // onPermissionsDenied callbacks above to run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, HomeIndexActivity.this);
    }
}
