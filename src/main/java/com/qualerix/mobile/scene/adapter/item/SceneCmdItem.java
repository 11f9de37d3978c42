/*
 * Shows one CmdInfoBean as a draggable command row; view type 13 is the only type
 * ItemTouchCallback lets move. resetView returns the shared scene_item_common layout to a blank
 * state, clearing the texts and hiding the time and side labels. bindView then turns on only what
 * the command needs. Because bindView only makes views visible, hiding them depends on resetView.
 */
package com.qualerix.mobile.scene.adapter.item;

import android.graphics.Typeface;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.TimeUtils;
import com.qualerix.mobile.lib.base.util.Triple;
import com.qualerix.mobile.scene.R;
import com.qualerix.mobile.scene.R2;
import com.qualerix.mobile.scene.adapter.bean.CmdInfoBean;

public class SceneCmdItem extends RecyclerItem<CmdInfoBean> {

    @BindView(R2.id.scene_common_txt)
    TextView cmdTxt;
    @BindView(R2.id.scene_common_time_txt)
    TextView timeTxt;
    @BindView(R2.id.scene_common_left_txt)
    TextView leftTxt;
    @BindView(R2.id.scene_common_right_txt)
    TextView rightTxt;
    @BindView(R2.id.scene_move_icon)
    IconTextView moveIcon;

    public SceneCmdItem(@NonNull CmdInfoBean data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return 13;
    }

    @Override
    public int getLayoutRes(int type) {
        return R.layout.scene_item_common;
    }

    @Override
    public void resetView(BaseViewHolder holder, int position, int type) {
        cmdTxt.setText("");
        timeTxt.setText("");
        timeTxt.setVisibility(View.GONE);
        // The left label joins two resource strings, and it stays hidden until a tts command is
        // bound.
        leftTxt.setText(getString(R.string.scene_cmd_tts_left_speak_txt) + getString(R.string.scene_cmd_tts_left_txt));
        leftTxt.setVisibility(View.GONE);
        rightTxt.setText(getString(R.string.scene_cmd_tts_right_txt));
        rightTxt.setVisibility(View.GONE);
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        LogUtil.debug("Start to set item data.");
        moveIcon.setVisibility(View.VISIBLE);
        // With null data or an empty command, only the move icon is shown and the row keeps its
        // blank reset state.
        if (getData() == null || TextUtils.isEmpty(getData().getCmdStr())) {
            LogUtil.error("The data is Empty. so do nothing.");
            return;
        }

        String cmd = getData().getCmdStr();
        LogUtil.debug("Cmd: " + cmd);

        // For "ttsHello", the substring from index 3 to 8 yields "Hello" and both side labels
        // appear. A bare "tts" leaves empty text.
        if (cmd.startsWith("tts")) {
            LogUtil.debug("This cmd is tts.");
            // Show the text without its "tts" prefix.
            cmdTxt.setText(getData().getCmdStr().substring("tts".length() ,cmd.length()));
            leftTxt.setVisibility(View.VISIBLE);
            rightTxt.setVisibility(View.VISIBLE);
        } else {
            LogUtil.debug("This cmd is not tts.");
            cmdTxt.setText(getData().getCmdStr());
        }
        cmdTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        int delayTime = getData().getDelayTime();
        LogUtil.debug("delayTime: " + delayTime);
        // A delay of 0, which is the int default, or any value below it leaves the time line
        // hidden.
        if (delayTime > 0) {
            LogUtil.debug("delayTime >0 ,so show delay time data.");
            String timeStr = formatTime(getData().getDelayTime());
            timeTxt.setText(timeStr);
            timeTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The range caps input at 3599 seconds (59*60+59). The second and third parts from
     * splitSeconds fill the format string.
     */
    private String formatTime(@IntRange(from = 0,to = 59 * 60 + 59) int time) {
        Triple data = TimeUtils.splitSeconds(time);
        return getString(R.string.scene_cmd_time_format_txt ,data.second ,data.third);
    }
}
