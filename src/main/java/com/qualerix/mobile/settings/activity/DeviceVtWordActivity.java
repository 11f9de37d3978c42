/*
 * Edits a device's wake word. Text typed into the field is cut to five characters, and the save
 * button is enabled only while the field is not empty. On save, the word must have at least three
 * characters and pass StringUtils.isValidText; the save is then tracked. If the presenter's active
 * word matches the text and has more than one pronunciation, the user chooses a spelling in a
 * dialog before saving. Otherwise the word is saved directly. The presenter fills the field
 * through setInputText and returns the saved word to the caller through finishWithResult.
 */
package com.qualerix.mobile.settings.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.BottomBar;
import com.qualerix.mobile.appbase.widget.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.entity.bean.device.ActiveWordBean;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.dialog.MultiSpellDialog;
import com.qualerix.mobile.settings.dialog.MultiSpellDialogFactory;
import com.qualerix.mobile.settings.presenter.VtWordPresenter;

/**
 * 唤醒词设置页
 */
public class DeviceVtWordActivity extends QualerixActivity {

    @BindView(R2.id.settings_vtword_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.settings_vtword)
    MultiEditText editText;
    @BindView(R2.id.settings_refresh)
    BottomBar bottomBar;

    /**
     * Kept as a field so the dialog's OK listener can read the spelling and display text the user
     * chose.
     */
    MultiSpellDialog spellDialog;

    /**
     * The spelling last chosen in the dialog; it starts empty and is set only when OK is pressed.
     */
    private String spellResult = "";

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
        return R.layout.settings_activity_vtword;
    }

    protected VtWordPresenter newPresenter() {
        return new VtWordPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_vtword_title));
        titleBar.setRightText(getString(R.string.settings_save));
        // Save starts disabled; the text watcher enables it once the field has at least one
        // character.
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

        editText.setClearIconColor(R.color.common_multiEdit_light_hint);

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning early on empty text sends nothing, even if save was somehow left
                // enabled.
                if(TextUtils.isEmpty(editText.getTextString())){
                    return;
                }
                // For example, "ab" is rejected for being too short, while "abc" still has to pass
                // isValidText.
                if(editText.getTextString().length() < 3 || !StringUtils.isValidText(editText.getTextString())){
                    showToast(R.string.settings_vtword_check_txt);
                    return;
                }

                String txt = editText.getTextString();

                EventTracker.trackVtWordSave(getUriSite(), txt);

                ActiveWordBean activeWordBean = ((VtWordPresenter) getPresenter()).getActiveWord();
                // 多音字时先让用户选择读音
                boolean pyCheck = activeWordBean != null && CollectionUtils.isNotEmpty(activeWordBean.getPy()) && activeWordBean.getPy().size() > 1
                        && activeWordBean.getTxt().equals(txt);
                if(pyCheck){
                    showSelectDialog();
                }else{
                    ((VtWordPresenter) getPresenter()).saveVtWord(txt);
                }
            }
        });

        bottomBar.setCenterIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VtWordPresenter) getPresenter()).refreshVtWord();
            }
        });

        //添加内容改变监听
        editText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text longer than five characters is cut to its first five, the cursor moves to
                // the end, and a toast is shown. For example, pasting "abcdefg" leaves "abcde". An
                // empty field disables save again.
                if (editable.length() > 0) {
                    titleBar.setRightEnable(true);
                    if(editable.length() > 5){
                        editText.setText(editable.toString().substring(0, 5));
                        editText.setSelection(5);
                        showToast(R.string.settings_vtword_check_txt_length);
                    }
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

    public void setInputText(String newWord){
        // Null or empty becomes "" with the cursor at 0. The refresh bar is shown only when there
        // is a word.
        editText.setText(TextUtils.isEmpty(newWord)?"":newWord);
        editText.setSelection(TextUtils.isEmpty(newWord)?0:newWord.length());
        bottomBar.setVisibility(TextUtils.isEmpty(newWord)?View.GONE:View.VISIBLE);
    }

    public void finishWithResult(String result){
        Intent intent = new Intent();
        intent.putExtra("vtWord",result);
        // The caller receives result code 2001, with the word in the "vtWord" extra.
        setResult(2001,intent);
        finish();
    }

    public void showSelectDialog() {
        // Posting to the UI thread lets this be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                spellDialog = MultiSpellDialogFactory.create(DeviceVtWordActivity.this, getString(R.string.settings_vt_word_multi_title),
                        ((VtWordPresenter) getPresenter()).getActiveWord(), R.string.common_alert_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On OK, the chosen spelling and display text go to
                                // saveVtWordWithSpell. Cancel has an empty listener, so nothing is
                                // saved.
                                if (spellDialog != null) {
                                    spellResult = spellDialog.getSpelling();
                                    ((VtWordPresenter) getPresenter()).saveVtWordWithSpell(spellDialog.getDisplayText(), spellResult);
                                }
                            }
                        }, R.string.common_alert_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                spellDialog.show();
            }
        });
    }
}
