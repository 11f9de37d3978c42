/*
 * Row that shows a device's nickname with a status suffix, colored by its state or by whether the
 * row is chosen. Two paths feed one renderer. onSetViewsData marks the row initialized and
 * redraws, and setChoose stores the choice and redraws. showViewByStatus returns early until the
 * first bind. A setChoose call made before binding therefore only records the flag, which is
 * applied at the next bind.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.device.DeviceState;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class VoiceAccountDeviceItem extends BaseItem<RKDevice> {

    @BindView(R2.id.settings_item_voice_account_device_txt)
    TextView deviceNameTxt;
    @BindView(R2.id.settings_item_voice_account_device_choose_icon)
    IconTextView chooseIcon;

    /**
     * Stays false until onSetViewsData runs, and stops showViewByStatus from touching fields that
     * are not bound yet.
     */
    private boolean isInit;
    /**
     * When true, the row uses the main color and shows the choose icon, overriding the state
     * color.
     */
    private boolean mChoose;

    public VoiceAccountDeviceItem(RKDevice rkDevice) {
        super(rkDevice);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_item_voice_account_device;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int i, int i1) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int i, int i1) {
        isInit = true;
        showViewByStatus();
    }

    public void setChoose(boolean choose) {
        this.mChoose = choose;
        showViewByStatus();
    }

    private void showViewByStatus(){
        if(!isInit) return;
        // The state comes from the device through the getState extension. States other than
        // ONLINE, OFFLINE and PING get no suffix and the dark color #FF323233.
        DeviceState deviceState = RKDeviceExtensionsKt.getState(getData());
        String statusStr = "";
        String colorStr = "#FF9A9A9A";
        switch (deviceState) {
            case ONLINE:
                statusStr = " (在线)";
                colorStr = "#FF323233";
                break;

            case OFFLINE:
                statusStr = " (离线)";
                colorStr = "#FF9A9A9A";
                break;

            case PING:
                statusStr = " (连接中...)";
                colorStr = "#FF9A9A9A";
                break;

            default:
                colorStr = "#FF323233";
                break;
        }
        // Example: an OFFLINE device named Speaker that is not chosen shows "Speaker (离线)" in
        // #FF9A9A9A with the icon hidden. If it is chosen, the same text uses the main color and
        // the icon shows.
        if (mChoose) {
            deviceNameTxt.setTextColor(getColor(R.color.qualerix_main_color));
            chooseIcon.setVisibility(View.VISIBLE);
        } else {
            deviceNameTxt.setTextColor(Color.parseColor(colorStr));
            chooseIcon.setVisibility(View.GONE);
        }
        deviceNameTxt.setText(this.getData().getNick() + statusStr);
    }
}
