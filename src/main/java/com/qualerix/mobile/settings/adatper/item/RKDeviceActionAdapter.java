/*
 * Feeds a ListView-style widget with device actions, each shown as a row with an icon, a label and
 * an optional split line. setActions swaps in a new list and notifies the widget, and getCount
 * reports zero for a null or empty list. getView reuses rows through a holder stored in each row's
 * tag. Icons are loaded from drawable resource ids through the context kept from construction.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.entity.bean.device.RKDeviceAction;
import com.qualerix.mobile.settings.R;

import java.util.ArrayList;
import java.util.List;

public class RKDeviceActionAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;

    /**
     * Starts as an empty list so the adapter reports zero rows before setActions runs. setActions
     * stores the caller's list reference itself, so later changes the caller makes show after the
     * next notify.
     */
    private List<RKDeviceAction> actions = new ArrayList<>();

    public RKDeviceActionAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setActions(List<RKDeviceAction> actions) {
        this.actions = actions;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(actions) ? 0 : actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids refer to places in the list rather than to
        // particular actions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActionViewHolder viewHolder;
        // A recycled view without a tag carries no holder to reuse, so a new row is inflated.
        // Because the parent passed to inflate is null, the root layout parameters from the XML
        // are not applied.
        if (null == convertView || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.settings_item_action_with_icon, null);
            viewHolder = new ActionViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.actionIcon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.actionName);
            viewHolder.splitLine = convertView.findViewById(R.id.actionSplitLine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ActionViewHolder) convertView.getTag();
        }

        RKDeviceAction item = actions.get(position);

        // getIconUrl is used as a drawable resource id. A positive value loads that drawable, and
        // zero or less clears the icon so a reused row does not keep the previous action's
        // picture.
        if (item.getIconUrl() > 0) {
            viewHolder.icon.setImageDrawable(loadDrawable(item.getIconUrl()));
        } else {
            viewHolder.icon.setImageDrawable(null);
        }

        viewHolder.name.setText(item.getText());

        // Visibility is set in both branches, because a reused row may still show the line from
        // the action it held before.
        if (item.isShowLine()) {
            viewHolder.splitLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.splitLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    public Drawable loadDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    private static class ActionViewHolder {
        public ImageView icon;
        public TextView name;
        public View splitLine;
    }

}
