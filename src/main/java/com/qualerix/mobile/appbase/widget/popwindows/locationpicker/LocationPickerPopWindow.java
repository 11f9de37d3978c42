/*
 * Bottom-anchored popup for picking a province, city and district from a three-column picker.
 * initViews reads the area.json asset into ProvinceBean objects and gives them to the picker
 * through a DataSourceRelate that rebuilds each lower column from the names chosen above it. The
 * caller passes a RKDeviceLocation to setCurrentLocation before show, which presets the picker
 * from it. The right button writes the chosen values back into that object and hands it to the
 * OnLocationPickerDismiss listener, while the left button only dismisses.
 */
package com.qualerix.mobile.appbase.widget.popwindows.locationpicker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.popwindows.BasePopupWindow;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.device.model.RKDeviceLocation;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.popupwindow.MultiPicker;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link LocationPickerPopWindow}
 * 地址选择器
 * 左关闭，右保存
 */
public class LocationPickerPopWindow extends BasePopupWindow {

    /**
     * The right button mutates this same instance, so the object passed to setCurrentLocation is
     * changed in place.
     */
    private RKDeviceLocation currentLocation;

    private MultiPicker locationPicker;

    private OnLocationPickerDismiss locationPickerDismiss;

    public LocationPickerPopWindow(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.common_pop_timerpicker;
    }

    @Override
    protected void setPopupWindowConfig() {
        // Height is fixed at 285 dp, converted to pixels for the screen density.
        setHeight(SizeUtils.dp2px(285));
        setAnimationStyle(R.style.toggle_dialog_anim);
    }

    @Override
    protected void initViews() {
        Logger.d("LocationPickerPopWindow is initView");
        locationPicker = mRootView.findViewById(R.id.common_time_picker);

        // Any failure while opening or parsing the asset is only printed, and the picker is then
        // left without a data source.
        try {
            InputStream in = getContext().getAssets().open("area.json");
            JsonReader jr = new JsonReader(new InputStreamReader(in, "UTF-8"));
            Gson gson = new GsonBuilder().create();
            List<ProvinceBean> provinceBeanList = new ArrayList<>();
            // The asset must hold a top-level JSON array; each element becomes one ProvinceBean in
            // file order, which is also the order of the first column.
            jr.beginArray();
            while (jr.hasNext()) {
                ProvinceBean provinceBean = gson.fromJson(jr, ProvinceBean.class);
                provinceBeanList.add(provinceBean);
            }
            jr.close();
            locationPicker.setDataSourceRelate(MultiPickerDataSourceRelate(provinceBeanList));
        } catch (Exception e) {
            e.printStackTrace();
        }

        locationPicker.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("The Right is onClick.");
                // The values are copied into currentLocation only when a listener is set; without
                // one, the picker just closes.
                if (null != locationPickerDismiss) {
                    currentLocation.setProvince(locationPicker.getFirstValue());
                    currentLocation.setCity(locationPicker.getSecondValue());
                    currentLocation.setDistrict(locationPicker.getThirdValue());
                    locationPickerDismiss.onOkDismiss(currentLocation);
                    }
                dismiss();
            }
        });

        locationPicker.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("The Left is onClick.");
                dismiss();
            }
        });
    }

    public void show() {

        // setCurrentLocation must be called first, since the three initial values are read from
        // it.
        locationPicker.setInitialValue(currentLocation.getProvince(), currentLocation.getCity(), currentLocation.getDistrict());

        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    public RKDeviceLocation getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(RKDeviceLocation currentLocation) {
        this.currentLocation = currentLocation;
    }

    /**
     * Each call matches names against the parsed list again rather than using a cached index.
     */
    private MultiPicker.DataSourceRelate MultiPickerDataSourceRelate (final List<ProvinceBean> provinceBeanList) {
        return new MultiPicker.DataSourceRelate() {
            @Override
            public List<String> setFirstClassDataSource() {
                List<String> province = new ArrayList<>();
                for (ProvinceBean provinceBean : provinceBeanList) {
                    province.add(provinceBean.getName());
                }
                return province;
            }

            // Returns the city names of every province whose name equals firstValue, or an empty
            // list if none matches.
            @Override
            public List<String> setSecondClassDataSource(String firstValue) {
                List<String> city = new ArrayList<>();
                for (ProvinceBean provinceBean : provinceBeanList) {
                    if (provinceBean.getName().equals(firstValue)) {
                        List<CityBean> cityBeanList = provinceBean.getCityList();
                        for (CityBean cityBean : cityBeanList) {
                            city.add(cityBean.getName());
                        }
                    }
                }
                return city;
            }

            // Here secondKey is matched against province names and firstValue against city names.
            // The area list of the last matching city is returned as is, otherwise an empty list;
            // for example, province "A" with city "B" holding areas [x, y] gives [x, y] for ("A",
            // "B").
            @Override
            public List<String> setThirdClassDataSource(String secondKey, String firstValue) {
                List<String> area = new ArrayList<>();
                for (ProvinceBean provinceBean : provinceBeanList) {
                    if (provinceBean.getName().equals(secondKey)) {
                        List<CityBean> cityBeanList = provinceBean.getCityList();
                        for (CityBean cityBean : cityBeanList) {
                            if (cityBean.getName().equals(firstValue)) {
                                area = cityBean.getArea();
                            }
                        }
                    }
                }
                return area;
            }
        };
    }

    public void setLocationPickerDismiss(OnLocationPickerDismiss locationPickerDismiss) {
        this.locationPickerDismiss = locationPickerDismiss;
    }

    /**
     * Called from the right button with the updated location, just before the popup dismisses.
     */
    public interface OnLocationPickerDismiss {
        void onOkDismiss(RKDeviceLocation location);
    }
}
