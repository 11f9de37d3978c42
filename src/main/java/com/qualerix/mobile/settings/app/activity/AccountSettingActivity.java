/*
 * Shows and edits the signed-in user's profile as a sectioned list: user info, account security,
 * third-party services and a logout footer, each keyed by a SECTION_ constant. AccountPresenter
 * fills the sections through the public set...List methods and seeds the nickname, gender and
 * birthday fields through initUserInfo. A tapped row is routed by its type string to another
 * screen, a picker pop-up or a third-party action. The gender and birthday pickers write the
 * chosen value into these fields and send all three to the presenter. The nickname screen is
 * opened for a result, and its reply updates both the list row and the stored nickname.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil;
import com.qualerix.mobile.appbase.widget.CommonSpaceHeadItem;
import com.qualerix.mobile.appbase.widget.popwindows.DatePickerPopWindow;
import com.qualerix.mobile.appbase.widget.popwindows.OnePickerPopWindow;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.account.model.ThirdPartyBean;
import com.qualerix.mobile.core.account.model.UserInfoBean;
import com.qualerix.mobile.core.device.model.DeviceSettingBean;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.app.adatper.item.SettingsLogoutItem;
import com.qualerix.mobile.settings.app.presenter.AccountPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人信息
 */
public class AccountSettingActivity extends QualerixActivity<AccountPresenter> {

    // 用户信息
    public static final int SECTION_USER_INFO = 0;
    // 账号安全
    public static final int SECTION_ACCOUNT = 1;
    // 第三方服务
    public static final int SECTION_THIRD_PARTY = 2;
    // 退出登录
    public static final int SECTION_LOGOUT = 3;

    @BindView(R.id.settings_main_titleBar)
    TitleBar titleBar;
    @BindView(R.id.settings_main_recyclerview)
    RecyclerView recyclerView;

    /**
     * Display labels for the gender picker. The entry at the same index in genderEnArray is the
     * value stored and sent, so that array must have at least as many entries.
     */
    @BindArray(R.array.settings_gender)
    String[] genderArray;
    @BindArray(R.array.settings_gender_en)
    String[] genderEnArray;

    /**
     * 性别
     */
    private String gender = "";
    /**
     * 生日
     */
    private String birthday = "";
    /**
     * 昵称
     */
    private String nickName = "";

