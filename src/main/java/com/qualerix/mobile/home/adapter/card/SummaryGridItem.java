/*
 * Renders a summary card in one of two layouts chosen by cardType. "grid" shows the card header
 * (icon, title, subtitle) above up to three item tiles, while "image" shows only the first item as
 * a large image with its title and subtitle. onSetItemListContent dispatches to setGridData or
 * setImgCardData, and onReleaseItemViews hides and clears the views again so a recycled holder
 * starts blank. Each tile or image tap logs an analytics event with the item's index, then routes
 * to the item's link. All tile images take one shape, read from the first item into imgType before
 * loadMoreItemImg draws them.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.home.bean.card.CardBean;
import com.qualerix.mobile.home.bean.card.SummaryItemBean;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.router.Router;

import java.util.List;

/**
 * Grid medias summary card.
 */
public class SummaryGridItem extends CardHeadAndFootItem {
    /**
     * Container of the large-image layout; only the "image" path attaches click and long-click
     * listeners to it.
     */
    @BindView(R.id.home_summary_card_grid_media_info_rl)
    RelativeLayout mediaRl;
    @BindView(R.id.home_summary_card_gird_media_img)
    SimpleImageView mediaImg;
    @BindView(R.id.home_summary_card_grid_media_title)
    TextView mediaTitle;
    @BindView(R.id.home_card_media_subtitle)
    TextView mediaSubtitle;

    @BindView(R.id.home_card_grid_main_layer)
    RelativeLayout gridMainRl;
    @BindView(R.id.home_summary_card_grid_more_title)
    TextView moreTitle;
    @BindView(R.id.home_summary_card_grid1_layer)
    RelativeLayout grid1Layer;
    @BindView(R.id.home_summary_card_grid1_image)
    SimpleImageView grid1Image;
    @BindView(R.id.home_summary_card_grid1_title)
    TextView grid1Title;
    @BindView(R.id.home_summary_card_grid2_layer)
    RelativeLayout grid2Layer;
    @BindView(R.id.home_summary_card_grid2_image)
    SimpleImageView grid2Image;
    @BindView(R.id.home_summary_card_grid2_title)
    TextView grid2Title;
    @BindView(R.id.home_summary_card_grid3_layer)
    RelativeLayout grid3Layer;
    @BindView(R.id.home_summary_card_grid3_image)
    SimpleImageView grid3Image;
    @BindView(R.id.home_summary_card_grid3_title)
    TextView grid3Title;

    /**
     * Selects the bind path in onSetItemListContent; the one-argument constructor leaves it null.
     */
    private String cardType;
    /**
     * Shape of the tile images, copied from the first item in setGridData and read by
     * loadMoreItemImg for all three tiles.
     */
    private String imgType;

    public SummaryGridItem(CardBean data) {
        super(data);
    }

    public SummaryGridItem(CardBean data, String cardType) {
        super(data);
        this.cardType = cardType;
    }

    @Override
    public int getViewType() {
        return 190;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_summary_card_grid;
    }

    @Override
    protected void onReleaseItemViews() {
        // The bind paths only turn views on and attach listeners for the data present, so this
        // reset hides each tile and removes its listener. Without it, a recycled holder would keep
        // stale tiles or links.
        mediaImg.setVisibility(View.GONE);
        mediaTitle.setText("");
        mediaSubtitle.setText("");
        mediaSubtitle.setVisibility(View.GONE);

        gridMainRl.setVisibility(View.GONE);
        moreTitle.setText("");

        grid1Title.setText("");
        grid1Image.setVisibility(View.GONE);
        grid1Layer.setVisibility(View.GONE);
        grid1Layer.setOnClickListener(null);

        grid2Title.setText("");
        grid2Image.setVisibility(View.GONE);
        grid2Layer.setVisibility(View.GONE);
        grid2Layer.setOnClickListener(null);

        grid3Title.setText("");
        grid3Image.setVisibility(View.GONE);
        grid3Layer.setVisibility(View.GONE);
        grid3Layer.setOnClickListener(null);
    }

