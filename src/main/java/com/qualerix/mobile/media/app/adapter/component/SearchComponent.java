/*
 * Renders a search bar with a hint text and up to three image buttons from a MediaSearch model. On
 * bind, the hint is set, and tapping its layer opens the all-search route with cached hot-search
 * data. Each button that is present becomes visible, loads its image, and gets a tap handler that
 * routes to its link after known H5 pages are mapped to native routes. It may also get a one-time
 * guide tip. onReleaseViews clears the hint and hides all three buttons, so a following bind shows
 * only the buttons present in the new data.
 */
package com.qualerix.mobile.media.app.adapter.component;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.component.BaseComponent;
import com.qualerix.mobile.appbase.widget.guide.GuideTipsView;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.ButtonsBean;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.skill.media.model.MediaSearch;
import com.qualerix.mobile.skill.media.model.SearchBean;
import com.qualerix.mobile.skill.media.model.allin.MediaAllInSearch;

import java.util.List;

public class SearchComponent extends BaseComponent<MediaSearch> {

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
     * Set once the first guide tip is shown. From then on no other button in this component gets a
     * tip, including on later binds.
     */
    private boolean isShow;


    public SearchComponent(MediaSearch data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.COMPONENT_SEARCH;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_template_home_search;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int viewType, int position) {
        hintTxt.setText("");
        // Buttons are shown again only by setButtons, and only for entries that exist and are
        // non-null.
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        button3.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int viewType, int position) {
        setSearchHint(getData().getSearch());
        setButtons(getData().getButtons());
    }


    private void setSearchHint(final SearchBean searchBean) {
        // With no search data, the hint text and its click listener are left as they are.
        if (searchBean == null) {
            Logger.e("HomeSearchItem searchBean empty");
            return;
        }
        hintTxt.setText(searchBean.getHint());
        hintLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The hot-search data is read from storage and parsed at tap time, so it reflects
                // whatever was last stored under "hotSearchData". It is passed on together with
                // the search bean's appId.
                MediaAllInSearch mediaAllInSearch = JSONHelper.fromJson(RKStorageCenter.getInstance().
                        getString("hotSearchData"), MediaAllInSearch.class);
                Router("qualerix://media/v3/allsearch").putExtra("hotSearchData", mediaAllInSearch).
                        putExtra("appId", searchBean.getAppId()).start();

                RKUTCenter.mediaV3Search(mAppId, dataType, "search", url);

                RKUTCenter.cloudMediaSearch(url, mAppId, "search", "qualerix://media/v3/allsearch");
            }
        });
    }

    private void setButtons(List<ButtonsBean> buttons) {

        // A null or empty list leaves all three buttons as they were before this call.
        if (CollectionUtils.isEmpty(buttons)) {
            Logger.e("HomeSearchItem  setButtons buttons is emtpty");
            return;
        }

        // Reading index 0 is safe because the list is non-empty here. Later entries are read only
        // when the size allows. For example, a list of two fills button1 and button2 and leaves
        // button3 untouched.
        final ButtonsBean buttonBean1 = buttons.get(0);
        if (buttonBean1 == null) {
            Logger.e("HomeSearchItem setButtons buttonBean1 null");
        } else {
            button1.setVisibility(View.VISIBLE);
            button1.setOnClickListener(view -> {
                // A null link makes the tap do nothing. The link is mapped through replaceH5Url
                // before routing, while the analytics call records the unmapped link.
                if (buttonBean1.getLinkUrl() == null) return;
                Router(replaceH5Url(buttonBean1.getLinkUrl())).start();
                RKUTCenter.mediaV3Search(mAppId, dataType, "button1", url);
                RKUTCenter.cloudMediaSearch(url, mAppId, "button1", buttonBean1.getLinkUrl());
            });
            ImageLoad.load(buttonBean1.getImageUrl()).centerCrop().into(button1);
            // Buttons are handled in order, so because of isShow the tip goes to the
            // lowest-numbered button that has guide text.
            generateTip(buttonBean1, button1);
        }

        if (buttons.size() >= 2) {
            final ButtonsBean buttonBean2 = buttons.get(1);
            if (buttonBean2 == null) {
                Logger.e("HomeSearchItem setButtons buttonBean2 null");
            } else {
                button2.setVisibility(View.VISIBLE);
                button2.setOnClickListener(view -> {
                    if (buttonBean2.getLinkUrl() == null) return;
                    Router(replaceH5Url(buttonBean2.getLinkUrl())).start();
                    RKUTCenter.mediaV3Search(mAppId, dataType, "button2", url);
                    RKUTCenter.cloudMediaSearch(url, mAppId, "button2", buttonBean2.getLinkUrl());

                });
                ImageLoad.load(buttonBean2.getImageUrl()).centerCrop().into(button2);
                generateTip(buttonBean2, button2);
            }
        }

        if (buttons.size() >= 3) {
            final ButtonsBean buttonBean3 = buttons.get(2);
            if (buttonBean3 == null) {
                Logger.e("HomeSearchItem setButtons buttonBean3 null");
            } else {
                button3.setVisibility(View.VISIBLE);
                button3.setOnClickListener(view -> {
                    if (buttonBean3.getLinkUrl() == null) return;
                    Router(replaceH5Url(buttonBean3.getLinkUrl())).start();
                    RKUTCenter.mediaV3Search(mAppId, dataType, "button3", url);
                    RKUTCenter.cloudMediaSearch(url, mAppId, "button3", buttonBean3.getLinkUrl());
                });
                ImageLoad.load(buttonBean3.getImageUrl()).centerCrop().into(button3);
                generateTip(buttonBean3, button3);
            }
        }
    }


    /**
     * Shows a tip anchored to the given image view only when the bean has tip text and no tip has
     * been shown yet. The holder's context is cast to Activity, so the component must be bound
     * within an Activity context.
     */
    private void generateTip(ButtonsBean bean, ImageView imageView) {
        if (!TextUtils.isEmpty(bean.getGuideTips())) {
            if (!isShow) {
                GuideTipsView.newBuilder()
                        .apply(((Activity) getHolder().getContext()))
                        .setInfoText(bean.getGuideTips())
                        .setTarget(imageView)
                        .dismissOnTouch(true)
                        .masterColor(0xFFFFFF)
                        .performClick(true)
                        .show();
                isShow = true;
            }
        }
    }

    // Maps H5 history/favorite page links to the native media routes.
    private String replaceH5Url(String url) {
        // Only URLs that contain one of these two hash paths are rewritten. Any other URL is
        // returned unchanged.
        Logger.d("original url: " + url);
        if (url.contains("index.html#/history")) {
            Uri uri = Uri.parse(url.replace("#", ""));
            url = "qualerix://media/v3/history?style=planHistory&appId=" +
                    uri.getQueryParameter("appId");
        } else if (url.contains("index.html#/favorite")) {
            Uri uri = Uri.parse(url.replace("#", ""));
            String style = uri.getQueryParameter("style");
            String appId = uri.getQueryParameter("appId");
            String intent = uri.getQueryParameter("intent");
            String configType = uri.getQueryParameter("configType");

            StringBuilder sb = new StringBuilder();
            sb.append("qualerix://media/v3/favorite");
            sb.append("?style=");
            sb.append(style);
            sb.append("&appId=");
            sb.append(appId);
            if (!TextUtils.isEmpty(intent)) {
                sb.append("&intent=");
                sb.append(intent);
            }
            if (!TextUtils.isEmpty(configType)) {
                sb.append("&configType=");
                sb.append(configType);
            }
            Logger.d("H5 media collection url transform to: " + sb);
            url = sb.toString();
        }

        return url;
    }
}
