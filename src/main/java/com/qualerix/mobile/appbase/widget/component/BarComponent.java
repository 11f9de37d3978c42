/*
 * Renders a single image tile whose click opens a link and records a tracking event.
 * onSetViewsData picks the path by the runtime type of the data. A BannerBean goes to
 * setMediaBarData, and any other model goes to setSkillActivityData, which casts it to
 * SkillCardData. Both paths load the image with the same rounded gray placeholder. Both attach a
 * listener that ignores an empty link and otherwise hands the link to Router(...).start() before
 * sending that path's own tracking call.
 */
package com.qualerix.mobile.appbase.widget.component;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.R2;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.model.BaseModel;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.skill.discovery.model.BannerBean;
import com.qualerix.mobile.skill.discovery.model.SkillCardData;

import java.util.HashMap;
import java.util.Map;

public class BarComponent extends BaseComponent<BaseModel>{

    private static final int COMPONENT_BAR = 139;

    @BindView(R2.id.common_component_bar_iv)
    SimpleImageView iv;

    public BarComponent(BaseModel data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.common_component_bar;
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int itemPosition, int listSize) {

        if (getData() instanceof BannerBean) {
            setMediaBarData();
        } else {
            // Any model that is not a BannerBean must be a SkillCardData, or the cast in
            // setSkillActivityData throws ClassCastException.
            setSkillActivityData();
        }

    }

    /**
     * 为多媒体bar 设置数据
     */
    private void setMediaBarData () {
        final BannerBean bannerBean = (BannerBean) getData();
        // Placeholder, 6 radius and centerCrop are the same as in the skill path, so both kinds of
        // tile look alike while their images load.
        ImageLoad.load(bannerBean.getImageUrl())
                .placeholder(R.drawable.common_bg_square_gray_radius6)
                .radius(6)
                .centerCrop()
                .into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link is read when the tile is clicked, not when the listener is attached.
                String url = bannerBean.getLinkUrl();

                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Router(url).start();

                RKUTCenter.mediaAllInBar(url);

                // 多媒体cloud埋点
                RKUTCenter.cloudMediaBar(BarComponent.this.url, mAppId, url);
            }
        });
    }

    /**
     * 为技能bar 设置数据
     */
    private void setSkillActivityData () {
        final SkillCardData skillItemBean = (SkillCardData) getData();
        ImageLoad.load(skillItemBean.getImageUrl())
                .placeholder(R.drawable.common_bg_square_gray_radius6)
                .radius(6)
                .centerCrop()
                .into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = skillItemBean.getLinkUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Router(url).start();

                // 发现活动card 点击埋点
                Map<String, String> map = new HashMap<>();
                map.put("url", skillItemBean.getLinkUrl());
                map.put("title", skillItemBean.getTitle());
                RKUTCenter.cloudEvent("mobile.discovery.home.topicCard","点击发现活动Card", map);
            }
        });
    }

    /**
     * Nothing is reset here; the image and click listener stay until the next onSetViewsData
     * replaces them.
     */
    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int itemPosition, int listSize) {

    }

    @Override
    public int getViewType() {
        return COMPONENT_BAR;
    }
}