    @Override
    protected void onSetItemListContent(@NonNull List<SummaryItemBean> itemBeanList, int sectionItemPosition) {
        // A switch on a null String throws NullPointerException, so cardType must come from the
        // two-argument constructor. Any value other than "grid" or "image" binds nothing and
        // leaves the views as onReleaseItemViews left them.
        switch (cardType) {
            case "grid":
                setGridData(itemBeanList, sectionItemPosition);
                break;
            case "image":
                setImgCardData(itemBeanList, sectionItemPosition);
                break;
        }
    }

    /**
     * Fills the summary header and up to three grid items.
     */
    private void setGridData(@NonNull final List<SummaryItemBean> itemBeanList, final int sectionItemPosition) {
        // Without the summary bean neither the header nor the tiles are filled; the tile click
        // handlers below also read this bean.
        if (getData().getSummaryBean() == null) {
            Logger.e("SummaryGridItem CardSummaryBean is null");
            return;
        }

        // Each header field is applied only when non-empty; an empty icon leaves mediaImg hidden
        // from the release step.
        if (!TextUtils.isEmpty(getData().getSummaryBean().getIcon())) {
            ImageLoad.load(getData().getSummaryBean().getIcon())
                    .placeholder(R.drawable.media_default_radius3)
                    .centerCrop()
                    .radius(4)
                    .resize()
                    .into(mediaImg);
            mediaImg.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(getData().getSummaryBean().getTitle())) {
            mediaTitle.setText(getData().getSummaryBean().getTitle());
        }

        if (!TextUtils.isEmpty(getData().getSummaryBean().getSubtitle())) {
            mediaSubtitle.setVisibility(View.VISIBLE);
            mediaSubtitle.setText(getData().getSummaryBean().getSubtitle());
        }

        // An empty or missing list leaves all three tiles hidden, and only the header shows.
        if (CollectionUtils.isEmpty(itemBeanList) || itemBeanList.size() == 0) {
            Logger.d("SummaryGridItem itemBeanList is null,so dont show");
        } else {
            // Tiles map to list indexes 0, 1 and 2. A null entry or a short list leaves that tile
            // hidden, and items from index 3 on are ignored. For example, a two-item list shows
            // tiles 1 and 2 and leaves tile 3 gone.
            if (itemBeanList.size() > 0 && itemBeanList.get(0) != null) {
                final SummaryItemBean item = itemBeanList.get(0);
                Logger.d("Set the first item.");
                // Read before any tile image is loaded, because loadMoreItemImg switches on it;
                // tiles 2 and 3 reuse this first item's shape.
                imgType = item.getImageType();
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    loadMoreItemImg(item.getImageUrl(), grid1Image);
                }
                grid1Title.setText(item.getTitle());
                grid1Layer.setVisibility(View.VISIBLE);
                // A tile without a link stays visible but gets no click listener, since the
                // release step already removed the old one.
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    grid1Layer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index string "0" tells analytics which tile was tapped; tiles 2
                            // and 3 pass "1" and "2".
                            RKUTCenter.cardItemListClick("qualerix://home/index",
                                    getData().getSummaryBean().getTitle(),
                                    String.valueOf(sectionItemPosition),
                                    getData().getSummaryBean().getType(),
                                    item.getTitle(),
                                    "0",
                                    item.getLinkUrl()
                            );
                            new Router.Builder(getContext(), item.getLinkUrl()).start();
                        }
                    });
                }
            }

            // Same steps as the first tile, except that imgType is not read again.
            if (itemBeanList.size() > 1 && itemBeanList.get(1) != null) {
                final SummaryItemBean item = itemBeanList.get(1);
                Logger.d("Set the second item.");
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    loadMoreItemImg(item.getImageUrl(), grid2Image);
                }
                grid2Title.setText(item.getTitle());
                grid2Layer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    grid2Layer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RKUTCenter.cardItemListClick("qualerix://home/index",
                                    getData().getSummaryBean().getTitle(),
                                    String.valueOf(sectionItemPosition),
                                    getData().getSummaryBean().getType(),
                                    item.getTitle(),
                                    "1",
                                    item.getLinkUrl()
                            );
                            new Router.Builder(getContext(), item.getLinkUrl()).start();
                        }
                    });
                }
            }
            // Third and last tile; the list is not read beyond index 2.
            if (itemBeanList.size() > 2 && itemBeanList.get(2) != null) {
                final SummaryItemBean item = itemBeanList.get(2);
                Logger.d("Set the third item.");
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    loadMoreItemImg(item.getImageUrl(), grid3Image);
                }
                grid3Title.setText(item.getTitle());
                grid3Layer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    grid3Layer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RKUTCenter.cardItemListClick("qualerix://home/index",
                                    getData().getSummaryBean().getTitle(),
                                    String.valueOf(sectionItemPosition),
                                    getData().getSummaryBean().getType(),
                                    item.getTitle(),
                                    "2",
                                    item.getLinkUrl()
                            );
                            new Router.Builder(getContext(), item.getLinkUrl()).start();
                        }
                    });
                }
            }
        }
    }

    /**
     * Only the first item is shown, and the header fields of the summary bean are not used here,
     * though the click handler still logs its title and type.
     */
    private void setImgCardData(@NonNull final List<SummaryItemBean> itemBeanList, final int sectionItemPosition) {
        if (itemBeanList.size() > 0 && itemBeanList.get(0) != null) {
            final SummaryItemBean item = itemBeanList.get(0);
            Logger.d("Set the first item.");
            ImageLoad.load(item.getImageUrl())
                    .placeholder(R.drawable.media_default_radius3)
                    .centerCrop()
                    .radius(4)
                    .resize()
                    .into(mediaImg);
            mediaImg.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getTitle())) {
                mediaTitle.setText(item.getTitle());
            }

            if (!TextUtils.isEmpty(item.getSubtitle())) {
                mediaSubtitle.setVisibility(View.VISIBLE);
                mediaSubtitle.setText(item.getSubtitle());
            }

            // The dialog is anchored on the whole item view, not on mediaRl. Returning true
            // consumes the press, so no click follows it.
            mediaRl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDialog(getHolder().getItemView());
                    return true;
                }
            });

            // With no link the old listener is removed here because onReleaseItemViews resets
            // listeners only on the three tiles, not on mediaRl.
            if (TextUtils.isEmpty(item.getLinkUrl())) {
                mediaRl.setOnClickListener(null);
            } else {
                mediaRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RKUTCenter.cardItemListClick("qualerix://home/index",
                                getData().getSummaryBean().getTitle(),
                                String.valueOf(sectionItemPosition),
                                getData().getSummaryBean().getType(),
                                item.getTitle(),
                                "0",
                                item.getLinkUrl()
                        );
                        new Router.Builder(getContext(), item.getLinkUrl()).start();
                    }
                });
            }
        }
    }

    /**
     * Loads a grid item image: rounded rect for "rect", circular for any other type.
     */
    private void loadMoreItemImg(String url, SimpleImageView imageView) {
        // A switch on a null String throws NullPointerException, so imgType must be set first;
        // setGridData sets it whenever the first item is non-null. Any value other than "rect",
        // "circle" included, falls to the circular crop.
        switch (imgType) {
            case "rect":
                ImageLoad.load(url)
                        .placeholder(R.drawable.media_default_radius3)
                        .centerCrop()
                        .radius(4)
                        .resize()
                        .into(imageView);
                break;
            case "circle":
            default:
                ImageLoad.load(url)
                        .circle()
                        .into(imageView);
                break;
        }
        // The image view was hidden by onReleaseItemViews, so it reappears only for tiles that
        // have an image URL.
        imageView.setVisibility(View.VISIBLE);
    }
}
