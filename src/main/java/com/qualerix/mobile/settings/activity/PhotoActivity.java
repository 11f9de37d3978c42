/*
 * Shows a three-column grid of photo items that the presenter supplies through updatePhotos, and
 * lets the user save the chosen photos from the title bar's right button. initData must run before
 * the other methods use the adapter, because it creates the adapter and attaches it to the
 * RecyclerView. Each save click reads the adapter's current items, so it sees the latest choices.
 * The presenter can also swap in an empty view through showEmptyView, and it wraps an upload with
 * showUpLoadView and hideUploadView, which share the single progressDialog field.
 */
package com.qualerix.mobile.settings.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.adatper.empty.SettingsCommonEmpty;
import com.qualerix.mobile.settings.adatper.item.SettingsPhotoItem;
import com.qualerix.mobile.settings.bean.PhotoBean;
import com.qualerix.mobile.settings.presenter.PhotoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择页面
 */

public class PhotoActivity extends QualerixActivity {
    /**
     * The right button of this title bar triggers the save; initTitleBar sets its label.
     */
    @BindView(R2.id.settings_activity_photo)
    TitleBar titleBar;
    @BindView(R2.id.settings_activity_rv)
    RecyclerView rv;

    /**
     * Null until initAdapter runs from initData; updatePhotos and showEmptyView do nothing while
     * it is still null.
     */
    private BaseRVAdapter<SettingsPhotoItem> adapter;

    /**
     * Created lazily by showUpLoadView and set back to null by hideUploadView.
     */
    private ProgressDialog progressDialog;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_photo;
    }

    protected PhotoPresenter newPresenter() {
        return new PhotoPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        // 初始化标题
        initTitleBar();
        // 初始化Adapter
        initAdapter();

    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while the adapter is missing or holds no items. Otherwise every
                // item whose bean is marked chosen is collected: with five items of which two are
                // chosen, a two-element list goes to savePhotos, and with none chosen an empty
                // list is still sent.
                if (null != adapter && adapter.hasItems()) {
                    List<SettingsPhotoItem> allItems = adapter.getItemList();
                    if (null != allItems && !allItems.isEmpty()) {
                        List<PhotoBean> photoBeans = new ArrayList<>();
                        for (SettingsPhotoItem photoItem : allItems) {
                            PhotoBean photo = photoItem.getData();
                            if (photo.isChoose()) {
                                photoBeans.add(photo);
                            }
                        }
                        ((PhotoPresenter) getPresenter()).savePhotos(photoBeans);
                    }
                }
            }
        });
    }

    /**
     * Replaces the grid contents with the presenter's items; a call made before initData only
     * logs.
     */
    public void updatePhotos(List<SettingsPhotoItem> items) {
        if (null == adapter) {
            LogUtil.error("rvAdapter is null ");
            return;
        }
        adapter.setItems(items);
    }

    public void showEmptyView() {
        if (null != adapter) {
            // Switches to a single-column layout and reattaches the adapter before setting the
            // empty view. Nothing here restores the grid, so items set later through updatePhotos
            // also render in one column.
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(adapter);
            adapter.setEmptyView(new SettingsCommonEmpty(""));
        }
    }

    public void showUpLoadView() {
        if (null == progressDialog) {
            progressDialog = ProgressDialog.show(this, getString(R.string.settings_alien_screen_saver_title),
                    getString(R.string.settings_alien_phone_photo_setting));
            // Back can dismiss the dialog without clearing the field, so the next showUpLoadView
            // shows that same instance again.
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    public void hideUploadView() {
        if (null != progressDialog) {
            // Clearing the field makes the next showUpLoadView build a new dialog.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.settings_alien_phone_photo));
        titleBar.setRightText(getString(R.string.settings_save));
    }

    private void initAdapter() {
        adapter = new BaseRVAdapter<>();
        // Three photos per row; showEmptyView later replaces this layout manager.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(adapter);
    }

}
