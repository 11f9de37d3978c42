/*
 * Sizes a guide image to a fixed aspect ratio and fills a help screen with a title, a subtitle, an
 * optional image and a vertical list of tip items. Setup in initVariables sizes the image first
 * and then wires the list adapter. Both public setters rely on the bound views and on the adapter
 * created during that setup, so they can only work after initVariables has run.
 */
package com.qualerix.mobile.binder.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.binder.app.adatper.item.BindTipItem;
import com.qualerix.mobile.binder.app.presenter.BinderPromptHelpPresenter;
import com.qualerix.mobile.core.device.model.bindconfig.GuideBean;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

public class BinderPromptHelpActivity extends QualerixActivity<BinderPromptHelpPresenter> {

    @BindView(R2.id.binder_device_prompt_title)
    TextView titleTxt;
    @BindView(R2.id.binder_device_prompt_tips)
    TextView subtitleTxt;
    @BindView(R2.id.binder_device_prompt_videoView)
    SimpleImageView imageView;
    @BindView(R2.id.binder_device_prompt_tip_rv)
    RecyclerView tipRv;

    private BaseRVAdapter<BindTipItem> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_device_prompt;
    }

    @Override
    protected BinderPromptHelpPresenter initPresenter() {
        return new BinderPromptHelpPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle state) {
        initView();
        initAdapter();
    }

    @Override
    protected void initListeners() {

    }


    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        tipRv.setLayoutManager(mLayoutManager);
        tipRv.setAdapter(mAdapter);
    }

    /**
     * Height is the screen width times 0.597, truncated to an int. For a screen 1080 pixels wide
     * that is (int) 644.76 = 644 pixels, so the image keeps the same shape on every screen size.
     */
    public void initView() {
        // 设置图片显示比例
        int screenWidth = SizeUtils.getWidth();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth * 0.597);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * A null or empty list is logged and ignored, so the list keeps whatever items it was already
     * showing.
     */
    public void setTipData(List<BindTipItem> tipItemList) {

        if (CollectionUtils.isEmpty(tipItemList)) {
            Logger.d("tipItemList is empty");
            return;
        }

        // This needs mAdapter, which exists only after initVariables has called initAdapter.
        mAdapter.setItemViewList(tipItemList);
    }

    public void setHelpInfo(GuideBean.UsageHelper usageHelper) {

        titleTxt.setText(usageHelper.getTitle());
        subtitleTxt.setText(usageHelper.getSubtitle());
        // The image view is left as it was when the URL is null or empty, so only a non-empty URL
        // starts a load.
        if (!TextUtils.isEmpty(usageHelper.getImage())) {
            ImageLoad.load(usageHelper.getImage()).into(imageView);
        }
    }

    @Override
    public String moduleTag() {
        return "device";
    }
}
