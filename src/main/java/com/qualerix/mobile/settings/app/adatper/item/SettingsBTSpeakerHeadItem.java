/*
 * Renders the header row of the Bluetooth speaker list: a switch that mirrors whether Bluetooth is
 * open, a cell for the connected speaker, a refresh cell and a tips line. onSetViewsData fills
 * these views from the MiniBean and attaches the three listeners stored by the setters, so the
 * setters must be called before the row is bound. onReleaseViews detaches the listeners and hides
 * the cells again. The remaining public methods let the owner drive the refresh icon spin, the
 * switch enabled state and a loading spinner that takes the switch's place.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.animation.Animator;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.AnimUtils;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.bean.MiniBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SettingsBTSpeakerHeadItem extends BaseHead<MiniBean> {

    /**
     * View type reported by getViewType; it differs from SettingsBTSpeakerItem.TYPE_INFO (0), so
     * the header and the speaker rows are kept apart.
     */
    public static final int TYPE_INFO = 1;

    @BindView(R.id.settings_soundbox_control_switch)
    SwitchCompat controlSwitch;


    @BindView(R.id.settings_soundbox_control_action)
    ProgressBar progressBar;

    @BindView(R.id.settings_soundbox_device_cell)
    View deviceCell;

    @BindView(R.id.settings_soundbox_device_name_tv)
    TextView nameTxt;

    @BindView(R.id.settings_soundbox_action_cell)
    View refreshCell;

    @BindView(R.id.settings_accent_header_refresh_icon)
    IconTextView refreshIcon;

    @BindView(R.id.settings_bluetooth_refresh)
    TextView refreshTxt;

    @BindView(R.id.settings_bluetooth_speaker_tips)
    TextView tipsView;

    /**
     * Stored by setSwitchListener and attached to the switch only in onSetViewsData, after the
     * initial checked state has been set.
     */
    private CompoundButton.OnCheckedChangeListener switchListener;

    /**
     * Invoked from the device cell's click handler; there is no null check, so it has to be set
     * before the cell can be clicked.
     */
    private OnClickListener connectedDeviceClickListener;

    private View.OnClickListener onRefreshClickListener;

    public SettingsBTSpeakerHeadItem(MiniBean data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_bt_speaker_head;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int pos, int type) {
        // The change listener is detached first, so resetting the switch does not report a toggle.
        controlSwitch.setOnCheckedChangeListener(null);
        controlSwitch.setChecked(!getData().isBluetoothOpen());
        deviceCell.setVisibility(View.GONE);
        deviceCell.setOnClickListener(null);
        refreshCell.setVisibility(View.GONE);
        refreshTxt.setOnClickListener(null);
        tipsView.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int pos, int type) {
        // The checked state is set before the listener is attached, so filling in the row does not
        // report a toggle.
        controlSwitch.setChecked(getData().isBluetoothOpen());
        controlSwitch.setOnCheckedChangeListener(switchListener);
        if (getData().getConnectedBT() == null) {
            nameTxt.setText("");
            deviceCell.setVisibility(View.GONE);
        } else {
            // A connected speaker with an empty name falls back to the generic speaker label from
            // resources.
            nameTxt.setText(
                    TextUtils.isEmpty(getData().getConnectedBT().getName())
                            ? getString(R.string.settings_soundbox) : getData().getConnectedBT().getName());
            deviceCell.setVisibility(View.VISIBLE);
        }
        // The click handler is attached even when there is no connected speaker; in that case the
        // cell is GONE and can't be tapped. It reads the bean when the click happens, not when the
        // row is bound.
        deviceCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectedDeviceClickListener.onClick(v,
                        getData().getConnectedBT().getName(),
                        getData().getDevice().getId(),
                        getData().getDevice().getDeviceTypeId());
            }
        });
        // The refresh cell is shown only while Bluetooth is open.
        if (getData().isBluetoothOpen()) {
            refreshCell.setVisibility(View.VISIBLE);
        } else {
            refreshCell.setVisibility(View.GONE);
        }
        refreshTxt.setOnClickListener(onRefreshClickListener);
        String typeName = getData().getDevice().getTypeName();
        // typeName is passed twice as arguments to the tips string resource, once for each slot
        // the text uses.
        tipsView.setText(String.format(getString(R.string.settings_soundbox_tips, typeName, typeName)));
    }

    public void setSwitchListener(CompoundButton.OnCheckedChangeListener switchListener) {
        this.switchListener = switchListener;
    }

    public void setConnectedDeviceClickListener(OnClickListener connectedDeviceClickListener) {
        this.connectedDeviceClickListener = connectedDeviceClickListener;
    }

    public void setOnRefreshClickListener(View.OnClickListener onRefreshClickListener) {
        this.onRefreshClickListener = onRefreshClickListener;
    }

    @Override
    public int getViewType() {
        return TYPE_INFO;
    }

    /**
     * Returns early when refreshIcon is null, which is the case before binding and after the view
     * binding's unbind has cleared it.
     */
    public void startRefreshAnimal() {
        Logger.d("startRefreshAnimal is called ");
        if (refreshIcon == null) {
            return;
        }
        // Restores full opacity, because an earlier fade-out may have left the icon transparent,
        // and clears any running animation before the rotation starts.
        refreshIcon.setAlpha(1.0f);
        refreshIcon.clearAnimation();
        refreshIcon.setVisibility(View.VISIBLE);
        AnimUtils.startObjectRotateAnim(refreshIcon);
    }

    /** stop animal and hide the view with a fade out */
    public void stopRefreshAnimalWithFadeout() {
        Logger.d("stopRefreshAnimal is called with fadeout");
        if (refreshIcon == null) {
            return;
        }
        // The icon is cleared and hidden only in onAnimationEnd, once the fade has run its course;
        // the other callbacks do nothing.
        AnimUtils.fadeOutAnimate(refreshIcon, 500, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.d("refreshIcon onAnimationEnd");
                refreshIcon.clearAnimation();
                refreshIcon.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });
    }

    /** just stop animal */
    public void stopRefreshAnimal() {
        Logger.d("stopRefreshAnimal is called");
        if (refreshIcon == null) {
            return;
        }
        Logger.d("refreshIcon animation cleared and set view gone");
        refreshIcon.clearAnimation();
        refreshIcon.setVisibility(View.GONE);
    }

    /**
     * Callback for the connected-device cell. It receives the connected speaker's name, the device
     * id and the device type id, which is passed as productId.
     */
    public interface OnClickListener {
        void onClick(View view, String bluetoothName, String deviceId, String productId);
    }

    /**
     * just set switch control enable or unable
     */
    public void setButtonEnable(boolean enable) {
        // Does nothing when the switch isn't bound.
        if (controlSwitch == null) return;
        controlSwitch.setEnabled(enable);
    }

    /**
     * set switch button invisiable and loadding stauts view be show
     */
    public void startLoadingView(boolean loading) {
        // The switch and the progress bar are always shown one at a time. Unlike the other view
        // methods, this one has no null check, so the views must already be bound.
        controlSwitch.setVisibility(loading ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
