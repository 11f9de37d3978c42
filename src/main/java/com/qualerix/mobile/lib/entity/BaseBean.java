/*
 * BaseBean gives data beans Gson JSON output of their fields. toString also logs the class name,
 * hash and JSON through Logger.d, and toJson(version) applies Gson's version filter so fields
 * marked with a @Since or @Until outside that version are left out.
 */
package com.qualerix.mobile.lib.entity;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualerix.mobile.lib.base.util.Logger;

@Keep
public class BaseBean {

    @Override
    public String toString() {
        String result = new Gson().toJson(this);
        Logger.d(this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode())
            + result);
        return result;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public String toJson(double version) {
        return new GsonBuilder().setVersion(version).create().toJson(this);
    }

}
