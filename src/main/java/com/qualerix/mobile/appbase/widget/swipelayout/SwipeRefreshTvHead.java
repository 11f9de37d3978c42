/*
 * Text-only refresh header. It inflates its layout into itself during construction. On each
 * setStatus it stores the code and swaps the label between the pull, release and refreshing
 * strings. getStatus returns the last code passed in, even one that has no label.
 */
package com.qualerix.mobile.appbase.widget.swipelayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.lib.base.util.LogUtil;

public class SwipeRefreshTvHead extends SwipeRefreshHeadView {

    private TextView statusTv;  // 刷新状态："下拉刷新"，"松开刷新"
    private int status;         // 刷新状态：下拉、松开

    public SwipeRefreshTvHead(Context context) {
        super(context);
        initView(null);
    }

    public SwipeRefreshTvHead(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public SwipeRefreshTvHead(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    @Override
    public void setStatus(int status) {
        LogUtil.debug("status:" + status);
        this.status = status;
        if (statusTv != null) {
            // Codes 100, 200 and 300 select the pull, release and refreshing texts. Any other code
            // is still stored but leaves the label as it was.
            switch (status) {
                case 100:
                    statusTv.setText(getContext().getString(R.string.pull_to_refresh));
                    break;
                case 200:
                    statusTv.setText(getContext().getString(R.string.release_to_refresh));
                    break;
                case 300:
                    statusTv.setText(getContext().getString(R.string.refreshing));
                    break;
            }
        }
    }

    public int getStatus() {
        return status;
    }

    private void initView(@Nullable AttributeSet attrs) {
        // Inflating with this header as root attaches the layout directly, so view is the header
        // itself; attrs is not read.
        final View view = View.inflate(getContext(), R.layout.common_pull_to_refresh, this);
        statusTv = (TextView) view.findViewById(R.id.pull_refresh_head_tv);
    }
}
