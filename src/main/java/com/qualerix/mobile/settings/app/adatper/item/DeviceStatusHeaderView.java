/*
 * Renders a clickable header row for a RecyclerView list built on the BaseHead framework, showing
 * the bean's content text and a trailing icon. The adapter calls getLayoutId and getViewType to
 * inflate and classify the row, then onSetViewsData to fill it from views that
 * DeviceStatusHeaderView_ViewBinding assigns. A listener must be installed with setOnClickListener
 * before the row is tapped, because the click handler forwards straight to it.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.bean.DeviceStatusHeadBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class DeviceStatusHeaderView extends BaseHead<DeviceStatusHeadBean> {

    /**
     * View-type key returned by getViewType so the adapter can keep rows of this kind apart from
     * other items.
     */
    public static final int DEVICE_STATUS_HEAD = 131;
    @BindView(R2.id.settings_device_common_item_root)
    RelativeLayout rootView;
    @BindView(R2.id.settings_device_common_item_name)
    TextView nameTxt;
    @BindView(R2.id.settings_device_common_item_value)
    IconTextView valueView;
    @BindView(R2.id.settings_device_common_item_icon)
    IconTextView nextIcon;

    /**
     * Set only through setOnClickListener and read at the moment the row root is tapped.
     */
    private OnClickListener mListener;

    public DeviceStatusHeaderView(DeviceStatusHeadBean bean){
        super(bean);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.settings_item_common;
    }

    @Override
    public int getViewType() {
        return DEVICE_STATUS_HEAD;
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int adapterPosition) {
        String des = getData().getContent();

        // When the bean is flagged, the text is split into two colored spans: indexes 0 to 5 in
        // one color and index 6 to the end in the other. For a content of length 10 that gives
        // spans [0,6) and [6,10). On this path the content must therefore hold at least six
        // characters.
        if (getData().isReBinder()){
            SpannableStringBuilder builder = new SpannableStringBuilder(des);
            ForegroundColorSpan noDesSpan = new ForegroundColorSpan(Color.parseColor("#FF323233"));
            ForegroundColorSpan desSpan = new ForegroundColorSpan(Color.parseColor("#FF408CFF"));
            builder.setSpan(noDesSpan , 0 , 6 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(desSpan , 6 , des.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTxt.setText(builder);
        }else{
            nameTxt.setText(des);
        }

        // Visibility of both trailing views is set on every bind rather than left to the layout
        // defaults.
        valueView.setVisibility(View.GONE);
        nextIcon.setVisibility(View.VISIBLE);
        // A new click handler replaces the previous one on each bind, and it reads mListener only
        // when tapped, so a listener set after binding still takes effect.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick();
            }
        });
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int adapterPosition) {

    }

    public void setOnClickListener(OnClickListener listener){
        mListener = listener;
    }

    /**
     * Callback with no arguments; no data from the row is passed out with the tap.
     */
    public interface OnClickListener {
        void onClick();
    }
}
