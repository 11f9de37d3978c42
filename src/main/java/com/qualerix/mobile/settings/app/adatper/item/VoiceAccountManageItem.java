/*
 * Row that shows a title, a right-side tip and a description taken from a VoiceAccountItemBean.
 * onSetViewsData copies the three getters into the bound text views. onReleaseViews blanks all
 * three, so a released row keeps none of the old text.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.bean.VoiceAccountItemBean;

public class VoiceAccountManageItem extends BaseItem<VoiceAccountItemBean> {

    /**
     * Returned by getViewType. It differs from the 0 and 2 that the other items in this package
     * return.
     */
    private static final int SETTINGS_ITEM_TYPE_VOICE_ACCOUNT_MANAGE = 666;

    @BindView(R2.id.settings_account_voice_management_txt)
    TextView titleTxt;
    @BindView(R2.id.settings_account_voice_management_right_txt)
    TextView rightTxt;
    @BindView(R2.id.settings_account_voice_management_description_txt)
    TextView descibiptionTxt;

    public VoiceAccountManageItem(VoiceAccountItemBean voiceAccountItemBean) {
        super(voiceAccountItemBean);
    }

    @Override
    public int getViewType() {
        return SETTINGS_ITEM_TYPE_VOICE_ACCOUNT_MANAGE;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_item_voice_account_manage;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int i, int i1) {
        titleTxt.setText("");
        rightTxt.setText("");
        descibiptionTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int i, int i1) {
        titleTxt.setText(getData().getTitle());
        rightTxt.setText(getData().getRightTip());
        descibiptionTxt.setText(getData().getDescription());
    }


}
