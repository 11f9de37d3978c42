/*
 * Edits one custom accent through a name field and four seek bars for speed, vibrato, tone and
 * formant. Try, delete and save actions are carried out by the presenter. initVariables sets the
 * title, the save label and a 0..ACCENT_MAX range on every bar. The back button cancels through
 * the presenter and then closes the screen. The string constants are intent extra keys shared with
 * AccentActivity.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.presenter.AccentCustomPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

/**
 * @brief 音色编辑页面
 */
public class AccentCustomActivity extends QualerixActivity<AccentCustomPresenter> {

    /**
     *  QualeRix  支持的音色最小值
     */
    public static final int ACCENT_OFFSET = -5;

    /**
     * QualeRix 支持的音色最大值
     */
    public static final int ACCENT_MAX = 10;

    /**
     * 音色名称
     */
    @BindView(R2.id.settings_accent_custom_name)
    public MultiEditText nameEdit;

    /**
     * 配置信息Title
     */
    @BindView(R2.id.settings_accent_titleBar)
    public TitleBar titleBar;

    /**
     * 删除按钮
     */
    @BindView(R2.id.settings_accent_custom_delete_btn)
    public Button deleteBtn;


    /**
     * 音色编辑 变速调节
     */
    @BindView(R2.id.settings_accent_custom_speed_sb)
    public SeekBar speedSb;

    /**
     * 音色编辑 颤声调节
     */
    @BindView(R2.id.settings_accent_custom_vibrato_sb)
    public SeekBar vibratoSb;

    /**
     * 音色编辑  音调调节
     */
    @BindView(R2.id.settings_accent_custom_tone_sb)
    public SeekBar toneSb;

    /**
     * 音色编辑 共振峰调节
     */
    @BindView(R2.id.settings_accent_custom_formant_sb)
    public SeekBar formantSb;

    /**
     * Name of the accent being edited. AccentActivity sends it only when editing, not when adding.
     */
    public static final String SELECTED_ACCENT = "selected_accents";

    /**
     * The full custom accent list, which AccentActivity sends for both add and edit.
     */
    public static final String CUSTOM_ACCENTS = "custom_accents";

    /**
     * The list AccentActivity reads back on RESULT_OK for both of its request codes.
     */
    public static final String RESULT_CUSTOM_ACCENTS = "result_custom_accents";


    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_accent_custom;
    }

    @Override
    protected AccentCustomPresenter initPresenter() {
        return new AccentCustomPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable final Bundle savedInstanceState) {
        titleBar.setRightText(getString(R.string.settings_save));
        titleBar.setTitle(R.string.settings_accent_edit);
        // All four bars get the same range of 0..10 positions.
        speedSb.setMax(AccentCustomActivity.ACCENT_MAX);
        vibratoSb.setMax(AccentCustomActivity.ACCENT_MAX);
        toneSb.setMax(AccentCustomActivity.ACCENT_MAX);
        formantSb.setMax(AccentCustomActivity.ACCENT_MAX);
    }

    @Override
    protected void initListeners() {

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Unlike the back button, the save listener does not call finish() itself.
                getPresenter().save();
            }
        });

        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The presenter's cancel runs before finish() closes the screen.
                getPresenter().cancel();
                finish();
            }
        });
    }

    /**
     * Bound through the OnClick annotation to the try button.
     */
    @OnClick(R2.id.settings_accent_custom_try_btn)
    public void tryListening(final View view) {
        getPresenter().tryListen();
    }

    /**
     * Bound through the OnClick annotation to the delete button.
     */
    @OnClick(R2.id.settings_accent_custom_delete_btn)
    public void delete(final View view) {
        getPresenter().delete();
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
