/*
 * Builds and starts Activity intents from route strings. Builder rewrites the default scheme to
 * the configured router scheme, or wraps any other address as a url query parameter on the
 * configured WebView route. The chained setters then fill a single Intent. start, startForResult
 * and getIntent all go through checkUri. checkUri supplies the default router action when none is
 * set, attaches the Uri as intent data and asks the PackageManager whether any Activity matches.
 * When none matches, the start methods show a short toast instead of launching.
 */
package com.qualerix.mobile.router

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper

import java.io.Serializable

object Router {

    /**
     * Scheme prefix that processUriStr swaps for AppCenter.routerInfo.routerScheme when the two
     * differ.
     */
    private var DEFAULT_SCHEME = "qualerix"

    /**
     * Each Builder owns one Intent and one Uri. Setters act on the Intent immediately, but the Uri
     * only becomes intent data inside checkUri.
     */
    class Builder {

        /**
         * Set by processUriStr during construction and extended by putUriParameter.
         */
        private var mUri: Uri? = null
        /**
         * setIntent replaces this object wholesale, so anything set on the earlier Intent before
         * that call is lost.
         */
        private var mIntent = Intent()
        /**
         * Only the value present changes the transition, and only in start.
         */
        private var mAnim: String? = null
        private var mContext: Context? = null

        constructor(context: Context, uriStr: String) {
            processUriStr(uriStr)
            mContext = context
        }

        /**
         * The action given here can later be overwritten by setAction or dropped by setIntent.
         */
        constructor(context: Context, uriStr: String, action: String) : this(context, uriStr) {
            mIntent.action = action
        }

        /**
         * Calls checkUri for its side effects, so the returned Intent carries the route Uri and a
         * default action. The boolean result is ignored, so the Intent is returned even when no
         * Activity matches.
         */
        fun getIntent(): Intent {
            checkUri()
            return mIntent
        }

        /**
         * 替换默认 scheme；非路由 scheme 的地址通过 WebView 页面打开
         */
        private fun processUriStr(uri: String) {
            var routeUri = uri
            if (DEFAULT_SCHEME != AppCenter.routerInfo.routerScheme
                    && uri.startsWith(DEFAULT_SCHEME)) {
                routeUri = uri.replaceFirst(DEFAULT_SCHEME.toRegex(), AppCenter.routerInfo.routerScheme)
            }

            // Any other address, such as a plain http one, is wrapped. The configured WebView
            // route receives it as the url query parameter, which appendQueryParameter encodes.
            if (!routeUri.startsWith(AppCenter.routerInfo.routerScheme)) {
                Logger.debug("This Uri not is qualerix url.so append the webView.")
                mUri = Uri.parse(AppCenter.routerInfo.routerWebviewUri)
                mUri = mUri!!.buildUpon().appendQueryParameter("url", routeUri).build()
            } else {
                Logger.debug("This Uri is qualerix uri.")
                mUri = Uri.parse(routeUri)
            }
        }

        /**
         * A null intent keeps the current one. A non-null intent replaces it, discarding the
         * action, flags and extras set on the previous Intent.
         */
        fun setIntent(intent: Intent?): Builder {
            if (intent != null) {
                mIntent = intent
            }
            return this
        }


        /**
         * 目标Activity的进入和离开动画
         *
         * @param anim 方式
         * ("present" 时使用 common_activity_in / common_activity_out 动画)
         */
        fun anim(anim: String): Builder {
            mAnim = anim
            return this
        }

        fun setAction(action: String?): Builder {
            mIntent.action = action
            return this
        }

        fun setFlags(flags: Int): Builder {
            mIntent.flags = flags
            return this
        }

        fun addFlags(flags: Int): Builder {
            mIntent.addFlags(flags)
            return this
        }

        fun setType(type: String?): Builder {
            mIntent.type = type
            return this
        }

        /**
         * Each putExtra overload only forwards to the matching Intent.putExtra so the call can
         * stay in the builder chain. Kotlin picks the overload by the static type of value.
         */
        fun putExtra(name: String?, value: Boolean): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: BooleanArray?): Builder {
            mIntent.putExtra(name, value)
            return this
        }


