/*
 * Shows a recommendation card: title, description and picture from SkillCardData, plus an optional
 * skill block with icon, quoted title and description. onSetViewsData fills these, then sets click
 * listeners on the picture and the skill block; both route to the card's linkUrl, and the skill
 * block also reports the skill id through RKUTCenter.cloudEvent. onReleaseViews blanks the header
 * and skill text when the row is released.
 */
package com.qualerix.mobile.skill.app.adapter.component;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;
import com.qualerix.mobile.skill.discovery.model.SkillCardData;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

import java.util.HashMap;

public class SkillRecommendComponent extends BaseItem<SkillCardData> {

    @BindView(R2.id.common_component_head_title_txt)
    IconTextView titleTxt;
    @BindView(R2.id.common_component_head_action_layer)
    LinearLayout actionLayer;

    @BindView(R2.id.skill_item_component_recommond_description)
    TextView descriptionTxt;
    @BindView(R2.id.skill_item_component_recommond_img)
    SimpleImageView recommondImg;

    @BindView(R2.id.skill_item_component_common_layer)
    View skillLayer;

    @BindView(R2.id.skill_item_component_common_img)
    SimpleImageView skillImg;
    @BindView(R2.id.skill_item_component_common_title)
    IconTextView skillTitle;
    @BindView(R2.id.skill_item_component_common_description)
    TextView skillDesc;

    public SkillRecommendComponent(SkillCardData data) {
        super(data);
    }

    @Override
    public int getViewType() {
        // Kept apart from the list (1201), slogan (1203) and all-skills (1205) codes so their
        // holders are not mixed.
        return 1202;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_component_recommend;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int dataPosition) {
        // Only text and the action area are reset; the description and picture are always
        // rewritten by the next onSetViewsData.
        titleTxt.setText("");
        actionLayer.setVisibility(View.GONE);

        skillTitle.setText("");
        skillDesc.setText("");

    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int dataPosition) {

        titleTxt.setText(getData().getTitle());
        descriptionTxt.setText(getData().getDescription());
        // The picture loads from the card's imageUrl with a gray rounded placeholder while
        // loading.
        ImageLoad.load(getData().getImageUrl()).placeholder(R.drawable.common_bg_square_gray_radius6).radius(4.0F).into(recommondImg);

        // With no skill, the skill layer is hidden and the method returns after header, image and
        // click listeners.
        if (getData().getSkill() == null) {
            skillLayer.setVisibility(View.GONE);
            // Listeners are still set on this path so the picture stays clickable; the hidden
            // skill layer cannot receive clicks.
            initListener();
            return;
        }
        skillLayer.setVisibility(View.VISIBLE);
        // The icon is center-cropped, with a default skill icon as placeholder.
        ImageLoad.load(getData().getSkill().getIconUrl()).placeholder(R.drawable.skill_default_icon).radius(6.0F).centerCrop().into(skillImg);

        if (!TextUtils.isEmpty(getData().getSkill().getTitle())) {
            skillTitle.setText(getData().getTitle());
        }

        // Sets skillTitle to the card title between the two quote icon strings.
        setTipsContent(getData().getTitle(), skillTitle);

        // The skill's description is preferred; a null or empty one falls back to its summary.
        skillDesc.setText(
                TextUtils.isEmpty(getData().getSkill().getDescription()) ?
                        getData().getSkill().getSummary() : getData().getSkill().getDescription()
        );

        initListener();
    }


    private void initListener() {
        recommondImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转路由
                Router(getData().getLinkUrl()).start();
            }
        });

        skillLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转路由
                Router(getData().getLinkUrl()).start();

                RKUTCenter.cloudEvent(
                        "mobile.discovery.home.recommendSkill",
                        "点击发现推荐技能",
                        new HashMap<String, String>() {
                            {
                                // The skill is read when clicked, from the data held at that
                                // moment.
                                put("skillId", getData().getSkill().getId());
                            }
                        }
                );
            }
        });

    }

    private void setTipsContent(String tips, IconTextView targetCtv) {
        // A null target makes this a no-op.
        if (targetCtv == null) {
            return;
        }

        // Plain string concatenation, so a null tips shows as the text null between the two icons.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(
                getString(com.qualerix.mobile.appbase.R.string.icon_backquote)
                        + tips
                        + getString(com.qualerix.mobile.appbase.R.string.icon_closequote)
        );

        targetCtv.setText(spannableString);
    }

}
