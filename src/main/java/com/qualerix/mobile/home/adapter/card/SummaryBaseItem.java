/*
 * An abstract home-feed card that binds a CardSummaryBean onto a recycled view holder: an icon, a
 * title, a subtitle and up to three buttons. onReleaseViews returns every shared view to hidden
 * and empty and removes the button listeners. onSetViewsData then shows only the fields that have
 * content, passes the summary's item list to the subclass through bindItems, and wires the
 * buttons. Each button click records a tracking event and then routes to the button's URL.
 * Subclasses clear their own extra views in resetExtra. The view fields are package-private so
 * that SummaryBaseItem_ViewBinding can assign them.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.router.UrlRouter;
import com.qualerix.mobile.home.bean.card.CardSummaryBean;
import com.qualerix.mobile.home.bean.card.SummaryButtonBean;
import com.qualerix.mobile.home.bean.card.SummaryItemBean;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;

import java.util.List;

/**
 * Summary Base Item
 */
public abstract class SummaryBaseItem extends CardBaseItem {

	@BindView(R.id.home_card_icon)
	SimpleImageView cardIcon;

	@BindView(R.id.home_card_title)
	TextView cardTitle;

	@BindView(R.id.home_card_subtitle)
	TextView cardSubtitle;

	@BindView(R.id.home_card_button1_layer)
	View button1Layer;

	@BindView(R.id.home_card_button1_title)
	TextView button1Title;

	@BindView(R.id.home_card_button1_bottom_line)
	View button1BottomLine;

	@BindView(R.id.home_card_button2_layer)
	View button2Layer;

	@BindView(R.id.home_card_button2_title)
	TextView button2Title;

	@BindView(R.id.home_card_button2_bottom_line)
	View button2BottomLine;

	@BindView(R.id.home_card_button3_layer)
	View button3Layer;

	@BindView(R.id.home_card_button3_title)
	TextView button3Title;

	@BindView(R.id.home_card_button3_bottom_line)
	View button3BottomLine;

	/**
	 * Passes null to CardBaseItem; the rest of this class reads its data only through getData().
	 */
	protected SummaryBaseItem() {
		super(null);
	}

	// 类型取布局 id，同 RecyclerItem：不同布局的卡片不共用 ViewHolder
	@Override
	public int getViewType() {
		return getLayoutId(0);
	}

	@Override
	public void onReleaseViews(BaseViewHolder viewHolder, int cardIndex, int itemIndex) {
		// Holders are recycled, so every view is hidden, cleared and stripped of its listener.
		// onSetViewsData then shows only what has content, and nothing carries over from an earlier
		// card.
		cardIcon.setVisibility(View.GONE);
		cardTitle.setText("");
		cardTitle.setVisibility(View.GONE);
		cardSubtitle.setText("");
		cardSubtitle.setVisibility(View.GONE);

		button1Layer.setVisibility(View.GONE);
		button1Title.setText("");
		button1BottomLine.setVisibility(View.GONE);
		button1Layer.setOnClickListener(null);
		button2Layer.setVisibility(View.GONE);
		button2Title.setText("");
		button2BottomLine.setVisibility(View.GONE);
		button2Layer.setOnClickListener(null);
		button3Layer.setVisibility(View.GONE);
		button3Title.setText("");
		button3BottomLine.setVisibility(View.GONE);
		button3Layer.setOnClickListener(null);

		// Subclasses clear their own views in the same release pass, after the shared views.
		resetExtra();
	}

