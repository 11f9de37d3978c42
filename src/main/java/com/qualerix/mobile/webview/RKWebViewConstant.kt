/*
 * Address of the blank page bundled in the app's assets folder.
 */
package com.qualerix.mobile.webview

val BLANK_URL = "file:///android_asset/blank.html"
