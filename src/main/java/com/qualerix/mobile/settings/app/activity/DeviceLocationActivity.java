/*
 * Edits where a device is located. Choosing China shows one region row filled from a location
 * picker; choosing America shows five text fields. LocationPresenter holds the location being
 * edited: picker results are written into it, and saving asks the presenter to upload either the
 * China or the America form, based on the country text shown. The save button starts disabled and
 * is enabled by picker results, by presenter calls to setTitleBarRightEnable, or by typing in the
 * America fields.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil;
import com.qualerix.mobile.appbase.widget.popwindows.OnePickerPopWindow;
import com.qualerix.mobile.appbase.widget.popwindows.locationpicker.LocationPickerPopWindow;
import com.qualerix.mobile.core.device.model.RKDeviceLocation;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.presenter.LocationPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备位置设置Activity
 */

public class DeviceLocationActivity extends QualerixActivity<LocationPresenter> {

    @BindView(R2.id.settings_location_titlebar)
    public TitleBar titleBar;
    @BindView(R2.id.settings_device_location_country_tv)
    TextView countryTv;
    @BindView(R2.id.settings_device_location_region)
    RelativeLayout regionRl;
    @BindView(R2.id.settings_device_location_region_tv)
    TextView regionTv;
    @BindView(R2.id.settings_device_location_america_ll)
    LinearLayout americaLl;
    @BindView(R2.id.settings_device_location_america_province_edit)
    public EditText americaProvinceEdit;
    @BindView(R2.id.settings_device_location_america_city_edit)
    public EditText americaCityEdit;
    @BindView(R2.id.settings_device_location_america_route_edit)
    public EditText americaRouteEdit;
    @BindView(R2.id.settings_device_location_america_street_edit)
    public EditText americaStreetEdit;
    @BindView(R2.id.settings_device_location_america_postalcode_edit)
    public EditText americaZipEdit;

