/*
 * Feedback screen that collects a type, a device label and free text, then sends the type and text
 * to FeedbackPresenter. On start, the device row shows the current device's nick, or the first
 * cached device's nick when none is current. Two action sheets change that state. The type sheet
 * sets the type code and shows or hides the device row, and the device sheet refreshes the label
 * from the current device when it is dismissed. Any text enables save, but only 10 or more
 * characters are submitted.
 */
package com.qualerix.mobile.settings.app.activity;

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

import com.qualerix.mobile.appbase.widget.actionsheet.ToggleActionSheet;
import com.qualerix.mobile.appbase.widget.actionsheet.datasource.ActionSheetDataSource;
import com.qualerix.mobile.appbase.widget.actionsheet.datasource.DeviceDataSource;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.adatper.item.FeedBackTypeItem;
import com.qualerix.mobile.settings.app.presenter.FeedbackPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Feedback form with a type (App or QualerixDevice), a device and text of at least 10 characters.
 */
public class FeedbackActivity extends QualerixActivity<FeedbackPresenter> {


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
     * Type code sent to the presenter, either "App" or "QualerixDevice". It is not the label shown to
     * the user.
     */
    private String type = "App";
    /**
     * Labels loaded in initVariables and reused as the type sheet's data on every open.
     */
    private List<String> types;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_feedback;
    }

    @Override
    protected FeedbackPresenter initPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titlebar.setTitle(getString(R.string.settings_connect_us_feedback));
        titlebar.setTitleSize(17);
        // Save stays disabled until the text watcher sees input.
        titlebar.setRightEnable(false);

        //默认显示当前使用的设备
        if (RKDeviceCenter.Companion.getInstance().getCurrentDevice() != null) {
            deviceTxt.setText(RKDeviceCenter.Companion.getInstance().getCurrentDevice().getNick());
        } else {
            // Fallback for when no device is current. If the cached list is empty or its first
            // entry is null, the label keeps its layout text.
            if (CollectionUtils.isNotEmpty(RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance())) && RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance()).get(0) != null) {
                deviceTxt.setText(RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance()).get(0).getNick());
            }
        }


        // Labels for the type sheet. itemClicked maps position 0 to App and 1 to QualerixDevice, so
        // the array order must match.
        types = Arrays.asList(getStringArray(R.array.settings_feedback_type));

    }

    @Override
    protected void initListeners() {
        titlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, five typed characters enable save, but a click only shows the hint
                // toast; ten or more characters go on to submit.
                if (contentEdit.length() < 10) {
                    showToastShort(R.string.settings_connect_us_hint);
                    return;
                }

                showLoadingView();


                // Only the type code and the text are passed; the device label shown on screen is
                // not sent from here.
                getPresenter().feedBack(type, contentEdit.getText().toString());
            }
        });

        typeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypePop();
            }
        });
        deviceRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDevicePop();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    // Text colour and enabled state follow the same non-empty test, so both change
                    // together at the first character and after the last one is deleted.
                    titlebar.setRightTextColor(R.color.common_text_black_color);
                } else {
                    titlebar.setRightTextColor(R.color.common_gray_text);
                }
                titlebar.setRightEnable(editable.toString().length() > 0 ? true : false);
            }
        });
    }

    private void showTypePop() {
        Logger.i("show type pop");
        ToggleActionSheet toggleActionSheet = ToggleActionSheet.newBuilder(this).datasource(new ActionSheetDataSource<String>() {
            @Override
            public List<String> setDatasource() {
                return types;
            }

            @Override
            public String setSelectedData() {
                // An empty code falls back to "App" before it is reported as the current
                // selection.
                if (TextUtils.isEmpty(type)) {
                    type = "App";
                }
                return type;
            }

            @Override
            public void itemClicked(BaseItem baseItem, int position) {
                String name = ((FeedBackTypeItem) baseItem).getData();

                // The shown label comes from the clicked item, while the code comes from its
                // position.
                typeTxt.setText(name);
                // The choice also sets the device row: it is hidden for position 0 and shown for
                // 1. Any other position resets the code to "App" and leaves the row as it was.
                switch (position) {
                    case 0:
                        type = "App";
                        deviceRl.setVisibility(View.GONE);
                        break;
                    case 1:
                        type = "QualerixDevice";
                        deviceRl.setVisibility(View.VISIBLE);
                        break;
                    default:
                        type = "App";
                }

            }

            @Override
            public List<BaseItem> getRvItemList() {
                List<BaseItem> list = new ArrayList<>();
                // Each label becomes a FeedBackTypeItem linked back to this data source, in the
                // order of the types list.
                for (String item : setDatasource()) {
                    FeedBackTypeItem feedBackTypeItem = new FeedBackTypeItem(item);
                    feedBackTypeItem.setDataSource(this);
                    list.add(feedBackTypeItem);
                }
                return list;
            }
        }).build();

        toggleActionSheet.show();
    }


    private void showDevicePop() {
        Logger.i("show device pop");
        // The device list source is built for this screen's uri site.
        DeviceDataSource deviceDataSource = new DeviceDataSource(getUriSite());
        ToggleActionSheet deviceActionSheet = ToggleActionSheet.newBuilder(this)
                .datasource(deviceDataSource)
                .dissmissListener(new ToggleActionSheet.DisMissListener() {
                    @Override
                    public void onDismiss(Object data) {
                        // The label is refreshed from RKDeviceCenter's current device, not from
                        // the dismiss argument; with no current device the old label stays.
                        RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();

                        if (device != null) {
                            deviceTxt.setText(device.getNick());
                        }

                    }
                })
                .build();
        deviceActionSheet.show();
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
