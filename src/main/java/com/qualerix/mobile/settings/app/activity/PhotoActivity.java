/*
 * Shows photo items in a three-column grid and, when the title bar's right button is tapped,
 * passes the items marked as chosen to the presenter. Its public methods fill the grid, switch it
 * to an empty view, and show or dismiss an upload progress dialog. They and the save listener
 * depend on initVariables having created the adapter first, and log or do nothing otherwise.
 */
package com.qualerix.mobile.settings.app.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.empty.SettingsCommonEmpty;
import com.qualerix.mobile.settings.app.adatper.item.SettingsPhotoItem;
import com.qualerix.mobile.settings.app.bean.PhotoBean;
import com.qualerix.mobile.settings.app.presenter.PhotoPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends QualerixActivity<PhotoPresenter> {

    /**
     * Column count for the grid built in initAdapter; showEmptyView replaces that grid layout with
     * a single-column list.
     */
    public static final int SPAN_COUNT = 3;
    @BindView(R2.id.settings_activity_photo)
    TitleBar titleBar;
    @BindView(R2.id.settings_activity_rv)
    RecyclerView rv;
    /**
     * Created in initAdapter and shared by the save listener and the data methods, each of which
     * checks it for null first.
     */
    private BaseRVAdapter<SettingsPhotoItem> rvAdapter;
    /**
     * Kept so repeated showUpLoadView calls reuse one dialog until hideUploadView dismisses and
     * forgets it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // Both steps use the bound views, so binding must have happened before this runs.
        initTileBar();
        initAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_photo;
    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rvAdapter == null) {
                    return;
                }
                // Saving is ignored unless the adapter reports its normal state.
                if (!rvAdapter.isNormalState()) {
                    return;
                } else {
                    List<SettingsPhotoItem> itemList = rvAdapter.getItemList();
                    if (itemList == null || itemList.isEmpty()) {
                        return;
                    } else {
                        // Keeps only items whose bean is marked chosen, in grid order. For
                        // example, if three of nine photos are chosen, this list holds those
                        // three. An empty result is still passed to the presenter.
                        List<PhotoBean> photoBeanList = new ArrayList<>();
                        for (SettingsPhotoItem photoItem : itemList
                        ) {
                            PhotoBean photoBean = photoItem.getData();
                            if (photoBean.isChoose()) {
                                photoBeanList.add(photoBean);
                            }
                        }
                        getPresenter().upLoadPhotoList(photoBeanList);
                    }
                }
            }
        });
    }

    public void setAdapterData(List<SettingsPhotoItem> items) {
        if (rvAdapter == null) {
            Logger.e("rvAdapter is null ");
            return;
        }
        rvAdapter.setItemViewList(items);
    }

    public void showEmptyView() {
        if (rvAdapter != null) {
            // Swaps the grid for a linear layout and reattaches the adapter before showing the
            // empty item, so the empty item is laid out in one column rather than in a grid cell.
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(rvAdapter);
            rvAdapter.showEmptyView(new SettingsCommonEmpty(""));
        }
    }

    public void showUpLoadView() {
        if (progressDialog == null) {
            // ProgressDialog.show creates and displays the dialog at once; setCancelable(true)
            // lets the back key dismiss it.
            progressDialog = ProgressDialog.show(this
                    , getString(R.string.settings_alien_screen_saver_title)
                    , getString(R.string.settings_alien_phone_photo_setting)
            );
            progressDialog.setCancelable(true);
        }
        // Also runs for a reused dialog, showing again one that was cancelled but not yet cleared
        // by hideUploadView.
        progressDialog.show();
    }

    public void hideUploadView() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference makes the next showUpLoadView build a new dialog.
            progressDialog = null;
        }
    }

    @Override
    protected PhotoPresenter initPresenter() {
        return new PhotoPresenter(this);
    }

    private void initTileBar() {
        titleBar.setTitle(getString(R.string.settings_alien_phone_photo));
        titleBar.setRightText(getString(R.string.settings_save));
    }

    private void initAdapter() {
        rvAdapter = new BaseRVAdapter<>();
        // A grid of SPAN_COUNT columns, so each row holds three photos.
        rv.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        rv.setAdapter(rvAdapter);
    }

    @Override
    public String moduleTag() {
        // Same module tag as the other settings screens.
        return "settings";
    }
}
