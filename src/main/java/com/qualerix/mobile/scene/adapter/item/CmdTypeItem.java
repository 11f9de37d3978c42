/*
 * Row for one command type from a CmdTypeBean, inflating the same scene_item_scene layout as
 * SceneIndexItem. The icon is loaded in resetView and the name is written in bindView, so a row is
 * fully shown only after both have run.
 */
package com.qualerix.mobile.scene.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.scene.R;
import com.qualerix.mobile.scene.R2;
import com.qualerix.mobile.scene.adapter.bean.CmdTypeBean;

public class CmdTypeItem extends RecyclerItem<CmdTypeBean> {

    @BindView(R2.id.scene_item_image)
    SimpleImageView typeImage;
    @BindView(R2.id.scene_item_name_txt)
    TextView typeNameTxt;

    public CmdTypeItem(CmdTypeBean data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return 10;
    }

    @Override
    public int getLayoutRes(int type) {
        return R.layout.scene_item_scene;
    }

    @Override
    public void resetView(BaseViewHolder holder, int position, int type) {
        // resetView already reads getData() for the icon, so the item needs non-null data before
        // it is reset.
        typeNameTxt.setText("");
        ImageLoader.load(getData().getIcon()).into(typeImage);
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        typeNameTxt.setText(getData().getName());
    }
}
