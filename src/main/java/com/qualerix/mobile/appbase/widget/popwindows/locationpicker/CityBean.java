package com.qualerix.mobile.appbase.widget.popwindows.locationpicker;

import java.util.List;

/**
 * One city of a {@link ProvinceBean} with the names of its districts.
 */
public class CityBean {

    private String name;
    private List<String> area;

    public String getName() {
        return name;
    }

    public List<String> getArea() {
        return area;
    }
}