    private BaseRVAdapter<BaseItem> mAdapter;
    /**
     * Spacing header for the third-party section, created on the first setThirdPartyList call. A
     * non-null value means it has already been added to the adapter.
     */
    private CommonSpaceHeadItem thirdPartyHeader = null;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_account;
    }

    @Override
    protected AccountPresenter initPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // mAdapter is created here and must exist before initListeners or any set...List method
        // uses it.
        initTitleBar();
        initAdapter();
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.settings_account_title));
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before it has any items. The account section then gets an empty
        // CommonSpaceHeadItem of 20 as its header, and the logout footer is added last.
        recyclerView.setAdapter(mAdapter);

        // 添加账号安全顶部空View
        mAdapter.addHeadView(SECTION_ACCOUNT, new CommonSpaceHeadItem("", 20));

        SettingsLogoutItem settingsLogoutItem = new SettingsLogoutItem();
        settingsLogoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("do logout from settings module");
                // Logout asks for confirmation first. Cancel only closes the dialog; confirm
                // reports the logout to RKUTCenter with the current site, then has the presenter
                // perform it.
                makeAlertDialog()
                        .setTitle(getString(R.string.settings_logout_txt))
                        .setNegativeButton(getString(R.string.settings_cancel), null)
                        .setPositiveButton(getString(R.string.settings_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RKUTCenter.logout(getUriSite());
                                getPresenter().doLogOut();
                            }
                        })
                        .show();
            }
        });

        mAdapter.addFootView(SECTION_LOGOUT, settingsLogoutItem);
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
            @Override
            public void onItemViewClick(BaseItem item, int position, int type) {
                // Every item that reports a click is cast to SettingsCommonItem, so items of other
                // types must not deliver clicks through this listener.
                commonItemClicked(((SettingsCommonItem) item));
            }
        });
    }

    /**
     * Handles a tap in two steps: the item's type string is mapped to a local WHAT_ code, then
     * that code picks the action. A null item, null data or an empty type is logged and ignored.
     * An unlisted type leaves what at -1, so no case runs. For example, "userGender" maps to
     * WHAT_GENDER and opens the gender picker.
     */
    private void commonItemClicked(SettingsCommonItem item) {
        if (item == null || item.getData() == null) {
            Logger.d("commonItemClicked item or item.getData is null");
            return;
        }

        DeviceSettingBean data = item.getData();
        String itemType = data.getType();
        if (TextUtils.isEmpty(itemType)) {
            Logger.d("commonItemClicked itemType is null ignore");
            return;
        }

        Logger.i("selected settings type:", itemType);
        final int WHAT_NICK = 0x01;
        final int WHAT_GENDER = 0x02;
        final int WHAT_BIRTHDAY = 0x03;
        final int WHAT_CHANGE_PASS = 0x04;
        final int WHAT_ACCOUNT_DELETE = 0x05;
        final int WHAT_VOICE_ACCOUNT_LIST = 0x06;
        final int WHAT_THIRD_PARTY = 0x07;

        int what = -1;
        switch (itemType) {
            case "change_password":
                what = WHAT_CHANGE_PASS;
                break;
            case "account_delete":
                what = WHAT_ACCOUNT_DELETE;
                break;

            case "userNick":
                what = WHAT_NICK;
                break;
            case "userGender":
                what = WHAT_GENDER;
                break;
            case "userBirthday":
                what = WHAT_BIRTHDAY;
                break;
            case "accountVoice":
                what = WHAT_VOICE_ACCOUNT_LIST;
                break;
            case "thirdParty":
                what = WHAT_THIRD_PARTY;
                break;
        }
        switch (what) {
            // 修改昵称
            case WHAT_NICK:
                Logger.i("router user nick setting activity");
                // The nickname screen gets the row's current nickname plus the stored gender and
                // birthday. It is started with request code 1000, which onActivityResult matches
                // to route the reply to onNickResult.
                Router("qualerix://settings/account/userNick")
                        .putExtra("userNick", item.getData().getValue())
                        .putExtra("userGender", gender)
                        .putExtra("userBirthday", birthday)
                        .startForResult(1000);
                break;
            case WHAT_GENDER:
                Logger.i("show select user gender dialog");
                // Both pickers read and update the row's value TextView directly.
                toggleGenderPicker(item.getValueTxt());
                break;
            case WHAT_BIRTHDAY:
                Logger.i("show select user birthday dialog");
                toggleDatePicker(item.getValueTxt());
                break;
            case WHAT_CHANGE_PASS:
                Logger.i("go password change from settings module");
                Router("qualerix://settings/changePassword").start();
                break;
            case WHAT_ACCOUNT_DELETE:
                Router("qualerix://settings/accountDelete").start();
                break;
            case WHAT_VOICE_ACCOUNT_LIST:
                Router("qualerix://settings/voice_account_list").start();
                break;
            case WHAT_THIRD_PARTY:
                // Third-party rows act only when their extra data is a ThirdPartyBean. The
                // operation is reported before the action type is checked, so it is reported even
                // when the type is none of LINK, TOAST or ALERT.
                Object objData = data.getExtraData();
                if (objData instanceof ThirdPartyBean) {
                    ThirdPartyBean bean = (ThirdPartyBean) objData;
                    RKUTCenter.thirdPartyOperate(bean.getType(), bean.getOperate());
                    // LINK opens the bean's link in the in-app web view, passed as the url URI
                    // parameter.
                    if ("LINK".equals(bean.getActionType())) {
                        // 跳转页面
                        Router("qualerix://webview/index").putUriParameter("url", bean.getLinkUrl()).start();
                    } else if ("TOAST".equals(bean.getActionType())) {
                        // 显示toast提示
                        showToastLong(bean.getToast());
                    } else if ("ALERT".equals(bean.getActionType())) {
                        // 显示弹框，确定后解除酷狗授权
                        ThirdPartyBean.Alert alert = bean.getAlert();
                        // With no alert details, the break leaves the switch without showing a
                        // dialog.
                        if (alert == null) {
                            Logger.w("alert info of ThirdPartyBean is null: " + bean);
                            break;
                        }
                        makeAlertDialog()
                                .setTitle(alert.getTitle())
                                .setMessage(alert.getSummary())
                                .setPositiveButton(R.string.settings_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The unbind request is sent with a fixed provider string.
                                        // The dialog is dismissed as soon as the request is sent,
                                        // without waiting for its result.
                                        RKAppServerManager.thirdAuth().unbindThirdAuth("KUGOU", new VoidCallback() {
                                            @Override
                                            public void onSucceed() {
                                                // The callback can arrive after the screen has
                                                // closed, so in that case nothing is shown or
                                                // refreshed. On success, the presenter reloads the
                                                // user info.
                                                if (isDestroyed() || isFinishing()) {
                                                    return;
                                                }
                                                showToastShort(R.string.settings_kugou_logout_succeed);
                                                getPresenter().getUserInfo();
                                            }

                                            @Override
                                            public void onFailed(@NonNull String errorCode, @NonNull String errorMessage) {
                                                if (isDestroyed() || isFinishing()) {
                                                    return;
                                                }
                                                showToastShort(R.string.settings_kugou_logout_failed);
                                            }
                                        });
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.settings_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    }
                }
                break;
        }
    }

    /**
     * Shows a single-column picker over the gender labels, preselected with the row's current
     * text. On confirm, the label's index selects the stored code from genderEnArray; for example,
     * choosing the label at index 1 stores genderEnArray[1]. A label not in the list gives index
     * -1 and keeps the old code. Either way, the row text is set and all three profile values are
     * sent.
     */
    public void toggleGenderPicker(final TextView textView) {
        // The soft keyboard is hidden first so it does not stay over the pop-up.
        SoftKeyBoardUtil.hideSoftKeyboard(this, textView);
        OnePickerPopWindow onePickerPopWindow = new OnePickerPopWindow(this);
        onePickerPopWindow.setDatasource(Arrays.asList(genderArray));
        onePickerPopWindow.setOnPickerDismiss(new OnePickerPopWindow.onPickerDismiss() {
            @Override
            public void onOkDismiss(String info) {
                int index = Arrays.asList(genderArray).indexOf(info);
                if (genderArray.length > index && index >= 0) {
                    gender = genderEnArray[index];
                }
                textView.setText(info);
                getPresenter().updateInfo(nickName, gender, birthday);
            }
        });
        onePickerPopWindow.showWithValue(textView.getText().toString());
    }

    /**
     * Shows a date picker seeded from the row text, or from 1 January 1985 (Calendar months start
     * at 0) when the text is empty or the unset placeholder. A date later than now is rejected
     * with a toast and changes nothing. Otherwise the date is stored as yyyy/MM/dd (e.g.
     * 1990/05/12), shown in the row, and sent with the other two values; the title bar's right
     * button is also enabled.
     */
    public void toggleDatePicker(final TextView textView) {
        SoftKeyBoardUtil.hideSoftKeyboard(this, textView);
        DatePickerPopWindow datePickerPopWindow = new DatePickerPopWindow(this);
        datePickerPopWindow.setDatePickerDismiss(new DatePickerPopWindow.OnDatePickerDismiss() {
            @Override
            public void onOkDismiss(Date date) {
                if (date.compareTo(new Date(System.currentTimeMillis())) > 0) {
                    showToastShort(getString(R.string.settings_account_birthday_error));
                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                    birthday = simpleDateFormat.format(date);
                    textView.setText(simpleDateFormat.format(date));
                    titleBar.setRightEnable(true);
                    getPresenter().updateInfo(nickName, gender, birthday);
                }
            }
        });
        Calendar calendar = Calendar.getInstance();
        calendar.set(1985, 0, 1);
        Date defaultDate = calendar.getTime();
        String date = textView.getText().toString();
        try {
            // Row text that does not parse as yyyy/MM/dd throws ParseException, which is logged
            // and leaves the picker unshown.
            datePickerPopWindow.showWithDate(!TextUtils.isEmpty(date) && !date.equals("未设置") ? new SimpleDateFormat("yyyy/MM/dd").parse(date) : defaultDate);
        } catch (ParseException e) {
            Logger.e("date format error");
        }

    }

    /**
     * Seeds the three values that every updateInfo call sends together, so each picker resends the
     * current other two.
     */
    public void initUserInfo(UserInfoBean userInfo) {
        nickName = userInfo.getNick();
        gender = userInfo.getSex();
        birthday = userInfo.getBirthday();
    }

    /**
     * This method and updateUserInfoView both replace the whole user-info section with the given
     * list.
     */
    public void setUserInfoViewList(List<BaseItem> userInfoList) {
        mAdapter.setItemViewList(SECTION_USER_INFO, userInfoList);
    }

    public void updateUserInfoView(List<BaseItem> userInfoList) {
        mAdapter.setItemViewList(SECTION_USER_INFO, userInfoList);
    }

    public void setAccountInfoViewList(List<BaseItem> accountInfoList) {
        mAdapter.setItemViewList(SECTION_ACCOUNT, accountInfoList);
    }

    /**
     * The third-party header is added only on the first call; later calls only replace the
     * section's items.
     */
    public void setThirdPartyList(List<BaseItem> thirdList) {
        if (thirdPartyHeader == null) {
            thirdPartyHeader = new CommonSpaceHeadItem("", 20);
            mAdapter.addHeadView(SECTION_THIRD_PARTY, thirdPartyHeader);
        }
        mAdapter.setItemViewList(SECTION_THIRD_PARTY, thirdList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000, used when opening the nickname screen, is handled here.
        if (requestCode == 1000) {
            onNickResult(resultCode, data);
        }
    }

    /**
     * Accepts the new nickname only when all of these hold: the result code is 1001, the intent is
     * present, its userNick extra is non-empty, and the presenter still holds a nick row with
     * data. If any check fails, it logs and leaves everything unchanged.
     */
    private void onNickResult(int resultCode, Intent data) {
        if (resultCode != 1001) {
            Logger.w("This resultCode is not define, resultCode: " + resultCode);
            return;
        }

        if (data == null) {
            Logger.w("This data is empty.");
            return;
        }

        String newNick = data.getStringExtra("userNick");
        if (TextUtils.isEmpty(newNick)) {
            Logger.e("newNick is null");
            return;
        }
        Logger.d("new Nick =" + newNick);

        SettingsCommonItem nickItem = getPresenter().getNickItem();
        if (nickItem == null) {
            Logger.e("getNickItem is null ");
            return;
        }
        DeviceSettingBean nickData = nickItem.getData();
        if (nickData == null) {
            Logger.e("getNickData is null ");
            return;
        }
        // The row's bean is changed in place and then redrawn. The field is updated last, so later
        // picker updates send the new nickname.
        nickData.setValue(newNick);
        mAdapter.updateItemView(SECTION_USER_INFO, nickItem);

        nickName = newNick;
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
