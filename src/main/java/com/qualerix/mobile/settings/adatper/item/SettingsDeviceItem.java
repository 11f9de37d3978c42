/*
 * A list row that displays one device: a status dot coloured by whether the device is online, an
 * image chosen from the device type, and the device nickname. The three view fields are filled by
 * SettingsDeviceItem_ViewBinding. onSetViewsData paints them from the bound RKDevice.
 * onReleaseViews blanks the nickname and restores the dot glyph, so a recycled row starts empty.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;


public class SettingsDeviceItem extends RecyclerItem<RKDevice> {

    @BindView(R.id.settings_item_device_icon)
    IconTextView deviceIcon;
    @BindView(R.id.settings_item_device_image)
    ImageView deviceImage;
    @BindView(R.id.settings_item_device_nickName)
    TextView nickName;

    public SettingsDeviceItem(RKDevice device) {
        super(device);
    }


    @Override
    public int getViewType() {
        // SettingsActivityPresenter.updateDeviceStatus treats every item of type 2 as a
        // SettingsDeviceItem and casts it, so no other item class may return 2.
        return 2;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_item_device;
    }

    @Override
    public void onReleaseViews(final BaseViewHolder baseViewHolder, int position, int itemCount) {
        nickName.setText("");
        // Restores the dot glyph so that the next bind only has to set its colour.
        deviceIcon.setText(getString(R.string.icon_dot_left));
    }

    @Override
    public void onSetViewsData(final BaseViewHolder baseViewHolder, int position, int itemCount) {

        // Online devices get an opaque colour, and offline ones a translucent grey whose alpha
        // byte is 0x66.
        if (getData().isOnline()) {
            deviceIcon.setTextColor(Color.parseColor("#26DBFF"));
        } else {
            deviceIcon.setTextColor(Color.parseColor("#66D8D8D8"));
        }

        // Any type string other than the three listed falls to the default branch and shows the
        // same image as "DevBoard".
        switch (getData().getType()) {
            case "Alien":
                deviceImage.setImageDrawable(getDrawable(R.drawable.settings_alien));
                break;
            case "Pebble":
                deviceImage.setImageDrawable(getDrawable(R.drawable.settings_pebble));
                break;
            case "DevBoard":
                deviceImage.setImageDrawable(getDrawable(R.drawable.settings_dev_board));
                break;
            default:
                deviceImage.setImageDrawable(getDrawable(R.drawable.settings_dev_board));
                break;
        }

        nickName.setText(getData().getQualerixNick());

    }
}