    /**
     * True while the America fields are the active form. editTextChanged ignores typing while it
     * is false.
     */
    private boolean isAmericaRegion = false;
    /**
     * Remembers that an America field was edited, so switching to China and back restores the save
     * button's enabled state.
     */
    private boolean americaEdited = false;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_location;
    }

    @Override
    protected LocationPresenter initPresenter() {
        return new LocationPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_location_title));
        titleBar.setRightText(getString(R.string.settings_save));
        titleBar.setRightEnable(false);
    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the check in updateLoacation. Its China error branch
                // hides it again, and the other paths leave hiding to the presenter.
                showLoadingView();
                updateLoacation();
            }
        });
    }

    @OnClick(R2.id.settings_device_location_country)
    public void selectCountry(View view) {
        SoftKeyBoardUtil.hideSoftKeyboard(this, view);
        // Only two choices are offered, in their localized form. The picker opens on the country
        // text shown now.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.settings_location_china));
        list.add(getString(R.string.settings_location_america));
        OnePickerPopWindow countryPicker = new OnePickerPopWindow(this);
        countryPicker.setDatasource(list);
        countryPicker.setOnPickerDismiss(new OnePickerPopWindow.onPickerDismiss() {
            @Override
            public void onOkDismiss(String value) {
                toggleCountry(value);
                // The chosen name is stored unchanged in the presenter's location, while
                // toggleCountry switches the form.
                getPresenter().getCurrentLocation().setCountry(value);
            }
        });
        countryPicker.showWithValue(countryTv.getText().toString());
    }

    @OnClick(R2.id.settings_device_location_region)
    public void selectRegion(View view) {
        SoftKeyBoardUtil.hideSoftKeyboard(this, view);
        LocationPickerPopWindow regionPicker = new LocationPickerPopWindow(this);
        // The picker starts from the presenter's location. The chosen location both refreshes the
        // screen with saving enabled and replaces the presenter's copy.
        regionPicker.setCurrentLocation(getPresenter().getCurrentLocation());
        regionPicker.setLocationPickerDismiss(new LocationPickerPopWindow.OnLocationPickerDismiss() {
            @Override
            public void onOkDismiss(RKDeviceLocation location) {
                setLocation(location, true);
                getPresenter().setCurrentLocation(location);
            }
        });
        regionPicker.show();
    }

    @OnTextChanged(value = {R2.id.settings_device_location_america_province_edit, R2.id.settings_device_location_america_city_edit,
            R2.id.settings_device_location_america_route_edit, R2.id.settings_device_location_america_street_edit, R2.id.settings_device_location_america_postalcode_edit})
    public void editTextChanged() {
        // setText also fires these text watchers. Because setAmericaRegion raises the flag only
        // after its setText calls, filling the fields for the first time does not count as an
        // edit.
        if (!isAmericaRegion) {
            return;
        }
        titleBar.setRightEnable(true);
        americaEdited = true;
    }


    public void setTitleBarRightEnable(final boolean isEnable) {
        // Lets callers on other threads change the save button, because the change is run on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleBar.setRightEnable(isEnable);
            }
        });
    }

    /**
     * Changes the passed location's country in place to the localized name before showing it, so
     * the caller's object ends up holding the localized country.
     */
    public void setLocation(RKDeviceLocation location, boolean isEnabled) {
        // 英文国家名转中文国家名
        if (getString(R.string.settings_location_china_en).equals(location.getCountry())) {
            location.setCountry(getString(R.string.settings_location_china));
        } else if (getString(R.string.settings_location_america_en).equals(location.getCountry())) {
            location.setCountry(getString(R.string.settings_location_america));
        }

        countryTv.setText(location.getCountry());
        if (getString(R.string.settings_location_china).equals(location.getCountry())) {
            americaLl.setVisibility(View.GONE);
            regionRl.setVisibility(View.VISIBLE);
            // An empty province shows the "no content" text instead of a region.
            if (TextUtils.isEmpty(location.getProvince())) {
                regionTv.setText(getString(R.string.settings_account_no_content));
            } else {
                setChinaRegion(location.getProvince(), location.getCity(), location.getDistrict());
            }
            if (TextUtils.isEmpty(regionTv.getText())) {
                titleBar.setRightEnable(false);
            }
        }
        if (getString(R.string.settings_location_america).equals(location.getCountry())) {
            americaLl.setVisibility(View.VISIBLE);
            regionRl.setVisibility(View.GONE);
            setAmericaRegion(location);
        }
        // The last step sets the save button to isEnabled whatever the branches above set.
        titleBar.setRightEnable(isEnabled);
    }

    private void toggleCountry(String value) {
        countryTv.setText(value);
        // Accepts both the localized and the English name, so a value from either the picker or
        // stored data selects the right form.
        if (getString(R.string.settings_location_china).equals(value) || getString(R.string.settings_location_china_en).equals(value)) {
            americaLl.setVisibility(View.GONE);
            regionRl.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(regionTv.getText())) {
                titleBar.setRightEnable(false);
            }
            isAmericaRegion = false;
        }
        if (getString(R.string.settings_location_america).equals(value) || getString(R.string.settings_location_america_en).equals(value)) {
            americaLl.setVisibility(View.VISIBLE);
            regionRl.setVisibility(View.GONE);
            // On switching back to America the save button reflects only whether the fields were
            // edited.
            titleBar.setRightEnable(americaEdited);
            isAmericaRegion = true;
            // Moves the cursor to the end of a focused text field so typing continues after its
            // existing text.
            if (getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
                ((EditText) getCurrentFocus()).setSelection(((EditText) getCurrentFocus()).getText().length());
            }
        }
    }

    private void setAmericaRegion(RKDeviceLocation location) {
        americaProvinceEdit.setText(location.getProvince());
        americaCityEdit.setText(location.getCity());
        americaRouteEdit.setText(location.getRoute());
        americaStreetEdit.setText(location.getStreet());
        americaZipEdit.setText(location.getPostalCode());
        isAmericaRegion = true;
    }

    private void setChinaRegion(String province, String city, String district) {
        // Parts are joined without separators. For example, "A", "B", "C" become "ABC".
        regionTv.setText(province + city + district);
    }

    private void updateLoacation() {
        // The country text decides which presenter update runs. Anything other than the localized
        // America name takes the China path.
        if (getString(R.string.settings_location_america).equals(countryTv.getText())) {
            getPresenter().updateAmericaLocation();
        } else {
            // The China path refuses to save while the region is empty or shows the "no content"
            // text. In that case it hides loading and shows a short error instead.
            if (TextUtils.isEmpty(regionTv.getText()) || getString(R.string.settings_account_no_content).equals(regionTv.getText())) {
                hideLoadingView();
                showToastShort(R.string.settings_location_china_region_empty_error);
                return;
            }
            getPresenter().updateChinaLocation();
        }
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
