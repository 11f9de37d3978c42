/*
 * Shows one app as a source tile: a rounded, center-cropped icon with a placeholder, the app
 * title, and a selected state on the root layout that reflects whether the app is the default
 * source.
 */
package com.qualerix.mobile.media.adapter.item;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.xbase.mobile.bean.InternalAppBean;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;

/**
 * 对媒体来源进行操作
 */
public class MediaSourceActionItem extends RecyclerItem<InternalAppBean> {
    // view
    @BindView(R2.id.media_item_source_action_iv)
    SimpleImageView imageView;
    @BindView(R2.id.media_item_source_action_txt)
    TextView nameTv;
    @BindView(R2.id.media_item_source_action_rootLayer)
    LinearLayout rootLayer;

    public MediaSourceActionItem(InternalAppBean data) {
        super(data);
    }


    @Override
    public int getItemType() {
        // View type 0, distinct from the 20 and 21 of the group and index rows.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_item_source_action;
    }

    @Override
    public void resetView(BaseViewHolder holder, int position, int offset) {
        // Only the name is reset; the icon and selected state are rewritten on every bind.
        nameTv.setText("");
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int offset) {
        // Set on each bind, so a recycled tile never keeps a previous app's default-source state.
        rootLayer.setSelected(getData().isDefaultSource());

        // Unlike MediaIndexItem, this loads without checking for an empty URL. The placeholder
        // fills the view until an icon arrives, and the icon is drawn with a 3-unit corner radius.
        ImageLoader.load(getData().getIconUrl())
                .placeholder(R.drawable.media_default_radius3)
                .roundedCorners().radius(3.0F).centerCrop()
                .into(imageView);

        nameTv.setText(getData().getTitle());
    }
}
