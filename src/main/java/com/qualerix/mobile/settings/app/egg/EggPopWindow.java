/*
 * Shows a centred popup built from the settings_egg layout, whose BarrageView is filled with a
 * fixed list of text lines. initViews feeds that view from initCreateBarrageData, and initListener
 * sets up the two ways to close the popup: a tap anywhere on the root view, or the back key. show
 * opens it at the centre with no offset.
 */
package com.qualerix.mobile.settings.app.egg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.qualerix.mobile.appbase.widget.popwindows.BasePopupWindow;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.egg.view.BarrageView;

import java.util.ArrayList;
import java.util.List;

public class EggPopWindow extends BasePopupWindow {

    public EggPopWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_egg;
    }

    @Override
    protected void initViews() {
        SimpleImageView eggImageView = (SimpleImageView) mRootView.findViewById(R.id.settings_egg_image);

        ((BarrageView) mRootView.findViewById(R.id.settings_egg_barrageView)).setData(initCreateBarrageData());
    }

    @Override
    protected void setPopupWindowConfig() {

    }

    @Override
    protected void initListener() {
        // Key events go only to a focused view, so the root must take focus even in touch mode, or
        // the back-key listener below never fires.
        mRootView.setFocusable(true);
        mRootView.setFocusableInTouchMode(true);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that lands after the window has already closed does nothing.
                if (!isShowing()) {
                    return;
                }
                dismiss();
            }
        });
        mRootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key sends both a down and an up event, and this branch runs for each.
                // The isShowing check keeps the second event from dismissing the popup a second
                // time.
                if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                    dismiss();
                }
                // Returning false leaves the key event unconsumed, so other handlers still receive
                // it.
                return false;
            }
        });
    }

    public void show() {
        showAtLocation(Gravity.CENTER, 0, 0);
    }

    /**
     * Builds a new list on every call and keeps the order of entries, so the barrage gets the same
     * sequence each time the popup opens.
     */
    private List<String> initCreateBarrageData() {
        List<String> mList = new ArrayList<>();
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("666666666");
        mList.add("");
        mList.add("前方高能。。。");
        mList.add("");
        mList.add("凶手就是他。。。");
        mList.add("");
        mList.add("母子平安 ＼(>o<)ノ");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("是你老婆么？");
        mList.add("");
        mList.add("小哥哥厉害了");
        mList.add("这么可爱，绝对是个男孩纸。。。");
        mList.add("楼上，害羞了");
        mList.add("老衲表示不服");
        mList.add("给你给你都给你。");
        return mList;
    }
}
