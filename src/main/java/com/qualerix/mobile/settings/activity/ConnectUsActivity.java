/*
 * Shows a contact page in which each row holds a title, a value and an action tag. genSourceData
 * builds the rows. A tap switches on the tag: "call_tel" places a phone call, and any tag with no
 * case of its own is started as a route. A long press on a "wechat_num" row copies that row's
 * value to the clipboard and shows a toast. The call path first asks for the phone permission and
 * dials from the granted callback.
 */
package com.qualerix.mobile.settings.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.lib.base.util.ClipboardUtil;
import com.qualerix.mobile.lib.base.util.Triple;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.adatper.item.SettingsConnectItem;

import java.util.ArrayList;
import java.util.List;

public class ConnectUsActivity extends QualerixActivity {

    @BindView(R2.id.settings_connect_us_recyclerview)
    RecyclerView connectRv;

    /**
     * Created in initData, and initListeners uses it, so initData has to run first.
     */
    private BaseRVAdapter<SettingsConnectItem> connectAdapter;

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_connect_us;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        connectAdapter = new BaseRVAdapter<>();
        connectRv.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        connectRv.setAdapter(connectAdapter);
        genSourceData();
    }

    @Override
    protected void initListeners() {
        connectAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<SettingsConnectItem>() {
            @Override
            public void onItemClick(SettingsConnectItem item, int position, int id) {
                // Rows with an empty tag do nothing on a tap, so a blank tag never reaches the
                // router.
                if (!TextUtils.isEmpty(item.getData().third)) {
                    switch (item.getData().third) {
                        case "call_tel":
                            callService();
                            break;
                        case "wechat_num":

                            break;
                        default:
                            // The default case uses the tag itself as the route, so the web,
                            // feedback and statement rows need no case of their own.
                            startRouter(item.getData().third).start();
                            break;
                    }
                }
            }
        });
        connectAdapter.setOnItemLongClickListener(new BaseRVAdapter.OnItemLongClickListener<SettingsConnectItem>() {
            @Override
            public boolean onItemLongClick(SettingsConnectItem baseItem, int position, int id) {
                if (!TextUtils.isEmpty(baseItem.getData().third)) {
                    // The messaging row and the group row both use the "wechat_num" tag, so a long
                    // press on either one copies its value.
                    switch (baseItem.getData().third) {
                        case "wechat_num":
                            // 微信号 复制
                            ClipboardUtil.copyText(baseItem.getData().second);
                            showToastCentered(R.string.settings_about_copy);
                            break;
                    }
                }
                return false;
            }
        });
    }

    private void genSourceData() {
        List list = new ArrayList<Triple<String, String, String>>();
        // In each Triple, first is the title string, second is the value that a long press copies,
        // and third is the action tag that the click handlers switch on.
        list.add(new SettingsConnectItem(new Triple<String, String, String>(getString(R.string.settings_connect_us_web_site), getString(R.string.settings_connect_us_web_site_data), "qualerix://webview/index?url=http://www.vendor.example")));
        list.add(new SettingsConnectItem(new Triple<String, String, String>(getString(R.string.settings_connect_us_developer), getString(R.string.settings_connect_us_developer_data), "qualerix://webview/index?url=http://developer.vendor.example")));
        list.add(new SettingsConnectItem(new Triple<String, String, String>(getString(R.string.settings_connect_us_weixin), getString(R.string.settings_connect_us_weixin_data), "wechat_num")));
        list.add(new SettingsConnectItem(new Triple<String, String, String>(getString(R.string.settings_connect_us_qq_group), getString(R.string.settings_connect_us_qq_group_data), "wechat_num")));
        list.add(new SettingsConnectItem(new Triple<String, String, String>(getString(R.string.settings_connect_us_hotline), getString(R.string.settings_connect_us_hotline_data), "call_tel")));
        // The feedback and statement rows have no value text and act only through their route tag.
        list.add(new SettingsConnectItem(new Triple<String, String, String>(getString(R.string.settings_connect_us_feedback), "", "qualerix://settings/feedback")));
        // The statement route appends its title as a query parameter, taken from the same string
        // as the row title.
        list.add(new SettingsConnectItem(new Triple<String, String, String>(getString(R.string.settings_connect_us_statement), "", "qualerix://webview/index?url=http://www.vendor.example/legal.html&title=" + getString(R.string.settings_connect_us_statement))));
        connectAdapter.setItemList(list);
    }

    private void callService() {
        // The ACTION_CALL intent is started only from onGranted, after the permission request
        // reports that the permission was granted.
        requestPermissions(getString(R.string.settings_connect_us_call_permission_tip), new String[]{Manifest.permission.CALL_PHONE}, new BaseActivity.PermissionCallback() {
            @Override
            public void onGranted() {
                // The number dialed is written into the code, not taken from the hotline row's
                // value.
                Uri uri = Uri.parse("tel:" + "4000000000");
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                startActivity(intent);
            }

            @Override
            public void onDenied() {

            }
        });
    }
}
