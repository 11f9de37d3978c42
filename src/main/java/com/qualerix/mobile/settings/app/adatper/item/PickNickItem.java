/*
 * Displays one NickBean as a selectable row with an icon resolved from a name to a drawable
 * resource, the nickname and a picked marker. The bean's flags give three display states: uploaded
 * (gray formatted text, no marker), picked (main color, marker shown) and neither (black text, no
 * marker).
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.ImageUtils;
import com.qualerix.mobile.lib.entity.bean.settings.NickBean;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class PickNickItem extends BaseItem<NickBean> {

    /**
     * View-type value reported by getViewType for these rows.
     */
    public static final int ITEM_TYPE_COMMON = 1;

    @BindView(R2.id.contact_nick_common_image)
    ImageView imageView;
    @BindView(R2.id.contact_name_tv)
    TextView nameTxt;
    @BindView(R2.id.contact_nick_picked)
    View pickView;

    public PickNickItem(NickBean nickBean){
        super(nickBean);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_contact_item_pick_nick;
    }

    @Override
    public int getViewType() {
        return ITEM_TYPE_COMMON;
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int adapterPosition) {

        // A result of zero or less means no drawable was found, and the image is then cleared
        // instead of keeping an earlier icon.
        int resourceId = ImageUtils.getResourceId(getData().getIcon());
        if (resourceId > 0){
            this.imageView.setImageDrawable(getDrawable(resourceId));
        }else {
            this.imageView.setImageDrawable(null);
        }

        // The upload flag is tested before the pick flag, so an uploaded nickname never shows the
        // picked marker even when it is also marked picked.
        if (getData().isUpload()){
            // The nickname is inserted into the phone_has_upload string resource through
            // String.format.
            this.nameTxt.setText(String.format(
                    getString(R.string.phone_has_upload), getData().getNickname()));
            this.nameTxt.setTextColor(getColor(R.color.common_gray_text));
            this.pickView.setVisibility(View.GONE);
        }else {
            this.nameTxt.setText(getData().getNickname());
            if (getData().isPick()){
                this.nameTxt.setTextColor(getColor(R.color.qualerix_main_color));
                this.pickView.setVisibility(View.VISIBLE);
            }else {
                this.nameTxt.setTextColor(getColor(R.color.common_text_black_color));
                this.pickView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int adapterPosition) {
        // Only the text is reset here; colors, image and marker are all set again by the next
        // onSetViewsData.
        this.nameTxt.setText("");
    }

}
