/*
 * Edits or deletes one command step of a scene: the command text, its type and the delay before it
 * runs. initData reads the type from the Intent URI and the original command, delay and flags from
 * the extras. It then picks sample tips and labels for that type and fills the editor, counter and
 * delay field. The title bar's save button validates the text, swaps the original for the new
 * command in SceneManager and returns it with result 32. The time picker updates the delay, and
 * the bottom bar returns the original with result 36 after confirmation.
 */
package com.qualerix.mobile.scene.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.popwindows.TimePickerPopWindow;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.base.util.TimeUtils;
import com.qualerix.mobile.lib.base.util.Triple;
import com.qualerix.mobile.lib.xbase.scene.SceneManager;
import com.qualerix.mobile.lib.xbase.scene.bean.SceneBean;
import com.qualerix.mobile.lib.xbase.scene.bean.SceneSampleBean;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;
import com.qualerix.mobile.scene.R;
import com.qualerix.mobile.scene.adapter.item.CmdSampleItem;

import java.util.ArrayList;
import java.util.List;

public class CmdActivity extends QualerixActivity {

    @Override
    public String getPageType() {
        return "SCENE";
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }


    @BindView(R.id.scene_cmd_title_bar)
    TitleBar titleBar;

    @BindView(R.id.scene_edit_title)
    TextView editTitle;

    @BindView(R.id.scene_cmd_txt_input_edit)
    TextInputEditText cmdTxtEdit;

    @BindView(R.id.scene_cmd_txt_clear)
    IconTextView clearBtn;

    @BindView(R.id.scene_cmd_txt_length)
    TextView lengthTxt;

    @BindView(R.id.scene_cmd_sample_rv)
    RecyclerView cmdSampleRv;

    @BindView(R.id.scene_cmd_delay_layer_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.scene_cmd_delay_time_title)
    TextView delayTimeTitle;

    @BindView(R.id.scene_cmd_delay_time_txt)
    TextView delayTimeTxt;

    @BindView(R.id.scene_cmd_delay_time_line)
    View delayTimeLine;

    @BindView(R.id.scene_cmd_delay_time_hint)
    TextView delayTimeHintTxt;

    @BindView(R.id.scene_cmd_bottom_bar)
    BottomBar bottomBar;

    /**
     * When true, the delete bar is hidden and the scroll view's margins are cleared.
     */
    private boolean isNewCmd;
    private SceneBean sceneInfo;
    private String sceneRid;

    /**
     * Starts as "default" and is replaced only by a non-empty "type" query parameter or by the tts
     * check in initData, so it is never null when initSampleViews switches on it.
     */
    private String commandType = "default";
    private SceneSampleBean sampleBean;
    /**
     * The command as received, including any "tts" prefix; save removes it from SceneManager
     * before validating and re-adds it on failure, and delete returns it.
     */
    private String originCmd;
    /**
     * -1 when the extra is missing; the delete path returns this value rather than any delay
     * picked on screen.
     */
    private int originDelayTime;

    /**
     * Current delay in seconds: it starts from originDelayTime, takes the sample's default when
     * still -1 or less, and is then set by the time picker.
     */
    private int delayTime;
    private BaseRVAdapter<CmdSampleItem> sampleAdapter;
    private TimePickerPopWindow timePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_cmd;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The URI type takes precedence over the tts detection below, because the prefix is only
        // stripped while the type is still "default".
        if (getIntentUri() != null && !TextUtils.isEmpty(getIntentUri().getQueryParameter("type"))) {
            commandType = getIntentUri().getQueryParameter("type");
        }
        originCmd = getIntent().getStringExtra("cmdStr");
        originDelayTime = getIntent().getIntExtra("cmdTime", -1);
        isNewCmd = getIntent().getBooleanExtra("isNewCmd", false);
        LogUtil.debug("Get data from the Intent, originCmdStr: " + originCmd + " ;originDelayTime: " + originDelayTime + " ;isNewCmd: " + isNewCmd);
        sceneInfo = getIntent().getParcelableExtra("sceneInfo");

