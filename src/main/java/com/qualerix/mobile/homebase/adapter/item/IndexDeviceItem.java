/*
 * Renders one device tile in a grid: the display name, a status message in an error or normal
 * colour, a mute icon for disabled devices, a rounded icon and a dot. Each bind first forces the
 * tile height from a constant derived from the screen width, so every tile has the same size. It
 * then fills the views from the SmartDeviceBean. onReleaseViews clears the name and hides the mute
 * icon and the dot.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;
import com.qualerix.mobile.lib.entity.bean.homebase.MessageStyle;

public class IndexDeviceItem extends RecyclerItem<SmartDeviceBean> {

    /**
     * Computed once when the class loads: the screen width minus two 20dp and two 12dp margins,
     * divided by three, plus 17dp. For a 1080px-wide screen at 3px per dp: (1080 - 120 - 72) / 3 +
     * 51 = 296 + 51 = 347px.
     */
    private static final float itemHeight = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(20.0F) * 2 - DensityUtils
            .dp2px(12.0F) * 2) / 3 + DensityUtils.dp2px(17.0F);

    @BindView(R.id.homebase_item_index_device_name_tv)
    TextView nameTxt;

    @BindView(R.id.homebase_item_index_device_status_tv)
    TextView statusTxt;

    @BindView(R.id.homebase_item_index_device_mute_Icon)
    IconTextView muteIcon;

    @BindView(R.id.homebase_item_index_device_Icon)
    SimpleImageView deviceIcon;

    @BindView(R.id.homebase_item_index_device_dot)
    View dot;

    protected IndexDeviceItem() {
        super(null);
    }

    @Override
    public int getViewType() {
        return 200;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.homebase_item_index_device;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int position) {
        nameTxt.setText("");
        muteIcon.setVisibility(View.GONE);
        dot.setVisibility(View.GONE);
    }

    /**
     * Read during binding to show or hide the dot; it starts false.
     */
    private boolean showDot;

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {
        // The height is written to the item view's own layout params on every bind, and the int
        // cast drops any fraction of itemHeight.
        ViewGroup.LayoutParams lp = holder.getItemView().getLayoutParams();
        lp.height = (int) itemHeight;
        holder.getItemView().setLayoutParams(lp);
        // The first alias takes priority over the name. For example, aliases ["Desk lamp", "Lamp
        // 2"] show "Desk lamp". With no aliases and an empty name, the text becomes blank.
        if (CollectionUtils.isNotEmpty(getData().getAliasList())) {
            nameTxt.setText(getData().getAliasList().get(0));
        } else {
            if (!TextUtils.isEmpty(getData().getName())) {
                nameTxt.setText(getData().getName());
            } else {
                nameTxt.setText("");
            }
        }
        if (getData().getMessage() == null) {
            statusTxt.setText("");
            statusTxt.setTextColor(getContext().getResources().getColor(R.color.homebase_index_status_normal));
        } else {
            statusTxt.setText(TextUtils.isEmpty(getData().getMessage().getText()) ? "" : getData()
                    .getMessage().getText());
            if (MessageStyle.error.toString().equals(getData().getMessage().getStyle())) {
                statusTxt.setTextColor(getContext().getResources().getColor(R.color.homebase_index_status_error));
            } else {
                statusTxt.setTextColor(getContext().getResources().getColor(R.color.homebase_index_status_normal));
            }
        }
        muteIcon.setVisibility(getData().isDisabled() ? View.VISIBLE : View.GONE);
        ImageLoader.load(getData().getIcon()).centerCrop().rounded().withDefaultPlaceholder().into(deviceIcon);
        dot.setVisibility(showDot ? View.VISIBLE : View.GONE);
    }
}
