/*
 * Shows one selectable confirm option: the prompt text comes from the pair's first string, and a
 * check icon plus highlight colour mark the choice. The initial choice comes from the constructor
 * flag. setCheckedState and setUncheckedState change the look later but do not update
 * isDefaultChoose, so a rebind returns to the constructor's choice. The pair's second string is
 * not read here.
 */
package com.qualerix.mobile.binder.app.adatper.item;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class ConfirmDeviceStateItem extends BaseItem<Pair<String, String>> {

    @BindView(R2.id.binder_item_confirm_prompt_txt)
    TextView promptTxt;
    @BindView(R2.id.binder_item_confirm_check_icon)
    IconTextView checkIcon;


    /**
     * View type returned by getViewType.
     */
    private static int CONFIRM_DEVICE_STATE_TYPE = 2000;
    /**
     * Read only in onSetViewsData, to pick checked or unchecked styling on each bind.
     */
    private boolean isDefaultChoose;

    public ConfirmDeviceStateItem(Pair<String, String> data,boolean isDefaultChoose) {
        super(data);
        this.isDefaultChoose = isDefaultChoose;
    }

    @Override
    public int getViewType() {
        return CONFIRM_DEVICE_STATE_TYPE;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.binder_item_confirm_device_state;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int groupPosition) {
        // An empty first string keeps whatever text the view had: blank after a release.
        if(!TextUtils.isEmpty(getData().first)){
            promptTxt.setText(getData().first);
        }
        if(isDefaultChoose){
            setCheckedState();
        }else{
            setUncheckedState();
        }
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int groupPosition) {
        promptTxt.setText("");
        // Release hides the icon but leaves the text colour. The next bind sets the colour through
        // one of the two state methods.
        checkIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Checked look: the icon is shown and the prompt uses the main colour.
     */
    public void setCheckedState() {
        checkIcon.setVisibility(View.VISIBLE);
        promptTxt.setTextColor(getColor(R.color.qualerix_main_color));
    }
    public void setUncheckedState() {
        // INVISIBLE rather than GONE keeps the icon's width, so the prompt does not move when the
        // state toggles.
        checkIcon.setVisibility(View.INVISIBLE);
        promptTxt.setTextColor(getColor(R.color.common_text_black_color));
    }
}
