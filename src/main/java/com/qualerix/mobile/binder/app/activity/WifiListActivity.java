/*
 * Lets the user pick a Wi-Fi network from a list filled by WifiListPresenter, and returns its SSID
 * to the caller as an activity result. The presenter feeds the screen through setWifiItemView,
 * showWifiEmptyView and showErrorDialog, which hand their view changes to runOnUiThread so they
 * can be called from any thread. Tapping an item sets RESULT_OK with a "wifiSSID" extra and
 * finishes. The title bar's right text finishes without a result. The error dialog's button posts
 * an EventActivityFinish naming this screen and WifiSettingsActivity.
 */
package com.qualerix.mobile.binder.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.dialog.MessageDialog;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.binder.app.adatper.bean.WifiListEmptyBean;
import com.qualerix.mobile.binder.app.adatper.decoration.ListLastItemDecoration;
import com.qualerix.mobile.binder.app.adatper.empty.WifiListEmpty;
import com.qualerix.mobile.binder.app.adatper.item.WifiChooseItem;
import com.qualerix.mobile.binder.app.presenter.WifiListPresenter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.EventActivityFinish;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WifiListActivity extends QualerixActivity<WifiListPresenter> {

    /**
     * Android hands Wi-Fi scan results only to apps holding location permission, hence these two
     * location permission names.
     */
    public static final String[] PERMISSION_WIFI = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    private BaseRVAdapter<WifiChooseItem> mWifiAdapter;
    @BindView(R2.id.binder_wifi_list_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.binder_wifi_list_rv)
    RecyclerView wifiRv;
    /**
     * Created on the first non-empty fill and kept afterwards, so the decoration is added to the
     * RecyclerView only once.
     */
    private ListLastItemDecoration mLastItemDecoration;

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_wifi_list;
    }

    @Override
    protected WifiListPresenter initPresenter() {
        return new WifiListPresenter(this);
    }

    @Override
    protected boolean ignoreStatusViewBg() {
        return super.ignoreStatusViewBg();
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setLeftIcon("");
        titleBar.setTitle(R.string.binder_wifi_list_title);
        titleBar.setRightText(R.string.binder_titlebar_wifi_input);
        titleBar.setRightTextColorInt(Color.parseColor("#408CFF"));
        titleBar.setRightTextSize(15);

        // The adapter must exist before initListeners registers its click listener, and before the
        // presenter calls setWifiItemView or showWifiEmptyView, which dereference it.
        mWifiAdapter = new BaseRVAdapter<>();
        wifiRv.setLayoutManager(new LinearLayoutManager(this));
        wifiRv.setAdapter(mWifiAdapter);
    }

    @Override
    protected void initListeners() {
        mWifiAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<WifiChooseItem>() {
            @Override
            public void onItemViewClick(WifiChooseItem itemView, int id, int position) {
                // A null item, or an item without data, is logged and the tap is ignored, leaving
                // the screen open with no result set.
                if (itemView == null) {
                    Logger.e("item is null so do nothing");
                    return;
                }
                if (itemView.getData() == null) {
                    Logger.e("item data is null so do nothing");
                    return;
                }
                Logger.i("onItemClick position=" + position + " blueToothName=" + itemView.getData().getSsid());
                final Intent intent = new Intent();
                intent.putExtra("wifiSSID", itemView.getData().getSsid());
                // The result is set before finish so that the caller's onActivityResult receives
                // the chosen SSID under "wifiSSID".
                WifiListActivity.this.setResult(RESULT_OK, intent);
                finish();

                // The presenter is only dereferenced when present; it supplies the device type for
                // the report made after finish.
                if (getPresenter() != null) {
                    RKUTCenter.bindChooseWiFiAccount(getPresenter().getDeviceType());
                }
            }
        });

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no SSID.
                finish();
            }
        });
    }

    public void setWifiItemView(final List<WifiChooseItem> wifiItemList) {
        // The list must be non-null, because its size is read here before the empty check.
        Logger.d("wifiItemList size = " + wifiItemList.size());
        // An empty list leaves the adapter untouched; showing the empty placeholder is a separate
        // call, showWifiEmptyView.
        if (CollectionUtils.isEmpty(wifiItemList)) {
            Logger.d("wifiItemList is empty");
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing first makes each call replace the shown list rather than append to it.
                clearAdapterData();
                Logger.d("wifiItemList size = " + wifiItemList.size());
                mWifiAdapter.setItemViewList(wifiItemList);
                setLastItemDecoration();
            }
        });
    }

    public void showWifiEmptyView() {
        Logger.d("setEmptyItemView ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The placeholder text is the empty-list tip string, drawn in the common gray text
                // color.
                WifiListEmpty empty = new WifiListEmpty(new WifiListEmptyBean(getString(R.string.binder_wifi_empty_tips),
                        14, 0, getCompatColor(R.color.common_gray_text)));
                mWifiAdapter.showEmptyView(empty);
            }
        });
    }

    public void clearAdapterData() {
        if(mWifiAdapter != null) {
            mWifiAdapter.clearAllItemView();
        }
    }

    public void setLastItemDecoration() {
        // The null check and the assignment happen on the calling thread, while adding the
        // decoration is posted to the UI thread; later calls find the field set and do nothing.
        if(mLastItemDecoration == null) {
            mLastItemDecoration = new ListLastItemDecoration(25);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wifiRv.addItemDecoration(mLastItemDecoration);
                }
            });
        }
    }

    public void showErrorDialog() {
        // The dialog is configured on the calling thread, but it is only created and shown on the
        // UI thread.
        final MessageDialog.Builder builder = new MessageDialog.Builder(WifiListActivity.this);
        builder.setTitle(R.string.binder_ble_offline_tittle)
                .setMessage(getString(R.string.binder_ble_offline_content))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.binder_ble_offline_right_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog does not finish any screen itself; it posts the event listing
                        // both classes, for subscribers to close this list and
                        // WifiSettingsActivity.
                        EventBus.getDefault().post(new EventActivityFinish(new Class[]{WifiListActivity.class, WifiSettingsActivity.class}));
                    }
                });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder.create().show();
            }
        });
    }

    @Override
    public String moduleTag() {
        return "device";
    }
}
