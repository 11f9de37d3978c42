/*
 * Caches the contact list and the nickname list as JSON strings in a SharedPreferences file named
 * per environment. Each save serializes the whole list with JSONHelper and replaces whatever is
 * stored under its key. Each query reads the string back, using an empty string when nothing was
 * saved, and deserializes it. getNickListStr is separate from this cache and returns the nickname
 * config bundled as an asset.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.core.device.model.ContactBean;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.settings.NickBean;

import java.util.List;

public class ContactsCacheHelper {

    private static ContactsCacheHelper mInstance;

    /*
     * 配置文件名称
     * **/
    private static final String FILE_NAME = "qualerix_contact%s";

    /**
     * Preference keys; each one holds a whole serialized list.
     */
    private static final String CONTACT = "contact";
    private static final String NICK_LIST = "nickList";

    private static final String FORMAT_CONFIG_NICK_LIST = "config_nick_list.json";


    private SharedPreferences mPreferences;

    public ContactsCacheHelper() {
        // For example, suffix "_dev" gives the file "qualerix_contact_dev", so each environment keeps
        // its own cache.
        mPreferences = BaseLibrary.getInstance().getContext()
                .getSharedPreferences(String.format(FILE_NAME, APPEnv.Companion.getStorageSuffix()), Context.MODE_PRIVATE);
    }

    public static ContactsCacheHelper getInstance() {
        // The instance is created on first call, and the constructor opens the preferences file at
        // that point.
        if (mInstance == null) {
            synchronized (ContactsCacheHelper.class) {
                if (mInstance == null) {
                    mInstance = new ContactsCacheHelper();
                }
            }
        }

        return mInstance;
    }

    private boolean save(@NonNull String key, @NonNull String value) {
        Logger.d("Save key: ", key, " ;Value: ", value);

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);

        // commit writes synchronously and returns false if the write failed; the save methods pass
        // this result on to their callers.
        return editor.commit();
    }

    private String get(@NonNull String key) {
        Logger.d("Get the saved data by key: ", key);
        // Returns an empty string for a key that was never saved.
        return mPreferences.getString(key, "");
    }


    public boolean saveContact(@NonNull List<ContactBean> data) {
        // Replaces the stored contact list rather than merging it with earlier entries.
        return save(CONTACT, JSONHelper.toJsonList(data, ContactBean.class));
    }


    public List<ContactBean> queryContacts() {
        // Before any save, this passes an empty string to JSONHelper.fromJsonList.
        return JSONHelper.fromJsonList(get(CONTACT), ContactBean.class);
    }

    public boolean saveNickList(@NonNull List<NickBean> data) {
        return save(NICK_LIST, JSONHelper.toJsonList(data, NickBean.class));
    }


    public List<NickBean> queryNickList() {
        return JSONHelper.fromJsonList(get(NICK_LIST), NickBean.class);
    }

    public String getNickListStr() {
        // Reads the bundled asset, not the list stored by saveNickList.
        return ConfigFileHelper.getDefaultJson(FORMAT_CONFIG_NICK_LIST);
    }
}