        if (sceneInfo != null) {
            sceneRid = sceneInfo.getRid();
        } else {
            sceneRid = "";
        }
        delayTime = originDelayTime;
        String cmdStr = originCmd;
        if (!TextUtils.isEmpty(cmdStr)) {

            LogUtil.debug("This cmd is TTS: " + cmdStr);
            // A stored command such as "ttsHello" becomes type "speak" with "Hello" in the editor;
            // the save handler adds the prefix back.
            if (cmdStr.startsWith("tts") && "default".equals(commandType)) {
                commandType = "speak";
                cmdStr = cmdStr.substring("tts".length(), cmdStr.length());
            }

            cmdTxtEdit.setText(cmdStr);
            cmdTxtEdit.setSelection(cmdStr.length());
        }
        cmdTxtEdit.requestFocus();

        // The counter starts from the prefilled length, which is 0 for a new command.
        int customCmdLength = cmdTxtEdit.getText().length();
        lengthTxt.setText(getString(R.string.scene_cmd_content_length, "" + customCmdLength));

        // sampleBean must be non-null before initSampleViews runs, so a missing sample falls back
        // to an empty object.
        sampleBean = SceneManager.getInstance().getSampleBean(commandType);
        if (sampleBean == null) {
            sampleBean = SceneSampleBean.buildEmptyObject();
        }
        sampleAdapter = new BaseRVAdapter<>();

