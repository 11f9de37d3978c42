/*
 * Shows a popup anchored to a long-pressed message view. The left text is the tts value, filled in
 * only when showTts is true, and the right button is labelled with the home_skill_wrong string.
 * Tapping the right button sends the device, app, tts, asr, content and formatted message time
 * through RKUTCenter.vuiSkillWrong. A success toast appears on success, and a failure gives no
 * feedback.
 */
package com.qualerix.mobile.home.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.util.LongClickHelper;
import com.qualerix.mobile.appbase.util.NoDoubleClickUtils;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.TimeUtils;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.Date;

public class TTSLongClickDialog {
    public static void showDialog(final Context context, final BaseItem item, final View targetView, final String deviceId, final String deviceTypeId,
                                  final String appId,final String tts,final  String asr,final String content , final Date msgStamp,final boolean showTts) {
        new LongClickHelper.Builder()
                .setContext(context)
                .setAnchorView(targetView)
                .setLeftValue(showTts? tts:"")
                .setRightTextValue(item.getString(R.string.home_skill_wrong))
                .setGravity(Gravity.LEFT)
                .createHelper()
                .setOnClickListener(new LongClickHelper.OnClickListener() {
                    // One callback is created per popup listener and reused for every report sent
                    // from that popup.
                    HttpCallback httpCallback = new HttpCallback() {
                        @Override
                        public void onSucceed(Object data) {
                            item.showToastShort(R.string.home_commit_succ);
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {


                        }
                    };
                    @Override
                    public void rightBtnClick() {
                        // Taps that NoDoubleClickUtils judges too fast are dropped, so a quick
                        // double tap sends only one report.
                        if (NoDoubleClickUtils.isFastDoubleClick()) {
                            Logger.e("double click do nothing");
                            return;
                        }
                        RKUTCenter.vuiSkillWrong(deviceId, deviceTypeId, appId, tts, asr, content, formatStamp(msgStamp) , httpCallback );
                    }
                });

    }

    private static String formatStamp(Date date) {
        // A null date, or a time at or before the epoch in milliseconds, gives an empty string;
        // any other time is formatted by TimeUtils.formatTimeWithLine.
        if(date==null){
            return "";
        }
        long stamp=date.getTime();
        if(stamp<=0){
            return "";
        }
        return TimeUtils.formatTimeWithLine(stamp);
    }
}
