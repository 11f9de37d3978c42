/*
 * Shows one skill's details: name, developer, rounded icon, summary, description, and its sample
 * phrases laid out as tags in a flow layout. The presenter loads the skill and hands it to
 * setSkillDetailData, which fills every view in one pass. A tap on the error view shows the
 * loading view and asks the presenter to load again. No state is kept between calls apart from the
 * bound views.
 */
package com.qualerix.mobile.skill.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.adapter.item.SkillDetailSampleWordItem;
import com.qualerix.mobile.skill.app.presenter.SkillDetailPresenter;
import com.qualerix.mobile.skill.discovery.model.SkillItemBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

public class SkillDetailActivity extends QualerixActivity<SkillDetailPresenter> {

    @BindView(2131427619)
    TextView skillName;

    @BindView(2131427617)
    TextView skillDeveloper;

    @BindView(2131427618)
    SimpleImageView skillImg;

    @BindView(2131427622)
    TextView skillSummary;

    @BindView(2131427621)
    TextView sampleTitle;

    @BindView(2131427620)
    FlowLayout skillSampleLayer;

    @BindView(2131427616)
    TextView descriptionTitle;

    @BindView(2131427615)
    TextView skillDescription;

    @Override
    protected int getLayoutId() {
        return R.layout.skill_activity_detail;
    }

    @Override
    protected SkillDetailPresenter initPresenter() {
        return new SkillDetailPresenter(this);
    }

    /**
     * Nothing to prepare here: the views come from binding and the content arrives through
     * setSkillDetailData.
     */
    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initListeners() {
        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingView();
                getPresenter().getSkillDetailInfo();
            }
        });
    }

    public void setSkillDetailData(SkillItemBean data) {
        // The section headings are set alongside the data, so they get their text only once a
        // skill has loaded.
        sampleTitle.setText(R.string.skill_detail_sample_title);
        descriptionTitle.setText(R.string.skill_detail_desc_title);

        skillName.setText(data.getName());
        skillDeveloper.setText(data.getAccountName());

        // Shows a placeholder until the icon arrives, then crops it to fill the view and rounds
        // its corners with a radius of 6.
        ImageLoad.load(data.getIconUrl())
                .placeholder(R.drawable.skill_default_icon)
                .centerCrop()
                .radius(6.0F)
                .resize()
                .into(skillImg);

        skillSummary.setText(data.getSummary());
        skillDescription.setText(data.getDescription());

        setSkillSampleData(data.getSampleWordList());
    }

    /**
     * Adds one tag view per phrase, storing the phrase both as its text and as the view's tag. The
     * new views are added after any children the layout already holds; for example, two phrases
     * add two children.
     */
    private void setSkillSampleData(List<String> sampleWords) {
        for (String sampleWord : sampleWords) {
            SkillDetailSampleWordItem item = new SkillDetailSampleWordItem(getContext());
            item.setTag(sampleWord);
            item.setTagText(sampleWord);
            skillSampleLayer.addView(item);
        }
    }

    @Override
    public String moduleTag() {
        return "app";
    }
}
