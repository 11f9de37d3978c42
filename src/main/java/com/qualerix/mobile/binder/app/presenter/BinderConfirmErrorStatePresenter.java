/*
 * Builds the selectable list of error prompts for the confirm screen. Each prompt text from a
 * string array is paired with an error code, using the Pebble set or the set for all other device
 * types. The item whose code equals the intent's "errorType" is preselected, falling back to the
 * last item. An empty or missing extra becomes "-99". The matching _ViewBinding class fills the
 * two arrays from resources.
 */
package com.qualerix.mobile.binder.app.presenter;

import android.text.TextUtils;
import android.util.Pair;

import butterknife.BindArray;

import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.binder.app.activity.BinderConfirmErrorStateActivity;
import com.qualerix.mobile.binder.app.adatper.item.ConfirmDeviceStateItem;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class BinderConfirmErrorStatePresenter extends QualerixActivityPresenter<BinderConfirmErrorStateActivity> {

    @BindArray(R2.array.tts_error_pebble)
    String[] pebbleTTS;
    @BindArray(R2.array.tts_error_mini_and_me)
    String[] miniAndMeTTS;

    private String errorCode;
    private List<Pair<String, String>> promptList = new ArrayList<>();
    private int defaultSelectItemIndex = -1;
    private List<ConfirmDeviceStateItem> stateItemList = new ArrayList<>();

    public BinderConfirmErrorStatePresenter(BinderConfirmErrorStateActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        errorCode = getIntent().getStringExtra("errorType");
        Logger.d("the errorCode = " + errorCode);
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = "-99";
        }
        initTTSDataByType();
        initStateItem();

    }

    /**
     * With no activity or device type nothing is added, so setData receives an empty list and
     * index -1.
     */
    private void initTTSDataByType() {
        if (getActivity() != null && !TextUtils.isEmpty(getActivity().getDeviceType())) {
            String deviceType = getActivity().getDeviceType();
            switch (deviceType) {
                case "Pebble":
                    setPebbleTTSData();
                    break;
                default:
                    setMiniAndMeTTSData();
            }
        }
    }

    /**
     * Needs at least five Pebble texts; array entry i is paired with the i-th code below.
     */
    private void setPebbleTTSData() {
        promptList = new ArrayList<>();
        promptList.add(new Pair<>(pebbleTTS[0], "-1000"));
        promptList.add(new Pair<>(pebbleTTS[1], "-14"));
        promptList.add(new Pair<>(pebbleTTS[2], "-11"));
        promptList.add(new Pair<>(pebbleTTS[3], "-1001"));
        promptList.add(new Pair<>(pebbleTTS[4], "-99"));
    }

    /**
     * Needs at least six texts; array entry i is paired with the i-th code below.
     */
    private void setMiniAndMeTTSData() {
        promptList = new ArrayList<>();
        promptList.add(new Pair<>(miniAndMeTTS[0], "-1000"));
        promptList.add(new Pair<>(miniAndMeTTS[1], "-13"));
        promptList.add(new Pair<>(miniAndMeTTS[2], "-14"));
        promptList.add(new Pair<>(miniAndMeTTS[3], "-11"));
        promptList.add(new Pair<>(miniAndMeTTS[4], "-1001"));
        promptList.add(new Pair<>(miniAndMeTTS[5], "-99"));
    }

    private void initStateItem() {
        for (int i = 0; i < promptList.size(); i++) {
            ConfirmDeviceStateItem stateItem;
            // Pebble with "-11" matches index 2, so the index is set before the last item, which
            // is then built unselected. With "-12", nothing matches, so the last item ("-99") is
            // forced selected and the index is 4.
            if (promptList.size() - 1 == i && defaultSelectItemIndex < 0) {
                stateItem = new ConfirmDeviceStateItem(promptList.get(i), true);
                defaultSelectItemIndex = i;
            } else
                stateItem = new ConfirmDeviceStateItem(promptList.get(i), errorCode.equals(promptList.get(i).second));
            if (errorCode.equals(promptList.get(i).second))
                defaultSelectItemIndex = i;
            stateItemList.add(stateItem);
        }
        getActivity().setData(stateItemList, defaultSelectItemIndex);
    }

    public String getErrorCode() {
        return errorCode;
    }
}
