/*
 * A media search screen where every edit of the query text asks the presenter either to reload
 * search history, when the text is blank, or to run a search. The presenter reports back through
 * the public methods here: setGroupData fills one adapter section per result group, the show
 * methods put an empty, no-result or network-error view in the list, and addHistorySearchView
 * builds the history tag flow. The tag scroller and the result list are shown one at a time
 * through showTagView and hideTagView. Tapping a media row saves its title to history, hides the
 * keyboard and passes the row's item together with all media items of its section to the
 * presenter.
 */
package com.qualerix.mobile.media.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil;
import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.appbase.widget.component.CommonSearchEmptyComponent;
import com.qualerix.mobile.appbase.widget.component.CommonSearchNetworkError;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.media.app.adapter.decoration.ListLastItemDecoration;
import com.qualerix.mobile.media.app.adapter.decoration.SearchV3Decoration;
import com.qualerix.mobile.media.app.adapter.empty.MediaSearchHistoryEmpty;
import com.qualerix.mobile.media.app.adapter.head.MediaSearchResultHead;
import com.qualerix.mobile.media.app.adapter.item.MediaDetailIndexBaseItem;
import com.qualerix.mobile.media.app.adapter.item.MediaInfoCommonItem;
import com.qualerix.mobile.media.app.adapter.item.MediaInfoPlanAItem;
import com.qualerix.mobile.media.app.adapter.item.MediaSearchTagItem;
import com.qualerix.mobile.media.app.presenter.MediaSearchV3Presenter;
import com.qualerix.mobile.skill.media.model.CommonEmptyBean;
import com.qualerix.mobile.skill.media.model.MediaResponse;
import com.qualerix.mobile.skill.media.model.SearchQueryBean;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MediaSearchV3Activity extends MediaBaseActivity<MediaSearchV3Presenter> {
  /**
   * Intent extra key for the SearchQueryBean that is later passed to the history empty view.
   */
  public static final String SEARCH_TIP_KEY = "searchTipKey";

  @BindView(R2.id.media_search_rv)
  RecyclerView searchRv;

  @BindView(R2.id.media_search_history_layer)
  FlowLayout historyLayer;

  @BindView(R2.id.media_search_history_scroller)
  ScrollView historyScroller;

  @BindView(R2.id.media_search_searchView)
  SearchView searchView;

  @BindView(R2.id.media_search_cancelText)
  TextView cancelText;

  @BindView(R2.id.media_search_titleBar)
  TitleBar titleBar;

  private SearchQueryBean queryBean;

  private ListLastItemDecoration mLastItemDecoration;

  private String queryHint;

  /**
   * Set by every text change: true when the query is empty or only whitespace, and read through
   * isSearchTxtEmpty().
   */
  private boolean isSearchTxtEmpty;

  BaseRVAdapter<BaseItem> mAdapter;

  @Override protected int getLayoutId() {
    return R.layout.media_v3_activity_search;
  }

  @Override
  protected MediaSearchV3Presenter initPresenter() {
    return new MediaSearchV3Presenter(this);
  }

  @Override protected void initVariables(@Nullable Bundle savedInstanceState) {
    // The hint comes from the launch uri's "searchHint" parameter, and queryBean stays null if the
    // intent carries no extra under SEARCH_TIP_KEY.
    queryHint = getUri().getQueryParameter("searchHint");
    queryBean = getIntent().getParcelableExtra(SEARCH_TIP_KEY);
    initQuery();
    initSearchView();
    // initListeners attaches its item click listener to mAdapter, so that listener works only if
    // the adapter has already been created here.
    initAdapter();
    initTitleBar();
  }

  @Override protected void initListeners() {
    // Closes the screen and then reports a cancel event tagged with the presenter's app id and
    // data type.
    cancelText.setOnClickListener(view -> {
      finish();
      RKUTCenter.mediaV3SearchCancel(getPresenter().getAppId(), getPresenter().getDataType());
    });

    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      // Returning true tells SearchView that the submit has been handled, so its default submit
      // action does not run.
      @Override public boolean onQueryTextSubmit(String s) {
        getPresenter().searchMediaInfo(s);
        SoftKeyBoardUtil.hideSoftKeyboard(MediaSearchV3Activity.this, searchView);
        return true;
      }

      // Runs on every keystroke. For example, "  " trims to empty and reloads history, while "
      // abc" is searched as " abc", untrimmed.
      @Override public boolean onQueryTextChange(String s) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
          isSearchTxtEmpty = true;
          getPresenter().getHistorySearchData();
        } else {
          isSearchTxtEmpty = false;
          getPresenter().searchMediaInfo(s);
        }
        return true;
      }
    });
    // Only rows whose view type is one of the two media item types react to taps; head, empty and
    // error rows are ignored.
    mAdapter.setOnItemViewClickListener((item, section, position) -> {
      int viewType = item.getViewType();
      if (MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_COMMON != viewType && MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_PLANA != viewType) {
        Logger.i("MediaSearchV3Activity Item is not media Item so click do nothing");
        return;
      }
      String headTitle = "";
      // The header title used for reporting comes from the section's first head, but only when
      // that head is a search result head; otherwise it stays "".
      BaseHead headView = mAdapter.getHeadView(section, 0);
      if (headView != null && headView.getViewType() == MediaAdapterConstants.ItemType.SEARCH_RESULT_HEAD) {
        MediaSearchResultHead searchHead = (MediaSearchResultHead) headView;
        // first is the group name that setGroupData stored with Pair.create(groupName, "").
        headTitle = searchHead.getData().first;
      }
      MediaDetailIndexBaseItem indexItem = (MediaDetailIndexBaseItem) item;
      MediaItem mediaItem = (MediaItem) indexItem.getData();

      if (mediaItem == null) {
        Logger.e("MediaSearchV3Activity mediaItem  is null");
        return;
      }
      getPresenter().saveSearchData(mediaItem.getTitle());
      // 点击item隐藏键盘
      SoftKeyBoardUtil.hideSoftKeyboard(this, searchView);

      // Passes an empty first argument, the tapped item, its position, and every media item in the
      // same section, in adapter order.
      getPresenter().onMediaItemClick("", mediaItem, position, getMediaList(section));
      // 埋点
      RKUTCenter.mediaV3SearchResult(getPresenter().getAppId(), getPresenter().getDataType(), String.valueOf(position), mediaItem.getTitle(), headTitle);
    });

    // Returning false still lets the RecyclerView receive the touch, so scrolling and row taps
    // keep working.
    searchRv.setOnTouchListener((v, event) -> {
      // 触摸searchRv第一时间隐藏键盘
      SoftKeyBoardUtil.hideSoftKeyboard(this, searchView);
      return false;
    });
  }

  /**
   * 显示搜索历史以及为空的 Empty view
   */
  public void showEmptyTips() {
    Logger.i("showEmptyTips is called ");
    hideTagView();
    // Switches to the result list first, then shows the history empty view built from queryBean,
    // which may be null.
    mAdapter.showEmptyView(new MediaSearchHistoryEmpty(queryBean));
  }

  /**
   * 显示搜索结果为空的提示
   */
  public void showEmptyResultTips(CommonEmptyBean data) {
    Logger.i("showEmptyResultTips is called ");
    hideTagView();
    mAdapter.showEmptyView(new CommonSearchEmptyComponent(data));
  }

  /**
   * 显示网络错误的提示
   */
  public void showErrorResult() {
    Logger.d("showErrorResult is called ");
    hideTagView();
    CommonSearchNetworkError networkError = new CommonSearchNetworkError();
    networkError.setErrorClickListener(v -> {
      // Retry searches again with whatever text is in the search box at the moment of the tap.
      getPresenter().searchMediaInfo(searchView.getQuery().toString());
    });
    mAdapter.showErrorView(networkError);
  }

  public boolean isSearchTxtEmpty() {
    return isSearchTxtEmpty;
  }

  /**
   * 显示历史标签流
   */
  public void showTagView() {
    // The tag scroller and the result list are never shown together; hideTagView below reverses
    // this.
    historyScroller.setVisibility(View.VISIBLE);
    searchRv.setVisibility(View.GONE);
  }

  /**
   * 隐藏历史标签流
   */
  public void hideTagView() {
    historyScroller.setVisibility(View.GONE);
    searchRv.setVisibility(View.VISIBLE);
  }

  public void clearAllItem(){
    // Guards calls that arrive before initAdapter has created the adapter.
    if(mAdapter != null){
      mAdapter.clearAllSectionViews();
    }
  }

  public void setGroupData(int sectionIndex, MediaResponse.GroupsBean group) {
    String groupName = group.getTitle();
    List<MediaItem> items = group.getItems();
    List<BaseItem> baseItems;
    // A group with no items leaves its section unchanged, so no head is added either.
    if (CollectionUtils.isEmpty(items)) {
      Logger.e("MediaSearchV3Activity setGroupData items empty ");
      return;
    }
    // A section gets a head only when the group has a title; its second Pair value is always empty
    // here.
    if (!TextUtils.isEmpty(groupName)) {
      MediaSearchResultHead mediaSearchResultHead = new MediaSearchResultHead(Pair.create(groupName, ""));
      mAdapter.addHeadView(sectionIndex, mediaSearchResultHead);
    }
    baseItems = decideItemStyle(items, group.getItemStyle());
    if (CollectionUtils.isEmpty(baseItems)) {
      return;
    }
    mAdapter.setItemViewList(sectionIndex, baseItems);
  }

  private List<BaseItem> decideItemStyle(List<MediaItem> mediaItems, String itemStyle) {
    if (CollectionUtils.isEmpty(mediaItems)) {
      // Returns null for an empty list, which setGroupData checks for before filling the section.
      return null;
    }
    List<BaseItem> baseItems = new ArrayList<>();
    for (MediaItem item : mediaItems) {
      if (item == null) {
        continue;
      }
      MediaDetailIndexBaseItem detailIndexBaseItem = buildIndexItemByStyle(itemStyle, item);
      if (detailIndexBaseItem != null) {
        baseItems.add(detailIndexBaseItem);
      }
    }
    return baseItems;
  }

  private MediaDetailIndexBaseItem buildIndexItemByStyle(String itemStyle, MediaItem item) {
    if (item == null) {
      return null;
    }
    // A null or empty style becomes "default". Any other unknown style, such as "planB", also
    // falls through to the common item, so only "planA" builds MediaInfoPlanAItem.
    if (TextUtils.isEmpty(itemStyle)) {
      itemStyle = "default";
    }
    MediaDetailIndexBaseItem detailIndexBaseItem;
    switch (itemStyle) {
      case "planA":
        detailIndexBaseItem = new MediaInfoPlanAItem(item);
        break;
      case "default":
      default:
        detailIndexBaseItem = new MediaInfoCommonItem(item);
        break;
    }
    return detailIndexBaseItem;
  }

  public void setLastItemDecoration() {
    // The decoration is created and added only once, so repeated calls do not stack extra
    // decorations on the list.
    if (mLastItemDecoration == null) {
      mLastItemDecoration = new ListLastItemDecoration(25);
      searchRv.addItemDecoration(mLastItemDecoration);
    }
  }

  /**
   * 添加历史搜索标签
   */
  public void addHistorySearchView(String searchKey, boolean addToHeader) {
    Logger.d("aaddHistorySearchView  searchKey=" + searchKey);
    if (TextUtils.isEmpty(searchKey)) {
      return;
    }
    // Removes an existing tag with the same text, so each key appears once and a repeated search
    // moves its tag to the new position.
    for (int i = 0; i < historyLayer.getChildCount(); i++) {
      String tagText = (String) historyLayer.getChildAt(i).getTag();
      if (!TextUtils.isEmpty(tagText) && tagText.equals(searchKey)) {
        Logger.w("history layer have same item remove and add");
        historyLayer.removeViewAt(i);
        break;
      }
    }
    MediaSearchTagItem mediaSearchTagItem = new MediaSearchTagItem(this);
    mediaSearchTagItem.setTag(searchKey);
    // 进行标签点击监听
    mediaSearchTagItem.setOnClickListener(v -> {
      getPresenter().saveSearchData(searchKey);
      searchView.setQuery(searchKey, false);
      // 埋点
      RKUTCenter.mediaV3SearchHistory(getPresenter().getAppId(), getPresenter().getDataType(), searchKey);
    });
    mediaSearchTagItem.setTagText(searchKey);
    if (addToHeader) {
      historyLayer.addView(mediaSearchTagItem, 0);
    } else {
      historyLayer.addView(mediaSearchTagItem);
    }
    // Keeps at most ten tags by removing the child at index 10. With ten tags, one added at the
    // front pushes the last one out, while one appended at the end is removed straight away.
    if (historyLayer.getChildCount() > 10) {
      historyLayer.removeViewAt(10);
    }
  }

  /**
   * Collects the data of the section's media rows in adapter order, skipping null rows, rows of
   * other view types and rows without data.
   */
  private List<MediaItem> getMediaList(int section) {
    List<BaseItem> itemList = mAdapter.getItemList(section);
    List<MediaItem> mediaItems = new ArrayList<>();
    for (BaseItem baseItem : itemList) {
      if (baseItem == null) {
        continue;
      }
      if (MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_COMMON != baseItem.getViewType() && MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_PLANA != baseItem.getViewType()) {
        continue;
      }
      if (baseItem.getData() == null) {
        continue;
      }
      mediaItems.add((MediaItem) baseItem.getData());
    }
    return mediaItems;
  }

  /**
   * 设置 searchView 的 hint字段
   */
  private void initQuery() {
    if (!TextUtils.isEmpty(queryHint)) {
      searchView.setQueryHint(queryHint);
    }
  }

  /**
   * 更改 searchView 相关属性
   */
  private void initSearchView() {
    // Reaches the SearchView's inner text field and magnifier icon through the support library
    // ids; each one is styled only if it is found.
    EditText searchViewEdit = searchView.findViewById(R.id.search_src_text);
    ImageView magIcon = searchView.findViewById(R.id.search_mag_icon);
    if (searchViewEdit != null) {
      Logger.e("serchView editText not find ...setTextSize failed ");
      searchViewEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
      searchViewEdit.setTextColor(getCompatColor(R.color.common_text_black_color));
      searchViewEdit.setHintTextColor(getCompatColor(R.color.common_hint_color));
      searchViewEdit.setPadding(0, 0, 0, 0);
    }
    if (magIcon != null) {
      magIcon.setImageResource(R.drawable.media_search);
      // The cast requires the icon's parent to give it LinearLayout parameters; the margin is
      // reset so the icon sits flush on the left.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) magIcon.getLayoutParams();
      layoutParams.leftMargin = 0;
      magIcon.setLayoutParams(layoutParams);
      magIcon.setPadding(0, 0, 0, 0);
    }
    //默认弹出键盘
    SoftKeyBoardUtil.showSoftKeyboard(this, searchView);
  }

  private void initAdapter() {
    mAdapter = new BaseRVAdapter<>();
    // The adapter starts empty and is filled section by section through setGroupData and the show
    // methods.
    searchRv.setLayoutManager(new LinearLayoutManager(this));
    searchRv.setAdapter(mAdapter);
    SearchV3Decoration searchV3Decoration = new SearchV3Decoration();
    searchRv.addItemDecoration(searchV3Decoration);
  }

  private void initTitleBar(){
    buildTitlebarRightLayer(titleBar);
  }
}
