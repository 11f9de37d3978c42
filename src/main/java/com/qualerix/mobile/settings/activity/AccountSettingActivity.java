/*
 * Account settings list. Section 0 holds items passed to addTopItems or replaceTopItems, and
 * section 1 starts with a spacer of height 20 followed by items from addBottomItems. Each tap is
 * tracked, then dispatched on the item's type string: the nickname row opens the nickname page for
 * request 1000, the gender and birthday rows open pickers that write into the row's text view, and
 * change_password routes to the password page. nick, genderCode and birthday are the page's copy
 * of the user info. applyUserInfo sets them and the pickers and the nickname result update them,
 * so each updateAccount call sends all three together. The bottom button asks for confirmation
 * before logging out.
 */
package com.qualerix.mobile.settings.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.popwindows.DatePickerPopWindow;
import com.qualerix.mobile.appbase.popwindows.OnePickerPopWindow;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.util.KeyboardUtil;
import com.qualerix.mobile.appbase.widget.CommonSpaceHeadItem;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.track.TrackHelper;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.bean.CommonItemBean;
import com.qualerix.mobile.settings.bean.UserInfoBean;
import com.qualerix.mobile.settings.presenter.AccountPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 账户设置页面
 */

public class AccountSettingActivity extends QualerixActivity {

    /**
     * Parallel to genderEnArray: the display name at index i maps to the code at the same index.
     */
    @BindArray(R.array.settings_gender)
    String[] genderArray;       // 性别对应列表

    @BindArray(com.qualerix.mobile.settings.R.array.settings_gender_en)
    String[] genderEnArray;       // 性别对应列表

    //顶部标题栏
    @BindView(R2.id.settings_main_titleBar)
    TitleBar titleBar;

    //设置的recyclerView
    @BindView(R2.id.settings_main_recyclerview)
    RecyclerView recyclerView;

    //底部按钮栏
    @BindView(R2.id.device_main_bottomBar)
    Button bottomBar;
    // 适配器
    private BaseRVAdapter<RecyclerItem> adapter;

    /**
     * Empty until applyUserInfo runs; updateAccount sends whatever these three hold at the time.
     */
    private String genderCode = "";

    private String birthday = "";

    private String nick = "";

    @Override
    protected BasePresenter createPresenter() {
        return newAccountPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return com.qualerix.mobile.settings.R.layout.settings_activity_account;
    }

    protected AccountPresenter newAccountPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        //初始化标题栏
        initTitle();

