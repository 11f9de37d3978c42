package com.qualerix.mobile.appbase.widget.popwindows.locationpicker;

import java.util.List;

/**
 * One province of assets/area.json: {"name": "...", "city": [{"name": "...", "area": ["..."]}]}.
 */
public class ProvinceBean {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }
}
