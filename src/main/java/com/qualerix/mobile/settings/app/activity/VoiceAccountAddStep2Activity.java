/*
 * Lets the user pick one of the cached devices for voice enrollment. initVariables builds the list
 * and pre-selects the first online device. Item clicks move the single selection among online
 * devices. The button checks the selection again before routing to step 3 with the device's id and
 * type id. Both paths keep mSelectedDevice and each item's choose flag in step, and this code only
 * ever enables nextTxt, and only when a device becomes selected.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.item.VoiceAccountDeviceItem;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class VoiceAccountAddStep2Activity extends QualerixActivity {

    @BindView(R2.id.settings_activity_voice_account_add_step2_rv)
    RecyclerView rv;

    @BindView(R2.id.voice_account_add_step2_btn)
    TextView nextTxt;

    BaseRVAdapter<VoiceAccountDeviceItem> mAdapter;
    /**
     * The device the button acts on. It stays null until an online device is pre-selected or
     * tapped, and onAddBtnClick does nothing while it is null.
     */
    private RKDevice mSelectedDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_voice_account_add_step2;
    }

    @Override
    protected QualerixActivityPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        mAdapter = new BaseRVAdapter<>();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);

        setDeviceItemList();
    }

    private void setDeviceItemList() {
        List<RKDevice> devices = RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance());
        // With no cached devices the adapter stays empty, nothing is selected and this method
        // never enables the button.
        if (CollectionUtils.isEmpty(devices)) return;
        List<VoiceAccountDeviceItem> voiceAccountDeviceItemList = new ArrayList<>();
        // hasChoice limits pre-selection to the first online device. For example, with devices
        // [offline A, online B, online C], only B is chosen and becomes mSelectedDevice.
        boolean hasChoice = false;
        for (RKDevice device : devices) {
            VoiceAccountDeviceItem item = new VoiceAccountDeviceItem(device);
            if (RKDeviceExtensionsKt.isOnline(device)) {
                if (!hasChoice) {
                    item.setChoose(true);
                    mSelectedDevice = device;
                    nextTxt.setEnabled(true);
                    hasChoice = true;
                }
            }
            // Offline devices are still listed; they just are not chosen.
            voiceAccountDeviceItemList.add(item);
        }
        mAdapter.setItemViewList(voiceAccountDeviceItemList);
    }

    @Override
    protected void initListeners() {
        // Uses mAdapter, which is created in initVariables, so initVariables must have run before
        // this.
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<VoiceAccountDeviceItem>() {
            @Override
            public void onItemViewClick(VoiceAccountDeviceItem data, int position, int viewType) {
                List<VoiceAccountDeviceItem> list = mAdapter.getItemList();
                if (CollectionUtils.isEmpty(list)) return;
                // Taps on offline items are ignored and leave the previous selection in place.
                if (!RKDeviceExtensionsKt.isOnline(data.getData())) return;
                mSelectedDevice = data.getData();
                nextTxt.setEnabled(true);
                for (VoiceAccountDeviceItem item : list) {
                    // Compares by identity, so only the tapped item is chosen and every other item
                    // in the list is cleared.
                    item.setChoose(item == data);
                }
            }
        });
    }

    @Override
    public String moduleTag() {
        return "settings";
    }

    @OnClick(R2.id.voice_account_add_step2_btn)
    public void onAddBtnClick() {
        // Online state is checked again at click time, because the device can go offline after it
        // was chosen.
        if (mSelectedDevice == null) return;
        if (!RKDeviceExtensionsKt.isOnline(mSelectedDevice)) {
            showToastShort("当前设备离线");
            return;
        }
        // A device whose compat flags lack voice-account support gets a toast instead of a route.
        if (!mSelectedDevice.getCompat().getVoiceAccount()) {
            showToastShort("当前设备暂不支持声纹功能");
        } else {
            // The device is passed as id and type id strings, and step 3 finishes if either one is
            // empty.
            Router("qualerix://settings/voiceAccount/add/step3")
                    .putExtra("deviceId", mSelectedDevice.getId())
                    .putExtra("deviceTypeId", mSelectedDevice.getDeviceTypeId()).start();
        }
    }
}
