/*
 * Shows a list of tappable spoken suggestions and an optional description, built from one
 * SuggestSpeakCategories passed in through the fragment arguments. newInstance stores the data
 * under "DATA", onCreate reads it back, and initVariables fills the description and adds one
 * HomeSuggestItem per SuggestBean to the flow layout. A tap is throttled, then handed to the
 * listener given through setItemClickListener together with that item's bean.
 */
package com.qualerix.mobile.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.util.NoDoubleClickUtils;
import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.home.adapter.item.HomeSuggestItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.rkvui.suggest.model.SuggestBean;
import com.qualerix.mobile.rkvui.suggest.model.SuggestSpeakCategories;
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragment;
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

public class HomeCustomKeyboardFragment extends QualerixFragment {

    @BindView(R.id.home_fragment_custom_keyboard_suggest_layer)
    FlowLayout flowLayout;
    @BindView(R.id.home_fragment_custom_keyboard_describe)
    TextView describeTxt;

    /**
     * data
     */
    private SuggestSpeakCategories suggestData;
    /**
     * Holds every created item in the same order it was added to flowLayout; nothing in this class
     * reads it back.
     */
    private List<HomeSuggestItem> suggestItems = new ArrayList<>();
    /**
     * Read only when an item is tapped, so it can be set before or after the views are built;
     * while it is null, taps do nothing.
     */
    public SuggestItemClickListener itemClickListener;

    public interface SuggestItemClickListener {
        void setItemClick(SuggestBean bean);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            // The key must match the one written in newInstance, or suggestData stays null and
            // nothing is shown.
            suggestData = getArguments().getParcelable("DATA");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_custom_keyboard;
    }

    @Override
    protected QualerixFragmentPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initVariables(View view, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no data, both views keep whatever the layout file gives them.
        if (null == suggestData) {
            Logger.e("HomeCustomKeyboardFragment suggestData is empty, so dont show anything");
            return;
        }

        // A null or empty description hides the text view so it takes no space; the other branch
        // never sets it visible and relies on the layout's default.
        if (TextUtils.isEmpty(suggestData.getDescription())) {
            describeTxt.setText("");
            describeTxt.setVisibility(View.GONE);
        } else {
            describeTxt.setText(suggestData.getDescription());
        }

        // A description can still show when there are no suggests; the flow layout is then left
        // empty.
        if (CollectionUtils.isEmpty(suggestData.getSuggests())) {
            Logger.e("HomeCustomKeyboardFragment suggests info is empty, so dont show anything");
            return;
        }

        for (SuggestBean bean : suggestData.getSuggests()) {
            final HomeSuggestItem suggestItem = new HomeSuggestItem(getContext());
            suggestItem.setSuggestText(bean.getSpeak());

            suggestItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap within 3000 ms of the last one for the same view id is dropped, keyed
                    // on this item's id.
                    if (NoDoubleClickUtils.isFastDoubleClick(suggestItem.getId(), 3000L)) {
                        return;
                    }
                    if (itemClickListener != null) {
                        // Passes the bean captured for this item, so tapping the third item sends
                        // the third SuggestBean.
                        itemClickListener.setItemClick(bean);
                    } else {
                        return;
                    }
                }
            });

            suggestItems.add(suggestItem);
            flowLayout.addView(suggestItem);
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Putting the data in the arguments lets onCreate find it again whenever the fragment is
     * created.
     */
    public static HomeCustomKeyboardFragment newInstance(SuggestSpeakCategories suggestData) {
        HomeCustomKeyboardFragment homeCustomKeyboardFragment = new HomeCustomKeyboardFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("DATA", suggestData);
        homeCustomKeyboardFragment.setArguments(arguments);
        return homeCustomKeyboardFragment;
    }

    public void setItemClickListener(@NonNull SuggestItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
