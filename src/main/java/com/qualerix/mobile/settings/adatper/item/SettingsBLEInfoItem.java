/*
 * Shows a Bluetooth device's name and, only while its status is "connecting", a fixed connecting
 * label; every other status leaves the status text empty. Both texts are cleared on release and
 * set again on every bind.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.core.channel.model.BluetoothBean;
import com.qualerix.mobile.settings.R;

public class SettingsBLEInfoItem extends RecyclerItem<BluetoothBean> {
    @BindView(R.id.settings_soundbox_name_tv)
    TextView detailNameTxt;

    @BindView(R.id.settings_soundbox_status_tv)
    TextView statusTxt;

    public SettingsBLEInfoItem(BluetoothBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_mini_soundbox_info;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int position) {
        detailNameTxt.setText("");
        statusTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {
        // A null or empty name gives an empty label rather than passing a missing value on to the
        // view.
        if (TextUtils.isEmpty(getData().getName())) {
            detailNameTxt.setText("");
        } else {
            detailNameTxt.setText(getData().getName());
        }

        // Calling equals on the literal means a null status takes the else branch instead of
        // throwing.
        if ("connecting".equals(getData().getStatus())) {
            statusTxt.setText("连接中...");
        } else {
            statusTxt.setText("");
        }
    }
}
