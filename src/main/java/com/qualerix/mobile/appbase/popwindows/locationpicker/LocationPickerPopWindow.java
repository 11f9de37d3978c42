/*
 * Shows a bottom-anchored, dimmed popup where the user picks a province, city and district, and
 * writes the choice back into a caller-supplied RKDeviceLocation. When views are bound, the asset
 * area.json is streamed into ProvinceBean objects, and a three-level linked data source built from
 * them is handed to MultiPicker. Call setLocation before initPopup, because initPopup reads the
 * location to preset the picker. Call it before the right button is clicked too, since that click
 * writes into the same location. The right button copies the three picked values into that object
 * and passes it to the listener; the left button only dismisses.
 */
package com.qualerix.mobile.appbase.popwindows.locationpicker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.popwindows.BasePopupWindow;
import com.qualerix.mobile.appbase.widget.MultiPicker;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.RKDeviceLocation;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LocationPickerPopWindow extends BasePopupWindow {

    private MultiPicker picker;
    private RKDeviceLocation location;
    private LocationSelectListener listener;

    public LocationPickerPopWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pop_timerpicker;
    }

    @Override
    protected void initWindow() {
        setHeight(DensityUtils.dpToPx(285.0F));
        setAnimationStyle(R.style.toggle_device_anim);
    }

    @Override
    protected void bindViews() {
        LogUtil.debug("LocationPickerPopWindow is initView");
        picker = contentView.findViewById(R.id.common_time_picker);
        try {
            // The asset must hold one top-level JSON array, and each element is parsed into a
            // ProvinceBean. A missing asset or bad JSON is caught below and only printed, which
            // leaves the picker without a data source while both button listeners are still
            // attached.
            JsonReader reader = new JsonReader(new InputStreamReader(getContext().getAssets().open("area.json"), "UTF-8"));
            Gson gson = new GsonBuilder().create();
            List<ProvinceBean> list = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                ProvinceBean bean = gson.fromJson(reader, ProvinceBean.class);
                list.add(bean);
            }
            reader.close();

            picker.setDataSourceRelate(buildDataSource(list));
        } catch (Exception e) {
            e.printStackTrace();
        }

        picker.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.debug("The Right is onClick.");
                // The location is written only when a listener exists, and it must already have
                // been given through setLocation. The caller's own object is changed in place and
                // then passed back.
                if (listener != null) {
                    location.setProvince(picker.getFirstValue());
                    location.setCity(picker.getSecondValue());
                    location.setDistrict(picker.getThirdValue());
                    listener.onLocationSelected(location);
                }
                // The popup closes whether or not a listener received the selection.
                dismiss();
            }
        });

        picker.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.debug("The Left is onClick.");
                dismiss();
            }
        });
    }

    public void initPopup() {
        // Presets the three columns from the stored location, so setLocation must have run first.
        picker.setInitialValue(location.getProvince(),location.getCity(),location.getDistrict());
        showDimmed(Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置默认所在地
     *
     * @param location
     */
    public void setLocation(RKDeviceLocation location) {
        this.location = location;
    }

    /**
     * 构建三级联动数据源
     *
     * @param provinces
     * @return
     */
    private MultiPicker.RelateDataSource buildDataSource(final List<ProvinceBean> provinces) {
        return new MultiPicker.RelateDataSource() {
            @Override
            public List<String> getRootItems() {
                // Provinces appear in the same order as in the asset array.
                List<String> items = new ArrayList<>();
                for (ProvinceBean province : provinces) {
                    items.add(province.getName());
                }
                return items;
            }

            @Override
            public List<String> getChildItems(String rootItem) {
                // Cities are found by matching province name. If two provinces share a name, their
                // cities are concatenated, and an unknown name gives an empty list.
                List<String> items = new ArrayList<>();
                for (ProvinceBean province : provinces) {
                    if (province.getName().equals(rootItem)) {
                        for (CityBean cityBean : province.getCityList()) {
                            items.add(cityBean.getName());
                        }
                    }
                }
                return items;
            }

            @Override
            public List<String> getLeafItems(String rootItem, String middleItem) {
                List<String> items = new ArrayList<>();
                for (ProvinceBean province : provinces) {
                    if (province.getName().equals(rootItem)) {
                        for (CityBean cityBean : province.getCityList()) {
                            if (cityBean.getName().equals(middleItem)) {
                                // The city's own area list is returned, and if several cities
                                // match, the last one wins. For example, ("P","C") yields the
                                // areas of city C under province P, and no match returns the empty
                                // list made above.
                                items = cityBean.getArea();
                            }
                        }
                    }
                }
                return items;
            }
        };
    }

    public void setLocationSelectListener(LocationSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the updated location when the right button is clicked.
     */
    public interface LocationSelectListener {
        void onLocationSelected(RKDeviceLocation location);
    }
}
