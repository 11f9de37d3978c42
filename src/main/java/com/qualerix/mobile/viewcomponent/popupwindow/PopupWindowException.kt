package com.qualerix.mobile.viewcomponent.popupwindow

/**
 * An empty message is replaced by the class name, so the exception always has text.
 */
class PopupWindowException(message: String) : RuntimeException(if (message.isEmpty()) "PopupWindowException" else message)
