/*
 * Shown after a wake-up phrase has been recorded. The user can play it back with a looping Lottie
 * animation, record it again, or save it through the presenter. Leaving by the title bar's left
 * button or the hardware back key first asks for confirmation, then routes to the wake-up index
 * screen instead of simply finishing. The four click handlers are attached by
 * WakeupDoneActivity_ViewBinding.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.appbase.dialog.MessageDialog;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.presenter.WakeupDonePresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

public class WakeupDoneActivity extends QualerixActivity<WakeupDonePresenter> {


    @BindView(R2.id.settings_activity_wakeup_done_play_lottie)
    LottieAnimationView lottie;
    @BindView(R2.id.settings_activity_wakeup_done_lottie_bg)
    ImageView lottieBg;
    @BindView(R2.id.settings_activity_wakeup_done_titlebar)
    TitleBar titleBar;


    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_wakeup_done;
    }

    @Override
    protected WakeupDonePresenter initPresenter() {
        return new WakeupDonePresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(R.string.settings_wakeup_done_title);
    }

    @Override
    protected void initListeners() {
        // The left title button goes through the same confirmation as the back key.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }

    @OnClick(R2.id.settings_activity_wakeup_done_again_txt)
    public void againRecord() {
        Logger.d("WakeupDoneActivity againRecord is called ");
        // Opens the edit route again and reports wakeupDoneRerecord with the presenter's device
        // type.
        Router("qualerix://settings/device/wakeup_edit").start();
        RKUTCenter.wakeupDoneRerecord(getPresenter().getDeviceType());
    }

    @OnClick(R2.id.settings_activity_wakeup_done_save_txt)
    public void saveRecord() {
        Logger.d("WakeupDoneActivity saveRecord is called ");
        // The loading dialog is shown before the presenter's save call; nothing in this class
        // dismisses it.
        showLoadingDialog();
        getPresenter().upLoadRecord2Oss();
        RKUTCenter.wakeupDoneSave(getPresenter().getDeviceType());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default finish never runs and only the
        // dialog's confirm leaves. Every other key falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void routerToIndex() {
        // Shows a save-succeeded toast, then routes to the wake-up index screen.
        showToastShort("保存成功");
        Router("qualerix://settings/device/wakeup_index").start();
    }

    /**
     * The text and the icon both start the animation and then presenter playback.
     */
    @OnClick(R2.id.settings_activity_wakeup_done_play_txt)
    public void onPlayTxtClick() {
        playAnimation();
        getPresenter().play();
    }

    @OnClick(R2.id.settings_activity_wakeup_done_play_iv)
    public void onPlayIcClick() {
        playAnimation();
        getPresenter().play();
    }


    /**
     * Shows the background first, scales the animation to 0.33 and loops it until stopAnimation
     * hides both views and cancels it.
     */
    public void playAnimation() {
        lottieBg.setVisibility(View.VISIBLE);
        lottie.setScale(0.33f);
        lottie.setAnimation("wakeup_listen.json");
        lottie.loop(true);
        lottie.setVisibility(View.VISIBLE);
        lottie.playAnimation();
    }

    public void stopAnimation() {
        lottieBg.setVisibility(View.GONE);
        lottie.setVisibility(View.GONE);
        lottie.cancelAnimation();
    }


    public void showConfirmDialog() {
        // Asks whether to quit recording. Cancel has no listener, so it only closes the dialog,
        // while confirm routes to the index screen.
        new MessageDialog.Builder(this).setTitle("确定退出录音？")
                .setNegativeButton(getString(R.string.settings_cancel), null)
                .setPositiveButton(getString(R.string.settings_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Router("qualerix://settings/device/wakeup_index").start();
                    }
                })
                .create()
                .show();
    }

    @Override
    public String moduleTag() {
        return "settings";
    }


}