        //初始化列表
        initRecyclerView();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        titleBar.setTitle(getString(com.qualerix.mobile.settings.R.string.settings_account_title));
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        //初始化RecyclerView 与适配器设计
        adapter = new BaseRVAdapter();
        // The spacer is added to section 1 at once, so bottom items appended later sit below it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        //追加head
        adapter.addItem(1, new CommonSpaceHeadItem("", 20));
    }

    @Override
    protected void initListeners() {

        //列表的点击事件
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
            @Override
            public void onItemClick(RecyclerItem bean, int viewType, int position) {

                //列表点击埋点上报
                TrackHelper.trackAccountItemClick(getUriSite(), (((SettingsCommonItem) bean).getData().getTitle()));

                // Both the tracking call and onItemClicked cast the tapped item to
                // SettingsCommonItem and read its data.
                onItemClicked((SettingsCommonItem) bean);
            }
        });

        //退出登录
        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("do logout from settings module");
                // A null listener on the negative button just closes the dialog; only the positive
                // button tracks the event and logs out.
                createAlertDialogBuilder()
                        .setTitle(getString(com.qualerix.mobile.settings.R.string.settings_logout_txt))
                        .setNegativeButton(getString(com.qualerix.mobile.settings.R.string.settings_cancel), null)
                        .setPositiveButton(getString(com.qualerix.mobile.settings.R.string.settings_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 退出登录按钮埋点
                                TrackHelper.trackLogout(getUriSite());

                                ((AccountPresenter) getPresenter()).logout();
                            }
                        })
                        .show();

            }
        });

    }

    /**
     * 列表单项点击事件
     */
    private void onItemClicked(SettingsCommonItem item) {
        String itemType = item.getData().getType();

        // A null or empty type is logged and ignored.
        if (TextUtils.isEmpty(itemType)) {
            LogUtil.debug("commonItemClicked itemType is null ignore");
        } else {
            LogUtil.info("selected settings type:", itemType);
            // Types not listed below fall through the switch with no action.
            switch (itemType) {
                //跳转到昵称设置页面
                case "userNick":
                    LogUtil.info("router user nick setting activity");
                    // Current gender and birthday are sent along with the nickname; request 1000
                    // is matched in onActivityResult.
                    startRouter("qualerix://settings/account/userNick")
                            .putExtra("userNick", item.getData().getContent())
                            .putExtra("userGender", genderCode)
                            .putExtra("userBirthday", birthday)
                            .startForResult(1000);
                    break;
                //设置性别
                case "userGender":
                    LogUtil.info("show select user gender dialog");
                    showGenderPicker(item.getContentView());
                    break;
                //设置生日
                case "userBirthday":
                    LogUtil.info("show select user birthday dialog");
                    showBirthdayPicker(item.getContentView());
                    break;
                //修改密码
                case "change_password":
                    LogUtil.info("go password change from settings module");
                    startRouter("qualerix://settings/changePassword").start();
                    break;
            }
        }
    }

    /**
     * 弹出性别框
     */
    public void showGenderPicker(final TextView textView) {
        // The keyboard is hidden before the popup opens.
        KeyboardUtil.hideSoftInput(this, textView);

        OnePickerPopWindow popWindow = new OnePickerPopWindow(this);
        popWindow.setItems(Arrays.asList(genderArray));
        popWindow.setOnItemSelectedListener(new OnePickerPopWindow.StringSelectListener() {
            @Override
            public void onItemSelected(String data) {
                // Example: picking genderArray[1] gives index 1, so genderCode becomes
                // genderEnArray[1]. A value not in the array gives -1, which leaves genderCode
                // unchanged while the text still updates.
                int index = Arrays.asList(genderArray).indexOf(data);
                // Requires genderEnArray to be at least as long as genderArray, since the index is
                // checked only against genderArray.
                if (genderArray.length > index && index >= 0) {
                    genderCode = genderEnArray[index];
                }
                textView.setText(data);
                ((AccountPresenter) getPresenter()).updateAccount(nick, genderCode, birthday);
            }
        });

        // Opens the picker on the value the row already shows.
        popWindow.showWithValue(textView.getText().toString());
    }

    /**
     * 弹出生日框
     */
    public void showBirthdayPicker(final TextView textView) {
        KeyboardUtil.hideSoftInput(this, textView);
        DatePickerPopWindow pickerPopWindow = new DatePickerPopWindow(this);
        pickerPopWindow.setOnDateSelectedListener(new DatePickerPopWindow.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                // Only dates after the current moment are rejected with a toast; today and earlier
                // are accepted.
                if (date.compareTo(new Date(System.currentTimeMillis())) > 0) {
                    showToast(getString(com.qualerix.mobile.settings.R.string.settings_account_birthday_error));
                } else {
                    // Example: a date of 5 March 1990 is stored and shown as "1990-03-05".
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    birthday = format.format(date);
                    textView.setText(format.format(date));
                    titleBar.setRightEnable(true);

                    ((AccountPresenter) getPresenter()).updateAccount(nick, genderCode, birthday);
                }
            }
        });

        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so this default is 1 January 1985.
        calendar.set(1985, 0, 1);
        Date defaultDate = calendar.getTime();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date settingData;
            // An empty row or the placeholder text uses the default date; anything else is parsed
            // as yyyy-MM-dd.
            if (TextUtils.isEmpty(textView.getText()) || textView.getText().equals("未设置")) {
                settingData = defaultDate;
            } else {
                settingData = sdf.parse(textView.getText().toString());
            }
            pickerPopWindow.setDate(settingData);
        } catch (ParseException e) {
            // If parsing fails, setDate is skipped and the picker keeps its own initial date.
            LogUtil.error("date format error");
        }
    }

    /**
     * Only stores the values for later updateAccount calls; the list rows are not changed here.
     */
    public void applyUserInfo(UserInfoBean userInfo) {
        nick = userInfo.getNick();
        genderCode = userInfo.getSex();
        birthday = userInfo.getBirthday();
    }

    public void addTopItems(List<RecyclerItem> items) {
        adapter.addItems(0, items);
    }

    public void replaceTopItems(List<RecyclerItem> items) {
        adapter.addItems(0, items);
    }

    public void addBottomItems(List<RecyclerItem> items) {
        adapter.addItems(1, items);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000, the nickname page, is handled; other codes are ignored.
        switch (requestCode) {
            case 1000:
                handleNickResult(resultCode, data);
                break;
        }
    }

    private void handleNickResult(int resultCode, Intent data) {
        //处理昵称结果
        if (resultCode != 1001) {
            // The nickname page sets 1001; any other code, such as a back press, leaves the row
            // unchanged.
            LogUtil.warn("This resultCode is not define, resultCode: " + resultCode);
            return;
        }

        if (data == null) {
            LogUtil.warn("This data is empty.");
            return;
        }
        // An empty or missing nickname is logged and the row is left as it was.
        String newNick = data.getStringExtra("userNick");
        if (TextUtils.isEmpty(newNick)) {
            LogUtil.error("newNick is null");
        } else {
            LogUtil.debug("new Nick =" + newNick);
            SettingsCommonItem nickItem = ((AccountPresenter) getPresenter()).getNickItem();
            if (nickItem == null) {
                LogUtil.error("getNickItem is null ");
            } else {
                CommonItemBean nickData = nickItem.getData();
                if (nickData == null) {
                    LogUtil.error("getNickData is null ");
                } else {
                    nickData.setContent(newNick);
                    // Rebinds the section-0 row with the new content, then stores the nick so
                    // later gender or birthday updates send it.
                    adapter.updateItem(0, nickItem);
                    nick = newNick;
                }
            }

        }
    }

}
