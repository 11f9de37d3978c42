/*
 * Renders one row in the Bluetooth speaker list from a BluetoothBean, showing its name and a
 * status label. A fixed in-progress label appears only when the status is exactly "connecting".
 * onReleaseViews clears both texts.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.BluetoothBean;
import com.qualerix.mobile.settings.app.R;

public class SettingsBTSpeakerItem extends BaseItem<BluetoothBean> {

    /**
     * View type 0, distinct from the header's TYPE_INFO of 1.
     */
    public static final int TYPE_INFO = 0;

    @BindView(R.id.settings_soundbox_name_tv)
    TextView detailNameTxt;

    @BindView(R.id.settings_soundbox_status_tv)
    TextView statusTxt;

    public SettingsBTSpeakerItem(BluetoothBean data) {
        super(data);
    }


    @Override
    public void onSetViewsData(BaseViewHolder holder, int pos, int type) {
        // An empty or null name is shown as an empty text.
        if (TextUtils.isEmpty(getData().getName())) {
            detailNameTxt.setText("");
        } else {
            detailNameTxt.setText(getData().getName());
        }
        // Written with the constant first, so a null status leads to the blank branch instead of a
        // failure. Any other status, for example a connected one, also shows blank.
        if ("connecting".equals(getData().getStatus())) {
            statusTxt.setText("连接中...");
        } else {
            statusTxt.setText("");
        }
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int pos, int type) {
        detailNameTxt.setText("");
        statusTxt.setText("");
    }


    @Override
    public int getViewType() {
        return TYPE_INFO;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_bt_speaker;
    }
}
