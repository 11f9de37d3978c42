/*
 * Account settings screen for editing nickname, gender and birthday, with AccountPresenter filling
 * it via showUserInfo and saving via updateUserInfo. Gender is shown using the localized
 * genderArray but saved using the parallel genderEnArray at the same index. The save button in the
 * title bar starts disabled and is enabled by editing the name or picking a gender or date. Saving
 * is refused while the name is empty. Birthdays are shown, parsed and saved as yyyy-MM-dd strings.
 */
package com.qualerix.mobile.settings.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.popwindows.DatePickerPopWindow;
import com.qualerix.mobile.appbase.popwindows.OnePickerPopWindow;
import com.qualerix.mobile.appbase.util.KeyboardUtils;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.thread.TaskExecutor;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.bean.UserInfoBean;
import com.qualerix.mobile.settings.presenter.AccountPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class AccountActivity extends BaseActivity {

    @BindView(R.id.settings_account_titleBar)
    TitleBar titleBar;
    @BindView(R.id.account_setting_name_edit)
    EditText nameEdit;
    @BindView(R.id.account_setting_birthday_txt)
    TextView birthdayTxt;
    @BindView(R.id.account_setting_gender_txt)
    TextView genderTxt;

    /**
     * genderArray and genderEnArray are parallel: entry i of one corresponds to entry i of the
     * other, so both must share order and length.
     */
    @BindArray(R.array.settings_gender)
    String[] genderArray;
    @BindArray(R.array.settings_gender_en)
    String[] genderEnArray;

    @Override
    protected ActivityPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getModuleName() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_account;
    }

    protected AccountPresenter newPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        setupTitleBar();
    }

    private void setupTitleBar() {
        titleBar.setTitle(getString(R.string.settings_account_title));
        titleBar.setRightText(getString(R.string.settings_save));
        titleBar.setRightEnable(false);
    }

    @Override
    protected void initListeners() {
        // Disabled again so save stays off until something changes. If showUserInfo runs after the
        // watcher below is added, its setText fires that watcher and enables save for a non-empty
        // name.
        titleBar.setRightEnable(false);
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    showToast(R.string.settings_account_nick_empty_error);
                } else {
                    // Maps the displayed label back to its code by index. For example, with
                    // genderArray [A, B] and genderEnArray [x, y], a shown B is sent as y. A label
                    // not in genderArray, such as empty text, is sent unchanged.
                    String sex = genderTxt.getText().toString();

                    int sexIndex = Arrays.asList(genderArray).indexOf(genderTxt.getText().toString());
                    if (sexIndex >= 0) {
                        sex = genderEnArray[sexIndex];
                    }

                    ((AccountPresenter) getPresenter()).updateUserInfo(nameEdit.getText().toString(), sex,
                            birthdayTxt.getText().toString());
                }
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.debug("s: " + s + "; start: " + start + "; after: " + after + "; count: " + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.debug("s: " + s + "; start: " + start + "; before: " + before + "; count: " + count);
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                Logger.debug("s.length: " + editable.length() + "; s: " + editable.toString());
                // An empty name disables save. A non-empty name enables it, and anything over 20
                // characters gets trimmed.
                if (editable.length() <= 0) {
                    titleBar.setRightEnable(false);
                } else {
                    titleBar.setRightEnable(true);
                    if (editable.length() > 20) {
                        // Truncation goes through TaskExecutor on the main thread. For example, 23
                        // characters are cut to the first 20, the cursor moves to the end and a
                        // toast is shown. The setText re-enters this watcher, which then sees
                        // exactly 20 characters and stops.
                        TaskExecutor.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                String temp = editable.toString().substring(0, 20);
                                Logger.debug("temp: " + temp);
                                nameEdit.setText(temp);
                                nameEdit.setSelection(temp.length());
                                showToast(R.string.settings_accouint_nick_txt_length);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Hides the keyboard and opens a picker preselected with the current label. Choosing an item
     * writes the label and enables save.
     */
    @OnClick(R.id.account_setting_gender_cell)
    public void toggleGenderPicker(View v) {
        KeyboardUtils.hideKeyboard(this, genderTxt);
        OnePickerPopWindow popWindow = new OnePickerPopWindow(this);
        popWindow.setData(Arrays.asList(genderArray));
        popWindow.setOnItemSelectListener(new OnePickerPopWindow.ItemSelectListener() {
            @Override
            public void onItemSelected(String item) {
                genderTxt.setText(item);
                titleBar.setRightEnable(true);
            }
        });
        popWindow.showWithSelected(genderTxt.getText().toString());
    }

    @OnClick(R.id.account_setting_birthday_cell)
    public void toggleDatePicker(View v) {
        KeyboardUtils.hideKeyboard(this, birthdayTxt);
        DatePickerPopWindow popWindow = new DatePickerPopWindow(this);
        popWindow.setOnDateSelectListener(new DatePickerPopWindow.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = formatter.format(date);
                birthdayTxt.setText(dateString);
                titleBar.setRightEnable(true);
            }
        });
        // Fixed fallback date used as the picker's starting point when no birthday is shown.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1985, 0, 1);
        Date date = calendar.getTime();
        // Shown text that does not parse as yyyy-MM-dd throws ParseException. The error is logged,
        // and the picker is not shown at all.
        try {
            popWindow.showWithDate(!TextUtils.isEmpty(birthdayTxt.getText()) ? new SimpleDateFormat("yyyy-MM-dd").parse(birthdayTxt.getText().toString()) : date);
        } catch (ParseException e) {
            Logger.error("date format error");
        }
    }

    /**
     * A null nick shows the default username. A sex code not found in genderEnArray leaves the
     * gender text unchanged. The length check also skips an index that genderArray is too short to
     * hold. The birthday string is shown as given.
     */
    public void showUserInfo(UserInfoBean userInfo) {
        if (userInfo.getNick() == null) {
            nameEdit.setText(getString(R.string.settings_account_default_username));
        } else {
            nameEdit.setText(userInfo.getNick());
        }

        int genderIndex = Arrays.asList(genderEnArray).indexOf(userInfo.getSex());
        if (genderArray.length > genderIndex && genderIndex >= 0) {
            genderTxt.setText(genderArray[genderIndex]);
        }

        birthdayTxt.setText(userInfo.getBirthday());
    }
}
