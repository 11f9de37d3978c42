/*
 * Shows a bottom-anchored dialog without dimming, in which the user types a text command that is
 * sent to the currently selected device. onCreateView inflates the layout and runs initWindow,
 * initEditText, initListeners and initContent in that order, and initContent depends on the fields
 * that initEditText sets. initContent runs again on every device status event, so the hint,
 * focusability and keyboard follow the current device's online state. The fragment registers with
 * the default EventBus in initContent and unregisters in onDismiss, reporting visibility to an
 * optional listener at those same points. Tapping the device row dismisses the dialog and opens a
 * device action sheet, and closing the sheet shows the dialog again.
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
import com.qualerix.mobile.lib.base.util.StringUtil;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.asr.AsrSender;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 发送指令的弹窗（浮层）
 */
public class AsrDialogFragment extends DialogFragment {

    /**
     * The no-title style and the app's dialog theme are set here in onCreate, before the dialog is
     * created, which is when DialogFragment applies them.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogFragment);
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.debug("AsrDialogFragment onCreateView is called ");
        // Assumes the host is a QualerixActivity. Any other host throws ClassCastException here.
        activity = (QualerixActivity) getActivity();
        rootView = View.inflate(getActivity(), R.layout.home_floating_layer, null);
        initWindow();
        initEditText();
        initListeners();
        initContent();
        return rootView;
    }

    /**
     * Unregistering here pairs with the register in initContent. The isRegistered check there
     * keeps a re-show or a repeated initContent from registering twice.
     */
    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtil.debug("AsrDialogFragment is disMiss ");
        notifyVisibilityChanged(false);
        EventBus.getDefault().unregister(AsrDialogFragment.this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        LogUtil.debug("AsrDialogFragment onDestroy");
    }

    @Override public void onDetach() {
        super.onDetach();
        LogUtil.debug("AsrDialogFragment onDetach");
    }

    /**
     * Delivered on the main thread because initContent touches views. The event's device id is
     * only logged, so a status change for any device triggers a full refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentDeviceStatusChange(EventCurrentDeviceStatus event) {
        LogUtil.info("AsrDialogFragment received currentDeviceStatusChange  event deviceId=" + event.getDeviceId() + " online=" + event.isOnline());
        initContent();
    }

    /**
     * Zero decor padding together with MATCH_PARENT width lets the layer span the full screen
     * width. dimAmount 0 leaves the content behind undimmed, and BOTTOM gravity pins the layer to
     * the bottom.
     */
    private void initWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            LogUtil.error("initWindow window is null");
            return;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0f;
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * The field wraps onto up to five visible lines, and the filter caps input at maxInputLength
     * characters (200). Touch on the switch view is disabled, so device switching goes through the
     * click listener on deviceLayer.
     */
    private void initEditText() {
        editText = rootView.findViewById(R.id.home_floating_editText);
        editText.setHorizontallyScrolling(false);// false可以多行显示,true设备单行滚动
        editText.setMaxLines(5);// 设置多少行
        editText.setFilters(new InputFilter[] {new MaxLengthInputFilter(maxInputLength, getActivity())});
        deviceLayer = rootView.findViewById(R.id.home_floating_device_layer);
        deviceSwitchView = rootView.findViewById(R.id.home_floating_switchView);
        deviceSwitchView.setDeviceTxtSize(13);
        deviceSwitchView.setSwitchIconSize(7);
        deviceSwitchView.setStateIconSize(10);
        deviceSwitchView.disableTouch();
        deviceSwitchView.setDeviceTxtMaxWidth(120);
    }

