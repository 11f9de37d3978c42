/*
 * Shows the drivers a user can pick when adding a device, plus an optional partner banner, and
 * opens the add-device page for the chosen driver. A SelectDriverPresenter supplies the data
 * through showDrivers and showPartnerView, which both post their work to the UI thread. The banner
 * sits in a ViewStub that is inflated on demand. A flag in default shared preferences hides the
 * banner for good once the user closes it with the close control. The list and the banner both
 * open the same router URI and pass a driver id as a query parameter.
 */
package com.qualerix.mobile.homebase.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.presenter.SelectDriverPresenter;
import com.qualerix.mobile.homebase.adapter.item.DriverItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.homebase.DriverBean;
import com.qualerix.mobile.lib.entity.bean.homebase.PartnerDriverBean;
import com.qualerix.mobile.base.sharedpreferences.DefaultSPHelper;
import com.qualerix.mobile.lib.xbase.analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class SelectDriverActivity extends QualerixActivity {

    @BindView(R.id.homebase_add_device_rv)
    RecyclerView addDeviceRv;
    @BindView(R.id.homebase_driver_partner)
    ViewStub partnerView;
    /**
     * Created eagerly, so setupRecyclerView, the click listener in initListeners and showDrivers
     * all use the same instance.
     */
    private BaseRVAdapter<RecyclerItem> adapter = new BaseRVAdapter<>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "homebase";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homebase_activity_select_device;
    }

    protected SelectDriverPresenter newPresenter() {
        return new SelectDriverPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setupRecyclerView();
        showLoading();
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
            @Override
            public void onItemClick(RecyclerItem item, int itemViewType, int position) {
                // Rows that are not DriverItems or carry no bean are logged and ignored.
                if (item == null
                        || !(item instanceof DriverItem)
                        || item.getData() == null) {
                    LogUtil.error("The data is empty,so do nothing.");
                    return;
                }

                DriverBean driverBean = ((DriverItem) item).getData();
                // The row position is tracked as a string, together with the driver name.
                EventTracker.trackDriverItemClick(getUriSite(), String.valueOf(position), driverBean.getName());
                // The driver id goes into the URI query and the page title goes in as an extra;
                // the add page gets the same title from both entry points.
                startRouter("qualerix://homebase/driver/add")
                        .putQueryParam("driverId", driverBean.getId())
                        .putStringExtra("title", getString(R.string.homebase_add_device_title))
                        .start();
            }
        });

        // Retry from the base page's error state reloads the driver list.
        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SelectDriverPresenter) getPresenter()).loadDrivers();
            }
        });
    }

    public void showDrivers(final List<DriverBean> drivers) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is rebuilt from scratch on each call, replacing earlier rows; an empty
                // input leaves the adapter empty.
                List<RecyclerItem> data = new ArrayList<>();
                for (DriverBean bean : drivers) {
                    data.add(new DriverItem(bean));
                }
                // getAdapter only returns the adapter.
                getAdapter().setItemList(data);
            }
        });
    }

    public void showPartnerView(final PartnerDriverBean partnerBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The user may have turned the partner entry off for good
                boolean isShow = DefaultSPHelper.getInstance().getBoolean("show_partner_view", true);
                if (!isShow) {
                    LogUtil.debug("user has closed partner view");
                    return;
                }

                // ViewStub.inflate swaps the stub for its layout and works only once per stub.
                // After that, setVisibility on the stub is forwarded to the inflated layout, which
                // lets the handlers below hide the banner through partnerView.
                partnerView.inflate();
                partnerView.setVisibility(View.VISIBLE);
                // The inflated root is found by its own id, and each child is looked up inside it.
                View view = findViewById(R.id.homebase_driver_partner_view);
                SimpleImageView iconView = (SimpleImageView)view.findViewById(R.id.homebase_driver_partner_icon);
                SimpleImageView bgView = (SimpleImageView)view.findViewById(R.id.homebase_driver_partner_bg_iv);
                TextView nameTv = (TextView)view.findViewById(R.id.homebase_driver_partner_name);
                TextView descTv = (TextView)view.findViewById(R.id.homebase_driver_partner_desc);
                TextView experienceTv = (TextView)view.findViewById(R.id.homebase_driver_partner_experience_tv);
                TextView moreTv = (TextView)view.findViewById(R.id.homebase_driver_partner_more_tv);
                TextView cbTv = (TextView)view.findViewById(R.id.homebase_driver_partner_cb_tv);

                nameTv.setText(partnerBean.getName());
                // The theme is taken as hex without the leading '#'; for example, "FF6600" becomes
                // #FF6600. Color.parseColor throws on text it cannot parse.
                int color = Color.parseColor("#" + partnerBean.getTheme());
                nameTv.setTextColor(color);
                experienceTv.setTextColor(color);
                descTv.setText(partnerBean.getDescription());
                // Border of the experience button in the partner's theme color
                GradientDrawable drawable = (GradientDrawable)experienceTv.getBackground();
                // The cast expects the button's background to be a GradientDrawable. The stroke
                // width is 1dp converted to pixels for the screen density.
                drawable.setStroke(DensityUtils.dp2px(1.0F), color);

                // The partner icon is cropped to a circle, while the backdrop comes from a local
                // resource.
                ImageLoader.loadUrl(partnerBean.getIcon()).centerCrop().circle().into(iconView);
                ImageLoader.loadResource(R.drawable.homebase_driver_partner_bg).centerCrop().into(bgView);

                // Hides the partner entry and remembers the choice
                cbTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.trackPartnerCloseClick(getUriSite());
                        // Same key as the read above. An absent value means the banner is shown,
                        // and false keeps it hidden on later visits.
                        DefaultSPHelper.getInstance().put("show_partner_view", false);
                        partnerView.setVisibility(View.GONE);
                    }
                });
                // Opens the add page for the partner's first driver
                experienceTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the first of the partner's driver ids is used. With no ids, the tap
                        // is logged and ignored.
                        if (CollectionUtils.isEmpty(partnerBean.getDriverIds())) {
                            LogUtil.error("partner driver id cannot be null");
                        } else {
                            EventTracker.trackPartnerExperienceClick(getUriSite(), partnerBean.getName());
                            startRouter("qualerix://homebase/driver/add")
                                    .putQueryParam("driverId", partnerBean.getDriverIds().get(0))
                                    .putStringExtra("title", getString(R.string.homebase_add_device_title))
                                    .start();
                        }
                    }
                });
                // Hides the partner entry for this page only
                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.trackPartnerCloseClick(getUriSite());
                        partnerView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Returns the same adapter instance that the list shows and showDrivers fills.
     */
    public BaseRVAdapter<RecyclerItem> getAdapter() {
        return adapter;
    }


    private void setupRecyclerView() {
        addDeviceRv.setLayoutManager(new LinearLayoutManager(this));
        addDeviceRv.setAdapter(adapter);
    }
}
