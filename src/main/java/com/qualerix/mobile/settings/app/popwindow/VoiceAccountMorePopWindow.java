/*
 * Bottom-anchored popup offering two fixed actions, edit and delete, for one VoiceAccountInfo.
 * Build it with the Builder or newBuilder, supplying the account and an ActionClickListener.
 * initViews fills the list and attaches the click handler. A tapped row's action string selects
 * onModifyClick or onDeleteClick, which receives the stored account, and the popup closes
 * afterwards.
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
import com.qualerix.mobile.core.account.model.VoiceAccountInfo;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.adatper.item.VoiceAccountActionItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class VoiceAccountMorePopWindow extends BasePopupWindow {

    private RecyclerView rv;
    private BaseRVAdapter<VoiceAccountActionItem> mAdapter;
    private ActionClickListener mMoreItemClickListener;
    /**
     * Passed to the listener as is; null unless the Builder set it.
     */
    private VoiceAccountInfo voiceAccountInfo;

    /**
     * Public, so the window can also be created without the Builder, leaving the account and
     * listener unset.
     */
    public VoiceAccountMorePopWindow(@NonNull Context context) {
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
        // The same mix of background, focus and outside touch lets a tap outside close the window.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setMoreItemOnClickListener(@NonNull ActionClickListener mMoreItemClickListener) {
        this.mMoreItemClickListener = mMoreItemClickListener;
    }

    @Override
    protected void initViews() {
        rv = (RecyclerView) mRootView.findViewById(R.id.settings_popwindow_voice_account_rv);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseRVAdapter<>();
        rv.setAdapter(mAdapter);
        // The items are fixed, so they are filled here rather than supplied through the Builder.
        setActionItemList();
        initListener();
    }

    private void setActionItemList() {
        List<VoiceAccountActionItem> list = new ArrayList<>();

        // Row order is edit first, then delete.
        list.add(new VoiceAccountActionItem(ActionType.EDIT));
        list.add(new VoiceAccountActionItem(ActionType.DELETE));

        mAdapter.setItemViewList(list);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<VoiceAccountActionItem>() {
            @Override
            public void onItemViewClick(VoiceAccountActionItem item, int position, int viewType) {
                // A switch on String compares with equals; any other string matches no case and
                // the row only dismisses.
                switch (item.getData()) {
                    case ActionType.EDIT:
                        if (mMoreItemClickListener != null) {
                            mMoreItemClickListener.onModifyClick(voiceAccountInfo);
                        }
                        break;
                    case ActionType.DELETE:
                        if (mMoreItemClickListener != null) {
                            mMoreItemClickListener.onDeleteClick(voiceAccountInfo);
                        }
                        break;
                }
                // Runs after the listener for every tapped row, including rows whose string
                // matched no case.
                dismiss();
            }
        });
    }

    public void show() {
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shorthand for new Builder(context).
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private VoiceAccountMorePopWindow voiceAccountMorePopWindow;

        public Builder(Context context) {
            voiceAccountMorePopWindow = new VoiceAccountMorePopWindow(context);
        }

        /**
         * Stored directly on the window, so it can be called before or after listener.
         */
        public Builder voiceAccountInfo(VoiceAccountInfo voiceAccountInfo) {

            voiceAccountMorePopWindow.voiceAccountInfo = voiceAccountInfo;
            return this;
        }

        public Builder listener(final ActionClickListener listener) {
            voiceAccountMorePopWindow.setMoreItemOnClickListener(listener);
            return this;
        }

        public VoiceAccountMorePopWindow build() {
            return voiceAccountMorePopWindow;
        }
    }

    /**
     * Both methods receive whatever account the window holds at the moment the row is tapped.
     */
    public interface ActionClickListener {
        void onModifyClick(VoiceAccountInfo voiceAccountInfo);

        void onDeleteClick(VoiceAccountInfo voiceAccountInfo);
    }

    /**
     * Restricts the strings to the ActionType constants at compile time only; it has no effect at
     * runtime.
     */
    @StringDef({ActionType.EDIT, ActionType.DELETE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
        // 编辑
        String EDIT = "edit";
        // 删除
        String DELETE = "delete";
    }
}
