/*
 * Shows one app entry from an AppBean: an icon loaded from its URL, its title, and the first of
 * its tips. resetView clears the image, title and tip text. When bindView skips the icon or the
 * tip, that view stays blank.
 */
package com.qualerix.mobile.app.adapter.item;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.xbase.config.bean.AppBean;

public class AppIndexItem extends RecyclerItem<AppBean> {

    @BindView(R.id.app_item_image)
    SimpleImageView itemImage;

    @BindView(R.id.app_item_name_txt)
    TextView nameTxt;

    @BindView(R.id.app_item_tips_txt)
    TextView tipsTxt;

    public AppIndexItem(AppBean data) {
        super(data);
    }

    @Override
    public int getItemType() {
        // Type 0, the lowest of the types set by the items here.
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.app_item_index;
    }

    @Override
    public void resetView(BaseViewHolder baseViewHolder, int i, int i1) {
        itemImage.setImageDrawable(null);
        nameTxt.setText("");
        tipsTxt.setText("");
    }

    @Override
    public void bindView(BaseViewHolder baseViewHolder, int i, int i1) {
        // An empty URL skips loading, so the image stays null as resetView left it.
        if (!TextUtils.isEmpty(getData().getIconUrl())) {
            ImageLoader.load(getData().getIconUrl()).into(itemImage);
        }

        nameTxt.setText(getData().getTitle());

        // Only the first tip is shown. For tips ["New", "Hot"] the text is "New"; for an empty
        // list, or a first entry that is empty, the text stays "" from resetView.
        if (!CollectionUtils.isEmpty(getData().getTips()) && getData().getTips().size() >= 1 && !TextUtils.isEmpty(getData().getTips().get(0)))
            tipsTxt.setText(getData().getTips().get(0));
    }


}
