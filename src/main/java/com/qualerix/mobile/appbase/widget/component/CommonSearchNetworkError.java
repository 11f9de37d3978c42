/*
 * Error row for search pages whose error image runs a click listener supplied from outside.
 * setErrorClickListener only stores the listener and onSetViewsData attaches it, so the listener
 * must be set before the row is bound to take effect.
 */
package com.qualerix.mobile.appbase.widget.component;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.R2;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseError;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;

/**
 * 搜索页面的错误界面
 */
public class CommonSearchNetworkError extends BaseError {

    @BindView(R2.id.common_search_error_iv)
    ImageView searchErrorIv;

    private View.OnClickListener mErrorClickListener;

    public CommonSearchNetworkError() {
        super("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder) {
        // A null listener leaves whatever listener the image already had in place.
        if (mErrorClickListener != null) {
            searchErrorIv.setOnClickListener(mErrorClickListener);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.common_item_search_error;
    }

    public void setErrorClickListener(@Nullable View.OnClickListener listener) {
        this.mErrorClickListener = listener;
    }
}
