/*
 * Bottom popup bar with a select-all checkbox and download and delete buttons, each of which
 * forwards its action to the IActionPopWindlowListen set through setActionListen. The view fields
 * are filled in initViews from mRootView, so the visibility setters have no effect before then.
 * The listener must be set before the user can tap, since the click handlers call it without a
 * check.
 */
package com.qualerix.mobile.filemanager.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.qualerix.mobile.appbase.widget.popwindows.BasePopupWindow;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.filemanager.R;

public class ActionPopWindow extends BasePopupWindow {

    /**
     * Computed once when the class loads as a tenth of SizeUtils.getHeight(), rounded; e.g. 1920
     * gives 192.
     */
    private static final int POP_HEIGHT = (int) Math.round(SizeUtils.getHeight() * 0.1);

    private IActionPopWindlowListen mActionListen;

    private Button   mDownload;
    private CheckBox mSelectBtn;
    private Button   mDelete;

    public ActionPopWindow(@NonNull Context context) {
        super(context);
    }

    public void setEnableSelect(boolean enable) {
        if (mSelectBtn != null) {
            // INVISIBLE rather than GONE keeps the control's space, so the remaining controls
            // don't shift.
            mSelectBtn.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setEnableDownload(boolean enable) {
        if (mDownload != null) {
            mDownload.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setActionListen(IActionPopWindlowListen actionListen) {
        mActionListen = actionListen;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_filemanager_popup_window;
    }

    @Override protected void setPopupWindowConfig() {
        setHeight(POP_HEIGHT);
        setAnimationStyle(R.style.toggle_dialog_anim);
        // A non-focusable popup lets the window beneath keep receiving input while the bar is
        // shown.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundAlpha(1f);
    }

    @Override protected void initViews() {
        mSelectBtn = (CheckBox) mRootView.findViewById(R.id.filemanager_popup_window_select_cbox);
        mSelectBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Also fires when the checked state is changed in code, not only by a tap.
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mActionListen.onActionSelectAll(isChecked);
            }
        });

        mDownload = (Button) mRootView.findViewById(R.id.filemanager_popup_window_download_btn);
        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mActionListen.onActionDownload();
            }
        });

        mDelete = (Button) mRootView.findViewById(R.id.filemanager_popup_window_delete_btn);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mActionListen.onActionDelete();
            }
        });
    }

    public void show() {
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }
}
