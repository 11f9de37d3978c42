/*
 * Drives the screen that lists ASR error-correction rules: it fetches the list page by page from
 * RKAsrCenter and forwards delete and edit requests for a single rule to the same center. Each
 * asynchronous callback first checks that the activity is still bound and drops the result
 * otherwise, then reports back through activity methods that show or hide the loading, empty,
 * error and load-more states. The page counter is the only state kept across calls; it advances
 * only after a non-empty page reaches the activity, so a failed or empty fetch asks for the same
 * page next time.
 */
package com.qualerix.mobile.home.presenter;

import com.qualerix.mobile.R;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.home.activity.HomeAsrErrorHistoryActivity;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.rkvui.asr.RKAsrCenter;
import com.qualerix.mobile.rkvui.asr.model.AsrErrorCorrectBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.List;

public class HomeAsrErrorHistoryPresenter extends QualerixActivityPresenter<HomeAsrErrorHistoryActivity> {

    /**
     * Number of entries requested per fetch; a page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 25;
    /**
     * Zero-based index of the next page to request, e.g. after two full pages of 25 it is 2.
     */
    private int page = 0;

    public HomeAsrErrorHistoryPresenter(HomeAsrErrorHistoryActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // The first load uses the same fetch path as later load-more calls; the activity's
        // isFirstLoad decides which views get updated.
        getAsrErrorHistoryList();

    }

    public void getAsrErrorHistoryList() {
        RKAsrCenter.Companion.getInstance().getAsrErrorList(page, PAGE_SIZE, new RKCallback<List<AsrErrorCorrectBean>>() {
            @Override
            public void onSucceed(List<AsrErrorCorrectBean> asrErrorCorrectList) {
                if (!isActivityBind()) {
                    Logger.e("HomeAsrErrorHistoryPresenter is not bind");
                    return;
                }
                // A first load covers the screen with a loading view, while later loads only show
                // a load-more footer, so the matching indicator is hidden.
                if (getActivity().isFirstLoad()) {
                    getActivity().hideLoadingView();
                } else {
                    getActivity().hideLoadMore();
                }
                // Applying the data is posted to the UI thread, so the list changes happen there
                // whatever thread delivered the callback; the bind check above runs before this
                // hop.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        setAsrErrorHistoryData(asrErrorCorrectList);
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String message) {
                Logger.e("get asr error list failed, ErrorCode: " + errorCode + " ;ErrorMsg: " + message);
                if (!isActivityBind()) {
                    return;
                }
                // A first-load failure has nothing to show, so the full-screen error view appears;
                // a failed load-more keeps the rows already shown and only shows a toast.
                if (getActivity().isFirstLoad()) {
                    getActivity().showErrorView();
                } else {

                    getActivity().hideLoadMore();
                    getActivity().showToastShort(getString(R.string.media_network_offline_toast_tip));
                }
            }
        });
    }

    private void setAsrErrorHistoryData(List<AsrErrorCorrectBean> asrErrorCorrectList) {
        // An empty page means either that nothing exists (first load shows the empty view) or that
        // the previous page was the last with data (load-more is ended).
        if (CollectionUtils.isEmpty(asrErrorCorrectList)) {
            if (getActivity().isFirstLoad()) {
                Logger.i("HomeAsrErrorHistoryPresenter asrErrorCorrectList is empty is FirstLoad so show emptyView");
                getActivity().showEmptyView();
            } else {
                Logger.i("HomeAsrErrorHistoryPresenter asrErrorCorrectList is empty is Load so close load more");
                getActivity().endLoadMore();
            }
            return;
        }
        // E.g. 12 rows against a page size of 25 means no further page exists, so load-more is
        // switched off before the rows are added.
        if (asrErrorCorrectList.size() < PAGE_SIZE) {
            getActivity().endLoadMore();
        }
        getActivity().setAsrErrorHistoryData(asrErrorCorrectList);
        // Incremented only here, after data is delivered, so failed or empty fetches keep
        // requesting the same page.
        page++;
    }

    /**
     * Deletes the rule with the given id; on success the activity gets the same id back to remove
     * the row, and on failure only a toast is shown.
     */
    public void deleteAsrError(final long ruleId) {
        RKAsrCenter.Companion.getInstance().deleteAsrError(ruleId, new VoidCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) {
                    return;
                }
                Logger.d("delete asr success ");
                getActivity().deleteAsrErrorSucceed(ruleId);
            }

            @Override
            public void onFailed(String errorCode, String message) {
                if (!isActivityBind()) {
                    return;
                }
                Logger.e("delete asr failed, errorCode = " + errorCode + " ," + "errorMsg = " + message);
                getActivity().showToastShort(getString(R.string.home_dialog_asr_error_correct_history_delete_failed));

            }
        });
    }

    /**
     * Replaces the error and corrected text of an existing rule; on success the passed values go
     * back to the activity so it can update the row without fetching again.
     */
    public void sendNewAsrText(final long ruleId, final String errorText, final String correctText) {
        RKAsrCenter.Companion.getInstance().updateAsrError(ruleId, errorText, correctText, new VoidCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) {
                    return;
                }
                Logger.d("update asr success ");
                getActivity().sendNewAsrSucceed(ruleId, errorText, correctText);
            }

            @Override
            public void onFailed(String errorCode, String message) {
                if (!isActivityBind()) {
                    return;
                }
                Logger.e("update asr failed, errorCode = " + errorCode + " ," + "errorMsg = " + message);
                getActivity().showToastShort(getString(R.string.home_dialog_asr_error_correct_history_modify_failed));
            }
        });
    }
}
