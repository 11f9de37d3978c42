/*
 * Shows a brightness SeekBar whose position is stored as a String in the item's data. Binding
 * parses that string into the bar's progress. It then attaches a listener that writes each new
 * progress value back into the data and forwards it to the callback given to the constructor, so a
 * rebound row restores the last position.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.widget.SeekBar;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;

public class SettingsBrightnessItem extends BaseItem<String> {

    /**
     * View type 10, distinct from the other setting rows.
     */
    public static final int BRIGHTNESS_TYPE = 10;

    @BindView(R.id.settings_item_brigtness_sb)
    SeekBar seekBar;

    /**
     * Optional; null is allowed and checked before each call.
     */
    private SeekBarChangeListener seekBarChangeListener;

    public SettingsBrightnessItem(String data, SeekBarChangeListener seekBarChangeListener) {
        super(data);
        this.seekBarChangeListener = seekBarChangeListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_brightness;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int pos, int type) {

        // Falls back to 0 when the data isn't an integer. For example, "75" gives 75, while "abc"
        // or null makes parseInt throw NumberFormatException, which is printed, so the bar shows
        // 0.
        int progress = 0;
        try {
            progress = Integer.parseInt(getData());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so programmatic progress changes also update the data and
                // reach the callback.
                setData(String.valueOf(progress));
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onProgressChanged(seekBar, progress);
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

    @Override
    public void onReleaseViews(BaseViewHolder holder, int pos, int type) {

    }

    @Override
    public int getViewType() {
        return BRIGHTNESS_TYPE;
    }

    public interface SeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress);
    }
}
