/*
 * Drives the account settings screen: it builds three editable profile rows for nick, gender and
 * birthday, plus a bottom group of account rows from resource arrays, then fetches the user's
 * profile and writes it into the profile rows. The profile rows live in the items field, which the
 * view first receives through addTopItems and again through replaceTopItems once fillUserInfo has
 * set their contents. initData's order therefore matters, because loadUserInfo has nothing to fill
 * until initNickAndGenderItems has run. updateAccount and logout go to RKAccountManager and
 * EventBus and report results only by toast or log.
 */
package com.qualerix.mobile.settings.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindArray;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.base.json.JsonUtil;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.core.account.model.event.EventUserLogout;
import com.qualerix.mobile.lib.xbase.account.RKAccountManager;
import com.qualerix.mobile.lib.xbase.account.callback.AccountListener;
import com.qualerix.mobile.lib.xbase.account.callback.ProfileCallback;
import com.qualerix.mobile.lib.xbase.http.HttpResponse;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.activity.AccountSettingActivity;
import com.qualerix.mobile.settings.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.bean.CommonItemBean;
import com.qualerix.mobile.settings.bean.UserInfoBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 账号设置的presenter
 */

public class AccountPresenter extends BasePresenter<AccountSettingActivity> {

    /**
     * 账号item的名称数组
     */
    @BindArray(R.array.settings_account_name)
    String[] accountNameArray;

    /**
     * Parallel to accountNameArray: entry i gives the type of row i, and an empty entry marks the
     * row that shows the account user name.
     */
    @BindArray(R.array.settings_account_type)
    String[] accountTypeArray;

    /**
     * 昵称item
     */
    private SettingsCommonItem nickItem;

    /**
     * 性别对应的字符串数组
     */
    @BindArray(com.qualerix.mobile.R.array.settings_gender)
    String[] genderArray;
    /**
     * Lookup keys for the profile's sex value; a match at index i is shown as genderArray[i].
     */
    @BindArray(R.array.settings_gender_en)
    String[] genderEnArray;

    /**
     * 昵称、性别、生日item
     */
    List<RecyclerItem> items;

    /**
     * items is created here so the init methods can add to it before any data arrives.
     */
    public AccountPresenter(AccountSettingActivity view) {
        super(view);
        items = new ArrayList<>();
    }

    @Override
    public void initData() {
        // 初始化昵称性别item
        initNickAndGenderItems();

        // 初始化账号item
        initAccountItems();

        // 加载用户信息
        loadUserInfo();
    }

