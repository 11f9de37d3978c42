/*
 * Integer constants grouped by row kind; SettingIndexSectionFoot returns Foot.SETTING_INDEX (1000)
 * as its view type.
 */
package com.qualerix.mobile.settings.app.adatper;

public interface SettingAdapterConstants {

    public interface SettingIndex {
        int SETTING_INDEX = 100;
    }

    public interface Section {
        int SETTING_INDEX_DEVICE = 0;
    }


    public interface Foot {
        int SETTING_INDEX = 1000;
    }

}
