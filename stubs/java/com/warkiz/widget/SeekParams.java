// Stand-in for com.warkiz.widget.SeekParams (IndicatorSeekBar library, not served by any registry): the
// state reported to OnSeekChangeListener.onSeeking.
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;
    /** Index of the tick the thumb is nearest to (0 when there are no ticks). */
    public int thumbPosition;
    /** Text of that tick, or null. */
    public String tickText;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
