/*
 * Loads the country phone-code list when data loads and keeps one display string per country for
 * EditPhoneNumCommonActivity to read. It takes the country.json text from getAssetsJson, parses it
 * into CountryBean objects with rkToList and appends each getContent() value in order. A null or
 * empty parse leaves the list empty.
 */
package com.qualerix.mobile.account.app.presenter;

import com.qualerix.mobile.account.app.activity.EditPhoneNumCommonActivity;
import com.qualerix.mobile.account.app.bean.CountryBean;
import com.qualerix.mobile.base.extension.InputStreamExtKt;
import com.qualerix.mobile.base.extension.StringJSONKt;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class EditPhoneNumCommonPresenter extends QualerixActivityPresenter<EditPhoneNumCommonActivity> {
    /**
     * Only ever appended to and never cleared, so each onLoadData call adds the countries again.
     * The getter returns this same list, not a copy.
     */
    private List<String> countryInfoList = new ArrayList<>();

    private static final String COUNTRY_PHONE_CODE_LIST = "country.json";

    public EditPhoneNumCommonPresenter(EditPhoneNumCommonActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        // The base class's load step runs before the country data is read.
        super.onLoadData();
        initCountryPhoneCodeData();
    }

    private void initCountryPhoneCodeData() {
        String json = InputStreamExtKt.getAssetsJson(COUNTRY_PHONE_CODE_LIST);
        List<CountryBean> countryBeanList = StringJSONKt.rkToList(json, CountryBean.class);
        if (CollectionUtils.isEmpty(countryBeanList)) {
            return;
        }
        for (CountryBean country : countryBeanList) {
            countryInfoList.add(country.getContent());
        }
    }

    public List<String> getCountryInfoList() {
        return countryInfoList;
    }
}
