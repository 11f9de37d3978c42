/*
 * Fetches the "more" index through getMoreMediaList, which takes no device or appId, and shows the
 * loading view first. Each returned MediaMoreItem is wrapped in a MediaIndexItem and handed to the
 * activity.
 */
package com.qualerix.mobile.media.app.presenter;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.media.app.activity.MediaMoreActivity;
import com.qualerix.mobile.media.app.adapter.item.MediaIndexItem;
import com.qualerix.mobile.skill.media.RKMediaCenter;
import com.qualerix.mobile.skill.media.RKMediaCenterExt;
import com.qualerix.mobile.skill.media.model.MediaMoreItem;

import java.util.ArrayList;
import java.util.List;

public class MediaMorePresenter extends MediaBaseActivityPresenter<MediaMoreActivity> {


    public MediaMorePresenter(MediaMoreActivity activity) {
        super(activity);
    }

    @Override
    protected void paramLegalLoadData() {
        getActivity().showLoadingView();
        getMoreMediaList();
    }


    public void getMoreMediaList() {

        RKMediaCenterExt.getMoreMediaList(RKMediaCenter.Companion.getInstance(), new RKCallback<List<MediaMoreItem>>() {
            @Override
            public void onSucceed(List<MediaMoreItem> mediaMoreItems) {

                if (!isActivityBind()) {
                    return;
                }

                getActivity().hideLoadingView();

                List<MediaIndexItem> data = new ArrayList<>();
                // A null reply yields an empty list, so setItemList is still called and the view
                // shows no entries.
                if (mediaMoreItems != null) {
                    for (MediaMoreItem item : mediaMoreItems) {
                        data.add(new MediaIndexItem(item));
                    }
                }

                getActivity().setItemList(data);


            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    return;
                }
                // On failure the error view is shown, and the loading view is not hidden here.
                getActivity().showErrorView();

            }
        });

    }


    /**
     * Returns true unconditionally, which matches getMoreMediaList sending no appId.
     */
    @Override
    protected boolean ignoreAppIdCheck() {
        return true;
    }
}
