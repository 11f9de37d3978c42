/*
 * Edit and create screen for one custom accent, with a name field and four seek bars for speed,
 * vibrato, tone and formant, each ranging from 0 to 10. Every action goes to
 * AccentCustomPresenter: the title bar's right button saves, the try button applies and the delete
 * button deletes. The back button calls previewAccent and then closes the page. The views are
 * public fields.
 */
package com.qualerix.mobile.settings.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.presenter.AccentCustomPresenter;

/**
 * 音色编辑、创建界面
 */

public class AccentCustomActivity extends QualerixActivity {
    @BindView(R2.id.settings_accent_title_bar)
    public TitleBar titleBar;        // 页面标题栏
    @BindView(R2.id.settings_accent_custom_name)
    public MultiEditText nameEdit;   // 名称编辑框
    @BindView(R2.id.settings_accent_custom_speed_sb)
    public SeekBar speedSb;          // 语速滑块
    @BindView(R2.id.settings_accent_custom_vibrato_sb)
    public SeekBar vibratoSb;        // 颤音滑块
    @BindView(R2.id.settings_accent_custom_tone_sb)
    public SeekBar toneSb;           // 音调滑块
    @BindView(R2.id.settings_accent_custom_formant_sb)
    public SeekBar formantSb;        // 共振峰滑块
    @BindView(R2.id.settings_accent_custom_delete)
    public Button deleteBtn;         // 删除按钮条

    @Override
    protected BasePresenter createPresenter() {
        return newAccentCustomPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_accent_custom;
    }

    /**
     * Separate factory so a subclass can supply its own presenter; createPresenter only forwards
     * to it.
     */
    protected AccentCustomPresenter newAccentCustomPresenter() {
        return new AccentCustomPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The right-hand title text serves as the save button wired in initListeners.
        titleBar.setRightText(getString(R.string.settings_save));
        titleBar.setTitle(R.string.settings_accent_edit);

        // 设置滑动条最大值
        speedSb.setMax(10);
        // All four bars share the 0 to 10 range, so a progress value means the same scale on each.
        vibratoSb.setMax(10);
        toneSb.setMax(10);
        formantSb.setMax(10);
    }

    @Override
    protected void initListeners() {
        // 保存事件
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccentCustomPresenter) getPresenter()).saveAccent();
            }
        });

        // 回退事件
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AccentCustomPresenter) getPresenter()).previewAccent();
                // The page is finished only after previewAccent returns, so the presenter still
                // has the views while it runs.
                finish();
            }
        });
    }

    @OnClick(R2.id.settings_accent_custom_try)
    public void tryListening(View view) {
        ((AccentCustomPresenter) getPresenter()).applyAccent();
    }

    @OnClick(R2.id.settings_accent_custom_delete)
    public void delete(View view) {
        ((AccentCustomPresenter) getPresenter()).deleteAccent();
    }
}
