/*
 * Shows one Wi-Fi network in a chooser list: its SSID, a three-step signal icon from the bean's
 * level, a lock icon for secured networks, and a marker when the constructor says this is the
 * current network. Rows with an empty SSID keep the state onReleaseViews left, with the name and
 * icons hidden. WifiChooseItem_ViewBinding supplies the views.
 */
package com.qualerix.mobile.binder.app.adatper.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.binder.model.WifiBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class WifiChooseItem extends BaseItem<WifiBean> {


    @BindView(R2.id.device_item_wifi_name)
    TextView wifiNameTxt;
    @BindView(R2.id.device_item_wifi_level_icon)
    ImageView wifiLevelIconTxt;
    @BindView(R2.id.device_item_wifi_lock_icon)
    IconTextView wifiLockIconTxt;
    @BindView(R2.id.device_item_wifi_current_icon)
    TextView currentWifiIconTxt;

    /**
     * View type 10000 tells the recycler base to inflate the Wi-Fi choose layout for this row.
     */
    private static int WIFI_TYPE = 10000;
    /**
     * Fixed at construction. Marking a different network as current needs a new item.
     */
    private boolean isCurrentConnectWifi = false;

    public WifiChooseItem(WifiBean data, boolean isCurrentConnectWifi) {
        super(data);
        this.isCurrentConnectWifi = isCurrentConnectWifi;
    }

    @Override
    public int getViewType() {
        return WIFI_TYPE;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.binder_item_wifi_choose;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int groupPosition) {
        // When the SSID is empty, no view is touched, so the row stays as released, or as the
        // layout's defaults on the first bind.
        if (!TextUtils.isEmpty(getData().getSsid())) {
            wifiNameTxt.setVisibility(View.VISIBLE);
            wifiNameTxt.setText(getData().getSsid());
            setWifiLevelIcon();
            setWifiLockIcon();
            // INVISIBLE keeps the marker's space, so names line up whether or not this is the
            // current network.
            currentWifiIconTxt.setVisibility(isCurrentConnectWifi ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int groupPosition) {
        // Resets every view to hidden, so a recycled row with an empty SSID shows nothing from its
        // last use.
        wifiNameTxt.setText("");
        wifiNameTxt.setVisibility(View.GONE);
        wifiLevelIconTxt.setVisibility(View.GONE);
        wifiLockIconTxt.setVisibility(View.GONE);
        currentWifiIconTxt.setVisibility(View.INVISIBLE);
    }

    // Signal level in dBm: >= -70 strong, >= -85 medium, else weak.
    private void setWifiLevelIcon() {
        wifiLevelIconTxt.setVisibility(View.VISIBLE);
        // Example: a level of -65 gets level3, -80 gets level2 and -90 gets level1. Exactly -70
        // still counts as strong, and -85 as medium.
        if (getData().getLevel() >= -70) {
            wifiLevelIconTxt.setBackgroundResource(R.drawable.binder_wifi_level3);
        } else if (getData().getLevel() >= -85) {
            wifiLevelIconTxt.setBackgroundResource(R.drawable.binder_wifi_level2);
        } else {
            wifiLevelIconTxt.setBackgroundResource(R.drawable.binder_wifi_level1);
        }
    }

    // Open networks ("" or "[ESS]" capabilities) show no lock.
    private void setWifiLockIcon() {
        // Null capabilities also shows the lock. Only an exact "" or "[ESS]" hides it, so for
        // example "[WPA2-PSK-CCMP][ESS]" shows the lock.
        if (getData().getCapabilities() == null || (!getData().getCapabilities().equals("") && !getData().getCapabilities().equals("[ESS]"))) {
            wifiLockIconTxt.setVisibility(View.VISIBLE);
        } else {
            wifiLockIconTxt.setVisibility(View.GONE);
        }
    }

}
