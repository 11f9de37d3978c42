/*
 * Renders one entry of a video contact list, where the view type set with setViewType picks both
 * the layout and how the row is filled. Type 107 is an ordinary contact with a coloured initial
 * badge and a more icon handed to MoreClickListener. Type 106 shows the user's own, shortened
 * name. Type 102 shows a device with its online state and image and opens
 * VideoCallSettingActivity. Every other type only wires a link to VideoCallHistoryActivity, which
 * type 105 can hide through hasCallHistory or updateCallHistoryItem. The type should be set before
 * the row is bound, since onSetViewsData branches on the field.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.ChannelCenter;
import com.qualerix.mobile.core.channel.model.ChannelPublishBean;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.activity.VideoCallHistoryActivity;
import com.qualerix.mobile.settings.app.activity.VideoCallSettingActivity;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class VideoContactItem extends BaseItem<Contacts> {

    @BindView(R2.id.settings_item_device_image)
    SimpleImageView deviceImage;
    @BindView(R2.id.settings_item_device_nickName)
    TextView        nickName;
    @BindView(R2.id.settings_device_common_split_line)
    View            dividerLine;


    @BindView(R2.id.settings_item_device_state)
    TextView deviceState;
    @BindView(R2.id.settings_contact_nick_icon)
    TextView contactIcon;
    @BindView(R2.id.settings_contact_name_tv)
    TextView nameTxt;
    @BindView(R2.id.settings_contact_item_more_icon)
    IconTextView moreIcon;

    @BindView(R2.id.settings_item_device_setting)
    TextView settings_item_device;


    @BindView(R2.id.master_name)
    TextView master_name;
    @BindView(R2.id.master_name_in)
    TextView master_name_in;

    @BindView(R2.id.host_editor)
    View host_editor;


    /**
     * Receives the contact when the more icon of a type 107 row is clicked; if it is left null,
     * the click only logs an error.
     */
    public MoreClickListener moreClickListener;


    /**
     * Defaults to 107, the plain contact row, until setViewType changes it.
     */
    int             viewtypeid = 107;
    public boolean isChecked = false;
    /**
     * Read only for type 105 rows; true by default, so the history link shows unless told
     * otherwise.
     */
    private boolean hasCallHistory = true;

    public interface MoreClickListener {
        void manageContact(Contacts contacts);
    }

    public VideoContactItem(Contacts data) {
        super(data);
    }


    @Override
    public int getViewType() {
        return viewtypeid;
    }

    public void setViewType(int viewtypeid) {
        this.viewtypeid = viewtypeid;
    }

    /**
     * Maps view type codes to layouts: 101, 102, 103, 104, 105, 106 and 108 each have their own
     * layout, and any other value, including the default 107, uses the plain contact layout.
     */
    @Override
    public int getLayoutId(int i) {
        if (i == 101) {
            return R.layout.settings_contact_item_title;
        } else if (i == 102) {
            return R.layout.settings_device_contact;
        } else if (i == 103) {
            return R.layout.settings_lastdevice_contact;
        } else if (i == 104) {
            return R.layout.settings_contact_item_devicetitle;
        } else if (i == 105) {
            return R.layout.settings_contact_item_phonetitle;
        } else if (i == 106) {
            return R.layout.settings_contact_item_me;
        }else if (i == 108) {
            return R.layout.settings_no_contacts_item;
        } else {
            return R.layout.settings_contact_item;
        }
    }

    /**
     * Empties the texts, the badge background and the more-icon click listener, so the views keep
     * neither the last contact's text nor its click handler.
     */
    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int index, int position) {
        nickName.setText("");
        deviceState.setText("");
        contactIcon.setText("");
        contactIcon.setBackground(null);
        nameTxt.setText("");
        moreIcon.setOnClickListener(null);

    }

    @Override
    public void onSetViewsData(
            BaseViewHolder baseViewHolder,
            int index,
            int position
    ) {
        if (viewtypeid ==107) {
            // The badge drawable alternates with position in the section: even positions get the
            // first drawable and odd ones the second, so positions 0, 1 and 2 give first, second
            // and first.
            if (position % 2 == 0) {
                contactIcon.setBackgroundResource(R.drawable.settings_icon_contact_blue);
            } else {
                contactIcon.setBackgroundResource(R.drawable.settings_icon_contact_green);
            }
            // With no alias the name is blanked and the badge hidden; otherwise the badge shows
            // the alias's first character, so "Lena" gives "L".
            if (TextUtils.isEmpty(getData().getNameAlias())) {
                nameTxt.setText("");
                contactIcon.setVisibility(View.GONE);
            } else {
                nameTxt.setText(getData().getNameAlias());
                contactIcon.setVisibility(View.VISIBLE);
                contactIcon.setText(getData().getNameAlias().substring(0, 1));
            }

            // The listener calls getData() at click time, so it reports the contact the item holds
            // when clicked.
            moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreClickListener == null) {
                        Logger.e("AsrErrorCorrectItem moreClickListener is null");
                        return;
                    }

                    moreClickListener.manageContact(getData());
                }
            });
        } else if (viewtypeid ==106) {
            String name = getData().getNameAlias();
            // Names of five or more characters keep their first four plus an ellipsis, so
            // "Alexander" becomes "Alex..." while "Anna" stays whole. The shortened form feeds
            // both texts below.
            if (name.length() >= 5) {
                name = name.substring(0, 4) + "...";
            }

            master_name.setText(name);
            master_name_in.setText(String.format(getContext().getString(R.string.setting_item_master_name_in), name));
        } else if (viewtypeid ==102) {
            // The state is looked up from a fresh RKDevice built from the contact's device id and
            // type id. ONLINE, OFFLINE and PING each set a colour and a fixed label; any other
            // state only blanks the label and leaves the colour as it was.
            switch (RKDeviceExtensionsKt.getState(new RKDevice(getData().getDeviceId(), getData().getDeviceTypeId()))) {
                case ONLINE:
                    deviceState.setTextColor(getColor(R.color.qualerix_main_color));
                    deviceState.setText("在线");
                    break;
                case OFFLINE:
                    deviceState.setTextColor(getColor(R.color.common_gray_text));
                    deviceState.setText("设备离线");
                    break;
                case PING:
                    deviceState.setTextColor(getColor(R.color.common_gray_text));
                    deviceState.setText("获取中");
                    break;
                default:
                    deviceState.setText("");
                    break;
            }
            String name = getData().getNameAlias();
            nickName.setText(name);

            // An empty image URL for the device type falls back to the bundled drawable; a
            // non-empty URL uses that same drawable as the placeholder while loading.
            String imageUrl = RKDeviceCenterExt.getImgUrl(RKDeviceCenter.Companion.getInstance(), getData().getDeviceTypeId());
            if (TextUtils.isEmpty(imageUrl)) {
                ImageLoad.load(R.drawable.settings_qualerix)
                        .centerCrop()
                        .into(deviceImage);
            } else {
                ImageLoad.load(imageUrl)
                        .placeholder(R.drawable.settings_qualerix)
                        .centerCrop()
                        .into(deviceImage);
            }
            deviceState.setVisibility(View.VISIBLE);

            moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the device id and type id as the "device_id" and "device_type_id"
                    // extras that the settings screen is started with.
                    Contacts item = getData();
                    Intent intent = new Intent(getContext(), VideoCallSettingActivity.class);
                    intent.putExtra("device_id", item.getDeviceId());
                    intent.putExtra("device_type_id", item.getDeviceTypeId());
                    getContext().startActivity(intent);
                }
            });
        } else {
            // Only type 105 applies hasCallHistory; other types reaching this branch leave the
            // link's visibility unchanged.
            if (viewtypeid == 105) {
                settings_item_device.setVisibility(hasCallHistory ? View.VISIBLE : View.GONE);
            }

            // Every type outside 102, 106 and 107 gets this click handler, including 101, 103, 104
            // and 108.
            settings_item_device.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), VideoCallHistoryActivity.class);
                    getContext().startActivity(intent);
                }
            });
        }

    }

    /**
     * Takes effect on the next bind; for a row that is already bound, use updateCallHistoryItem.
     */
    public void setHasCallHistory(boolean hasCallHistory) {
        this.hasCallHistory = hasCallHistory;
    }

    /**
     * Changes the visible row directly, only for type 105 and only while the view is bound. It
     * does not store the value, so a later bind reapplies hasCallHistory.
     */
    public void updateCallHistoryItem(boolean show) {
        if (viewtypeid == 105 && settings_item_device != null) {
             settings_item_device.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    public void setMoreClickListener(@NonNull MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    // 挂断或者解挂
    private void closeCall(boolean close) {
        // Builds a publish message for this contact's device: closing sends the topic
        // meeting_close_call with a true call flag, otherwise an empty topic with a false flag.
        // Both go to ChannelCenter without a callback.
        ChannelPublishBean bean;
        if (close) {
            bean = ChannelPublishBean.Companion.builder()
                    .deviceId(getData().getDeviceId())
                    .deviceTypeId(getData().getDeviceTypeId())
                    .msgTopic("meeting_close_call")
                    .msgText("{call:true}")
                    .build();
        } else {
            bean = ChannelPublishBean.Companion.builder()
                    .deviceId(getData().getDeviceId())
                    .deviceTypeId(getData().getDeviceTypeId())
                    .msgTopic("")
                    .msgText("{call:false}")
                    .build();
        }
        ChannelCenter.Companion.getInstance().publish(bean, null);
    }


    /**
     * Reads the label set by the type 102 branch instead of querying the device again. It returns
     * "" before binding, after unbinding, or when the label is empty.
     */
    public String getState() {
        if (deviceState != null && !TextUtils.isEmpty(deviceState.getText())) {
            return deviceState.getText().toString();
        }

        return "";
    }

}
