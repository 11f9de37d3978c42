/*
 * Compound header view that shows the name of the current media collection next to an arrow icon.
 * Tapping it opens a DropActionSheet built from the list passed to setDataSource, with
 * currentMedia as the current entry. The arrow points up while the sheet is open and points down
 * again on dismiss. The entry chosen on dismiss becomes the shown name and currentMedia, and is
 * then passed on to the listener set through setDissmissListener. currentMedia is static, so every
 * instance of this view reads and writes the same selection.
 */
package com.qualerix.mobile.appbase.widget.switchview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.actionsheet.DropActionSheet;
import com.qualerix.mobile.appbase.widget.actionsheet.MediaCollectionBean;
import com.qualerix.mobile.appbase.widget.actionsheet.datasource.MediaDataSource;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

/**
 * @描述：切换媒体库
 */

public class SwitchCollectionView extends LinearLayout {

    /**
     * Static, so it is shared by every SwitchCollectionView and outlives any single instance;
     * updateContentView writes it.
     */
    public static MediaCollectionBean currentMedia;
    /**
     * The activity is used both to inflate the layout and as the host for the action sheet.
     */
    private QualerixActivity mContext;
    private View rootView;
    private TextView mediaNameTxt;
    private IconTextView arrowIcon;
    private List<MediaCollectionBean> dataSource;
    private DropActionSheet.DisMissListener<MediaCollectionBean> mActionSheetListener;

    public SwitchCollectionView(@NonNull Context context) {
        this(context, null);
    }

    public SwitchCollectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the view is always laid out and made clickable at
     * construction.
     */
    public SwitchCollectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a QualerixActivity; any other context fails this cast during
        // construction.
        mContext = (QualerixActivity) context;
        initView();
        initListener();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The two-argument inflate with a non-null root attaches the layout to this view and
        // returns this view, so rootView is this LinearLayout itself.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.common_layout_change_media,this);
        mediaNameTxt = rootView.findViewById(R.id.common_layout_change_media_name);
        arrowIcon = rootView.findViewById(R.id.common_layout_change_media_arrow_icon);

    }

    private void initListener() {

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The data source is rebuilt on each tap from the latest list and currentMedia, so
                // the sheet reflects the most recent selection.
                DropActionSheet.newBuilder(mContext)
                        .datasource(new MediaDataSource(dataSource,currentMedia))
                        .dissmissListener(new DropActionSheet.DisMissListener<MediaCollectionBean>() {
                            @Override
                            public void onDismiss(MediaCollectionBean mediaCollectionBean) {
                                Logger.d("switch media actionSheet disMiss");
                                arrowIcon.setText(mContext.getString(R.string.icon_action_sheet_arrow_down));
                                // Updating comes before the callback, so the listener already sees
                                // the new name and currentMedia.
                                updateContentView(mediaCollectionBean);
                                callbackDissmiss(mediaCollectionBean);
                            }
                        }).build().show(SwitchCollectionView.this);
                // Set right after show, so the arrow points up while the sheet is open.
                arrowIcon.setText(mContext.getString(R.string.icon_action_sheet_arrow_up));
            }
        });
    }

    /**
     * A null argument leaves both the shown name and currentMedia unchanged.
     */
    public void updateContentView(MediaCollectionBean mediaCollectionBean) {
        if(mediaCollectionBean == null) {
            return;
        }

        mediaNameTxt.setText(mediaCollectionBean.getMediaName());
        this.currentMedia = mediaCollectionBean;
    }


    public void setDataSource(List<MediaCollectionBean> dataSource) {
        this.dataSource = dataSource;

        // The first entry becomes the shown and current media, so the list needs at least one
        // item.
        updateContentView(dataSource.get(0));
    }

    public void setDissmissListener(DropActionSheet.DisMissListener<MediaCollectionBean> actionSheetListener) {
        this.mActionSheetListener = actionSheetListener;
    }

    /**
     * The dismissed item is forwarded only when a listener has been set.
     */
    private void callbackDissmiss(MediaCollectionBean item) {
        if (mActionSheetListener != null) {
            mActionSheetListener.onDismiss(item);
        }
    }
}
