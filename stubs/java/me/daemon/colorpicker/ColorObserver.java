// Stand-in for me.daemon.colorpicker.ColorObserver (a small colour-picker library; the project holds
// only BrightnessProvider and ColorObservable of it): told each colour the picker selects.
package me.daemon.colorpicker;

public interface ColorObserver {
    void onColor(int color);
}
