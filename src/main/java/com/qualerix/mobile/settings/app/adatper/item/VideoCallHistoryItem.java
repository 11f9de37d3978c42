/*
 * Shows one entry of a video call history list from a CallHistory record: a direction drawable,
 * the caller's name, a device-or-phone label and a formatted time. onSetViewsData fills the four
 * bound views and onReleaseViews empties them again. The record is a plain mutable holder filled
 * through its setters.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.util.DateFromatUtil;

public class VideoCallHistoryItem extends BaseItem<VideoCallHistoryItem.CallHistory> {

    @BindView(R2.id.tv_call_flag)
    ImageView tv_call_flag;
    @BindView(R2.id.tv_name)
    TextView tv_name;
    @BindView(R2.id.tv_devcie_type)
    TextView tv_devcie_type;
    @BindView(R2.id.tv_time)
    TextView tv_time;

    /**
     * Mutable holder for one call; when the row is drawn only name, isOut, isDevice and time are
     * read, while the contact, unknown and accept values are not used by this row.
     */
    public static class CallHistory {
        private String   name;
        private boolean  isDevice;
        private Contacts contacts;
        private String   time;
        private boolean  isOut;
        private boolean  isUnkown;
        private boolean  accept;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isOut() {
            return isOut;
        }

        public void setOut(boolean out) {
            isOut = out;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isDevice() {
            return isDevice;
        }

        public void setIsDevice(boolean isDevice) {
            this.isDevice = isDevice;
        }

        public Contacts getContact() {
            return contacts;
        }

        public void setContact(Contacts contacts) {
            this.contacts = contacts;
        }

        /**
         * A record counts as a contact exactly when a Contacts object has been set;
         * setContact(null) turns this back to false.
         */
        public boolean isContact() {
            return contacts != null;
        }

        public boolean isUnkown() {
            return isUnkown;
        }

        public void setUnkown(boolean unkown) {
            isUnkown = unkown;
        }

        public boolean isAccept() {
            return accept;
        }

        public void setAccept(boolean accept) {
            this.accept = accept;
        }
    }


    public VideoCallHistoryItem(CallHistory callHistory) {
        super(callHistory);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_callhistory_item;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int i, int i1) {
        tv_call_flag.setBackground(null);
        tv_name.setText("");
        tv_devcie_type.setText("");
        tv_time.setText("");

    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int i, int i1) {
        CallHistory callData = getData();
        // A null record leaves the views untouched, so nothing new is drawn for this row.
        if (callData == null) {
            return;
        }

        tv_call_flag.setBackgroundResource(callData.isOut() ? R.drawable.setting_callhistory_outgoing : R.drawable.setting_callhistory_incoming);
        // The name colour is set on every bind, so the row never keeps a colour applied earlier to
        // the same view.
        tv_name.setTextColor(getColor(R.color.black_3333));
        // A null or empty name falls back to a fixed placeholder label.
        tv_name.setText(!TextUtils.isEmpty(callData.getName()) ? callData.getName() : "未知");
        tv_devcie_type.setText(callData.isDevice ? "Eva" : "手机");
        // Only a non-empty time is passed to DateFromatUtil.formatDateTime; a null or empty time
        // shows an empty field.
        tv_time.setText(!TextUtils.isEmpty(callData.getTime()) ? DateFromatUtil.formatDateTime(callData.getTime()) : "");

    }
}
