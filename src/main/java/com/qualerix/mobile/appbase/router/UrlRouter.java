/*
 * Wraps Router.Builder in a fluent builder for opening pages. Each setter passes its value
 * straight to the wrapped builder and returns this, so calls chain. Several differently named
 * methods are aliases of one another. The chain ends in buildIntent, start or startForResult,
 * which all act on the same wrapped builder, so everything set before the call is applied.
 */
package com.qualerix.mobile.appbase.router;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.qualerix.mobile.router.Router;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 旧版页面的路由入口：{@link RouterBuilder} 把 Uri、Action 和参数交给 {@link Router.Builder}，
 * 由它按 manifest 中的 intent-filter 打开页面。
 */
public class UrlRouter {

    /**
     * Never instantiated; it only holds RouterBuilder.
     */
    private UrlRouter() {
    }

    public static class RouterBuilder {

        /**
         * One builder per RouterBuilder. Every setter writes to it and the three end calls read
         * from it.
         */
        private final Router.Builder builder;

        public RouterBuilder(@NonNull Context context, @NonNull String uri) {
            builder = new Router.Builder(context, uri);
        }

        public RouterBuilder setAction(String action) {
            builder.setAction(action);
            return this;
        }

        /**
         * Alias of setAction.
         */
        public RouterBuilder action(String action) {
            return setAction(action);
        }

        /**
         * 追加到 Uri 的 query 参数
         */
        public RouterBuilder appendQueryParameter(@NonNull String key, @NonNull String value) {
            // Goes into the Uri itself, unlike putExtra, which adds Intent extras.
            builder.putUriParameter(key, value);
            return this;
        }

        /**
         * Alias of appendQueryParameter, as is withParam.
         */
        public RouterBuilder putQueryParam(@NonNull String key, @NonNull String value) {
            return appendQueryParameter(key, value);
        }

        public RouterBuilder withParam(@NonNull String key, @NonNull String value) {
            return appendQueryParameter(key, value);
        }

        public RouterBuilder putExtra(String name, String value) {
            builder.putExtra(name, value);
            return this;
        }

        public RouterBuilder putExtra(String name, int value) {
            builder.putExtra(name, value);
            return this;
        }

        public RouterBuilder putExtra(String name, long value) {
            builder.putExtra(name, value);
            return this;
        }

        public RouterBuilder putExtra(String name, boolean value) {
            builder.putExtra(name, value);
            return this;
        }

        public RouterBuilder putExtra(String name, Parcelable value) {
            builder.putExtra(name, value);
            return this;
        }

        public RouterBuilder putExtra(String name, Serializable value) {
            builder.putExtra(name, value);
            return this;
        }

        public RouterBuilder withExtra(String name, String value) {
            return putExtra(name, value);
        }

        /**
         * Passed straight on, since no putExtra overload takes a CharSequence.
         */
        public RouterBuilder withExtra(String name, CharSequence value) {
            builder.putExtra(name, value);
            return this;
        }

        public RouterBuilder withExtra(String name, int value) {
            return putExtra(name, value);
        }

        public RouterBuilder withExtra(String name, boolean value) {
            return putExtra(name, value);
        }

        public RouterBuilder withExtra(String name, Parcelable value) {
            return putExtra(name, value);
        }

        public RouterBuilder withExtra(String name, Serializable value) {
            return putExtra(name, value);
        }

        public RouterBuilder putStringExtra(String name, String value) {
            return putExtra(name, value);
        }

        public RouterBuilder withString(String name, String value) {
            return putExtra(name, value);
        }

        public RouterBuilder putBooleanExtra(String name, boolean value) {
            return putExtra(name, value);
        }

        public RouterBuilder putParcelableExtra(String name, Parcelable value) {
            return putExtra(name, value);
        }

        public RouterBuilder withParcelable(String name, Parcelable value) {
            return putExtra(name, value);
        }

        public RouterBuilder withStringList(String name, List<String> value) {
            // putStringArrayListExtra takes an ArrayList, so any List is copied into one. Null
            // passes through as null.
            builder.putStringArrayListExtra(name, value == null ? null : new ArrayList<>(value));
            return this;
        }

        /**
         * 只生成 Intent（带上 action 与 Uri），不打开页面
         */
        public Intent buildIntent() {
            // Builds the Intent without starting anything, so the caller can adjust it or start it
            // itself.
            return builder.getIntent();
        }

        public void start() {
            // Opens the page through Router.Builder.
            builder.start();
        }

        public void startForResult(int requestCode) {
            // The result comes back with this request code.
            builder.startForResult(requestCode);
        }
    }
}
