/*
 * Editing screen for a device's vtWord text. Save is enabled only while the editor holds text. On
 * click it checks that the text is 3 to 5 characters long and passes StringUtils.isChineseString,
 * then reports it through RKUTCenter. It then either opens a spelling choice dialog or asks the
 * presenter to spell the word. setVtWord, showSelectDialog and setBackResultIntent are the public
 * entry points for filling the editor, choosing a spelling and returning the saved word. The
 * delete action goes straight to the presenter.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.core.device.model.ActiveWordBean;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.dialog.MultiSpellDialog;
import com.qualerix.mobile.settings.app.dialog.MultiSpellDialogUtils;
import com.qualerix.mobile.settings.app.presenter.DeviceVtWordPresenter;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

public class DeviceVtWordActivity extends QualerixActivity<DeviceVtWordPresenter> {
    /**
     * Inclusive bounds together with MAX_WORD_LENGTH: lengths 3, 4 and 5 pass the save check,
     * while 2 and 6 do not.
     */
    private static final int MIN_WORD_LENGTH = 3;
    /**
     * Spelling chosen in the multi-spelling dialog; it stays empty until the dialog's OK is
     * pressed.
     */
    private String mSpellingStr = "";

    private static final int MAX_WORD_LENGTH = 5;
    @BindView(R.id.settings_vtword_titleBar)
    TitleBar titleBar;
    @BindView(R.id.settings_vtword_editText)
    MultiEditText editText;
    @BindView(R.id.settings_vtword_bottomBar)
    BottomBar bottomBar;


    /**
     * Assigned when showSelectDialog builds the dialog, and read back by its OK handler.
     */
    MultiSpellDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_vtword;
    }

    @Override
    protected DeviceVtWordPresenter initPresenter() {
        return new DeviceVtWordPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_vtword_title));
        titleBar.setRightText(getString(R.string.settings_save));
        // Save stays disabled until the text watcher sees at least one character.
        titleBar.setRightEnable(false);

    }

    @Override
    protected void initListeners() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getTextString())) {
                    return;
                }
                // Any failing check shows the same toast; for example, six characters are rejected
                // even when the Chinese-string check passes.
                if (editText.getTextString().length() < MIN_WORD_LENGTH || !StringUtils.isChineseString(editText.getTextString()) || editText.getTextString().length() > MAX_WORD_LENGTH) {
                    showToastShort(R.string.settings_vtword_check_txt);
                    return;
                }
                String txt = editText.getTextString();


                // The event is reported before the spelling decision, so it is sent even if the
                // dialog is later cancelled.
                RKUTCenter.settingsDeviceVtWord(getUriSite(), txt);

                //检测是否需要弹窗让用户选择
                ActiveWordBean activeWordBean = getPresenter().getActiveWordBean();
                // The dialog is offered only when the presenter's cached bean is for this exact
                // text, has more than one py entry and has non-empty pinyin and pinyin_display
                // lists. For example, two py entries for the same text open the dialog, while one
                // entry, or a bean for other text, goes to wordSpelling.
                boolean isExitWordPinyin = (activeWordBean != null && CollectionUtils.isNotEmpty(activeWordBean.getPy()) && activeWordBean.getPy().size() > 1 && CollectionUtils.isNotEmpty(activeWordBean.getPinyin()) && CollectionUtils.isNotEmpty(activeWordBean.getPinyin_display()) && activeWordBean.getTxt().equals(txt));
                if (isExitWordPinyin) {
                    showSelectDialog();
                } else {
                    getPresenter().wordSpelling(txt);
                }
            }
        });
        bottomBar.setCenterIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().deleteVtWords();
            }
        });

        editText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables save, so the length and character checks run only on
                // click.
                if (editable.length() > 0) {
                    titleBar.setRightEnable(true);

                } else {
                    titleBar.setRightEnable(false);

                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setVtWord(String txt) {
        editText.setText(!TextUtils.isEmpty(txt) ? txt : "");
        // Puts the cursor after the last character; null or empty input clears the editor and puts
        // the cursor at 0.
        editText.setSelection(!TextUtils.isEmpty(txt) ? txt.length() : 0);
        bottomBar.setVisibility(TextUtils.isEmpty(txt) ? View.GONE : View.VISIBLE);
    }

    public void setBackResultIntent(String vtWord) {
        Intent intent = new Intent();
        intent.putExtra("vtWord", vtWord);
        // Returns result code 2001 with the word under the "vtWord" extra, then closes the screen.
        setResult(2001, intent);
        finish();
    }

    /**
     * 展示单选框提示语
     */
    public void showSelectDialog() {
        // Posted to the UI thread so that callers off the main thread can open the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDialog = MultiSpellDialogUtils.createDialog(DeviceVtWordActivity.this, getString(R.string.settings_vt_word_multi_title), getPresenter().getActiveWordBean(), R.string.common_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mDialog != null) {
                            mSpellingStr = mDialog.getSpellingStr();
                            // The dialog's own text is sent with the chosen spelling, not the
                            // editor's current text.
                            getPresenter().setVtWordByRC(mDialog.getmTxtStr(), mSpellingStr);
                        }

                    }
                }, R.string.common_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                mDialog.show();
            }
        });
    }


    @Override
    public String moduleTag() {
        return "settings";
    }
}