    /**
     * 更新账户
     *
     * @param key   key
     * @param value value
     * @param desc  desc
     */
    public void updateAccount(String key, @Nullable String value,
                              @Nullable String desc) {
        // Sends one profile field to the server and only reports the outcome by toast; the rows
        // themselves are not changed here.
        RKAccountManager.getInstance().updateUserInfo(key, value, desc,
                new ProfileCallback() {
                    @Override
                    public void onUserInfoSucceed(HttpResponse userInfo) {
                        // The callback may run after the activity is unbound, so it returns before
                        // any view call.
                        if (!isActivityBind()) {
                            LogUtil.e("activity not band");
                            return;
                        }
                        // A delivered response can still report failure, so the response's own
                        // success flag chooses the toast.
                        if (userInfo.isSuccess()) {
                            getView().showToastShort(R.string.settings_account_update_success);
                        } else {
                            getView().showToastShort(R.string.settings_account_update_failed);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        if (!isActivityBind()) {
                            LogUtil.e("activity not band");
                            return;
                        }
                        getView().showToastShort(R.string.settings_account_update_failed);
                    }
                });
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        RKAccountManager.getInstance().fetchUserInfo(new ProfileCallback() {
            @Override
            public void onUserInfoSucceed(HttpResponse userInfo) {
                if (!isActivityBind()) {
                    LogUtil.e("activity not band");
                    return;
                }
                if (userInfo.isSuccess()) {
                    String body = userInfo.getBody();
                    // A body that does not parse yields null; an empty bean is used instead so
                    // every row falls back to its placeholder.
                    UserInfoBean userInfoBean = JsonUtil.fromJson(body, UserInfoBean.class);
                    if (userInfoBean == null) {
                        userInfoBean = new UserInfoBean();
                    }
                    // 填充账户信息
                    fillUserInfo(userInfoBean);
                    // UI上填入用户信息
                    getView().showUserInfo(userInfoBean);
                } else {
                    getView().showToastShort(R.string.settings_account_initiate_failed);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isActivityBind()) {
                    LogUtil.e("activity not band");
                    return;
                }
                getView().showToastShort(R.string.settings_account_initiate_failed);
            }
        });
    }

    /**
     * 初始化昵称、性别、生日item
     */
    private void initNickAndGenderItems() {
        // Each row is tagged with a type key (userNick, userGender, userBirthday) that
        // fillUserInfo later matches to decide which value goes where; only the birthday row, the
        // last one, hides its split line.
        String defaultName = getString(R.string.settings_account_default_username);
        CommonItemBean commonItemBean = new CommonItemBean(getString(R.string.settings_account_name), defaultName, "userNick");
        commonItemBean.setSplitLineVisible(true);
        commonItemBean.setEditable(true);
        nickItem = new SettingsCommonItem(commonItemBean);
        items.add(nickItem);

        String defaultGender = getString(R.string.settings_account_no_content);
        CommonItemBean genderbeam = new CommonItemBean(getString(R.string.settings_account_gender), defaultGender, "userGender");
        genderbeam.setSplitLineVisible(true);
        genderbeam.setEditable(true);
        items.add(new SettingsCommonItem(genderbeam));

        CommonItemBean birthdaybeam = new CommonItemBean(getString(R.string.settings_account_birthday), getString(R.string
                .settings_account_no_content), "userBirthday");
        birthdaybeam.setSplitLineVisible(false);
        birthdaybeam.setEditable(true);
        items.add(new SettingsCommonItem(birthdaybeam));

        getView().addTopItems(items);
    }

    /**
     * Builds display text for each profile field, using placeholders for empty values, writes it
     * into the row with the matching type key, then replaces the top rows in the view.
     */
    private void fillUserInfo(UserInfoBean userInfoBean) {
        String defaultname = getString(R.string.settings_account_default_username);
        String name = !TextUtils.isEmpty(userInfoBean.getNick()) ? userInfoBean.getNick() : defaultname;
        String defaultGender = getString(R.string.settings_account_no_content);
        // Maps the server's sex value through genderEnArray: a value matching the second entry
        // gives index 1 and shows genderArray[1]; no match gives -1 and, like an index past
        // genderArray's end, shows the placeholder.
        int index = Arrays.asList(genderEnArray).indexOf(userInfoBean.getSex());
        String gender = genderArray.length > index && index >= 0 ? genderArray[index] : defaultGender;

        String defaultBirthday = TextUtils.isEmpty(userInfoBean.getBirthday())
                ? getString(R.string.settings_account_no_content) : userInfoBean.getBirthday();

        for (RecyclerItem item : items) {
            // The cast holds because initNickAndGenderItems adds only SettingsCommonItem rows.
            SettingsCommonItem commonItem = (SettingsCommonItem) item;
            if (commonItem.getData().getType().equals("userNick")) {
                commonItem.getData().setContent(name);
            } else if (commonItem.getData().getType().equals("userGender")) {
                commonItem.getData().setContent(gender);
            } else if (commonItem.getData().getType().equals("userBirthday")) {
                commonItem.getData().setContent(defaultBirthday);
            }
        }
        getView().replaceTopItems(items);
    }

    /**
     * 初始化账号item
     */
    private void initAccountItems() {
        // This local list shadows the field, so the account rows stay apart from the profile rows
        // that fillUserInfo walks.
        List<RecyclerItem> items = new ArrayList<>();
        for (int i = 0; i < accountNameArray.length; i++) {
            // accountTypeArray is read at every index of accountNameArray, so it must be at least
            // as long.
            if (TextUtils.isEmpty(accountTypeArray[i])) {
                String phoneNum = RKAccountManager.getInstance().getUserName();
                items.add(new SettingsCommonItem(new CommonItemBean(accountNameArray[i], phoneNum, accountTypeArray[i])));
            } else {
                // A typed row gets a split line unless it is the last entry: with 3 names, i == 2
                // passes true to negate and the line is hidden.
                CommonItemBean commonItemBean = new CommonItemBean(accountNameArray[i], accountTypeArray[i], true);
                commonItemBean.setSplitLineVisible(negate(i == accountNameArray.length - 1));
                items.add(new SettingsCommonItem(commonItemBean));
            }
        }
        getView().addBottomItems(items);
    }

    /**
     * 取反
     * 如果传入成立的话，则取反
     */
    private boolean negate(boolean con) {
        // A true condition yields false, and a false one yields true.
        return !con;
    }

    /**
     * 退出登录
     */
    public void logout() {
        LogUtil.i("AccountPresenter doLogOut is called");
        // The logout event is posted before the listener is set, and the listener only writes log
        // lines.
        EventBus.getDefault().post(new EventUserLogout());
        RKAccountManager.getInstance().setAccountListener(new AccountListener() {
            @Override
            public void onSucceed() {
                LogUtil.i("AccountPresenter LogoutSuccess ");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtil.e("AccountPresenter LogoutFailure  errorMsg=" + errorMsg);
            }
        });
    }


    /**
     * 获取昵称的item
     *
     * @return SettingsCommonItem
     */
    public SettingsCommonItem getNickItem() {
        // Null until initData has run initNickAndGenderItems.
        return nickItem;
    }
}
