/*
 * Shows an index of media categories as a vertical list. MediaMorePresenter supplies rows through
 * setItemList and is asked for the list again when the error view is tapped. Tapping a row logs
 * two analytics events and routes to the row's link URL, passing its title as the "title" uri
 * parameter; rows without a link do nothing.
 */
package com.qualerix.mobile.media.app.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.media.app.adapter.item.MediaIndexItem;
import com.qualerix.mobile.media.app.presenter.MediaMorePresenter;
import com.qualerix.mobile.skill.media.model.MediaMoreItem;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

import java.util.List;

public class MediaMoreActivity extends MediaBaseActivity<MediaMorePresenter> {
  @BindView(R2.id.media_list_rv) RecyclerView mediaListRv;
  @BindView(R2.id.media_activity_index_titleBar) TitleBar titleBar;

  private BaseRVAdapter<MediaIndexItem> typeAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.media_activity_index;
  }

  @Override
  protected MediaMorePresenter initPresenter() {
    return new MediaMorePresenter(this);
  }

  @Override
  protected void initVariables(@Nullable Bundle savedInstanceState) {
    titleBar.setTitle(R.string.media_index_title);
    buildTitlebarRightLayer(titleBar);
    typeAdapter = new BaseRVAdapter<>();
    mediaListRv.setLayoutManager(new LinearLayoutManager(this));
    mediaListRv.setAdapter(typeAdapter);
    // The first row gets a 10dp top gap; each later row gets a negative 7dp top offset, which
    // pulls it up so it overlaps the row above by 7dp.
    mediaListRv.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
          outRect.top = SizeUtils.dp2px(10);
        } else {
          outRect.top = -SizeUtils.dp2px(7);
        }
        //左右留白为3dp
        outRect.left = SizeUtils.dp2px(3);
        outRect.right = SizeUtils.dp2px(3);
      }
    });
  }

  @Override
  protected void initListeners() {
    // The cast holds because the adapter is typed to MediaIndexItem.
    typeAdapter.setOnItemViewClickListener((baseItem, viewType, position) -> {
      MediaIndexItem mediaItem = (MediaIndexItem) baseItem;
      onMediaItemClick(mediaItem, position);
    });
    setOnErrorViewClick(view -> {
      showLoadingView();
      getPresenter().getMoreMediaList();
    });
  }

  private void onMediaItemClick(MediaIndexItem item, int position) {
    MediaMoreItem pageItem = item.getData();
    // Rows with an empty link url are logged and dropped before any analytics or navigation
    // happens.
    if (TextUtils.isEmpty(pageItem.getLinkUrl())) {
      Logger.e("Item link url is Empty.");
      return;
    }
    RKUTCenter.mediaList(getUriSite(), String.valueOf(position), pageItem.getTitle(), "");
    RKUTCenter.cloudMediaMoreListItem(getUriSite(), "", pageItem.getTitle());
    // The title travels as a uri parameter so the opened page can receive it.
    Router(pageItem.getLinkUrl()).putUriParameter("title", pageItem.getTitle()).start();
  }

  public void setItemList(List<MediaIndexItem> items) {
    // An empty list leaves the current rows in place instead of clearing them.
    if (CollectionUtils.isNotEmpty(items)) {
      typeAdapter.setItemViewList(items);
    }
  }

  @Override
  public String moduleTag() {
    return "media";
  }
}
