/*
 * Row built from a Pair whose first string is shown bold in asrTxt. It sits between leftTxt, whose
 * text comes from a string resource, and rightTxt, and both are made visible. It uses view type 14
 * and the scene_item_common layout that SceneCmdItem and SceneNameItem also use.
 */
package com.qualerix.mobile.scene.adapter.item;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.scene.R;
import com.qualerix.mobile.scene.R2;

public class SceneAsrItem extends RecyclerItem<Pair<String ,Boolean>> {

    @BindView(R2.id.scene_common_txt)
    TextView asrTxt;
    @BindView(R2.id.scene_common_left_txt)
    TextView leftTxt;
    @BindView(R2.id.scene_common_right_txt)
    TextView rightTxt;

    public SceneAsrItem(@NonNull Pair<String, Boolean> data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return 14;
    }

    @Override
    public int getLayoutRes(int type) {
        return R.layout.scene_item_common;
    }

    @Override
    public void resetView(BaseViewHolder holder, int position, int type) {
        // Only the main text is cleared here; every bindView sets the side labels' visibility
        // again.
        asrTxt.setText("");
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        // rightTxt is only made visible here; its text is never set by this class.
        leftTxt.setText(getString(R.string.scene_cmd_tts_left_txt));
        leftTxt.setVisibility(View.VISIBLE);
        rightTxt.setVisibility(View.VISIBLE);
        asrTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        asrTxt.setText(getData().first);
    }
}
