/*
 * Turns media category data into display components, either from an already-parsed MediaCategory
 * or from raw JSON that is first parsed through JSONHelper. Each factory checks its input and
 * returns null when it is missing, fails to parse or has an empty item list, so callers must test
 * for null before adding the result to a page. The methods are static and share no state, so they
 * can be called in any order. Some component classes are reachable by more than one path: the
 * scroll and card-slider JSON paths build the same classes as two of the typed category branches.
 */
package com.qualerix.mobile.media.app;

import android.text.TextUtils;

import com.qualerix.mobile.appbase.widget.component.BarComponent;
import com.qualerix.mobile.appbase.widget.component.BaseComponent;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.adapter.component.CategoryAppleComponent;
import com.qualerix.mobile.media.app.adapter.component.CategoryComponent;
import com.qualerix.mobile.media.app.adapter.component.CategoryScrollAppleComponent;
import com.qualerix.mobile.media.app.adapter.component.CategoryScrollBananaComponent;
import com.qualerix.mobile.media.app.adapter.component.ListComponent;
import com.qualerix.mobile.skill.discovery.model.BannerBean;
import com.qualerix.mobile.skill.media.model.MediaCategory;

public class MediaComponentResolver {
    /**
     * Logs the incoming template before validating it, so a null or empty template still leaves a
     * trace in the debug log. A template with no items is rejected rather than rendered as an
     * empty CategoryComponent.
     */
    public static BaseComponent processCategoryTemplate(MediaCategory categoryTemplate) {
        Logger.d("processCategoryTemplate is called categoryTemplate="+categoryTemplate);
        if (categoryTemplate == null) {
            Logger.e("MediaHomeActivityPresenter processCategoryTemplate  CategoryTemplate json parse error");
            return null;
        }
        if (CollectionUtils.isEmpty(categoryTemplate.getItems())) {
            Logger.e("MediaHomeActivityPresenter processCategoryTemplate CategoryTemplate item List is empty so data is invalid");

            return null;
        }
        return new CategoryComponent(categoryTemplate);
    }

    /**
     * Parses the JSON into a MediaCategory first; a parse failure shows up here as a null result
     * and is reported the same way as missing data. A valid template yields the same component
     * class as the "scroll_banana" branch of processCategoryATemplate.
     */
    public static BaseComponent processScrollTemplate(String scrollTemplateJson) {
        MediaCategory scrollTemplate = JSONHelper.fromJson(scrollTemplateJson, MediaCategory.class);
        if (scrollTemplate == null) {
            Logger.e("MediaAllInFragmentPresenter processScrollTemplate  Template json parse error");
            return null;
        }
        if (CollectionUtils.isEmpty(scrollTemplate.getItems())) {
            Logger.e("MediaAllInFragmentPresenter processScrollTemplate Template item List is empty so data is invalid");
            return null;
        }
        return new CategoryScrollBananaComponent(scrollTemplate);
    }

    /**
     * Needs a non-null category with at least one item; otherwise it logs and returns null instead
     * of building a ListComponent.
     */
    public static BaseComponent processListTemplate(MediaCategory mediaCategory) {
        if (mediaCategory == null) {
            Logger.e("MediaAllInFragmentPresenter processCardSliderTemplate  CategoryTemplate json parse error");
            return null;
        }
        if (CollectionUtils.isEmpty(mediaCategory.getItems())) {
            Logger.e("MediaAllInFragmentPresenter processCardSliderTemplate CategoryTemplate item List is empty so data is invalid");
            return null;
        }
        return new ListComponent(mediaCategory);
    }

    /**
     * Picks the component class from an exact, case-sensitive type string. For example,
     * "scroll_apple" gives a CategoryScrollAppleComponent, while "Apple" or any unlisted value
     * falls to default and returns null.
     */
    public static BaseComponent processCategoryATemplate(MediaCategory category, String type) {
        if (category == null) {
            Logger.e("MediaAllInFragmentPresenter processCategoryTemplate  category is null");
            return null;
        }
        if (CollectionUtils.isEmpty(category.getItems())) {
            Logger.e("MediaAllInFragmentPresenter processCategoryTemplate CategoryTemplate item List is empty so data is invalid");
            return null;
        }
        // This check has to come before the switch, because a switch on a null String throws
        // NullPointerException; an empty type returns null without logging.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        switch (type) {
            case "apple":
                return new CategoryAppleComponent(category);
            case "scroll_apple":
                return new CategoryScrollAppleComponent(category);
            case "scroll_banana":
                return new CategoryScrollBananaComponent(category);
            default:
                return null;
        }
    }


    /**
     * A valid card-slider template builds the same CategoryScrollAppleComponent as the
     * "scroll_apple" type in processCategoryATemplate.
     */
    public static BaseComponent processCardSliderTemplate(String cardSliderTemplateJson) {
        MediaCategory cardSliderTemplate = JSONHelper.fromJson(cardSliderTemplateJson, MediaCategory.class);
        if (cardSliderTemplate == null) {
            Logger.e("MediaAllInFragmentPresenter processCardSliderTemplate  CategoryTemplate json parse error");
            return null;
        }
        if (CollectionUtils.isEmpty(cardSliderTemplate.getItems())) {
            Logger.e("MediaAllInFragmentPresenter processCardSliderTemplate CategoryTemplate item List is empty so data is invalid");
            return null;
        }
        return new CategoryScrollAppleComponent(cardSliderTemplate);

    }

    /**
     * Only null is rejected here; unlike the category factories, no item list is checked before
     * the BarComponent is built.
     */
    public static BaseComponent processBarTemplate(BannerBean mBannerBean) {
        if (mBannerBean == null) {
            return null;
        }
        return new BarComponent(mBannerBean);
    }

}
