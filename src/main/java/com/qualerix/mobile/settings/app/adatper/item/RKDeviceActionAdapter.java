/*
 * Feeds a list widget with device setting actions, each shown as an icon, a name and a dot.
 * setActionList supplies the list and the device id; getView inflates a row once, caches its views
 * in a ViewHolder tag, then fills them from the bean at that position. The dot shows for feature
 * actions whose stored flag, keyed by type, user and device, reads true, which is also the result
 * when nothing is stored.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.device.model.DeviceSettingBean;
import com.qualerix.mobile.core.storage.RKStorageCenter;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.settings.app.R;

import java.util.ArrayList;
import java.util.List;

public class RKDeviceActionAdapter extends BaseAdapter {
    /**
     * Starts as an empty list; setActionList replaces it with the caller's own list object rather
     * than a copy.
     */
    private List<DeviceSettingBean> actionList = new ArrayList<>();
    private String deviceId;

    /**
     * No change notification is sent here, so the caller must refresh the widget after supplying a
     * new list.
     */
    public void setActionList(List<DeviceSettingBean> actionList, String deviceId) {
        this.actionList = actionList;
        this.deviceId = deviceId;
    }

    @Override
    public int getCount() {
        // The row count is zero whenever CollectionUtils.isEmpty reports the list as empty,
        // otherwise the list size.
        return CollectionUtils.isEmpty(actionList) ? 0 : actionList.size();
    }

    @Override
    public Object getItem(int position) {
        return actionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A convert view without a tag is treated as unusable and a new row is inflated, so the
        // cast below only sees tags set by this method.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.settings_item_action_with_icon, null);
            viewHolder = new ViewHolder();
            viewHolder.actionIcon = (SimpleImageView) convertView.findViewById(R.id.actionIcon);
            viewHolder.actionName = (TextView) convertView.findViewById(R.id.actionName);
            viewHolder.dotView = convertView.findViewById(R.id.common_titlebar_right_dot);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DeviceSettingBean bean = actionList.get(position);
        ImageLoad.load(bean.getIconUrl()).centerCrop().into(viewHolder.actionIcon);
        viewHolder.actionName.setText(bean.getName());
        boolean shouldShowDot = false;
        // Only feature actions can show the dot; for all others it stays hidden whatever the
        // stored flag says.
        if (bean.getFeature()) {
            shouldShowDot = isFirstClickQuickNewAction(bean.getType(), deviceId);
        }
        viewHolder.dotView.setVisibility(shouldShowDot ? View.VISIBLE : View.GONE);


        return convertView;
    }

    private boolean isFirstClickQuickNewAction(String type, String deviceId) {
        // The key joins type, current user id and device id with underscores, so type "clean",
        // user "u1" and device "d9" give "clean_u1_d9"; a missing entry reads as true.
        return RKStorageCenter.Companion.defaultSPHelper().getBoolean(
                type + "_" + RKAccountCenter.Companion.getInstance().getUserId() + "_" + deviceId, true);
    }

    private static class ViewHolder {
        SimpleImageView actionIcon;
        TextView actionName;
        View dotView;
    }
}
