/*
 * Renders a search result header from a pair of strings, with first as the title and second as the
 * subtitle. onSetViewsData fills both texts and makes the subtitle clickable, and onReleaseViews
 * blanks them before the holder is reused. Subtitle clicks go to the SubtitleClickListener set
 * through subtitleClickListener(...); if none is set, a click only logs an error.
 */
package com.qualerix.mobile.media.app.adapter.head;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;

public class MediaSearchResultHead extends BaseHead<Pair<String, String>> {

  @BindView(R.id.media_music_search_header_tv)
  TextView searchHeaderTxt;
  @BindView(R.id.media_music_search_header_subtitle_tv)
  TextView searchHeaderSubTxt;

  public MediaSearchResultHead(Pair<String, String> data) {
    super(data);
  }

  @Override
  public int getViewType() {
    return MediaAdapterConstants.ItemType.SEARCH_RESULT_HEAD;
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.media_item_music_search_header;
  }

  @Override
  public void onReleaseViews(BaseViewHolder viewHolder, int position, int viewType) {
    searchHeaderTxt.setText("");
    // This reset is needed because onSetViewsData leaves the subtitle untouched when the new data
    // has an empty second value; without it the old text would remain.
    searchHeaderSubTxt.setText("");
  }

  @Override
  public void onSetViewsData(BaseViewHolder viewHolder, int position, int viewType) {
    searchHeaderTxt.setText(getData().first);
    if (!TextUtils.isEmpty(getData().second)) {
      searchHeaderSubTxt.setText(getData().second);
    }

    searchHeaderSubTxt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The listener is read at click time, so a listener registered after binding still
        // receives clicks.
        if (null == subtitleClickListener) {
          Logger.e("MediaSearchResultHead subtitleClickListener is null");
          return;
        }
        subtitleClickListener.subtitleClick();
      }
    });
  }

  public SubtitleClickListener subtitleClickListener;

  public void subtitleClickListener(@NonNull SubtitleClickListener clickListener) {
    this.subtitleClickListener = clickListener;
  }

  public interface SubtitleClickListener {
    void subtitleClick();
  }
}
