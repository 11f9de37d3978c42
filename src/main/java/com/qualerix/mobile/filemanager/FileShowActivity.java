/*
 * Shows one file item full-screen. It reads a FileItemBean from the launching intent and loads
 * either the local file or its thumbnail into the image view. For type 2 items it shows a play
 * button that opens the local file as video/mp4 through a chooser. Tapping the image toggles an
 * ActionPopWindow whose download and delete callbacks come back to this activity. A download runs
 * through DownloadService after confirmation and its result arrives as a String on the default
 * EventBus, so the register in initVariables is paired with the unregister in onDestroy, while a
 * delete is handed back as the activity result.
 */
package com.qualerix.mobile.filemanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.qualerix.mobile.filemanager.model.FileItemBean;
import com.qualerix.mobile.filemanager.service.DownloadService;
import com.qualerix.mobile.filemanager.view.ActionPopWindow;
import com.qualerix.mobile.filemanager.view.IActionPopWindlowListen;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.FileUtils;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileShowActivity extends QualerixActivity implements IActionPopWindlowListen,View.OnClickListener{

    @BindView(R2.id.filemanager_show_title)
    TitleBar mTitleBar;

    @BindView(R2.id.filemanager_show_img)
    SimpleImageView mImageView;

    @BindView(R2.id.filemanager_show_play_img)
    ImageView mPlayImageView;


    private ActionPopWindow mActionPopWindow;
    /**
     * Read once from the "data" extra in initVariables and used by every other method, so the
     * launching intent must carry a FileItemBean under that key or setting the title fails.
     */
    private FileItemBean mFileItem;


    /**
     * Records whether this activity opened the popup; onClick shows it only when both this flag
     * and isShowing() report it hidden.
     */
    private boolean isShowingMenu = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_filemanager_show;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {

        // Registered first so dataEvent can receive download results; onDestroy unregisters, and
        // the two calls must stay paired.
        EventBus.getDefault().register(this);
        initPhotoError();

        mFileItem = getIntent().getParcelableExtra("data");

        mTitleBar.setTitle(mFileItem.getImageName());

        mActionPopWindow = new ActionPopWindow(this);
        mActionPopWindow.setActionListen(this);
        mActionPopWindow.setEnableSelect(false);

        // The full local file is shown only when it exists and the item is type 1; any other type,
        // or a file not yet downloaded, falls back to the thumbnail path.
        if (FileUtils.fileIsExists(mFileItem.getImageLocalPath())) {
            if (mFileItem.getType() == 1) {
                ImageLoad.load(new File(mFileItem.getImageLocalPath())).into(mImageView);
            } else {
                ImageLoad.load(new File(mFileItem.getThumbsLocalPath())).into(mImageView);
            }
        } else {
            ImageLoad.load(new File(mFileItem.getThumbsLocalPath())).into(mImageView);
        }

        mImageView.setOnClickListener(this);

        // Only type 2 items make the play button visible here.
        if (mFileItem.getType() == 2) {
            mPlayImageView.setVisibility(View.VISIBLE);

        }

        mPlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String localPath = mFileItem.getImageLocalPath();
                // Playback needs the downloaded file; without it the user only gets a toast asking
                // to download first.
                if (FileUtils.fileIsExists(localPath)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(Uri.fromFile(new File(localPath)), "video/mp4");
                    startActivity(Intent.createChooser(intent,getString(R.string.fliemanager_show_play_video)));
                } else {
                    showToastShort(R.string.fliemanager_show_download_video);
                }

            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        // No presenter is used; all behaviour lives in this activity.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String moduleTag() {
        return "settings";
    }

    @Override
    public void onClick(View v) {

        // The popup shows only when the flag and the window both say hidden; any other state
        // dismisses it and clears the flag.
        if (!isShowingMenu && !mActionPopWindow.isShowing()) {
            isShowingMenu = true;
            mActionPopWindow.show();
        } else {
            isShowingMenu = false;
            mActionPopWindow.dismiss();
        }
    }

    @Override
    public void onActionSelectAll(boolean isSelect) {
        //nothing to do
    }

    @Override
    public void onActionDownload() {

        // An already downloaded file is not fetched again; the user just gets a toast.
        if (FileUtils.fileIsExists(mFileItem.getImageLocalPath())) {
            showToastShort(R.string.fliemanager_action_download_already_done);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.fliemanager_cofirm_download).setCancelable(
                false).setPositiveButton(R.string.fliemanager_confirm_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                ArrayList<FileItemBean> itemList = new ArrayList<>();
                // The loading dialog stays up until dataEvent receives any String on the EventBus.
                showLoadingDialog(true);
                itemList.add(mFileItem);
                // DownloadService takes a list, so the single item is wrapped in a one-element
                // list.
                DownloadService.startService(FileShowActivity.this, DownloadService.class, itemList, false);

            }
        })
                .setNegativeButton(R.string.fliemanager_confirm_no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();


    }

    @Override
    public void onActionDelete() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.fliemanager_cofirm_delete).setCancelable(
                false).setPositiveButton(R.string.fliemanager_confirm_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Deletion is left to the activity that started this one for a result: it receives
                // RESULT_OK with the item under "delete_item", and this screen closes.
                Intent data = new Intent();
                data.putExtra("delete_item", mFileItem);
                setResult(RESULT_OK, data);
                finish();
            }
        })
                .setNegativeButton(R.string.fliemanager_confirm_no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Delivered on the main thread because the handler touches dialogs and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataEvent(String event) {
        // Every String event hides the loading dialog, but only "download_done", compared ignoring
        // case, shows the toast and reloads the image.
        hideLoadingDialog();
        if (event.equalsIgnoreCase("download_done")) {
            showToastShort(R.string.fliemanager_action_download_done);

            // Same choice as in initVariables: type 1 swaps the thumbnail for the full file, and
            // other types reload the thumbnail.
            if (FileUtils.fileIsExists(mFileItem.getImageLocalPath())) {
                if (mFileItem.getType() == 1) {
                    ImageLoad.load(new File(mFileItem.getImageLocalPath())).into(mImageView);
                } else {
                    ImageLoad.load(new File(mFileItem.getThumbsLocalPath())).into(mImageView);
                }
            }
        }
    }

    private void initPhotoError() {

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }
}
