/*
 * Provides a time-of-day greeting for the current user from a list parsed off a bundled JSON
 * asset. Creating the single instance starts an asynchronous load of that list. getGreetingByTime
 * later scans the list for the entry whose hour range contains the current hour. It returns a copy
 * of that entry with the user's nick spliced into the title. Until the background load assigns the
 * list, lookups return null.
 */
package com.qualerix.mobile.settings.app.helper;

import android.text.TextUtils;

import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.model.UserInfoBean;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.FileUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.bean.GreetingBean;

import java.io.IOException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class GreetingHelper {

    private static final String GREETING_JSON_NAME
            = "greeting.json";

    private volatile static GreetingHelper mInstance;
    /**
     * Assigned on a pool thread by getGreetingList and read by getGreetingByTime on the caller's
     * thread; it stays null until parsing finishes.
     */
    private List<GreetingBean> originGreetList;

    /**
     * Uses double-checked locking; the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static GreetingHelper getInstance() {
        if (mInstance == null) {
            synchronized (GreetingHelper.class) {
                if (mInstance == null) {
                    mInstance = new GreetingHelper();
                }
            }
        }
        return mInstance;
    }

    private GreetingHelper() {
        getGreetingList();
    }

    public GreetingBean getGreetingByTime() {
        if(CollectionUtils.isEmpty(originGreetList)){
            return null;
        }
        GreetingBean greeting;
        // Hour on the 24-hour clock, 0 to 23.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Iterator<GreetingBean> it = originGreetList.iterator();
        while (it.hasNext()) {
            greeting = it.next();
            // The start hour is inclusive and the end hour exclusive, so a range 6–12 matches
            // hours 6 through 11; the first matching entry in list order wins.
            if(hour>= greeting.getStartHour() && hour< greeting.getEndHour()){
                // Edits go to a copy so the shared cached entry keeps its original title for later
                // calls.
                GreetingBean greet = copy(greeting);

                UserInfoBean userInfo
                        = RKAccountCenter.Companion.getInstance().getUserInfo();
                String nick = userInfo != null ? userInfo.getNick() : "";

                if(!TextUtils.isEmpty(nick)){
                    String title = greeting.getTitle();
                    // Drops the title's last character, then appends the nick and a closing mark;
                    // for example, title "Good morning!" with nick "Ann" becomes "Good morning
                    // ，Ann。".
                    greet.setTitle(title.substring(0, title.length()-1) + " ，" + nick + "。");
                }

                return greet;
            }
        }

        return null;
    }

    private GreetingBean copy(GreetingBean bean){
        if(bean==null){
            return null;
        }
        return GreetingBean.builder()
                .title(bean.getTitle())
                .subtitle(bean.getSubtitle())
                .endHour(bean.getEndHour())
                .startHour(bean.getStartHour())
                .build();
    }

    private void getGreetingList() {
        ThreadPoolHelper.INSTANCE.threadExecute(new Runnable() {
            @Override
            public void run() {
                // If the asset cannot be opened, this empty default is what reaches the parser.
                String json = "";
                try {
                    json = FileUtils.readInputStream(
                            BaseLibrary.getInstance()
                                    .getContext().getAssets().open(GREETING_JSON_NAME)
                    );
                } catch (IOException e) {
                    Logger.w("Not have save the default config file.");
                }

                originGreetList = JSONHelper.fromJsonList(
                        json, GreetingBean.class);
            }
        });
    }
}
