/*
 * Keeps per-user media search text and per-domain guide flags in one private SharedPreferences
 * file, named "media_sp" plus the storage suffix from APPEnv. Each public read or write except
 * clearMediaSearch first asks RKAccountCenter for the current user id. When that id is empty it
 * gives up with false, "" or no write, because every key starts with that id. Search entries are
 * keyed by the id plus the two parts of the app pair, and guide flags by the id plus the domain
 * id. Writes use commit, so they finish on the calling thread, and clearMediaSearch wipes both
 * kinds of entry at once.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.Logger;

/**
 * 保存语音搜索记录到手机端
 */
class MediaHelper {

    /**
     * Opened once, when the singleton is built, and shared by every method below.
     */
    private SharedPreferences mPreferences;
    /**
     * Marked volatile so the double-checked lock in getInstance never hands another thread a
     * half-built instance.
     */
    private volatile static MediaHelper mInstance;
    public final static String MEDIA_SP_NAME = "media_sp%s";

    private MediaHelper() {
        // With a storage suffix of, say, "_dev", the file is "media_sp_dev"; the context is taken
        // from BaseLibrary at this point, on the first getInstance call.
        mPreferences = BaseLibrary.getInstance().getContext().getSharedPreferences(String.format(MEDIA_SP_NAME, APPEnv.Companion.getStorageSuffix()), Context.MODE_PRIVATE);
    }

    public static MediaHelper getInstance() {
        if (mInstance == null) {
            synchronized (MediaHelper.class) {
                if (mInstance == null) {
                    mInstance = new MediaHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 保存音乐、有声搜索栏内容
     * @param appId
     * @param value
     * @return
     */
    public boolean saveMediaSearch(Pair<String, String> appId, String value) {
        String userId = RKAccountCenter.Companion.getInstance().getUserId();
        Logger.d("saveMediaSearch userId: " + userId, " value: " + value, " appId=" + appId);
        // Without a user there is no key prefix, so nothing is stored and false tells the caller
        // the save did not happen.
        if (TextUtils.isEmpty(userId)) {
            Logger.e("userName is null save Media Search failed ");
            return false;
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(getMediaSearchKey(appId), value);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    /**
     * 获取音乐、有声搜索栏内容
     * @param appId
     * @return
     */
    public String getMediaSearch(Pair<String, String> appId) {
        String userId = RKAccountCenter.Companion.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger.e("getMediaSearch userId is empty get failed ");
            return "";
        }
        // Returns "" both when no user is set and when nothing was saved for this app pair, so
        // callers cannot tell the two apart.
        String search =  mPreferences.getString(getMediaSearchKey(appId), "");
        Logger.d("getMediaSearch userName=" + userId + " search data =" + search + " appId=" +appId);
        return search;
    }

    /**
     * 查询引导是始页否需要显示
     * @param domainId 技能域
     * @return
     */
    public boolean isFirstGuideDefaultSkill(String domainId) {
        // 判空
        if (TextUtils.isEmpty(domainId)) {
            Logger.e("get first skill default guide sp domainId is empty");
            // An empty domain or user answers false, so the guide stays hidden when no key can be
            // built.
            return false;
        }
        // 判空
        String userName = RKAccountCenter.Companion.getInstance().getUserId();
        if (TextUtils.isEmpty(userName)) {
            Logger.e("get first skill default guide sp userId is empty");
            return false;
        }
        // For user "u1" and domain "d7" the flag lives under "u1d7".
        String keyName = userName + domainId;
        // A missing key defaults to true, so the guide shows for each user and domain until
        // finishDefaultSkillGuide stores false.
        return mPreferences.getBoolean(keyName, true);
    }

    /**
     * 完成步骤引导后，更新状态，下次进入收起引导
     * @param domainId 技能域
     */
    public void finishDefaultSkillGuide(String domainId) {
        // 判空
        if (TextUtils.isEmpty(domainId)) {
            Logger.e("finish first skill default guide domainId is empty");
            return;
        }
        // 判空
        String userName = RKAccountCenter.Companion.getInstance().getUserId();
        if (TextUtils.isEmpty(userName)) {
            Logger.e("finish first skill default guide userId is empty");
            return;
        }
        String keyName = userName + domainId;
        SharedPreferences.Editor editor = mPreferences.edit();
        // Storing false, rather than removing the key, keeps isFirstGuideDefaultSkill from falling
        // back to its true default.
        editor.putBoolean(keyName, false);
        editor.commit();
    }

    public void clearMediaSearch() {
        SharedPreferences.Editor editor = mPreferences.edit();
        // clear() removes every key in this file, guide flags included, so every guide shows again
        // after this call.
        editor.clear();
        editor.commit();
    }

    private String getMediaSearchKey(Pair<String, String> appId) {
        String userId = RKAccountCenter.Companion.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger.e("getMediaSearchKey userId is empty key return null ");
            // Both callers return early on an empty user id before they get here.
            return "";
        }

        if (appId == null) {
            Logger.e("getMediaSearchKey appId is empty search key return null");
            // A null pair keys the entry by the user id alone.
            return userId;
        }

        // For user "u1" and pair ("music", "42") the key is "u1music42"; an empty or null part
        // adds nothing, so ("music", null) gives "u1music".
        StringBuilder sb = new StringBuilder();
        sb.append(userId);

        if (TextUtils.isEmpty(appId.first)) {
            sb.append("");
        } else {
            sb.append(appId.first);
        }

        if (TextUtils.isEmpty(appId.second)) {
            sb.append("");
        } else {
            sb.append(appId.second);
        }

        return sb.toString();
    }
}
