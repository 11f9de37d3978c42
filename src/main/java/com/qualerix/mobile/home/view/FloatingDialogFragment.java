/*
 * Presents a bottom-anchored input dialog that sends typed text to the current device through
 * SpeechSender and lets the user switch devices. onCreateView inflates the layout, sizes the
 * window, finds views, attaches listeners, then runs initContent. initContent reports visibility
 * true to the listener, registers with EventBus and adapts the input to whether DeviceManager's
 * current device is online. Device status events rerun initContent, and dismissal reports false
 * and unregisters. Tapping the device layer dismisses the dialog and opens a device-switch action
 * sheet, whose dismissal shows this fragment again.
 */
package com.qualerix.mobile.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.appbase.toast.CenterToast;
import com.qualerix.mobile.appbase.widget.SwitchDeviceView;
import com.qualerix.mobile.appbase.widget.actionsheet.ActionSheet;
import com.qualerix.mobile.appbase.widget.actionsheet.DeviceSwitchContent;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.TextCheckUtils;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.event.device.CurrentDeviceStatusEvent;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.report.MediaStatReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatingDialogFragment extends DialogFragment {
    private EditText editText;
    private ImageView sendView;
    private RelativeLayout deviceLayer;
    private SwitchDeviceView switchView;

    private View rootView;
    /**
     * Set in onCreateView from the host. It supplies strings, the input method service and the
     * fragment manager used to show the dialog again.
     */
    private BaseActivity activity;

    /**
     * Optional, so notifyListener skips it while null. It hears true from each initContent call
     * and false on each dismissal.
     */
    private FloatingVisibilityListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug("FloatingDialogFragment onCreateView is called ");
        // The cast throws ClassCastException when the host activity is not a BaseActivity.
        activity = (BaseActivity) getActivity();

        rootView = View.inflate(getActivity(), R.layout.home_floating_layer, null);

        initWindow();

        // initViews must run before bindListeners and initContent, because both dereference the
        // view fields it assigns.
        initViews();

        bindListeners();

        initContent();

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger.debug("FloatingDialogFragment is disMiss ");
        notifyListener(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("FloatingDialogFragment onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debug("FloatingDialogFragment onDetach");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentDeviceStatusChange(CurrentDeviceStatusEvent event) {
        Logger.info("FloatingDialogFragment received currentDeviceStatusChange " +
                " event deviceId=" + event.getDeviceId() + " online=" + event.isOnline());
        initContent();
    }

    public void setListener (FloatingVisibilityListener listener){
        this.listener = listener;
    }

    private void initWindow(){
        // Zero dim, bottom gravity, full width and wrapped height make the dialog a strip along
        // the bottom of the screen that does not darken the page behind it.
        Window window = getDialog().getWindow();
        if (window == null){
            Logger.error("initWindow window is null");
        }else {
            View decor = window.getDecorView();
            decor.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams p = window.getAttributes();
            p.dimAmount = 0.0f;
            p.gravity = Gravity.BOTTOM;
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(p);
        }
    }

    private void initViews(){
        editText = (EditText) rootView.findViewById(R.id.home_floating_editText);
        sendView = (ImageView) rootView.findViewById(R.id.home_floating_sendIv);
        deviceLayer = (RelativeLayout)rootView.findViewById(R.id.home_floating_device_layer);
        switchView = (SwitchDeviceView) rootView.findViewById(R.id.home_floating_switchView);
        switchView.initView();
        switchView.setDeviceTxtMaxWidth(120);

        // The send button starts disabled; updateSendButton is the only place that enables it.
        sendView.setEnabled(false);
        sendView.setSelected(false);
    }

    private void bindListeners(){
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
                MediaStatReporter.reportSendClick("qualerix://home/index");
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the keyboard's send action. Any other action returns
                // false, leaving it to the editor.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    Logger.debug("soft input send is called ");
                    sendText();
                    return true;
                }
                return false;
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RKDevice device = DeviceManager.getInstance().getCurrentDevice();
                // Tapping the field with no current device, or an offline one, only shows a toast.
                // initContent has already made the field non-focusable in that case.
                if (device == null || !device.isOnline()) {
                    showToast(R.string.home_floating_offline_edit_toast);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                updateSendButton(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        deviceLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed and the keyboard hidden first. The action sheet opens
                // 100 ms later, posted on the activity's decor view rather than on this dialog's
                // view.
                dismiss();
                toggleSoftInput(false);
                getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showActionSheet();
                    }
                }, 100);
            }
        });
    }
    private void toggleSoftInput(final boolean show) {
        Logger.debug("showOrHideSoftInput is called isShow=" + show);
        if (activity == null) {
            Logger.error("showOrHideSoftInput mContext is null");
            return;
        }

        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            Logger.error("showOrHideSoftInput InputMethodManager null ");
            return;
        }

        if (rootView == null) {
            Logger.error("showOrHideSoftInput mRootView is null");
        }

        // Showing waits 100 ms and focuses the EditText before calling showSoftInput, which acts
        // on the focused view. Hiding uses the field's window token at once.
        if (show) {
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.setFocusable(true);
                    editText.requestFocus();
                    imm.showSoftInput(editText, 0);
                }
            }, 100);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * When the sheet closes, the switch view is reset and refreshed to the chosen device. The
     * dialog is then shown again under the same tag, which rebuilds its view and reruns
     * initContent.
     */
    private ActionSheet.OnDismissListener actionSheetListener = new ActionSheet.OnDismissListener() {
        @Override
        public void onDismiss(PopupWindow window) {
            Logger.debug("floating actionSheet disMiss");
            switchView.resetState();
            switchView.refreshDevice();
            show(activity.getSupportFragmentManager(), "floatingDialogFragment");
        }
    };

    private void showActionSheet() {
        ActionSheet<DeviceSwitchContent> actionSheet = new ActionSheet<>(activity);
        actionSheet.setContentView(new DeviceSwitchContent(activity.getActivityContext()));
        actionSheet.show();
        actionSheet.setOnDismissListener(actionSheetListener);
    }

    private void sendText(){
        String sayInputText = editText.getText().toString();
        // Empty input and whitespace-only input both return without any toast. For "  hi ", the
        // text checked and sent onward is "hi".
        if (TextUtils.isEmpty(sayInputText)){
            Logger.error("floating text is empty do nothing");
            return;
        }
        String filterText = sayInputText.trim();
        if (TextUtils.isEmpty(filterText)){
            Logger.error("floating text after trim empty do nothing");
            return;
        }

        RKDevice device = DeviceManager.getInstance().getCurrentDevice();
        if (device != null && device.isOnline()) {
            Logger.debug("afterSendClick is online ");
        } else {
            Logger.debug("afterSendClick is offline...");
            showToast(R.string.home_floating_offline_edit_toast);
        }

        if (TextCheckUtils.containsEmoji(filterText)) {
            Logger.error("floating text have Emoji");
            showToast(R.string.emoji_input_forbidden);
            return;
        }

        // Text that TextCheckUtils does not classify as TTS must pass isValidAsrText, or it is
        // rejected with a toast. TTS text is instead passed through trimTtsText before sending.
        if (!TextCheckUtils.isTtsText(filterText)){
            Logger.debug("floating text is ASR");
            if (!TextCheckUtils.isValidAsrText(filterText)){
                showToast(R.string.tts_send_forbidden);
                return;
            }
        }else {
            filterText = TextCheckUtils.trimTtsText(filterText);
            Logger.debug("floating text is TTS trim="+filterText);
        }

        // SpeechSender reports the outcome as a boolean. Only on success is the field cleared and
        // a success toast shown; on failure the text stays for another try.
        if(com.qualerix.mobile.lib.xbase.speech.SpeechSender.getInstance().sendText(filterText)){
            Logger.debug("FloatingPopWindow send ASR is success");
            clearEditText();
            showToast(R.string.home_floating_send_success);
        }else {
            Logger.debug("FloatingPopWindow send ASR is failed !!");
        }

    }

    private void updateSendButton(CharSequence charSequence) {
        // Enabled and selected always change together. They are true only when the text has a
        // non-whitespace character and the current device is online; for example "  ", or any text
        // while offline, leaves the button disabled.
        if (TextUtils.isEmpty(charSequence)) {
            sendView.setEnabled(false);
            sendView.setSelected(false);
        } else if (!TextUtils.isEmpty(charSequence.toString().trim())) {
            RKDevice device = DeviceManager.getInstance().getCurrentDevice();
            if (device != null && device.isOnline()) {
                Logger.debug("currentDevice is online open send btn");
                sendView.setEnabled(true);
                sendView.setSelected(true);
            } else {
                Logger.debug("currentDevice is offline close send btn");
                sendView.setEnabled(false);
                sendView.setSelected(false);
            }
        } else {
            sendView.setEnabled(false);
            sendView.setSelected(false);
        }
    }

    private void clearEditText(){
        Logger.debug("FloatingPopWindow clearEditContent is called ");
        if (editText == null) {
            Logger.error("editText is null clearEditContent do nothing");
        } else {
            // The clear is posted to the field's message queue, so it runs after the current
            // callback. The resulting text change reaches updateSendButton, which disables the
            // button.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.getEditableText().clear();
                }
            });
        }
    }

    private void initContent(){
        Logger.debug(" FloatingPopWindow initContent is called ");
        // Fires on every call, including event-driven refreshes, not only on the first show.
        notifyListener(true);

        // The isRegistered check stops repeated calls from registering twice, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        RKDevice device = DeviceManager.getInstance().getCurrentDevice();
        if (device != null && device.isOnline()) {
            Logger.debug("initContent currentDevice is online");
            editText.setHint(activity.getString(R.string.home_floating_online_edit_hint));
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setLongClickable(true);
            toggleSoftInput(true);
        } else {
            // Offline, the field is emptied, made non-focusable and non-long-clickable, and the
            // keyboard is hidden. Nothing can be typed until a status event finds the device
            // online.
            Logger.debug("initContent currentDevice is offline");
            clearEditText();
            editText.setHint(activity.getString(R.string.home_floating_offline_edit_hint));
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setLongClickable(false);
            toggleSoftInput(false);
        }
        // Re-evaluates the button for the text already present, covering a device that went online
        // or offline after text was typed.
        updateSendButton(editText.getText().toString());

        boolean isOnlyOne = DeviceManager.getInstance().hasOnlyOneDevice();
        // The device switcher is only useful with several devices, so it is hidden when
        // DeviceManager reports exactly one.
        if (isOnlyOne) {
            Logger.debug("FloatingPopWindow the user have only one devices so hide device Layer");
            deviceLayer.setVisibility(View.GONE);
        } else {
            deviceLayer.setVisibility(View.VISIBLE);
        }
    }

    private void notifyListener(boolean show){
        if (listener != null){
            listener.onStateChanged(show);
        }
    }
    /**
     * Logs the resolved string, then builds a short centered toast on the hosting activity's UI
     * thread.
     */
    private void showToast(@StringRes final int resId) {
        Logger.info(getClass().getSimpleName() + " The toast context: " + getString(resId));
        if (getContext() == null && !(getContext() instanceof Activity)) {
            Logger.warn("The context is invalid.");
            return;
        }
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CenterToast.builder(getContext())
                        .setText(getString(resId))
                        .setDuration(Toast.LENGTH_SHORT)
                        .create().show();
            }
        });
    }

    /**
     * Lets the owner track whether the floating input is showing: true comes from initContent and
     * false from onDismiss.
     */
    public interface FloatingVisibilityListener {
        void onStateChanged(boolean show);
    }
}
