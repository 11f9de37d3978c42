package com.qualerix.mobile.settings.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.app.RouterInfo;
import com.qualerix.mobile.core.CoreTestSupport;
import com.qualerix.mobile.core.storage.RKStorageCenter;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsIndexFragmentTest {

    /** Stands in for the home shell: a QualerixActivity that holds the settings tab. */
    public static class HostActivity extends QualerixActivity<QualerixActivityPresenter<HostActivity>> {
        @Override protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Common_Theme);
            super.onCreate(savedInstanceState);
        }
        @Override public String moduleTag() { return MODULE_COMMON; }
        @Override protected int getLayoutId() { return android.R.layout.simple_list_item_2; }
        @Override protected QualerixActivityPresenter<HostActivity> initPresenter() { return null; }
        @Override protected void initListeners() { }
        @Override protected void initVariables(Bundle savedInstanceState) { }
        @Override protected boolean isCheckPush() { return false; }
    }

    @Test
    public void tabShowsTheServersSettingItemsWithPrivacyBeforeAsrError() throws Exception {
        CoreTestSupport.INSTANCE.init();
        CoreTestSupport.INSTANCE.signIn();
        AppCenter.Companion.setRouterInfo(new RouterInfo.Builder().routerScheme("qualerix")
                .routerAction("com.qualerix.action.ROUTER").routerWebviewUri("qualerix://webview/index").build());
        // the app's lib set-up less its JVM-wide crash handler, and the image loader the cards use; Fresco's SoLoader wants
        // a native library folder, which Robolectric leaves unset
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        BaseLibrary.initialize(app, true);
        ImageLoad.initialize(app);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        SettingsIndexFragment tab = new SettingsIndexFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // the first showing asks the server for the setting index; it lands in the cache
        long end = System.currentTimeMillis() + 10_000;
        while (TextUtils.isEmpty(RKStorageCenter.Companion.defaultSPHelper().getString("settingIndex", ""))) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("no setting index from the server within 10 s");
            Thread.sleep(10);
        }
        // leaving the tab and coming back shows it
        host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = tab.getView().findViewById(R.id.settings_main_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        List<String> devices = new ArrayList<>();
        collectNames(list, names, devices);
        // seed: section 设备 (设备管理, 系统更新, 声纹账号, 场景), section 帮助 (识别纠错, 意见反馈, 联系我们);
        // the section with the ASR correction entry gets the privacy entry on top
        assertEquals("[设备管理, 系统更新, 声纹账号, 场景, 隐私设置, 识别纠错, 意见反馈, 联系我们]", names.toString());
        // the device cards above them: the current device first, then the account's other one
        assertEquals("[客厅音箱, 卧室音箱]", devices.toString());

        // an item opens its link as the server gave it (the env's H5 suffix goes only where the link holds the placeholder)
        View row = findName(list, "设备管理");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals("qualerix://settings/device_list", shadowOf(host).getNextStartedActivity().getData().toString());
    }

    private static View findName(View view, String name) {
        if (view.getId() == R.id.settings_device_common_item_name && name.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findName(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectNames(View view, List<String> names, List<String> devices) {
        if (view.getId() == R.id.settings_device_common_item_name) {
            names.add(((TextView) view).getText().toString());
        } else if (view.getId() == R.id.settings_item_device_nickName) {
            devices.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectNames(((ViewGroup) view).getChildAt(i), names, devices);
            }
        }
    }
}
