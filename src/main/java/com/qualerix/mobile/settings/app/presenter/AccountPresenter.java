/*
 * Presenter for the account settings screen. On load it builds three profile rows (nick, gender,
 * birthday) with placeholder values, plus one account row per entry of two parallel resource
 * arrays. Each time the screen resumes it fetches the user info again and fills the profile and
 * third-party rows. The profile rows are kept in userInfoItemList and changed in place by matching
 * each row's type string, so a fetch result can only update rows that initUserInfoView has already
 * added. Every account-service callback checks that the activity is still bound before it touches
 * the UI.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.text.TextUtils;

import butterknife.BindArray;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.account.LoginExtensionsKt;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.UserInfoExtensionsKt;
import com.qualerix.mobile.core.account.model.ThirdPartyBean;
import com.qualerix.mobile.core.account.model.UserInfoBean;
import com.qualerix.mobile.core.device.model.DeviceSettingBean;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.core.account.model.event.EventUserLogout;
import com.qualerix.mobile.settings.app.activity.AccountSettingActivity;
import com.qualerix.mobile.settings.app.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountPresenter extends QualerixActivityPresenter<AccountSettingActivity> {

    /**
     * Read together with accountTypeArray by index in setAccountInfo, so the type array must have
     * at least as many entries as this one.
     */
    @BindArray(R.array.settings_account_name)
    String[] accountNameArray;

    @BindArray(R.array.settings_account_type)
    String[] accountTypeArray;

    /**
     * Display labels; genderEnArray at the same index holds the value compared with the user's sex
     * field.
     */
    @BindArray(R.array.settings_gender)
    String[] genderArray;

    @BindArray(R.array.settings_gender_en)
    String[] genderEnArray;

    /**
     * The same object as the first entry of userInfoItemList, so value changes made by setUserInfo
     * are also visible through getNickItem.
     */
    private SettingsCommonItem nickItem;
    /**
     * Profile rows in the order nick, gender, birthday; this same list object is handed to the
     * activity both on creation and after every update.
     */
    private List<BaseItem> userInfoItemList = new ArrayList<>();

    public AccountPresenter(AccountSettingActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        // Builds the profile rows with placeholders before any fetch result can arrive;
        // setUserInfo only updates rows that already exist.
        initUserInfoView();

        setAccountInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made on another screen show up when the user comes back
        // here.
        getUserInfo();
    }

    /**
     * 更新用户信息
     *
     * @param nick
     * @param gender
     * @param birthday
     */
    public void updateInfo(String nick, String gender, String birthday) {

        // A null nick is sent as an empty string; gender and birthday are passed unchanged. Either
        // outcome only shows a toast, and the rows are refreshed by the next getUserInfo, not
        // here.
        UserInfoExtensionsKt.updateInfo(RKAccountCenter.Companion.getInstance(), nick == null ? "" : nick, gender, birthday, new VoidCallback() {
            @Override
            public void onSucceed() {
                // The request may finish after the activity is gone; in that case it only logs and
                // skips the toast.
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }

                getActivity().showToastShort(com.qualerix.mobile.settings.app.R.string.settings_account_update_success);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }
                getActivity().showToastShort(com.qualerix.mobile.settings.app.R.string.settings_account_update_failed);

            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        UserInfoExtensionsKt.getUserInfo(RKAccountCenter.Companion.getInstance(), new RKCallback<UserInfoBean>() {
            @Override
            public void onSucceed(UserInfoBean userInfoBean) {

                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }

                // A null result is replaced with an empty bean, so every row falls back to its
                // placeholder instead of failing.
                if (userInfoBean == null) {
                    userInfoBean = new UserInfoBean();
                }

                // Rows are updated first, then the third-party list, and only then does the
                // activity receive the raw bean.
                setUserInfo(userInfoBean);

                setThirdPartyInfo(userInfoBean);

                getActivity().initUserInfo(userInfoBean);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }
                getActivity().showToastShort(com.qualerix.mobile.settings.app.R.string.settings_account_initiate_failed);
            }
        });
    }

    /**
     * 初始化用户信息 UI
     */
    private void initUserInfoView() {
        String nickContent = getString(com.qualerix.mobile.settings.app.R.string.settings_account_default_username);

        // The type strings set here ("userNick", "userGender", "userBirthday") are the keys
        // setUserInfo matches on, so the two places must stay in step.
        nickItem = new SettingsCommonItem(DeviceSettingBean.Companion.builder()
                .name(getString(com.qualerix.mobile.settings.app.R.string.settings_account_name))
                .value(nickContent).type("userNick")
                .linkUrl(" ").build()
        );
        userInfoItemList.add(nickItem);


        String noContent = getString(com.qualerix.mobile.settings.app.R.string.settings_account_no_content);

        userInfoItemList.add(new SettingsCommonItem(DeviceSettingBean.Companion.builder()
                .name(getString(com.qualerix.mobile.settings.app.R.string.settings_account_gender))
                .value(noContent)
                .linkUrl(" ")
                .type("userGender").build()));

        userInfoItemList.add(new SettingsCommonItem(DeviceSettingBean.Companion.builder()
                .name(getString(com.qualerix.mobile.settings.app.R.string.settings_account_birthday))
                .value(getString(com.qualerix.mobile.settings.app.R.string.settings_account_no_content))
                .type("userBirthday")
                .linkUrl(" ").build()));
        // The activity receives the live list; later updates change these same item objects.
        getActivity().setUserInfoViewList(userInfoItemList);

    }

    /**
     * 成功获取用户信息后 更新到 UI 上
     *
     * @param bean
     */
    private void setUserInfo(UserInfoBean bean) {
        // An empty or null nick shows the default user name instead.
        String nick = TextUtils.isEmpty(bean.getNick()) ? getString(com.qualerix.mobile.settings.app.R.string.settings_account_default_username) : bean.getNick();

        String gender = getString(com.qualerix.mobile.settings.app.R.string.settings_account_no_content);
        // indexOf returns -1 when sex is null or not in genderEnArray. For example, a sex equal to
        // genderEnArray[1] gives index 1 and the label genderArray[1].
        int index = Arrays.asList(genderEnArray).indexOf(bean.getSex());


        // Guards against -1 and against genderEnArray being longer than genderArray; in both cases
        // the placeholder text stays.
        if (genderArray.length > index && index >= 0) {
            gender = genderArray[index];
        }


        String birthday = TextUtils.isEmpty(bean.getBirthday()) ? getString(com.qualerix.mobile.settings.app.R.string.settings_account_no_content) : bean.getBirthday();


        for (BaseItem baseItem : userInfoItemList) {
            // The cast relies on every element being a SettingsCommonItem, which is what
            // initUserInfoView adds.
            SettingsCommonItem item = (SettingsCommonItem) baseItem;

            if (item.getData().getType().equals("userNick")) {
                item.getData().setValue(nick);
            } else if (item.getData().getType().equals("userGender")) {
                item.getData().setValue(gender);
            } else if (item.getData().getType().equals("userBirthday")) {
                item.getData().setValue(birthday);
            }
        }
        // Called even if no row matched, so the activity redraws from the current list.
        getActivity().updateUserInfoView(userInfoItemList);

    }

    /**
     * Builds one row per account name. An empty type marks a row that shows the current user name
     * and has no link; any other type gives a row with a link placeholder and no value.
     */
    private void setAccountInfo() {

        List<BaseItem> list = new ArrayList<>();
        for (int i = 0; i < accountNameArray.length; i++) {

            if (TextUtils.isEmpty(accountTypeArray[i])) {
                // Read from the account center at load time only; this row is not refreshed on
                // resume.
                String userName = RKAccountCenter.Companion.getInstance().getUserName();


                list.add(new SettingsCommonItem(DeviceSettingBean.Companion.builder()
                        .name(accountNameArray[i])
                        .value(userName)
                        .type(accountTypeArray[i]).build()));

            } else {


                list.add(new SettingsCommonItem(DeviceSettingBean.Companion.builder()
                        .name(accountNameArray[i])
                        .type(accountTypeArray[i]).linkUrl(" ").build()));
            }

        }

        getActivity().setAccountInfoViewList(list);
    }

    /**
     * 设置 第三方的绑定关系的信息
     *
     * @param bean
     */
    private void setThirdPartyInfo(UserInfoBean bean) {
        // With no third-party data, setThirdPartyList is not called at all, so the activity keeps
        // whatever list it already shows.
        if (bean == null || bean.getThirdpartys() == null) {
            return;
        }
        if (bean.getThirdpartys().isEmpty()) {
            return;
        }

        List<BaseItem> list = new ArrayList<>();

        for (ThirdPartyBean party : bean.getThirdpartys()) {
            // Null entries are skipped; each remaining party bean is attached as extraData so the
            // row carries its source object.
            if (party == null) {
                continue;
            }
            list.add(new SettingsCommonItem(DeviceSettingBean.Companion.builder()
                    .name(party.getTitle())
                    .value(party.getDesc())
                    .type("thirdParty")
                    .extraData(party)
                    .build()));
        }

        getActivity().setThirdPartyList(list);

    }

    /**
     * 退出登录
     */
    public void doLogOut() {
        Logger.i("AccountPresenter doLogOut is called");
        // The logout event is posted before the logout request and does not depend on its result;
        // a failed request is only logged.
        EventBus.getDefault().post(new EventUserLogout());
        LoginExtensionsKt.logout(RKAccountCenter.Companion.getInstance(), new VoidCallback() {
            @Override
            public void onSucceed() {
                Logger.i("AccountPresenter LogoutSuccess ");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("AccountPresenter LogoutFailure  errorMsg=" + errorMsg);
            }
        });

    }

    public SettingsCommonItem getNickItem() {
        return nickItem;
    }
}
