/*
 * Shows a title with an arrow that opens a DropActionSheet listing MediaItem entries from a
 * SkillDataSource. Picking an item updates the title and passes the item to an optional external
 * dismiss listener. The sheet uses whatever dataSource holds at click time, and setDataSource also
 * sets the initial title from the data source's selected item.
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
import com.qualerix.mobile.appbase.widget.actionsheet.datasource.SkillDataSource;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SwitchSkillView extends LinearLayout {
    private TextView titleTxt;
    private IconTextView arrowIcon;

    private View rootView;

    private SkillDataSource dataSource;
    private DropActionSheet.DisMissListener mDissmissListener;

    public SwitchSkillView(@NonNull Context context) {
        this(context,null);
    }

    public SwitchSkillView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchSkillView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }

    private void initView(){
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Inflating with this as the attached root returns this view, so the click listener on
        // rootView covers the whole widget.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_layout_change_media, this);
        titleTxt = (TextView) rootView.findViewById(R.id.common_layout_change_media_name);
        arrowIcon = (IconTextView) rootView.findViewById(R.id.common_layout_change_media_arrow_icon);
    }

    private void initListener(){
        rootView.setOnClickListener((view)->{
            DropActionSheet.newBuilder(getContext())
                    .datasource(dataSource)
                    .dissmissListener((DropActionSheet.DisMissListener<MediaItem>) item->{
                        arrowIcon.setText(getContext().getString(R.string.icon_action_sheet_arrow_down));
                        if(item != null){
                                setText(item.getTitle());
                        }
                        callBackDismiss(item);
                    })
                    .build()
                    .show(this);
            arrowIcon.setText(getContext().getString(R.string.icon_action_sheet_arrow_up));
        });
    }

    public void setDataSource(SkillDataSource dataSource) {
        this.dataSource = dataSource;
        // The title is seeded from the item returned by setSelectedData; a null item leaves the
        // current title unchanged.
        MediaItem item = dataSource.setSelectedData();
        if(item != null){
            setText(item.getTitle());
        }
    }

    public void setText(String title){
        titleTxt.setText(title);
    }

    /**
     * This listener runs after the title has already been updated from the picked item.
     */
    public void setDismissListener(DropActionSheet.DisMissListener<MediaItem> dismissListener){
        this.mDissmissListener = dismissListener;
    }

    private void callBackDismiss(MediaItem item){
        if(mDissmissListener != null){
            mDissmissListener.onDismiss(item);
        }
    }
}
