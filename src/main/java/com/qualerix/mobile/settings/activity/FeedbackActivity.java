/*
 * Feedback screen: the user picks a feedback type from a string-array resource and types a
 * message. When the second type is chosen, the user can also pick a device. The title bar's right
 * button passes the type and text to FeedbackPresenter. initData fills the device label and the
 * type defaults, and initListeners wires the rows, the text box and the submit button. The two
 * action sheets write the user's choices into selectedType and selectedDevice, and
 * getFeedbackDevice exposes the device choice only while the device type is selected.
 */
package com.qualerix.mobile.settings.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.appbase.widget.actionsheet.ActionDataSource;
import com.qualerix.mobile.appbase.widget.actionsheet.ActionSheet;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.presenter.FeedbackPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 反馈
 */
public class FeedbackActivity extends QualerixActivity {
    @BindView(R.id.settings_feedback_titlebar)
    TitleBar titlebar;
    @BindView(R.id.settings_feedback_type_txt)
    TextView typeTxt;
    @BindView(R.id.settings_feedback_type_rl)
    RelativeLayout typeRl;
    @BindView(R.id.settings_feedback_device_txt)
    TextView deviceTxt;
    @BindView(R.id.settings_feedback_device_rl)
    RelativeLayout deviceRl;
    @BindView(R.id.settings_feedback_content_edit)
    EditText contentEdit;

    /**
     * Loaded from settings_feedback_type. Index 0 is the default type and index 1 is the type that
     * shows the device row, so the array needs at least two entries or initData throws.
     */
    private List<String> typeList;
    private String defaultType;
    private String deviceType;
    /**
     * Holds the current type; it starts as defaultType and is replaced by selectType from the type
     * sheet.
     */
    private String selectedType;
    /**
     * Stays null until the device sheet is opened, which fills it with the current device, or
     * until an item is picked there.
     */
    private RKDevice selectedDevice;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_feedback;
    }

    protected FeedbackPresenter newPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The submit button starts disabled; the text watcher enables it once the content box has
        // any text.
        titlebar.setTitleColor(R.color.common_titleBar_light_content);
        titlebar.setTitleSize(17.0F);
        titlebar.setRightEnable(false);
        titlebar.setRightTextColor(R.color.settings_dialog_title_right);
        // The label prefers the current device, else the first entry of the device list; with
        // neither, the layout's own text stays. selectedDevice is not set here.
        if (DeviceManager.getInstance().getCurrentDevice() != null) {
            deviceTxt.setText(DeviceManager.getInstance().getCurrentDevice().getQualerixNick());
        } else {
            if (CollectionUtils.isNotEmpty(DeviceManager.getInstance().getDeviceList())) {
                if (DeviceManager.getInstance().getDeviceList().get(0) != null) {
                    deviceTxt.setText(DeviceManager.getInstance().getDeviceList().get(0).getQualerixNick());
                }
            }
        }
        // Arrays.asList gives a fixed-size list backed by the array; the type sheet only reads it.
        typeList = Arrays.asList(getStringArray(R.array.settings_feedback_type));
        defaultType = typeList.get(0);
        deviceType = typeList.get(1);
        selectedType = defaultType;
    }

    @Override
    protected void initListeners() {
        titlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is enabled at one character but only submits at ten or more. For a
                // 5-character message the hint toast shows and nothing is sent; for 10 or more,
                // loading is shown before the presenter gets the type and text.
                if (contentEdit.length() < 10) {
                    showToast(R.string.settings_connect_us_hint);
                } else {
                    showLoading();
                    ((FeedbackPresenter) getPresenter()).submit(selectedType, contentEdit.getText().toString());
                }
            }
        });

        typeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypePopup();
            }
        });

        deviceRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDevicePopup();
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled whenever the box is non-empty. The colour is switched to the dark value
                // on every edit, even when the box is emptied again.
                titlebar.setRightEnable(s.toString().length() > 0);
                titlebar.setRightTextColor(R.color.settings_dialog_title_dark);
            }
        });
    }

    /**
     * Returns selectedDevice only when the chosen type equals the device type at index 1. For any
     * other type, or an empty type, it returns null even if a device was picked earlier.
     */
    @Nullable
    public RKDevice getFeedbackDevice() {
        if (!TextUtils.isEmpty(selectedType) && selectedType.equals(deviceType)) {
            return selectedDevice;
        }
        return null;
    }

    /**
     * Opens an action sheet over typeList. The sheet reads the current choice through
     * getSelectedItem and reports a pick through onItemSelected, which casts each item to String.
     */
    private void showTypePopup() {
        LogUtil.info("show type pop");
        final ActionSheet<String> typeSheet = new ActionSheet<>(FeedbackActivity.this);
        typeSheet.setDataSource(new ActionDataSource() {
            @Override
            public void onBindItem(TextView textView, Object item) {
                bindType(textView, (String) item);
            }

            @Override
            public boolean onItemSelected(Object item) {
                return selectType((String) item);
            }

            @Override
            public Object getSelectedItem() {
                return getSelectedType();
            }

            @Override
            public List<String> getItems() {
                return typeList;
            }

            // Falls back to defaultType, and stores it, when selectedType is empty.
            public String getSelectedType() {
                if (TextUtils.isEmpty(selectedType)) {
                    selectedType = defaultType;
                }
                return selectedType;
            }

            public void bindType(TextView textView, String item) {
                textView.setText(item);
                textView.setTextColor(getColorValue(R.color.common_dark_theme_blue));
            }

            // Stores the pick and shows it in the type row. The device row is made visible only
            // for the device type and hidden for every other type. Always returns true.
            public boolean selectType(String item) {
                selectedType = item;
                typeTxt.setText(selectedType);
                if (item.equals(deviceType)) {
                    deviceRl.setVisibility(View.VISIBLE);
                } else {
                    deviceRl.setVisibility(View.GONE);
                }
                return true;
            }
        });
        typeSheet.show();
    }

    /**
     * The sheet's items come straight from DeviceManager's device list rather than a copy kept by
     * this activity.
     */
    private void showDevicePopup() {
        LogUtil.info("show device pop");
        ActionSheet<RKDevice> deviceSheet = new ActionSheet<>(FeedbackActivity.this);
        deviceSheet.setDataSource(new ActionDataSource() {
            @Override
            public void onBindItem(TextView textView, Object item) {
                bindDevice(textView, (RKDevice) item);
            }

            @Override
            public boolean onItemSelected(Object item) {
                return selectDevice((RKDevice) item);
            }

            @Override
            public Object getSelectedItem() {
                return getSelectedDevice();
            }

            @Override
            public List<RKDevice> getItems() {
                return DeviceManager.getInstance().getDeviceList();
            }

            // Seeds selectedDevice with the current device the first time the sheet asks. This
            // makes the preselected item match the label set in initData when a current device
            // exists.
            public RKDevice getSelectedDevice() {
                if (selectedDevice == null) {
                    selectedDevice = DeviceManager.getInstance().getCurrentDevice();
                }
                return selectedDevice;
            }

            public void bindDevice(TextView textView, RKDevice item) {
                textView.setText(item.getQualerixNick());
                textView.setTextColor(getColorValue(R.color.common_dark_theme_blue));
            }

            public boolean selectDevice(RKDevice item) {
                // Updates both the field read by getFeedbackDevice and the device label.
                selectedDevice = item;
                deviceTxt.setText(selectedDevice.getQualerixNick());
                return true;
            }
        });
        deviceSheet.show();
    }

}
