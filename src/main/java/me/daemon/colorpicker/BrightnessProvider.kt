package me.daemon.colorpicker

/**
 * Provides the brightness of the picker.
 */
interface BrightnessProvider {
    /**
     * This interface sets no range for the value.
     */
    val brightness: Float
}
