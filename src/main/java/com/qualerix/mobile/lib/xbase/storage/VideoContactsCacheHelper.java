/*
 * Caches the video-call contact list and the nick list as JSON strings in a private
 * SharedPreferences file, named "qualerix_video_contact" plus the storage suffix. Each save turns
 * its list into JSON with JSONHelper and commits it under a fixed key. Each query reads that key,
 * or "" when the key is absent, and parses it back into a list. getNickListStr instead returns the
 * default nick-list JSON from ConfigFileHelper and never touches this cache.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.settings.NickBean;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;

import java.util.List;

public class VideoContactsCacheHelper {

  private final static String FILE_NAME = "qualerix_video_contact%s";
  private final static String CONTACT = "contact";
  private final static String NICK_LIST = "nickList";
  private final static String FORMAT_CONFIG_NICK_LIST = "config_video_nick_list.json";

  private SharedPreferences mPreferences;

  public VideoContactsCacheHelper() {
    mPreferences = BaseLibrary.getInstance().getContext()
        .getSharedPreferences(String.format(FILE_NAME, APPEnv.Companion.getStorageSuffix()),
            Context.MODE_PRIVATE);
  }

  private static VideoContactsCacheHelper mInstance;

  public static VideoContactsCacheHelper getInstance() {
    if (mInstance == null) {
      synchronized (VideoContactsCacheHelper.class) {
        if (mInstance == null) {
          mInstance = new VideoContactsCacheHelper();
        }
      }
    }
    return mInstance;
  }

  /**
   * Returns commit's result, so false means the write did not succeed.
   */
  private boolean save(@NonNull String key, @NonNull String value) {
    Logger.d("Save key: ", key, " ;Value: ", value);
    SharedPreferences.Editor editor = mPreferences.edit();
    editor.putString(key, value);
    return editor.commit();
  }

  private String get(@NonNull String key) {
    Logger.d("Get the saved data by key: ", key);
    // An absent key yields "", which is what the queries then hand to JSONHelper.
    return mPreferences.getString(key, "");
  }

  // 保存通讯录
  public boolean saveContact(@NonNull List<Contacts> contacts){
    // Replaces the whole stored list; no single contact can be updated on its own.
    return save(CONTACT, JSONHelper.toJsonList(contacts, Contacts.class));
  }

  // 查询通讯录
  public List<Contacts> queryContacts(){
    return JSONHelper.fromJsonList(get(CONTACT), Contacts.class);
  }

  // 保存nick列表
  public boolean saveNickList(@NonNull List<NickBean> nickBeans){
    // Stored under its own key, so it neither replaces nor clears the contact list.
    return save(NICK_LIST, JSONHelper.toJsonList(nickBeans, NickBean.class));
  }

  // 查询nickList
  public List<NickBean> queryNickList(){
    return JSONHelper.fromJsonList(get(NICK_LIST), NickBean.class);
  }

  // 获取本地默认的 nickList
  public String getNickListStr(){
    // Looks up config_video_nick_list.json through ConfigFileHelper; saveNickList does not change
    // what this returns.
    return ConfigFileHelper.getDefaultJson(FORMAT_CONFIG_NICK_LIST);
  }
}
