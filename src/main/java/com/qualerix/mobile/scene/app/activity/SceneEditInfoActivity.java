/*
 * Edits a scene's name and color on a SceneExtBean passed in under Extra.DATA. Setup fills the
 * name field and color swatch from the bean. The color popup writes its choice straight into the
 * bean. Save checks the trimmed name locally and then through the server's sensitive-word check.
 * Only after that passes does it return the bean under Extra.DATA with result code
 * ACTIVITY_EDIT_INFO and close. The save button's enabled state follows whether the trimmed name
 * is non-empty and is recomputed after every text change.
 */
package com.qualerix.mobile.scene.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.scene.SceneBgDrawableUtils;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.app.SceneConstants.Code;
import com.qualerix.mobile.scene.app.SceneConstants.Extra;
import com.qualerix.mobile.scene.app.popwindow.SceneEditColorPopupWindow;
import com.qualerix.mobile.scene.lib.bean.SceneExtBean;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

/**
 * 描述: 场景信息编辑页（包括名称、颜色）
 */
public class SceneEditInfoActivity extends QualerixActivity {

    @BindView(R2.id.scene_title_bar)
    TitleBar mTitleBar;
    @BindView(R2.id.scene_edit_info_input)
    MultiEditText mNameView;
    @BindView(R2.id.scene_edit_info_color_layout)
    View mColorLayout;
    @BindView(R2.id.scene_edit_info_color)
    View mColorView;

    /**
     * Scene being edited; changes reach the caller only if save succeeds.
     */
    private SceneExtBean mExtBean;
    /**
     * Created on the first click on the color row and reused afterwards.
     */
    private SceneEditColorPopupWindow mColorPopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_edit_info;
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        processIntent(getIntent());

        // 设置Name
        mNameView.setText(TextUtils.isEmpty(mExtBean.getName()) ? "" : mExtBean.getName());
        // Puts the cursor at the end of the prefilled name, using the length read back from the
        // field.
        mNameView.setSelection(getName().length());

        // 设置标题栏
        mTitleBar.setTitle(R.string.scene_edit_info);
        mTitleBar.setRightText(R.string.scene_common_save_txt);
        // Initial state: save is enabled only if the prefilled name has a non-whitespace
        // character.
        mTitleBar.setRightEnable(checkSceneName());

        // 显示颜色
        showColor(mExtBean.getColorCode());
    }

    @Override
    protected void initListeners() {

        // 选择颜色
        mColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mColorPopupWindow == null) {
                    mColorPopupWindow = new SceneEditColorPopupWindow(SceneEditInfoActivity.this,
                            new SceneEditColorPopupWindow.ISceneColor() {
                                @Override
                                public void onChooseColor(@NonNull String colorCode) {
                                    // Updates the bean at once, but the new color is returned only
                                    // when save completes.
                                    mExtBean.setColorCode(colorCode);
                                    showColor(colorCode);
                                }
                            });
                }
                // Closes the keyboard before the popup opens.
                SoftKeyBoardUtil.hideSoftKeyboard(SceneEditInfoActivity.this, mNameView);
                mColorPopupWindow.show();
            }
        });

        // 监听输入框变化
        mNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTitleBar.setRightEnable(checkSceneName());
            }
        });

        // 点击保存
        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("save scene name");
                String name = getName();
                // An empty field returns with no message; save is normally disabled in that case
                // anyway.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                String trimName = name.trim();
                // Whitespace-only names, or names that StringUtils.containZhEnNum rejects, get the
                // limit toast.
                if (TextUtils.isEmpty(trimName) || !StringUtils.containZhEnNum(trimName)) {
                    Logger.d("scene name illegal: " + name);
                    showToastShort(R.string.scene_edit_info_name_limit);
                    return;
                }

                // Counts UTF-16 chars of the trimmed text, so "  Ab中  " becomes "Ab中" with length
                // 3 and passes, while a 9-char name is refused.
                if (trimName.length() > 8) {
                    showToastShort(R.string.scene_edit_info_name_limit);
                    return;
                }

                Logger.d("Name: " + trimName);
                showLoadingDialog();
                // Network check; the loading dialog stays up until a callback arrives.
                RKAppServerManager.sensitiveWord().checkSensitive(trimName, new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        // Callbacks can arrive after the page is gone, so they do nothing then.
                        if (isNotAlive()) {
                            return;
                        }
                        // Stores the trimmed form, so the result never carries edge spaces.
                        mExtBean.setName(trimName);
                        Intent intent = new Intent();
                        intent.putExtra(Extra.DATA, mExtBean);
                        // The caller must match on this code (37), not on RESULT_OK.
                        setResult(Code.ACTIVITY_EDIT_INFO, intent);
                        finish();
                    }

                    @Override
                    public void onFailed(@Nullable String code, @Nullable String message) {
                        if (isNotAlive()) {
                            return;
                        }
                        // On failure the page stays open with the server's message, so the name
                        // can be changed and saved again.
                        hideLoadingDialog();
                        showToastShort(message);
                    }
                });
            }
        });
    }

    private void processIntent(Intent intent) {
        if (intent == null) {
            showToastShort(R.string.scene_data_error);
            finish();
            return;
        }

        mExtBean = intent.getParcelableExtra(Extra.DATA);
        // A missing extra gives a fresh bean, so editing starts with a blank name and no color.
        if (mExtBean == null) {
            mExtBean = new SceneExtBean();
        }
    }

    private void showColor(String color) {
        // A null or blank code leaves the swatch as the layout draws it.
        if (color == null || color.trim().length() <= 0) {
            return;
        }

        Drawable drawable = mColorView.getBackground();
        // Recolors the existing background drawable in place instead of setting a new one.
        SceneBgDrawableUtils.INSTANCE.setColor(drawable, color);
    }

    private String getName() {
        Editable value = mNameView.getText();
        return value != null ? value.toString() : "";
    }

    private boolean checkSceneName() {
        // Used both for the save button's enabled state and as a quick non-blank test.
        return getName().trim().length() > 0;
    }

    @Override
    public String moduleTag() {
        return "SCENE";
    }
}
