/*
 * Renders an authorization prompt from a MediaAuthBean: an optional title, image and content text,
 * plus a bind button that opens the button's link. setFragmentAuth picks between two layouts.
 * isAuthButtonClick records whether the button was tapped since the last bind, and the owner can
 * read or reset it through the accessor pair. onReleaseViews hides and blanks every text view, so
 * onSetViewsData only needs to reveal the parts whose data is present.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.skill.media.model.MediaAuthBean;

public class AuthBindItem extends BaseItem<MediaAuthBean> {

  @BindView(R.id.media_v3_qq_music_bind_title_txt)
  TextView titleTxt;
  @BindView(R.id.media_v3_activity_qq_music_bind_image)
  SimpleImageView qqMusicImg;
  @BindView(R.id.media_v3_activity_qq_music_bind_content_txt)
  TextView contentTxt;
  @BindView(R.id.media_v3_activity_qq_music_bind_txt)
  TextView bindTxt;

  /**
   * getLayoutId reads this flag, so it has to be set before the layout is requested, and both
   * layouts must contain every id bound below.
   */
  private boolean isFragmentAuth = false;
  // Indicates whether the user has clicked the authorization button
  private boolean isAuthButtonClick = false;

  public AuthBindItem(MediaAuthBean data) {
    super(data);
  }

  public void setFragmentAuth(boolean fragmentAuth) {
    isFragmentAuth = fragmentAuth;
  }

  @Override
  public int getLayoutId(int viewType) {
    if (isFragmentAuth) {
      return R.layout.media_v3_activity_search_auth;
    } else {
      return R.layout.media_v3_activity_qq_music_bind;
    }
  }

  @Override
  public int getViewType() {
    return MediaAdapterConstants.ItemTypeV3.MEDIA_QQ_AUTH;
  }

  @Override
  public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {
    titleTxt.setText("");
    titleTxt.setVisibility(View.GONE);
    contentTxt.setText("");
    contentTxt.setVisibility(View.GONE);
    bindTxt.setText("");
    bindTxt.setVisibility(View.GONE);
    // Clears the tap flag together with the views, so a reused holder starts as not tapped.
    isAuthButtonClick = false;
  }

  @Override
  public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
    if(!TextUtils.isEmpty(getData().getTitle())){
      titleTxt.setText(getData().getTitle());
      titleTxt.setVisibility(View.VISIBLE);
    }
    // No image load is started when the URL is empty.
    if(!TextUtils.isEmpty(getData().getImageUrl())){
      ImageLoad.load(getData().getImageUrl())
              .centerCrop()
              .resize()
              .into(qqMusicImg);
    }
    if(!TextUtils.isEmpty(getData().getContent())){
      contentTxt.setText(getData().getContent());
      contentTxt.setVisibility(View.VISIBLE);
    }
    // The button appears only when both its title and its link URL are non-empty; otherwise it
    // stays hidden from onReleaseViews.
    if(!TextUtils.isEmpty(getData().getButton().getTitle())&&!TextUtils.isEmpty(getData().getButton().getLinkUrl())){
      bindTxt.setText(getData().getButton().getTitle());
      bindTxt.setVisibility(View.VISIBLE);
      bindTxt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The link is read from the current data at click time, and the tap flag is set after
          // Router's start call returns.
          Router(getData().getButton().getLinkUrl()).start();
          isAuthButtonClick =true;
        }
      });
    }

  }

  public boolean isAuthButtonClick() {
    return isAuthButtonClick;
  }

  public void setAuthButtonClick(boolean authButtonClick) {
    isAuthButtonClick = authButtonClick;
  }
}