        fun putExtra(name: String?, value: Byte): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: ByteArray?): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: Char): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: CharArray?): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: Short): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: ShortArray?): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: Int): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: IntArray?): Builder {
            mIntent.putExtra(name, value)
            return this
        }


        fun putExtra(name: String?, value: Long): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: LongArray?): Builder {
            mIntent.putExtra(name, value)
            return this
        }


        fun putExtra(name: String?, value: Float): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: FloatArray?): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: Double): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: DoubleArray?): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: String?): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: Array<String>?): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: CharSequence?): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: Array<CharSequence>?): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: Parcelable?): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: Array<Parcelable>?): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: Serializable?): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        fun putParcelableArrayListExtra(name: String?, value: ArrayList<out Parcelable>?): Builder {
            mIntent.putParcelableArrayListExtra(name, value)
            return this
        }

        fun putIntegerArrayListExtra(name: String?, value: ArrayList<Int>?): Builder {
            mIntent.putIntegerArrayListExtra(name, value)
            return this
        }

        fun putStringArrayListExtra(name: String?, value: ArrayList<String>?): Builder {
            mIntent.putStringArrayListExtra(name, value)
            return this
        }

        fun putCharSequenceArrayListExtra(name: String?, value: ArrayList<CharSequence>?): Builder {
            mIntent.putCharSequenceArrayListExtra(name, value)
            return this
        }

        fun putExtra(name: String?, value: Bundle?): Builder {
            mIntent.putExtra(name, value)
            return this
        }

        /**
         * Copies every entry of extras into the Intent, overwriting keys that already exist.
         */
        fun putExtras(extras: Bundle): Builder {
            mIntent.putExtras(extras)
            return this
        }

        /**
         * Appends to the current route's query. After a WebView wrap, the parameter lands on the
         * WebView route next to url, not inside the wrapped address.
         */
        fun putUriParameter(key: String, value: String): Builder {
            mUri?.let {
                mUri = it.buildUpon().appendQueryParameter(key, value).build()
            } ?: throw RouterException("The uri can't be Null.")
            return this
        }


        /**
         * Returns nothing; a failure to resolve is reported only by a toast.
         */
        fun start() {
            if (mContext != null && checkUri()) {
                if (mContext !is Activity) {
                    // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to launch. This
                    // assignment replaces every flag set earlier through setFlags or addFlags.
                    mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                Logger.info(String.format("Start the %1\$s Activity.", mUri!!.toString()))
                mContext!!.startActivity(mIntent)
                // Looks the two animations up by name in the caller's package at run time;
                // getIdentifier returns 0 for a missing name. overridePendingTransition has to
                // follow startActivity to affect this launch.
                if ("present" == mAnim && mContext is Activity) {
                    val presentIn = mContext!!
                            .resources
                            .getIdentifier("common_activity_in", "anim", mContext!!.packageName)
                    val presentOut = mContext!!
                            .resources
                            .getIdentifier("common_activity_out", "anim", mContext!!.packageName)
                    (mContext as Activity).overridePendingTransition(presentIn, presentOut)
                }
            } else {
                // Here the toast is handed to ThreadPoolHelper.runOnUiThread, whereas
                // startForResult shows its toast directly.
                ThreadPoolHelper.runOnUiThread(Runnable {
                    Toast.makeText(mContext, "未找到对应页面", Toast.LENGTH_SHORT).show();
                })

            }
        }

        /**
         * Needs an Activity context, and shows a toast without starting when the context is not an
         * Activity or nothing matches. Unlike start, it neither forces FLAG_ACTIVITY_NEW_TASK nor
         * applies the present animation.
         */
        fun startForResult(requestCode: Int) {
            if (mContext != null && checkUri() && mContext is Activity) {
                Logger.info(String.format(
                        "Start the %1\$s Activity by requestCode: %2\$s.", mUri!!.toString(), requestCode))
                (mContext as Activity).startActivityForResult(mIntent, requestCode)
            } else {
                Toast.makeText(mContext, "未找到对应页面", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Changes mIntent by filling in the action and setting the data, so it has to run before
         * the Intent is started or returned.
         */
        @SuppressLint("WrongConstant")
        private fun checkUri(): Boolean {
            if (mUri == null) {
                Logger.debug("The Intent can't be null.")
                return false
            }
            // A null or empty action falls back to routerAction. Together with the data Uri, this
            // action decides which intent filters match in the query below.
            if (null == mIntent.action || mIntent.action!!.isEmpty()) {
                mIntent.action = AppCenter.routerInfo.routerAction
            }
            mIntent.data = mUri
            val resolveInfos = mContext!!
                    .packageManager
                    .queryIntentActivities(mIntent, PackageManager.GET_INTENT_FILTERS)
            // An empty result means no installed Activity declares a matching filter, so the
            // callers fall back to the toast.
            if (resolveInfos == null || resolveInfos.isEmpty()) {
                Logger.info(String.format(
                        "Not Found the %1\$s activity. so can't start.", mUri!!.toString()))
                return false
            }
            return true
        }
    }
}
