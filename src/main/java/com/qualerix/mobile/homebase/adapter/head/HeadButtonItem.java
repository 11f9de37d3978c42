/*
 * One action button in the header's horizontal list, built from a HomeButtonBean and reporting
 * item type 0. bind shows either an image loaded from the bean's icon or, when the icon is empty,
 * the bean's text in an IconTextView. It also shows a dot while the bean says dotVisible. recycle
 * only hides the dot, because bind sets the visibility of the dot, the image and the text on every
 * call.
 */
package com.qualerix.mobile.homebase.adapter.head;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.lib.xbase.homebase.bean.HomeButtonBean;

public class HeadButtonItem extends RecyclerItem<HomeButtonBean> {

    @BindView(R.id.homebase_head_button_siv)
    SimpleImageView iconImgView;

    @BindView(R.id.homebase_head_button_txt)
    IconTextView iconText;

    @BindView(R.id.homebase_head_button_dot)
    View dotView;

    public HeadButtonItem(HomeButtonBean bean) {
        super(bean);
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLayoutId(int itemViewType) {
        return R.layout.homebase_head_item_button;
    }

    @Override
    public void recycle(BaseViewHolder itemHolder, int position, int itemViewType) {
        dotView.setVisibility(View.GONE);
    }

    @Override
    public void bind(BaseViewHolder itemHolder, int position, int itemViewType) {

        if (getData().dotVisible()) {
            dotView.setVisibility(View.VISIBLE);
        } else {
            dotView.setVisibility(View.GONE);
        }


        // The load is requested even when the icon is empty; in that case the image view is hidden
        // below.
        ImageLoader.load(getData().getIcon()).defaultPlaceholder().defaultError().into(iconImgView);

        // An empty txt clears the label; any other value goes to setIcon rather than setText.
        if (TextUtils.isEmpty(getData().getTxt())) {
            iconText.setText("");
        } else {
            iconText.setIcon(getData().getTxt());
        }

        // Only one of image and text is visible at a time. For example, icon "" with txt set shows
        // the text, while any non-empty icon shows the image and hides the text even if txt is
        // set.
        if (TextUtils.isEmpty(getData().getIcon())) {
            iconImgView.setVisibility(View.GONE);
            iconText.setVisibility(View.VISIBLE);
        } else {
            iconImgView.setVisibility(View.VISIBLE);
            iconText.setVisibility(View.GONE);
        }
    }

}
