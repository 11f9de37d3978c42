/*
 * Shows a dimmed dialog at the bottom of the screen where the user types text that is sent to the
 * current device as a TTS request, with a device row that opens a device picker. onCreateView sets
 * up the window, views, listeners and content in that order. initContent then reruns on every
 * current-device status event and switches the input between an editable online state and a locked
 * offline state. The fragment stays registered with EventBus from initContent until onDismiss and
 * reports both changes to an optional VisibilityListener. Tapping the device row dismisses the
 * dialog and shows an ActionSheet, and the sheet's dismiss listener shows this fragment again.
 */
package com.qualerix.mobile.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.dialog.BaseDialog;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.toast.CenterToast;
import com.qualerix.mobile.appbase.util.MaxLengthInputFilter;
import com.qualerix.mobile.appbase.widget.SwitchDeviceView;
import com.qualerix.mobile.appbase.widget.actionsheet.ActionSheet;
import com.qualerix.mobile.appbase.widget.actionsheet.ActionSheetItem;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus;
import com.qualerix.mobile.lib.xbase.asr.AsrSender;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.track.EventTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TtsDialogFragment extends DialogFragment {

    /**
     * Character cap passed to MaxLengthInputFilter in initViews; changing it after onCreateView
     * does not affect the filter already installed.
     */
    int maxLength = 200;
    private View rootView;
    private EditText editText;
    private SwitchDeviceView switchView;
    private RelativeLayout deviceLayer;
    private QualerixActivity activity;
    /**
     * Runs when the device ActionSheet closes: it registers the switch view with EventBus again,
     * refreshes its content, then shows this fragment again under a fixed tag, completing the
     * round trip started by the device layer click.
     */
    private ActionSheet.OnDismissListener dismissListener = new ActionSheet.OnDismissListener() {
        @Override
        public void onDismiss(BaseDialog dialog) {
            LogUtil.debug("floating actionSheet disMiss");
            switchView.registerEventBus();
            switchView.refreshContent();
            //show again after actionSheet dismiss
            show(activity.getSupportFragmentManager(), "floatingDialogFragment");
        }
    };
    /**
     * Optional; notifyVisibilityChanged skips it when null, so it must be set before show to
     * receive the first true callback.
     */
    private VisibilityListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the style is in place before the dialog is built; STYLE_NO_TITLE
        // drops the title area so the inflated layout fills the window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TtsDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.debug("TtsDialogFragment onCreateView is called ");
        // The host must be a QualerixActivity, or this cast throws ClassCastException.
        activity = (QualerixActivity) getActivity();
        // Inflated without a parent, so the size comes from the window attributes set in
        // initWindow rather than from a container.
        rootView = View.inflate(getActivity(), R.layout.home_tts_floating_layer, null);
        // The order matters: initViews fills the fields that initListeners and initContent
        // dereference.
        initWindow();
        initViews();
        initListeners();
        initContent();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtil.debug("TtsDialogFragment is disMiss ");
        // Pairs with initContent: reports the dialog hidden and drops the EventBus registration,
        // so status events no longer call initContent on a dismissed dialog.
        notifyVisibilityChanged(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug("TtsDialogFragment onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.debug("TtsDialogFragment onDetach");
    }

    /**
     * 接受设备的状态变化，并刷新弹窗内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentDeviceStatusChange(EventCurrentDeviceStatus event) {
        LogUtil.info("TtsDialogFragment received currentDeviceStatusChange  event deviceId=" + event.getDeviceId() + " online=" + event.isOnline());
        // MAIN thread mode delivers this on the UI thread, so initContent can touch views; the new
        // state is read again from DeviceManager rather than from the event's fields.
        initContent();
    }

    private void initWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            LogUtil.error("initWindow window is null");
            return;
        }
        // Clearing the decor view padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 0.4 partly dims the screen behind the dialog; bottom gravity with wrap-content height
        // pins the dialog to the bottom edge.
        attributes.dimAmount = 0.4f;
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    private void initViews() {
        editText = (EditText) rootView.findViewById(R.id.home_tts_floating_editText);
        // With horizontal scrolling off, long text wraps, showing up to eight lines.
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(8);
        // Replaces any filters set in the layout; input is capped at maxLength, 200 characters.
        editText.setFilters(new InputFilter[]{new MaxLengthInputFilter(maxLength, getActivity())});

        deviceLayer = (RelativeLayout) rootView.findViewById(R.id.home_tts_floating_device_layer);
        switchView = (SwitchDeviceView) rootView.findViewById(R.id.home_tts_floating_switchView);

        switchView.setDeviceTxtSize(13);
        switchView.setSwitchIconSize(7);
        switchView.setStateIconSize(10);
        // The switch view is display only here; taps go to deviceLayer, whose listener opens the
        // device picker.
        switchView.disableTouch();
        switchView.setDeviceTxtMaxWidth(120);
    }

    private void initContent() {

        LogUtil.debug(" FloatingPopWindow initContent is called ");
        // Reports visible on every call, including repeats caused by status events, so the
        // listener may receive true several times in a row.
        notifyVisibilityChanged(true);

        // Guarded because initContent runs on each view creation and each status event, and
        // EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RKDevice currentDevice = DeviceManager.getInstance().getCurrentDevice();
        // A null current device counts as offline. Online enables focus, long press and the online
        // hint and shows the keyboard after a delay; offline clears the text, makes the field
        // unfocusable and hides the keyboard.
        if (currentDevice != null && currentDevice.isOnline()) {
            LogUtil.debug("initContent currentDevice is online");
            editText.setHint(activity.getString(R.string.home_floating_online_tts_edit_hint));
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setLongClickable(true);
            showOrHideSoftInput(true);
        } else {
            LogUtil.debug("initContent currentDevice is offline");
            clearEditContent();
            editText.setHint(activity.getString(R.string.home_floating_offline_edit_hint));
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setLongClickable(false);
            showOrHideSoftInput(false);
        }

        // Rechecked on every call, so the device row appears or hides as the device count changes.
        if (DeviceManager.getInstance().hasOnlyOneDevice()) {
            LogUtil.debug("FloatingPopWindow the user have only one devices so hide device Layer");
            deviceLayer.setVisibility(View.GONE);
        } else {
            deviceLayer.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    private void initListeners() {

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is consumed; returning false for any other action
                // leaves it to the EditText's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    LogUtil.debug("soft input send is called ");
                    sendText();
                    // Tracked after every send action, whether or not sendText actually sent
                    // anything.
                    EventTracker.trackTtsSend("qualerix://home/index");
                    return true;
                }
                return false;
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RKDevice currentDevice = DeviceManager.getInstance().getCurrentDevice();
                // While offline the field is unfocusable, so a tap only produces this toast;
                // online taps change nothing here.
                if (currentDevice == null || !currentDevice.isOnline()) {
                    showToast(R.string.home_floating_offline_edit_toast);
                }
            }
        });

        deviceLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then opens the sheet 100 ms later through the activity's decor
                // view, which stays attached after this dialog's window is gone.
                dismiss();
                showOrHideSoftInput(false);
                getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showActionSheet();
                    }
                }, 100);
            }
        });

    }

    /**
     * 隐藏或者显示键盘
     */
    private void showOrHideSoftInput(final boolean isShow) {
        LogUtil.debug("showOrHideSoftInput is called isShow=" + isShow);
        // activity is set in onCreateView, so an earlier call only logs and returns.
        if (activity == null) {
            LogUtil.error("showOrHideSoftInput mContext is null");
            return;
        }
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            LogUtil.error("showOrHideSoftInput InputMethodManager null ");
            return;
        }
        if (rootView == null) {
            LogUtil.error("showOrHideSoftInput mRootView is null");
        }

        if (isShow) {
            // Posted 100 ms later so the dialog window is attached and the field can take focus
            // before showSoftInput, which the input method ignores for a view that is not focused.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.setFocusable(true);
                    editText.requestFocus();
                    imm.showSoftInput(editText, 0);

                }
            }, 100);
        } else {
            // Hiding goes through the field's window token, so it acts on whichever window the
            // field is attached to.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void showActionSheet() {
        // The sheet is built on the activity, not on this dialog, so it stays up after this
        // fragment is dismissed; its single item comes from activity.getUriSite().
        final ActionSheet<ActionSheetItem> actionSheet = new ActionSheet<ActionSheetItem>(activity);
        ActionSheetItem defaultActionSheetItem = new ActionSheetItem(activity.getUriSite());
        actionSheet.setItem(defaultActionSheetItem);
        actionSheet.show();
        // Attached after show(); when the sheet closes, dismissListener reshows this fragment.
        actionSheet.setDismissListener(dismissListener);
    }

    private void sendText() {

        String sendText = editText.getText().toString();
        // Two emptiness checks: raw empty text returns at once, and whitespace-only text such as "
        // " returns after trimming to "".
        if (TextUtils.isEmpty(sendText)) {
            LogUtil.error("floating text is empty do nothing");
            return;
        }

        String trim = sendText.trim();
        if (TextUtils.isEmpty(trim)) {
            LogUtil.error("floating text after trim empty do nothing");
            return;
        }

        //检查设备是否在线
        RKDevice currentDevice = DeviceManager.getInstance().getCurrentDevice();
        // Offline only adds a toast; execution still continues to the emoji check and the send
        // attempt below.
        if (currentDevice != null && currentDevice.isOnline()) {
            LogUtil.debug("afterSendClick is online ");
        } else {
            LogUtil.debug("afterSendClick is offline...");
            showToast(R.string.home_floating_offline_edit_toast);
        }

        //检查是否带有emoji
        if (StringUtils.containsEmoji(trim)) {
            // Text containing emoji gets a toast and stays in the field; nothing is sent.
            LogUtil.error("floating text have Emoji");
            //这里显示toast，提示不支持输入emoji
            showToast(R.string.smart_cmd_char_limit);
        } else {
            // Text without the prefix gets "tts" prepended, e.g. "hello" becomes "ttshello",
            // before normalizeText runs on it.
            if (!StringUtils.hasTtsPrefix(trim)) {
                trim = "tts" + trim;
            }

            String ttsTrim = StringUtils.normalizeText(trim);
            LogUtil.debug("floating text is TTS trim=" + ttsTrim);
            String deviceId = DeviceManager.getInstance().getCurrentDeviceId();
            // An empty device id only logs; the text stays in the field.
            if (TextUtils.isEmpty(deviceId)) {
                LogUtil.error("The device id is empty.");
            } else {
                boolean send = AsrSender.getInstance().sendAsr(deviceId, ttsTrim);
                // Only a true result clears the field; on false the text is kept and a failure
                // toast is shown.
                if (send) {
                    LogUtil.debug("FloatingPopWindow send ASR is success");
                    clearEditContent();
                } else {
                    LogUtil.debug("FloatingPopWindow send ASR is failed !!");
                    showToast(R.string.home_floating_send_failed);
                }
            }
        }
    }

    /**
     * 清空FloatingPopWindow输入框的内容
     */
    private void clearEditContent() {
        LogUtil.debug("FloatingPopWindow clearEditContent is called ");
        if (editText == null) {
            LogUtil.error("editText is null clearEditContent do nothing");
            return;
        }
        // The clear is posted to the field's queue, so it runs on the UI thread after the current
        // work finishes.
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.getEditableText().clear();
            }
        });
    }

    private void notifyVisibilityChanged(boolean isVisible) {
        // A null listener means no one is notified.
        if (listener != null) {
            listener.onVisibilityChanged(isVisible);
        }
    }

    private void showToast(@StringRes final int id) {
        LogUtil.info(getClass().getSimpleName() + " The toast context: " + getString(id));
        if (getContext() == null && !(getContext() instanceof Activity)) {
            LogUtil.warn("The context is invalid.");
        } else {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Built inside runOnUiThread, so the toast is shown from the UI thread even
                    // when showToast is called from another thread.
                    CenterToast.builder(getContext()).setText(getString(id)).setDuration(Toast.LENGTH_SHORT).build().show();
                }
            });
        }
    }

    /**
     * Receives true from each initContent call and false from onDismiss.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }
}
