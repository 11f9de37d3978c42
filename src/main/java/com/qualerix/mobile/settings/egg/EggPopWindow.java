/*
 * Shows a popup whose layout holds an image and a BarrageView, and fills that view with a fixed
 * list of short phrases. bindViews looks up views in the base class's contentView and hands the
 * list to the BarrageView. onSetup then makes the whole content view close the popup on a tap or
 * on a back-key press.
 */
package com.qualerix.mobile.settings.egg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.popwindows.BasePopupWindow;
import com.qualerix.mobile.settings.R;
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
    protected void initWindow() {
    }

    @Override
    protected void bindViews() {
        final SimpleImageView simpleImageView = (SimpleImageView) contentView.findViewById(R.id.settings_egg_image);

        final BarrageView barrageView = (BarrageView) contentView.findViewById(R.id.settings_egg_barrageView);
        // The BarrageView keeps this list and starts spawning items from it once its window
        // becomes visible.
        barrageView.setData(getBarrageTexts());
    }

    @Override
    protected void onSetup() {
        // The view must be focusable, including in touch mode, or its key listener would not
        // receive the back key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                    dismiss();
                }
                // Returning false leaves the key event unconsumed, so other handlers still see the
                // back press after the dismiss.
                return false;
            }
        });
    }


    /**
     * Each call builds a fresh list. BarrageView picks entries by uniform random index, so their
     * order here has no effect on what shows.
     */
    private List<String> getBarrageTexts() {
        List<String> pops = new ArrayList<>();
        pops.add("");
        pops.add("");
        pops.add("");
        pops.add("");
        pops.add("");
        pops.add("");
        pops.add("");
        pops.add("");
        pops.add("");
        pops.add("666666666");
        pops.add("");
        pops.add("前方高能。。。");
        pops.add("");
        pops.add("凶手就是他。。。");
        pops.add("");
        pops.add("母子平安 ＼(>o<)ノ");
        pops.add("");
        pops.add("");
        pops.add("");
        pops.add("");
        pops.add("");
        pops.add("是你老婆么？");
        pops.add("");
        pops.add("小哥哥厉害了");
        pops.add("这么可爱，绝对是个男孩纸。。。");
        pops.add("楼上，害羞了");
        pops.add("老衲表示不服");
        pops.add("给你给你都给你。");
        return pops;
    }
}
