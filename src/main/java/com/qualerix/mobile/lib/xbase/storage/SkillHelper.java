/*
 * Stores one skill-search string, replacing the last one, in its own private SharedPreferences
 * file. The same formatted name, "skill_search" plus the storage suffix, serves as both the file
 * name and the single key inside it. Writes commit synchronously.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.Logger;

/**
 * 技能搜索
 */
class SkillHelper {

    private SharedPreferences mPreferences;
    private volatile static SkillHelper mInstance;
    private static final String SKILL_SP_NAME = "skill_sp%s";
    private static final String SKILL_SEARCH_NAME = "skill_search%s";
    /**
     * Field initializers run before the constructor body, so key is already set when it names the
     * file.
     */
    private String key = String.format(SKILL_SEARCH_NAME, APPEnv.Companion.getStorageSuffix());

    private SkillHelper() {
        mPreferences = BaseLibrary.getInstance().getContext().getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public static SkillHelper getInstance() {
        if (mInstance == null) {
            synchronized (SkillHelper.class) {
                if (mInstance == null) {
                    mInstance = new SkillHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 保存技能搜索内容
     * @param value
     * @return
     */
    public boolean saveSkillSearch(String value) {
        Logger.d("saveSkillSearch value: " + value);
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * 获取技能搜索栏内容
     * @return
     */
    public String getSkillSearch() {
        // Returns "" when nothing is saved or after clearSkillSearch.
        String search = mPreferences.getString(key, "");
        Logger.d("getSkillSearch search data = " + search);
        return search;
    }

    /**
     * 清除技能历史搜索
     */
    public void clearSkillSearch() {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The file holds only this one key, so clearing it just removes the saved search.
        editor.clear();
        editor.commit();
    }
}