        cmdSampleRv.setLayoutManager(new GridLayoutManager(this, 2));
        cmdSampleRv.setAdapter(sampleAdapter);
        // Adds 10dp of right and bottom spacing to every sample cell in the two-column grid.
        cmdSampleRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = DensityUtils.dpToPx(10.0F);
                outRect.bottom = DensityUtils.dpToPx(10.0F);
            }
        });

        // Must run before delayTime is formatted below, because it replaces a missing delay (-1)
        // with the sample's default to suit formatTime's 0..3599 range.
        initSampleViews();

        delayTimeTxt.setText(formatTime(delayTime));
        timePicker = new TimePickerPopWindow(this);
        // The picker starts at the same value that delayTimeTxt shows.
        timePicker.setTotalSeconds(delayTime);

        titleBar.setRightEnable(cmdTxtEdit.getText().length() > 0);

        // New commands have nothing to delete, so the bottom bar is hidden and the scroll view's
        // margins are zeroed.
        if (isNewCmd) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            scrollView.setLayoutParams(layoutParams);
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.setEnabled(true);
        }
    }


    @Override
    protected void initListeners() {
        sampleAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<CmdSampleItem>() {
            @Override
            public void onItemClick(CmdSampleItem item, int position, int viewType) {
                // Filling the editor from a sample fires the TextWatcher, which updates the
                // counter and the save button.
                cmdTxtEdit.setText(item.getData());
                cmdTxtEdit.setSelection(item.getData().length());
            }
        });

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and returns without any message.
                String cmdStr = cmdTxtEdit.getText().toString().trim();
                if (TextUtils.isEmpty(cmdStr)) {
                    LogUtil.debug("This text is empty.");
                    return;
                }

                // Speak text is refused only for emoji; every other type is refused for any
                // symbol, and each case has its own message.
                if ("speak".equals(commandType)) {
                    if (StringUtils.isEmojiCharacter(cmdStr)) {
                        LogUtil.debug("This text have enmoji. cmd: " + cmdStr);
                        showToast(R.string.smart_cmd_tts_char_limit);
                        return;
                    }
                } else {
                    if (StringUtils.containSymbol(cmdStr)) {
                        LogUtil.debug("This text have enmoji. cmd: " + cmdStr);
                        showToast(R.string.smart_cmd_char_limit);
                        return;
                    }
                }

                // The prefix is added after validation, so the checks never see it; for example,
                // "Hello" is stored as "ttsHello".
                if ("speak".equals(commandType)) {
                    cmdStr = "tts" + cmdStr;
                }
                LogUtil.debug("cmd: " + cmdStr);

                // The original is removed before isCmdValid, so the check runs without it; the
                // failure branch adds it back, leaving the manager with either the new or the
                // original command.
                SceneManager.getInstance().removeCmd(originCmd, sceneRid);

                if (SceneManager.getInstance().isCmdValid(cmdStr)) {
                    SceneManager.getInstance().addCmd(cmdStr, sceneRid);

                    // Result 32 carries the stored form of the command (with any tts prefix), the
                    // current delay and the sectionPosition the caller passed, or -1 if none was
                    // passed.
                    Intent intent = new Intent();
                    intent.putExtra("cmdStr", cmdStr);
                    intent.putExtra("cmdTime", delayTime);
                    intent.putExtra("sectionPosition", getIntent().getIntExtra("sectionPosition", -1));
                    setResult(32, intent);
                    finish();
                } else {
                    SceneManager.getInstance().addCmd(originCmd, sceneRid);
                    showToast(R.string.scene_cmd_dirty);
                }

            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmdTxtEdit.getText().clear();
            }
        });

        cmdTxtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is invisible while the editor is empty.
                clearBtn.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    titleBar.setRightEnable(true);

                    lengthTxt.setText(getString(R.string.scene_cmd_content_length, s.length() + ""));

                    // Input over 500 characters is cut to 500. The setText call re-enters this
                    // method with 500 characters, which sets the counter to 500 and does not pass
                    // this check again. Pasting to 520 characters therefore ends with 500 kept,
                    // the cursor at the end and one toast.
                    if (s.length() > 500) {
                        cmdTxtEdit.setText(s.toString().substring(0, 500));
                        cmdTxtEdit.setSelection(500);
                        showToast(R.string.scene_name_length_limit);
                    }
                } else {
                    // Emptying the editor disables saving.
                    titleBar.setRightEnable(false);
                }
            }
        });

        delayTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is reset to the stored delay each time it opens, so it shows the last
                // selected value.
                timePicker.setTotalSeconds(delayTime);
                timePicker.show();
                // Hides the soft keyboard while the picker is shown.
                SoftKeyBoardUtil.hideSoftKeyboard(CmdActivity.this, delayTimeTxt);
            }
        });

        timePicker.setOnTimeSelectedListener(new TimePickerPopWindow.TimeSelectListener() {
            @Override
            public void onTimeSelected(int secondsTotal, int minute, int secondFormat) {
                // Only a selection in the picker changes delayTime; the label is rebuilt from the
                // picker's minute and second values with the same format string that formatTime
                // uses.
                delayTime = secondsTotal;
                delayTimeTxt.setText(getString(R.string.scene_cmd_time_format_txt, minute + "", secondFormat + ""));
            }
        });

        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRetryListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Delete leaves SceneManager untouched and returns result 36 with the
                        // original command and delay, not the edited ones.
                        Intent intent = new Intent();
                        intent.putExtra("cmdStr", originCmd);
                        intent.putExtra("cmdTime", originDelayTime);
                        intent.putExtra("sectionPosition",
                                getIntent().getIntExtra("sectionPosition", -1));
                        setResult(36, intent);
                        dialog.dismiss();
                        EventTracker.trackCmdDelete(getUriSite());
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Applies the type-specific title, hint and delay hint, fills in a missing delay from the
     * sample, and loads the sample tips into the grid.
     */
    private void initSampleViews() {
        List<String> sampleTips = sampleBean.getTips();
        // A delay of -1 or less counts as missing, for example when no cmdTime extra was passed,
        // and takes the sample's value instead.
        if (delayTime <= -1)  {
            delayTime = sampleBean.getDelayTime();
            LogUtil.debug("Set the delayTime for scene sample.");
        }

        String title;
        String hint;

        // Default label for the editor; only the speak case replaces it.
        editTitle.setText(getString(R.string.scene_cmd_speak_action));

        // The default label sits above case "default" and falls through into it, so any unknown
        // type is handled like "default".
        switch (commandType) {
            default:
            case "default":
                title = getString(R.string.scene_cmd_default_title);
                hint = getString(R.string.scene_cmd_default_hint);
                delayTimeHintTxt.setText(getString(R.string.scene_cmd_default_delay_time_txt, formatDurationText(sampleBean.getDelayTime())));
                break;

            case "music":
                title = getString(R.string.scene_cmd_music_title);
                hint = getString(R.string.scene_cmd_music_hint);
                delayTimeHintTxt.setText(getString(R.string.scene_cmd_story_delay_time_txt, formatDurationText(sampleBean.getDelayTime())));
                break;

            case "weather":
                title = getString(R.string.scene_cmd_weather_title);
                hint = getString(R.string.scene_cmd_weather_hint);
                // Weather and speak hide the whole delay section, so their delay cannot be changed
                // here; the other types show the sample's delay in the hint.
                delayTimeHintTxt.setText(getString(R.string.scene_cmd_weather_delay_time_txt));
                setDelayTimeLayerVisible(false);
                break;

            case "speak":
                editTitle.setText(getString(R.string.scene_cmd_speak_word));
                title = getString(R.string.scene_cmd_speak_title);
                hint = getString(R.string.scene_cmd_speak_hint);
                delayTimeHintTxt.setText(getString(R.string.scene_cmd_speak_delay_time_txt));
                setDelayTimeLayerVisible(false);
                break;

            case "news":
                title = getString(R.string.scene_cmd_news_title);
                hint = getString(R.string.scene_cmd_news_hint);
                delayTimeHintTxt.setText(getString(R.string.scene_cmd_news_delay_time_txt, formatDurationText(sampleBean.getDelayTime())));
                break;

            case "story":
                title = getString(R.string.scene_cmd_story_title);
                hint = getString(R.string.scene_cmd_story_hint);
                delayTimeHintTxt.setText(getString(R.string.scene_cmd_story_delay_time_txt, formatDurationText(sampleBean.getDelayTime())));
                break;

            case "homebase":
                title = getString(R.string.scene_cmd_homebase_title);
                hint = getString(R.string.scene_cmd_homebase_hint);
                delayTimeHintTxt.setText(getString(R.string.scene_cmd_homebase_delay_time_txt, formatDurationText(sampleBean.getDelayTime())));
                break;

        }

        LogUtil.debug("Title: ", title, " ;CommandHit: " + hint + " ;delayTime: " + delayTime);

        titleBar.setTitle(title);
        cmdTxtEdit.setHint(hint);

        // Blank tips are skipped; with no tips at all, the adapter is left as it was.
        if (CollectionUtils.isNotEmpty(sampleTips)) {
            List<CmdSampleItem> items = new ArrayList<>();
            for (String str : sampleTips) {
                LogUtil.debug("The sample cmd: " + str);
                if (TextUtils.isEmpty(str.trim())) {
                    LogUtil.debug("The sample cmd is Empty.");
                    continue;
                }
                items.add(new CmdSampleItem(str));
            }
            sampleAdapter.setItemList(items);
        }
    }

    /**
     * Shows or hides the delay section's title, value, divider and hint together.
     */
    private void setDelayTimeLayerVisible(boolean isVisible) {
        LogUtil.debug("Set the DelayTimeLayer visible: " + isVisible);
        delayTimeTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        delayTimeTxt.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        delayTimeLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        delayTimeHintTxt.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Formats seconds as the delay-field text: the Triple's second and third components fill the
     * format's two slots, which the picker fills with its minute and second values.
     */
    private String formatTime(@IntRange(from = 0, to = 3599) int durationTime) {
        Triple meta = TimeUtils.splitSeconds(durationTime);
        return getString(R.string.scene_cmd_time_format_txt, meta.second + "", meta.third + "");
    }


    /**
     * Appends the minutes text (second component) if it is positive, then the seconds text (third
     * component) if that is positive or nothing was appended yet. For example, 0 and 0 gives the
     * seconds text with 0, and 2 and 0 gives only the minutes text.
     */
    private String formatDurationText(@IntRange(from = 0, to = 3599) int durationTime) {
        Triple meta = TimeUtils.splitSeconds(durationTime);
        StringBuilder sb = new StringBuilder();
        if ((int) meta.second > 0) {
            LogUtil.debug("This have minutes: " + meta.second);
            sb.append(getString(R.string.scene_cmd_time_minutes_format_txt, meta.second + ""));

        }

        if ((int) meta.third > 0 || sb.length() <= 0) {
            LogUtil.debug("This have seconds: " + meta.third);
            sb.append(getString(R.string.scene_cmd_time_seconds_format_txt, meta.third + ""));
        }
        LogUtil.debug("The format time: " + sb.toString());
        return sb.toString();
    }

    /**
     * Delete confirmation: the positive button runs the given listener, the negative one only
     * dismisses.
     */
    private void setRetryListener(DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.scene_common_delete_confirm)
                .setPositiveButton(R.string.scene_common_delete_confirm_yes, listener)
                .setNegativeButton(R.string.scene_common_delete_confirm_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create()
                .show();
    }

}
