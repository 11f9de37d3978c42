/*
 * A bottom popup with edit and delete actions. Each button forwards to the IOperate given to the
 * constructor, which may be null, and then dismisses the popup.
 */
package com.qualerix.mobile.scene.app.popwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.qualerix.mobile.appbase.widget.popwindows.BasePopupWindow;
import com.qualerix.mobile.scene.app.R;

public class SceneOperatePopupWindow extends BasePopupWindow {

    private final IOperate mCallback;

    public SceneOperatePopupWindow(@NonNull Context context, IOperate callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_view_personal_operate;
    }

    @Override
    protected void setPopupWindowConfig() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initViews() {
        mRootView.findViewById(R.id.scene_personal_operate_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onEdit();
                }
                // The popup dismisses even when no callback was supplied.
                dismiss();
            }
        });

        mRootView.findViewById(R.id.scene_personal_operate_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onDelete();
                }
                // As with edit, the popup closes after the callback whether or not one exists.
                dismiss();
            }
        });
    }

    public void show() {
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    public interface IOperate {
        void onEdit();

        void onDelete();
    }
}