    /**
     * With an online current device the field becomes focusable and long-clickable, and the
     * keyboard is shown after a short delay. With no device or an offline one, pending text is
     * cleared, the field is made unfocusable and the keyboard is hidden. The device row is hidden
     * when the user has a single device.
     */
    private void initContent() {
        LogUtil.debug(" FloatingPopWindow initContent is called ");
        notifyVisibilityChanged(true);
        if(!EventBus.getDefault().isRegistered(AsrDialogFragment.this)) {
            EventBus.getDefault().register(AsrDialogFragment.this);
        }
        RKDevice currentDevice = DeviceManager.getInstance().getCurrentDevice();
        if (currentDevice != null && currentDevice.isOnline()) {
            LogUtil.debug("initContent currentDevice is online");
            editText.setHint(activity.getString(R.string.home_floating_online_edit_hint));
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
        if (DeviceManager.getInstance().hasOnlyOneDevice()) {
            LogUtil.debug("FloatingPopWindow the user have only one devices so hide device Layer");
            deviceLayer.setVisibility(View.GONE);
        } else {
            deviceLayer.setVisibility(View.VISIBLE);
        }
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * Only IME_ACTION_SEND is consumed, and other editor actions return false and get the default
     * handling. The tracking event is recorded on every send action, even when sendAsrText returns
     * early on empty text.
     */
    private void initListeners() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    LogUtil.debug("soft input send is called ");
                    sendAsrText();
                    handled = true;
                    EventTracker.trackAsrTextSend("qualerix://home/index");
                }
                return handled;
            }
        });
        // While offline the field is not focusable, so a tap only shows the offline toast.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                RKDevice currentDevice = DeviceManager.getInstance().getCurrentDevice();
                if (currentDevice == null || !currentDevice.isOnline())
                    showToast(R.string.home_floating_offline_edit_toast);
            }
        });
        // The dialog is dismissed before the action sheet opens. The sheet is posted 100 ms later
        // on the activity's decor view rather than on a view of the dismissed dialog, and
        // actionSheetDismissListener later shows this fragment again.
        deviceLayer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
                showOrHideSoftInput(false);
                getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override public void run() {
                        showActionSheet();
                    }
                }, 100);
            }
        });
    }

    /**
     * Showing is posted 100 ms later so that focus and showSoftInput run after the pending work on
     * the dialog's views. Hiding runs at once using the field's window token.
     */
    private void showOrHideSoftInput(final boolean isShow) {
        LogUtil.debug("showOrHideSoftInput is called isShow=" + isShow);
        if (activity == null) {
            LogUtil.error("showOrHideSoftInput mContext is null");
            return;
        }
        final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            LogUtil.error("showOrHideSoftInput InputMethodManager null ");
            return;
        }
        if (rootView == null) {
            LogUtil.error("showOrHideSoftInput mRootView is null");
        }
        if (isShow) {
            rootView.postDelayed(new Runnable() {
                @Override public void run() {
                    editText.setFocusable(true);
                    editText.requestFocus();
                    inputMethodManager.showSoftInput(editText, 0);
                }
            }, 100);
        } else {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Runs when the device sheet closes. It calls registerEventBus and refreshContent on the
     * switch view, then shows this fragment again under the tag floatingDialogFragment, which
     * builds the view and runs initContent anew.
     */
    private ActionSheet.OnDismissListener actionSheetDismissListener = new ActionSheet.OnDismissListener() {
        @Override public void onDismiss(BaseDialog dialog) {
            LogUtil.debug("floating actionSheet disMiss");
            deviceSwitchView.registerEventBus();
            deviceSwitchView.refreshContent();
            show(activity.getSupportFragmentManager(), "floatingDialogFragment");
        }
    };

    /**
     * The sheet's data comes from the activity's site URI, and the dismiss listener is attached
     * right after show().
     */
    private void showActionSheet() {
        ActionSheet<Object> deviceActionSheet = new ActionSheet<>(activity);
        deviceActionSheet.setDataSource(new ActionSheetItem(activity.getUriSite()));
        deviceActionSheet.show();
        deviceActionSheet.setOnDismissListener(actionSheetDismissListener);
    }

    /**
     * Steps in order: stop on empty text; trim and stop if empty again; toast if the device is
     * offline and then carry on; stop on emoji; drop a leading wake word; stop if nothing is left;
     * send. Example: text made of the wake word alone becomes "" after stripping, so the field is
     * cleared and a toast explains why.
     */
    private void sendAsrText() {
        String asrText = editText.getText().toString();
        if (TextUtils.isEmpty(asrText)) {
            LogUtil.error("floating text is empty do nothing");
            return;
        }
        asrText = StringUtil.trim(asrText);
        if (TextUtils.isEmpty(asrText)) {
            LogUtil.error("floating text after trim empty do nothing");
            return;
        }
        RKDevice currentDevice = DeviceManager.getInstance().getCurrentDevice();
        if (currentDevice != null && currentDevice.isOnline()) {
            LogUtil.debug("afterSendClick is online ");
        } else {
            LogUtil.debug("afterSendClick is offline...");
            showToast(R.string.home_floating_offline_edit_toast);
        }
        if (StringUtil.containsEmoji(asrText)) {
            LogUtil.error("floating text have Emoji");
            showToast(R.string.smart_cmd_char_limit);
            return;
        }
        // strip the two-character wake word prefix
        if (StringUtil.startsWithWakeWord(asrText)) {
            asrText = asrText.substring(2);
        }
        if (TextUtils.isEmpty(asrText)) {
            LogUtil.debug("asr text is only have nexa");
            editText.setText("");
            showToast(R.string.home_floating_text_only_have_qualerix);
            return;
        }
        // An empty device id is only logged and the text stays in the field. After a send the
        // field is cleared on success, while on failure the text is kept and a toast is shown.
        String deviceId = DeviceManager.getInstance().getCurrentDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.error("The device id is empty.");
        } else {
            boolean afterSendState = AsrSender.getInstance().sendAsr(deviceId, asrText);
            if (afterSendState) {
                LogUtil.debug("FloatingPopWindow send ASR is success");
                clearEditContent();
            } else {
                LogUtil.debug("FloatingPopWindow send ASR is failed !!");
                showToast(R.string.home_floating_send_failed);
            }
        }
    }

    /**
     * The clear is posted to the field's message queue, so it runs after the current call has
     * returned.
     */
    private void clearEditContent() {
        LogUtil.debug("FloatingPopWindow clearEditContent is called ");
        if (editText == null) {
            LogUtil.error("editText is null clearEditContent do nothing");
            return;
        }
        editText.post(new Runnable() {
            @Override public void run() {
                editText.getEditableText().clear();
            }
        });
    }

    private void notifyVisibilityChanged(boolean visible) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visible);
        }
    }

    /**
     * The message is logged, then shown as a short CenterToast posted through the host activity's
     * runOnUiThread.
     */
    private void showToast(@StringRes final int stringResourceId) {
        LogUtil.info(getClass().getSimpleName() + " The toast context: " + getString(stringResourceId));
        if (getContext() == null && !(getContext() instanceof Activity)) {
            LogUtil.warn("The context is invalid.");
            return;
        }
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override public void run() {
                CenterToast.builder(getContext()).setText(getString(stringResourceId)).setDuration(Toast.LENGTH_SHORT).build().show();
            }
        });
    }

    private QualerixActivity activity;
    private View rootView;
    private EditText editText;
    private RelativeLayout deviceLayer;
    private SwitchDeviceView deviceSwitchView;
    private VisibilityListener visibilityListener;
    /**
     * Read once, when initEditText builds the length filter. Changing it after onCreateView does
     * not affect the current field.
     */
    int maxInputLength = 200;

    /**
     * Called with true from every initContent run, at creation and on each device status refresh,
     * and with false from onDismiss, so it can receive true several times in a row.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
