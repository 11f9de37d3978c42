/*
 * Shows an error row in a recycler list whose image runs a listener that the owner supplies.
 * setClickListener only stores the listener, and onSetViews attaches it to the bound image, so the
 * listener must be set before the views are set.
 */
package com.qualerix.mobile.media.v3.adapter.error;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseErrorItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;

/**
 * 文件描述：搜索出错视图<br>
 */
public class MediaNetworkError extends BaseErrorItem {

    @BindView(R2.id.media_search_error_iv)
    ImageView searchErrorIv;

    private View.OnClickListener clickListener;

    public MediaNetworkError() {
        super("");
    }

    @Override
    public void onSetViews(BaseViewHolder holder) {
        // A null listener leaves any listener the image already had in place rather than clearing
        // it.
        if (null != clickListener) {
            searchErrorIv.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_item_search_error;
    }

    public void setClickListener(@Nullable View.OnClickListener listener) {
        clickListener = listener;
    }

}
