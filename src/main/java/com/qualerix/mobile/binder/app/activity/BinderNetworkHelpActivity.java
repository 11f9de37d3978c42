/*
 * Shows the network-setup help screen: a title, a subtitle, a wide image and a vertical list of
 * tips. initVariables sizes the image and creates the adapter. The presenter then fills the page
 * through setHelpInfo and setTipData, which both depend on those views and the adapter already
 * existing.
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
import com.qualerix.mobile.binder.app.presenter.BinderNetworkHelpPresenter;
import com.qualerix.mobile.core.device.model.bindconfig.GuideBean;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

/**
 * <pre>
 * desc  : 配网帮助页面
 * </pre>
 */
public class BinderNetworkHelpActivity extends QualerixActivity<BinderNetworkHelpPresenter> {

    @BindView(R2.id.binder_device_network_title)
    TextView titleTxt;
    @BindView(R2.id.binder_device_network_tips)
    TextView subtitleTxt;
    @BindView(R2.id.binder_device_network_tip_rv)
    RecyclerView tipRv;
    @BindView(R2.id.binder_device_network_videoView)
    SimpleImageView imageView;

    /**
     * 提示列表适配器
     */
    private BaseRVAdapter<BindTipItem> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_device_network;
    }

    @Override
    protected BinderNetworkHelpPresenter initPresenter() {
        return new BinderNetworkHelpPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        initView();
        initAdapter();
    }

    /**
     * No listeners are set; all content comes from the presenter.
     */
    @Override
    protected void initListeners() {
    }

    /**
     * 适配器
     */
    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        tipRv.setLayoutManager(new LinearLayoutManager(this));
        tipRv.setAdapter(mAdapter);
    }

    /**
     * 设置图片控件尺寸
     */
    public void initView() {
        // 宽为屏幕宽度，高为屏幕宽度的 59.7%
        int screenWidth = SizeUtils.getWidth();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = screenWidth;
        // The cast truncates: on a 1080 px screen, 1080 × 0.597 = 644.76, so the height becomes
        // 644 px.
        layoutParams.height = (int) (screenWidth * 0.597);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 设置帮助信息
     */
    public void setHelpInfo(GuideBean.NoDeviceHelper helpInfo) {
        // Title and subtitle are read from helpInfo unconditionally, so helpInfo must not be null.
        titleTxt.setText(helpInfo.getTitle());
        subtitleTxt.setText(helpInfo.getSubtitle());

        // 加载网络图片
        if (!TextUtils.isEmpty(helpInfo.getImage())) {
            ImageLoad.load(helpInfo.getImage()).into(imageView);
        }
    }

    /**
     * 设置提示列表
     *
     * @param tipItemList
     */
    public void setTipData(List<BindTipItem> tipItemList) {
        // An empty or null list keeps the previously shown tips.
        if (CollectionUtils.isEmpty(tipItemList)) {
            Logger.d("tipItemList is empty");
            return;
        }

        mAdapter.setItemViewList(tipItemList);
    }

    @Override
    public String moduleTag() {
        return "device";
    }
}
