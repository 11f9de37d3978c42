/*
 * Edits a device's location on DeviceLocationActivity and saves it through the device center.
 * onLoadData finds the device and puts a copy of its location in currentLocation, which the
 * activity then edits. The activity then calls updateChinaLocation or updateAmericaLocation; each
 * clears the fields its form does not use and calls updateLocation to send the result. The ids
 * read in onLoadData are reused by updateLocation.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.RKDeviceLocation;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.DeviceLocationActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

public class LocationPresenter extends QualerixActivityPresenter<DeviceLocationActivity> {
    private RKDeviceLocation currentLocation;
    private String deviceId;
    private String deviceTypeId;

    public LocationPresenter(DeviceLocationActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        deviceId = getIntent().getStringExtra("deviceId");
        deviceTypeId = getIntent().getStringExtra("deviceTypeId");
        // If either id is missing from the extras, both are read again from the query parameters
        // of the intent's data URI.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeId)) {
            if (getIntent().getData() != null) {
                deviceId = getIntent().getData().getQueryParameter("deviceId");
                deviceTypeId = getIntent().getData().getQueryParameter("deviceTypeId");
            }
        }

        // Without ids or a known device the method returns silently, and currentLocation stays
        // unset until getCurrentLocation creates an empty one.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeId)) {
            Logger.d("LocationPresenter deviceId or deviceTypeId is empty, so do nothing");
            return;
        }

        RKDevice device = RKDeviceCenter.Companion.getInstance().getDevice(deviceId, deviceTypeId);
        if (device == null) {
            Logger.d("LocationPresenter device is null, so do nothing");
            return;
        }

        RKDeviceLocation location = device.getLocation();
        if (location == null) {
            // A device without a location starts from a new, empty RKDeviceLocation.
            location = new RKDeviceLocation();
        }
        try {
            // Edits are made on a clone, not on the device's own location object.
            currentLocation = location.clone();
            getActivity().setLocation(currentLocation, false);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public void updateChinaLocation() {
        // Only these three fields are cleared; every other field is sent as currentLocation holds
        // it.
        currentLocation.setStreet("");
        currentLocation.setRoute("");
        currentLocation.setPostalCode("");
        updateLocation();
    }

    public void updateAmericaLocation() {
        // Copies the raw text of the five US fields, empty strings included, and clears district,
        // which this form does not fill.
        currentLocation.setProvince(getActivity().americaProvinceEdit.getText().toString());
        currentLocation.setCity(getActivity().americaCityEdit.getText().toString());
        currentLocation.setStreet(getActivity().americaStreetEdit.getText().toString());
        currentLocation.setRoute(getActivity().americaRouteEdit.getText().toString());
        currentLocation.setPostalCode(getActivity().americaZipEdit.getText().toString());

        currentLocation.setDistrict("");
        updateLocation();
    }

    public RKDeviceLocation getCurrentLocation() {
        // Creates an empty location on first use, so callers never get null here.
        if (currentLocation == null) {
            currentLocation = new RKDeviceLocation();
        }
        return currentLocation;
    }

    public void setCurrentLocation(RKDeviceLocation currentLocation) {
        this.currentLocation = currentLocation;
    }

    private void updateLocation() {
        // Only deviceId is checked here; deviceTypeId is sent as read in onLoadData.
        if (TextUtils.isEmpty(deviceId)){
            Logger.d("updateLocation deviceId is empty");
            getActivity().showToastShort(R.string.settings_location_update_failed);
            getActivity().hideLoadingView();
            return;
        }
        RKDeviceCenterExt.updateLocation(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId, currentLocation,
                new RKCallback<RKDeviceLocation>() {

                    @Override
                    public void onSucceed(RKDeviceLocation rkDeviceLocation) {
                        if (!isActivityBind()) {
                            Logger.e("The activity is unbindDevice.");
                            return;
                        }
                        // Success disables the title bar's right button and closes the screen;
                        // failure leaves the screen open for another try.
                        getActivity().setTitleBarRightEnable(false);
                        getActivity().showToastShort(R.string.settings_location_update_success);
                        getActivity().hideLoadingView();
                        getActivity().finish();
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        if (!isActivityBind()) {
                            Logger.e("The activity is unbindDevice.");
                            return;
                        }
                        getActivity().showToastShort(R.string.settings_location_update_failed);
                        getActivity().hideLoadingView();
                    }
                });
    }

}
