/*
 * Runs the skill search screen: it loads hot search words, shows the locally stored search
 * history, records or deletes history entries, and runs keyword searches whose results become list
 * items. onLoadData shows the loading view and requests hot words, and only a successful reply
 * hides the loading view and then reads history, so history always appears after the hot words.
 * History is stored as a JSON array of strings, and searchList is its in-memory copy, newest
 * first, which every save and delete method reads and changes. Each network callback checks that
 * the activity is still bound before touching it.
 */
package com.qualerix.mobile.skill.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.skill.app.activity.SkillSearchActivity;
import com.qualerix.mobile.skill.app.adapter.item.SkillCommonItem;
import com.qualerix.mobile.skill.discovery.RKDiscoveryCenter;
import com.qualerix.mobile.skill.discovery.model.SkillItemBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SkillSearchPresenter extends QualerixActivityPresenter<SkillSearchActivity> {

    /**
     * In-memory history, newest first; getHistorySearchData replaces it with the parsed stored
     * list, and saveSearchData recreates it if it is null.
     */
    private List<String> searchList = new ArrayList<>();
    private List<String> newSearchList;

    public SkillSearchPresenter(SkillSearchActivity activity) {
        super(activity);
    }

    /**
     * 开始发起请求
     */
    @Override
    public void onLoadData() {
        super.onLoadData();
        getActivity().showLoadingView();
        //当前的加载条还在显示，提示词和历史搜索列表还是隐藏的，首先要获取热词，让热词显示出来
        // 然后才是历史搜索，当然历史搜索是有本地历史数据才会显示的，因此这里一定要保证热词搜索完成后
        getHotSearch();
    }

    /**
     * 获取热搜数据
     */
    public void getHotSearch() {
        RKDiscoveryCenter.Companion.getInstance().getSkillHotSearch(new RKCallback<List<String>>() {
            @Override
            public void onSucceed(List<String> data) {
                // The reply is asynchronous, so the activity may be gone by now; returning here
                // leaves the UI untouched.
                if (!isActivityBind()) {
                    return;
                }
                //将loading隐藏，然后显示热词列表
                getActivity().hideLoadingView();
                getActivity().showHotWordsView(data);
                //获取历史搜索数据就直接更新历史数据
                //历史搜索前面要加个历史搜索的小标题
                getHistorySearchData();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().hideLoadingView();
                // On failure no history is read, so the history list is not shown after a failed
                // hot word request.
                getActivity().showErrorHistory();
            }
        });
    }

    /**
     * 获取历史搜索数据
     */
    public void getHistorySearchData() {
        Logger.d("getHistorySearchData is called ");
        String historyResult = RKStorageCenter.getInstance().getSkillSearch();
        if (TextUtils.isEmpty(historyResult)) {
            Logger.w("history media_search data is empty");
            //历史的话搜索为空可以隐藏
            getActivity().hideSearchHistoryView();
            return;
        }

        // This replaces the whole list, so entries saved only in memory before this call are
        // discarded.
        searchList = JSONHelper.fromJsonList(historyResult, String.class);
        if (CollectionUtils.isEmpty(searchList)) {
            Logger.w("The search list is empty.");
            // An empty or unparsable array returns without showing the header or any rows.
            return;
        }
        getActivity().showSearchHistoryHeadView();
        // Existing rows are cleared first so that calling this again does not duplicate every
        // entry.
        getActivity().clearHistoryAllItem();
        for (String searchValue : searchList) {
            getActivity().showSearchHistoryView(searchValue);
        }

    }

    /**
     * 搜索数据存储
     *
     * @param value
     */
    public void saveSearchData(String value) {
        Logger.d("saveSearchData value = " + value);
        if (TextUtils.isEmpty(value)) {
            Logger.w("saveSearchData value is empty");
            return;
        }
        if (searchList == null) {
            searchList = new ArrayList<>();
        }

        if (CollectionUtils.isNotEmpty(searchList)) {
            // Only the first equal entry is removed, and the break is required because removing
            // from the list while the for-each loop continues would throw
            // ConcurrentModificationException.
            for (String savedWord : searchList) {
                if (savedWord.equals(value)) {
                    //如果是已经添加过了，那么将这个历史的移到头部而已
                    Logger.d("searchList have searchKey remove && add ");
                    searchList.remove(savedWord);
                    break;
                }
            }
        }

        // The value always goes to index 0; for example, [a, b, c] saving b becomes [a, c] and
        // then [b, a, c], and saving d becomes [d, a, b, c].
        searchList.add(0, value);
        getActivity().showSearchHistoryView(value);
        //最多保存十个搜索记录
        List<String> jsonList;
        // Only the first ten entries are written to storage; with eleven entries the oldest is
        // left out of the JSON but stays in searchList until the next reload.
        if (searchList.size() > 10) {
            jsonList = searchList.subList(0, 10);
        } else {
            jsonList = searchList;
        }

        String json = JSONHelper.toJson(jsonList);
        RKStorageCenter.getInstance().saveSkillSearch(json);
    }

    /**
     * 删除搜索词
     *
     * @param searchWord
     */
    public void deleteSearchData(String searchWord) {
        Logger.d("deleteSearchData searchWord = " + searchWord);
        // Only null is rejected here; an empty string simply fails the contains check below.
        if (searchWord == null) {
            Logger.w("deleteSearchData searchWord is null");
            return;
        }
        //也需要删除系统保存的
        if (!searchList.contains(searchWord)) {
            Logger.d("searchList don't have searchWord remove && add ");
            return;
        }
        // remove(Object) drops the first equal entry, and the shortened list then overwrites the
        // stored JSON in full.
        searchList.remove(searchWord);
        String json = JSONHelper.toJson(searchList);
        RKStorageCenter.getInstance().saveSkillSearch(json);
    }

    /**
     * 清除按钮点击，更新数据存储
     * 这里肯定不能直接清空数据，而是减去当前在UI界面展示的数据，
     * 因此可能有种情况在V层面展示了数据，但是由于查询不及时，在本地存储里面展示，这样就不能简单的直接清空了
     */
    public void deleteAllSearchData() {
        Logger.d("deleteAllSearchData is called");
        // The stored list is read again instead of being cleared, so only entries that searchList
        // also holds are removed and any other stored entries survive.
        String historyResult = RKStorageCenter.getInstance().getSkillSearch();
        if (TextUtils.isEmpty(historyResult)) {
            Logger.w("history skill_search data is empty");
            getActivity().hideSearchHistoryView();
            return;
        }

        List<String> originSearchList = JSONHelper.fromJsonList(historyResult, String.class);
        if (CollectionUtils.isEmpty(originSearchList)) {
            Logger.w("The originSearchList list is empty.");
            return;
        }

        // The Iterator allows removal while walking the stored list; for example, stored [a, b, c]
        // with searchList [a, c] is saved as [b].
        Iterator<String> iterator = originSearchList.iterator();
        while (iterator.hasNext()) {
            String value = iterator.next();
            for (String searchValue : searchList) {
                if (searchValue.equals(value)) {
                    iterator.remove();
                }
            }
        }
        //清空当前列表
        searchList.clear();
        String json = JSONHelper.toJson(originSearchList);
        RKStorageCenter.getInstance().saveSkillSearch(json);
    }

    /**
     * 搜索输入框数据填充数据
     *
     * @param searchWord
     */
    public void searchSkillInfo(String searchWord) {
        if (TextUtils.isEmpty(searchWord)) {
            Logger.e("searchSkillInfo searchWord is null do nothing");
            return;
        }
        // The trimmed word is sent to the server, while the failure callback passes the untrimmed
        // searchWord to showErrorResult.
        String trimWord = searchWord.trim();
        if (TextUtils.isEmpty(trimWord)) {
            Logger.e("searchSkillInfo searchWord trim is empty do nothing");
            return;
        }
        Logger.d("searchSkillInfo is called searchWord = " + trimWord);

        //每次加载全部数据，因此需要清空数据
        getActivity().clearResultItem();

        // Passes the fixed arguments 1 and 100 with the trimmed word; each call starts from these
        // same values.
        RKDiscoveryCenter.Companion.getInstance().getAllSkillData(1, 100, trimWord, new RKCallback<List<SkillItemBean>>() {
            @Override
            public void onSucceed(List<SkillItemBean> data) {
                if (!isActivityBind()) {
                    return;
                }
                if (CollectionUtils.isEmpty(data)) {
                    // When the list is empty and this is not the first load, the method returns
                    // without changing the screen.
                    if (getActivity().isResultRvFirstLoad()) {
                        //只有在第一次加载为空返回的时候才会显示为空界面
                        //在翻多页的时候不用显示了
                        getActivity().showEmptyResultTips();
                    }
                    return;
                }

                processSkillData(data);
            }
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("skill_search on failed, ErrorCode: " + errorCode + " ;ErrorMsg: " + errorMsg);
                if (!isActivityBind()) {
                    return;
                }
                getActivity().showErrorResult(searchWord);
            }
        });
    }

    /**
     * 处理数据
     *
     * @param skillList
     */
    private void processSkillData(List<SkillItemBean> skillList) {

        // Each bean becomes one SkillCommonItem in the same order, and the activity receives the
        // whole list in a single setSkillListData call.
        List<SkillCommonItem> itemList = new ArrayList<>();
        SkillCommonItem commonItem;

        for (SkillItemBean bean : skillList) {
            commonItem = new SkillCommonItem(bean);
            itemList.add(commonItem);
        }
        getActivity().setSkillListData(itemList);
    }
}
