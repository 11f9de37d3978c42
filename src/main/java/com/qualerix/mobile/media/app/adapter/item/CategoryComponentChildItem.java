/*
 * Renders a category grid cell from a MediaItem: a rounded cover image, a title, and a play mask
 * over the image when the item's type is "play". onSetViewsData delegates to setValue, and
 * onReleaseViews resets the title and hides the mask between uses.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;

public class CategoryComponentChildItem extends BaseItem<MediaItem> {

  @BindView(R.id.media_item_category_grid_image)
  SimpleImageView mediaImg;
  @BindView(R.id.media_item_category_image_mask)
  SimpleImageView mediaMaskImg;
  @BindView(R.id.media_item_category_grid_txt)
  TextView mediaTxt;

  public CategoryComponentChildItem(MediaItem data) {
    super(data);
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.media_v3_item_category_grid;
  }

  @Override
  public int getViewType() {
    return MediaAdapterConstants.ItemTypeV3.HOME_CATEGORY_ITEM;
  }

  @Override
  public void onReleaseViews(BaseViewHolder viewHolder, int position, int viewType) {
    mediaTxt.setText("");
    // This is required because setValue only ever shows the mask; without hiding it here, a reused
    // cell for a non-play item would still display it.
    mediaMaskImg.setVisibility(View.GONE);
  }

  @Override
  public void onSetViewsData(BaseViewHolder viewHolder, int position, int viewType) {
    setValue();
  }

  private void setValue() {
    ImageLoad.load(getData().getImageUrl())
             .placeholder(R.drawable.media_default_radius3)
             .centerCrop()
             .radius(6.0F)
             .into(mediaImg);
    // Matches "play" exactly; any other type, including null, leaves the mask hidden.
    if ("play".equals(getData().getType())){
      mediaMaskImg.setVisibility(View.VISIBLE);
      // The mask uses the same crop and 6.0 corner radius as the cover image.
      ImageLoad.load(R.drawable.mediaitem_play_mask)
              .centerCrop()
              .radius(6.0F)
              .into(mediaMaskImg);
    }
    mediaTxt.setText(getData().getTitle());
  }
}
