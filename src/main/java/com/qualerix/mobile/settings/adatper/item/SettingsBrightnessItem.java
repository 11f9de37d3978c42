/*
 * Shows a seek bar for brightness, with the brightness kept as a decimal string in the item's
 * data. Each bind parses the string into the bar's position and attaches a listener. That listener
 * writes every new position back into the data and forwards it to the listener passed to the
 * constructor, so a later rebind restores the last position.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.widget.SeekBar;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.settings.R;

public class SettingsBrightnessItem extends RecyclerItem<String> {
    @BindView(R.id.settings_bluetooth_brightness)
    SeekBar seekBar;

    private BrightnessChangeListener brightnessListener;

    /**
     * The listener is fixed at construction and may be null, in which case moving the bar only
     * updates the data.
     */
    public SettingsBrightnessItem(String data, BrightnessChangeListener listener) {
        super(data);
        brightnessListener = listener;
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_brightness;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int position) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {
        int brightness = 0;
        try {
            // A failed parse leaves the value at 0. For example, "75" gives position 75, while
            // "abc" gives 0 and prints a stack trace. A null string also throws
            // NumberFormatException, so it too gives 0.
            brightness = Integer.parseInt(getData());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        seekBar.setProgress(brightness);
        // The listener is attached after the position is set, so this bind's own listener does not
        // receive the initial value.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so changes made in code after the listener is attached
                // also update the data and reach brightnessListener.
                setData(String.valueOf(progress));
                if (brightnessListener != null) {
                    brightnessListener.onBrightnessChanged(seekBar, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Gets the seek bar and its new position on every change while the row is bound.
     */
    public interface BrightnessChangeListener {
        void onBrightnessChanged(SeekBar seekBar, int progress);
    }
}
