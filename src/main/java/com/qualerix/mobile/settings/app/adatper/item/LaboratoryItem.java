/*
 * Binds a LaboratoryItemBean to a list row showing a title, a subtitle, an icon loaded from a URL
 * and a status image. The adapter picks the layout through getLayoutId and tells rows apart by
 * VIEW_TYPE; onSetViewsData fills the views and onReleaseViews empties the two text fields.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.xbase.appserver.bean.LaboratoryItemBean;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class LaboratoryItem extends BaseItem<LaboratoryItemBean> {

    /**
     * Returned by getViewType for every row of this kind.
     */
    public static final int VIEW_TYPE = 10001;

    @BindView(R2.id.settings_item_lab_title)
    TextView titleTxt;
    @BindView(R2.id.settings_item_lab_description)
    TextView descriptionTxt;
    @BindView(R2.id.settings_item_lab_icon)
    SimpleImageView iconImg;
    @BindView(R2.id.settings_item_lab_experience_img)
    ImageView experienceImg;


    public LaboratoryItem(LaboratoryItemBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_item_lab;
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int adapterPosition) {
        titleTxt.setText(getData().getTitle());
        descriptionTxt.setText(getData().getSubtitle());
        // An empty or null icon URL skips loading, leaving whatever the image view already shows.
        if (!TextUtils.isEmpty(getData().getIconUrl())) {
            ImageLoad.load(getData().getIconUrl()).into(iconImg);
        }

        // The status picks the background of the status image: "joining" and "welcome" each set
        // their own drawable, while "invalid", any other value and an empty status leave the
        // background as it was.
        if (!TextUtils.isEmpty(getData().getStatus())) {
            switch (getData().getStatus()) {
                case "invalid":

                    break;
                case "joining":
                    experienceImg.setBackgroundResource(R.drawable.settings_item_lab_experiencing);
                    break;
                case "welcome":
                    experienceImg.setBackgroundResource(R.drawable.settings_item_lab_experience);
                    break;
            }
        }
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int adapterPosition) {
        // Only the texts are reset on release; the icon and status image keep their content until
        // the next bind.
        titleTxt.setText("");
        descriptionTxt.setText("");
    }
}
