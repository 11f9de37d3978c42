/*
 * Shows an error row whose image can take a tap handler. The listener is kept in a field and
 * attached to the image each time the row is bound. setClickListener must therefore be called
 * before binding to take effect on the shown view.
 */
package com.qualerix.mobile.media.adapter.error;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;

public class MediaNetworkError extends RecyclerItem<String> {

    @BindView(R.id.media_search_error_iv)
    ImageView searchErrorIv;

    private View.OnClickListener clickListener;

    public MediaNetworkError() {
        super("");
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.media_item_search_error;
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        // With a null listener nothing is set, so the image keeps any listener attached in an
        // earlier bind.
        if (null != clickListener)
            searchErrorIv.setOnClickListener(clickListener);
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
