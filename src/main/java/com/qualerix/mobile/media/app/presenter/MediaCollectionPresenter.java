/*
 * Reads id, intent and configType from the page URI and picks how the collection screen is filled.
 * The "favorite" intent sets the tabs to null with no request. The "favorite_tabs" intent, also
 * used when the URI has no intent, fetches tabs from the media display service for the current
 * device. Any other intent shows the error view. The reply sets the title and tabs only while the
 * presenter is still bound to its activity.
 */
package com.qualerix.mobile.media.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.activity.MediaCollectionActivity;
import com.qualerix.mobile.skill.media.RKMediaCenter;
import com.qualerix.mobile.skill.media.RKMediaCenterExt;
import com.qualerix.mobile.skill.media.model.MediaResponse;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class MediaCollectionPresenter extends MediaBaseActivityPresenter<MediaCollectionActivity> {

    private static final String FAVORITE_TABS_INTENT = "favorite_tabs";
    private static final String FAVORITE_INTENT = "favorite";

    /**
     * Starts empty and is replaced by the URI "id"; it is sent as "id" only when non-empty.
     */
    private String mediaId = "";
    private String configType;

    // URI中intent为空时,强制intent = "favorite_tabs"
    private String intent = "";

    public MediaCollectionPresenter(@Nullable MediaCollectionActivity activity) {
        super(activity);
    }

    @Override
    protected void paramLegalLoadData() {
        // A missing query parameter leaves these fields null, so the intent is checked with
        // isEmpty before it is used as a switch key.
        mediaId = getUri().getQueryParameter("id");
        intent = getUri().getQueryParameter("intent");
        configType = getUri().getQueryParameter("configType");
        if (TextUtils.isEmpty(intent)) {
            intent = FAVORITE_TABS_INTENT;
        }
        switch (intent) {
            // No request is made for the plain favorite intent; the activity gets null tabs.
            case FAVORITE_INTENT:
                ((MediaCollectionActivity) getActivity()).setTabView(null);
                break;
            case FAVORITE_TABS_INTENT:
                // The loading view stays up until the reply: onSucceed hides it, and onFailed
                // covers it with the error view.
                getActivity().showLoadingView();
                getTabData();
                break;
            default:
                Logger.d("intent is undefine");
                getActivity().showErrorView();
                break;
        }
    }

    private void getTabData() {
        Map<String, Object> mapData = new HashMap<>();
        // configType is always put, even when null, while id is added only when non-empty.
        mapData.put("configType", configType);
        if (!TextUtils.isEmpty(mediaId)) {
            mapData.put("id", mediaId);
        }
        // The device id and type are read from RKDeviceCenter when the request is sent, not stored
        // in the presenter.
        RKMediaCenterExt.mediaDisplay(RKMediaCenter.Companion.getInstance(),
                RKDeviceCenter.Companion.getInstance().getCurrentDeviceId(),
                RKDeviceCenter.Companion.getInstance().getCurrentDeviceType(),
                getAppId(), intent, mapData, new RKCallback<MediaResponse>() {
                    @Override
                    public void onSucceed(MediaResponse response) {
                        // The reply can arrive after the activity has gone, so nothing touches the
                        // view unless the presenter is still bound.
                        if (!isActivityBind()) {
                            return;
                        }
                        // Loading is hidden before the null check, so a null response leaves the
                        // screen without a spinner and without tabs.
                        getActivity().hideLoadingView();
                        if (response == null) {
                            Logger.d("response is null, so do nothing");
                            return;
                        }
                        // An empty title keeps whatever title the activity already shows.
                        if (!TextUtils.isEmpty(response.getTitle())) {
                            getActivity().setTitle(response.getTitle());
                        }
                        ((MediaCollectionActivity) getActivity()).setTabView(response.getTabs());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!isActivityBind()) {
                            return;
                        }
                        getActivity().showErrorView();
                    }
                });
    }

}
