/*
 * Bottom-anchored popup that lists caller-supplied action strings in a RecyclerView and carries a
 * payload of type D. The Builder sets the payload, the actions and the click listener. Each tapped
 * row closes the popup and reports its action string together with the payload. The actions are
 * turned into adapter items as soon as the Builder receives them.
 */
package com.qualerix.mobile.settings.app.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;

import com.qualerix.mobile.appbase.widget.popwindows.BasePopupWindow;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.adatper.item.ToggleCommonActionItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用的类型，主要有
 * 播放，再次录制，删除
 * 编辑，删除
 * 等等
 *
 */

public class ToggleCommonPopWindow<D> extends BasePopupWindow {

    private RecyclerView rv;
    private BaseRVAdapter<ToggleCommonActionItem> mAdapter;
    private ActionClickListener<D> mMoreItemClickListener;
    private String[] actionArray;
    /**
     * Handed back unchanged to the listener on every click; it is null if the Builder never set
     * it.
     */
    private D data;

    private ToggleCommonPopWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_popwindow_common_action;
    }

    @Override
    protected void setPopupWindowConfig() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.toggle_dialog_anim);
        // A non-null background, together with focusable and outside-touchable, lets a tap outside
        // the window dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setMoreItemOnClickListener(@NonNull ActionClickListener<D> mMoreItemClickListener) {
        this.mMoreItemClickListener = mMoreItemClickListener;
    }

    @Override
    protected void initViews() {
        rv = (RecyclerView) mRootView.findViewById(R.id.settings_popwindow_voice_account_rv);

        // Vertical list with one row per action.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseRVAdapter<>();
        rv.setAdapter(mAdapter);
        // Attaches the click handler only after the adapter exists, since initListener calls into
        // mAdapter.
        initListener();
    }

    private void setActionItemList() {
        // A null or empty array leaves the adapter's current items as they are.
        if (actionArray == null || actionArray.length == 0) {
            return;
        }

        List<ToggleCommonActionItem> list = new ArrayList<>();
        // Rows follow the array order; duplicate strings give duplicate rows.
        for (String action : actionArray) {
            list.add(new ToggleCommonActionItem(action));
        }

        mAdapter.setItemViewList(list);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<ToggleCommonActionItem>() {
            @Override
            public void onItemViewClick(ToggleCommonActionItem item, int position, int viewType) {
                // Dismisses before invoking the listener, so the window is already closed when the
                // listener runs.
                dismiss();
                if (mMoreItemClickListener != null) {
                    // item.getData() is the action string the row was built from.
                    mMoreItemClickListener.onItemClick(item.getData(), data);
                }
            }
        });
    }

    public void show() {
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    public static class Builder<D> {

        private ToggleCommonPopWindow<D> voiceAccountMorePopWindow;

        public Builder(Context context) {
            voiceAccountMorePopWindow = new ToggleCommonPopWindow<>(context);
        }

        public Builder<D> data(D data) {
            voiceAccountMorePopWindow.data = data;
            return this;
        }

        public Builder<D> actionArray(String[] actionArray) {
            voiceAccountMorePopWindow.actionArray = actionArray;
            // Builds the rows immediately, which requires mAdapter; calling actionArray again
            // hands the adapter a new list.
            voiceAccountMorePopWindow.setActionItemList();
            return this;
        }


        public Builder<D> listener(final ActionClickListener<D> listener) {
            voiceAccountMorePopWindow.setMoreItemOnClickListener(listener);
            return this;
        }

        public ToggleCommonPopWindow<D> build() {
            return voiceAccountMorePopWindow;
        }
    }

    public interface ActionClickListener<D> {
        void onItemClick(@ActionType String action, D data);
    }

    /**
     * SOURCE retention means the annotation serves compile-time checks and is absent at runtime.
     */
    @StringDef({ActionType.PLAY, ActionType.AGAIN_RECORD, ActionType.DELETE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
        String PLAY = "play";
        String AGAIN_RECORD = "againRecord";
        String DELETE = "delete";
    }
}