	@Override
	public void onSetViewsData(BaseViewHolder viewHolder, int cardIndex, int itemIndex) {
		// Without a summary, everything stays hidden as onReleaseViews left it.
		if (getData().getSummaryBean() == null) {
			LogUtil.error("The summary is empty, so do nothing.");
			return;
		}
		// The summary is held in a final local so the button click listeners can capture it.
		final CardSummaryBean summaryBean = getData().getSummaryBean();

		if (!TextUtils.isEmpty(summaryBean.getIcon())) {
			LogUtil.debug("icon: " + summaryBean.getIcon());
			// The icon URL is trimmed before loading, then center-cropped and resized to a 40dp
			// square.
			ImageLoader.load(getData().getSummaryBean().getIcon().trim())
					.centerCrop()
					.resize(DensityUtils.dp2px(40), DensityUtils.dp2px(40))
					.into(cardIcon);
			cardIcon.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(summaryBean.getTitle())) {
			LogUtil.debug("Title: " + summaryBean.getTitle());
			cardTitle.setText(summaryBean.getTitle());
			cardTitle.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(summaryBean.getSubtitle())) {
			LogUtil.debug("Subtitle: " + summaryBean.getSubtitle());
			cardSubtitle.setText(summaryBean.getSubtitle());
			cardSubtitle.setVisibility(View.VISIBLE);
		}

		// bindItems runs only when the list has entries, which lets its @NonNull parameter hold.
		if (CollectionUtils.isNotEmpty(getData().getSummaryBean().getItemList())) {
			bindItems(getData().getSummaryBean().getItemList(), itemIndex);
		}

		/*	绑定跳转信息	*/
		bindButtons(summaryBean, itemIndex);

	}

	@SuppressWarnings("ConstantConditions")
	private void bindButtons(final CardSummaryBean summaryBean, final int cardIndex) {
		if (CollectionUtils.isEmpty(summaryBean.getButtonList())) {
			LogUtil.warn("The button list is empty.");
			return;
		}

		final List<SummaryButtonBean> buttonList = summaryBean.getButtonList();

		// Each of the three slots is checked on its own: a slot shows only if its entry exists, is
		// non-null and has a non-empty title. A missing or untitled first button leaves slot one
		// hidden while later slots can still appear.
		if ((buttonList.size() > 0) && buttonList.get(0) != null && !TextUtils.isEmpty(buttonList.get(0).getTitle())) {
			button1Title.setText(buttonList.get(0).getTitle());
			button1Layer.setVisibility(View.VISIBLE);
			button1Layer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 首页卡片
					EventTracker.trackClick("qualerix://home/index",
							summaryBean.getTitle(),
							String.valueOf(cardIndex),
							buttonList.get(0).getTitle(),
							String.valueOf(0),
							buttonList.get(0).getUrl());
					// The URL is read from the list when the click happens, not when the button is
					// bound.
					new UrlRouter.RouterBuilder(getContext(), buttonList.get(0).getUrl()).start();
				}
			});
		}

		if ((buttonList.size() > 1) && buttonList.get(1) != null && !TextUtils.isEmpty(buttonList.get(1).getTitle())) {
			button2Title.setText(buttonList.get(1).getTitle());
			button2Layer.setVisibility(View.VISIBLE);
			button2Layer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 首页卡片
					EventTracker.trackClick("qualerix://home/index",
							summaryBean.getTitle(),
							String.valueOf(cardIndex),
							buttonList.get(1).getTitle(),
							String.valueOf(1),
							buttonList.get(1).getUrl());
					new UrlRouter.RouterBuilder(getContext(), buttonList.get(1).getUrl()).start();
				}
			});
			// The line under button one shows only when button two shows, so a single button has
			// no trailing divider. With two titled buttons, line one is visible and line two stays
			// hidden.
			button1BottomLine.setVisibility(View.VISIBLE);
		}

		if ((buttonList.size() > 2) && buttonList.get(2) != null && !TextUtils.isEmpty(buttonList.get(2).getTitle())) {
			button3Title.setText(buttonList.get(2).getTitle());
			button3Layer.setVisibility(View.VISIBLE);
			button3Layer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 首页卡片
					EventTracker.trackClick("qualerix://home/index",
							summaryBean.getTitle(),
							String.valueOf(cardIndex),
							buttonList.get(2).getTitle(),
							String.valueOf(2),
							buttonList.get(2).getUrl());
					new UrlRouter.RouterBuilder(getContext(), buttonList.get(2).getUrl()).start();
				}
			});
			// Line two depends only on button three being shown. onReleaseViews hides both lines
			// again before the next bind.
			button2BottomLine.setVisibility(View.VISIBLE);
		}
	}

	// 重设card内的控件
	protected abstract void resetExtra();

	/**
	 * Called with the summary's non-empty item list and the item index from onSetViewsData.
	 */
	protected abstract void bindItems(@NonNull List<SummaryItemBean> titleBeanList, int cardIndex);
}
