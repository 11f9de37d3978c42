/*
 * Binds the home search bar: a hint text whose container opens the search link, plus up to three
 * icon buttons, each opening its own link. resetViews empties the hint and hides all buttons, and
 * bindData then fills the hint and shows a button only for each of the first three list entries
 * that is non-null. A button is reported to the tracker when it is bound, while the search bar is
 * reported when clicked. At most one guide tip is shown per item instance, controlled by the
 * guideShown flag.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.widget.guide.GuideTipsView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.v3.ButtonsBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.SearchBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaHomeSearchTemplate;
import com.qualerix.mobile.lib.xbase.track.EventTracker;
import com.qualerix.mobile.media.R;

import java.util.List;

/**
 * 首页搜索栏
 */

public class HomeSearchItem extends BaseMediaItem<MediaHomeSearchTemplate> {

    @BindView(R.id.media_v3_template_home_search_hint_txt)
    TextView hintTxt;
    @BindView(R.id.media_v3_template_home_search_button1)
    SimpleImageView button1;
    @BindView(R.id.media_v3_template_home_search_button2)
    SimpleImageView button2;
    @BindView(R.id.media_v3_template_home_search_button3)
    SimpleImageView button3;

    @BindView(R.id.media_v3_template_hint_layer)
    LinearLayout hintLayer;

    /**
     * Written from the template each time getLayoutRes runs.
     */
    private String style;
    /**
     * Set once the first guide tip is shown, so later buttons and later rebinds of this instance
     * show no more tips.
     */
    private boolean guideShown;

    public HomeSearchItem(MediaHomeSearchTemplate data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return 120;
    }

    @Override
    public int getLayoutRes(int viewType) {
        // Both branches return the same layout, so the style value only updates the style field.
        style = getData().getStyle();
        if (TextUtils.isEmpty(style) || "default".equals(style)) {
            return R.layout.media_v3_template_home_search;
        } else {
            return R.layout.media_v3_template_home_search;
        }
    }

    @Override
    public void resetViews(BaseViewHolder vh, int layoutRes, int position) {
        hintTxt.setText("");
        // bindButtons only ever makes buttons visible, so hiding them here keeps a recycled view
        // from showing buttons the new data lacks.
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        button3.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder vh, int layoutRes, int position) {
        bindSearchHint(getData().getSearch());
        bindButtons(getData().getButtons());
    }


    /**
     * 设置搜索提示和跳转
     */
    private void bindSearchHint(final SearchBean searchBean) {
        // With no search data the hint stays empty from resetViews, and no new click listener is
        // set.
        if (searchBean == null) {
            LogUtil.error("HomeSearchItem searchBean empty");
            return;
        }
        hintTxt.setText(searchBean.getHint());
        hintLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen receives the hint text and the preview value under the keys
                // "searchHint" and "searchTipKey".
                navigate(searchBean.getLinkUrl())
                        .putString("searchHint", searchBean.getHint())
                        .putExtra("searchTipKey", searchBean.getPreview())
                        .start();
                EventTracker.report(pageName, pageId, "search", pageSource);

            }
        });
    }

    /**
     * 设置最多三个ICON按钮
     *
     * @param buttons 按钮样式和跳转信息
     */
    private void bindButtons(List<ButtonsBean> buttons) {
        // A null or empty list leaves all three buttons hidden.
        if (CollectionUtils.isEmpty(buttons)) {
            LogUtil.error("HomeSearchItem  setButtons buttons is emtpty");
            return;
        }
        // Index 0 exists because the empty check above returned otherwise. A null entry keeps
        // button1 hidden, but later entries are still bound.
        final ButtonsBean buttonBean1 = buttons.get(0);
        if (buttonBean1 == null) {
            LogUtil.error("HomeSearchItem setButtons buttonBean1 null");
        } else {
            //按钮1
            button1.setVisibility(View.VISIBLE);
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigate(buttonBean1.getLinkUrl()).start();
                }
            });
            ImageLoader.load(buttonBean1.getImageUrl()).defaultOptions().into(button1);
            showGuideTips(buttonBean1, button1);
            // Reported at bind time rather than on click, so each rebind reports the button again.
            EventTracker.report(pageName, pageId, "button1", pageSource);
        }
        //按钮2
        if (buttons.size() >= 2) {
            final ButtonsBean buttonBean2 = buttons.get(1);
            if (buttonBean2 == null) {
                LogUtil.error("HomeSearchItem setButtons buttonBean2 null");
            } else {
                button2.setVisibility(View.VISIBLE);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigate(buttonBean2.getLinkUrl()).start();
                    }
                });
                ImageLoader.load(buttonBean2.getImageUrl()).defaultOptions().into(button2);
                showGuideTips(buttonBean2, button2);
                EventTracker.report(pageName, pageId, "button2", pageSource);
            }
        }

        //按钮3
        if (buttons.size() < 3) return;
        // Reached only with three or more entries; any entries past the third are ignored.
        final ButtonsBean buttonBean3 = buttons.get(2);
        if (buttonBean3 == null) {
            LogUtil.error("HomeSearchItem setButtons buttonBean3 null");
            return;
        }
        button3.setVisibility(View.VISIBLE);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(buttonBean3.getLinkUrl()).start();
            }
        });
        ImageLoader.load(buttonBean3.getImageUrl()).defaultOptions().into(button3);
        showGuideTips(buttonBean3, button3);
        EventTracker.report(pageName, pageId, "button3", pageSource);

    }

    /**
     * Shows a tip anchored to the button only when the entry has non-empty tip text and no tip has
     * been shown yet. Because buttons are bound in order, the first button with tip text wins. The
     * holder's context must be an Activity, or the cast throws ClassCastException.
     */
    private void showGuideTips(ButtonsBean buttonBean, ImageView iv) {
        if (!TextUtils.isEmpty(buttonBean.getGuideTips()) && !guideShown) {
            GuideTipsView.builder().activity((Activity) getViewHolder().getItemContext())
                    .tips(buttonBean.getGuideTips())
                    .anchor(iv)
                    .cancelable(true)
                    .color(0xFFFFFF)
                    .autoDismiss(true)
                    .show();
            guideShown = true;
        }
    }
}
