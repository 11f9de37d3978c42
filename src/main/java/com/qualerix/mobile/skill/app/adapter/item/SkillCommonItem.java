/*
 * Renders a skill entry as a row with a rounded icon, a title wrapped in quote glyphs and a
 * description. onSetViewsData loads the bean's icon URL through ImageLoad and writes the title and
 * description from the SkillItemBean. onReleaseViews blanks the two texts but leaves the image
 * view as it is.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;
import com.qualerix.mobile.skill.discovery.model.SkillItemBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SkillCommonItem extends BaseItem<SkillItemBean> {

    @BindView(R2.id.skill_item_component_common_img)
    SimpleImageView skillImg;

    @BindView(R2.id.skill_item_component_common_title)
    IconTextView skillTitle;

    @BindView(R2.id.skill_item_component_common_description)
    TextView skillDesc;

    public SkillCommonItem(SkillItemBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        // A fixed view type returned for every SkillCommonItem.
        return 1200;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_component_common;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int sectionPosition, int sectionItemPosition) {
        skillTitle.setText("");
        skillDesc.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int sectionPosition, int sectionItemPosition) {
        // The builder collects the placeholder, a 6.0 radius and center crop first; into(skillImg)
        // is the call that targets the view.
        ImageLoad.load(getData().getIconUrl())
                .placeholder(R.drawable.skill_default_icon)
                .radius(6.0F)
                .centerCrop()
                .into(skillImg);
        if (!TextUtils.isEmpty(getData().getTitle())) {
            skillTitle.setText(getData().getTitle());
        }
        // setTipsContent replaces whatever text the title view holds with the quoted form, so the
        // quoted title is what stays on screen.
        setTipsContent(getData().getTitle(), skillTitle);
        // A non-empty description is shown; only a null or empty description falls back to the
        // summary. For example, description "" and summary "Plays music" shows "Plays music".
        skillDesc.setText(TextUtils.isEmpty(getData().getDescription()) ? getData().getSummary() : getData().getDescription());
    }

    /**
     * Wraps the title in opening and closing quote icons.
     */
    private void setTipsContent(String title, IconTextView textView) {
        // Without a view there is nothing to set, so the method returns without building the text.
        if (textView == null) {
            return;
        }
        // The opening icon string, the title and the closing icon string are concatenated into one
        // SpannableStringBuilder; both glyphs come from the appbase string resources.
        textView.setText(new SpannableStringBuilder(getString(com.qualerix.mobile.appbase.R.string.icon_backquote) + title
                + getString(com.qualerix.mobile.appbase.R.string.icon_closequote)));
    }
}
