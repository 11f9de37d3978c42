/*
 * Grid cell for one SceneBean, showing its icon and a label. The label is the ext name when ext
 * exists and the name is non-empty; otherwise it is the first trigger. For example, a null ext or
 * a name of "" both fall back to getTriggers().get(0).
 */
package com.qualerix.mobile.scene.adapter.item;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.xbase.scene.bean.SceneBean;
import com.qualerix.mobile.scene.R;
import com.qualerix.mobile.scene.R2;

public class SceneIndexItem extends RecyclerItem<SceneBean> {

    @BindView(R2.id.scene_item_image)
    SimpleImageView sceneImage;
    @BindView(R2.id.scene_item_name_txt)
    TextView nameTxt;

    public SceneIndexItem(SceneBean data) {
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
        nameTxt.setText("");
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        String name = null;
        if (getData().getExt() != null) {
            name = getData().getExt().getName();
        }

        // This fallback needs at least one trigger, since get(0) fails on an empty list.
        nameTxt.setText(TextUtils.isEmpty(name) ? getData().getTriggers().get(0) : name);
        // The image is loaded on every bind, while resetView clears only the label.
        ImageLoader.load(getData().getIcon()).options().into(sceneImage);
    }
}
