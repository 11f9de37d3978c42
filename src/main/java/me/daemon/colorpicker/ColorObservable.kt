package me.daemon.colorpicker

/**
 * A source of a color that [ColorObserver]s can subscribe to.
 */
interface ColorObservable {
    /**
     * The current selected color of the observable.
     */
    val color: Int

    /**
     * Subscribes [observer] to this observable.
     *
     * @param observer The [ColorObserver] to subscribe.
     */
    fun subscribe(observer: ColorObserver)

    /**
     * Unsubscribes [observer] from this observable.
     *
     * @param observer The [ColorObserver] to unsubscribe.
     */
    fun unsubscribe(observer: ColorObserver)
}
