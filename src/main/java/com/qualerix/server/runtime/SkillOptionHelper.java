package com.qualerix.server.runtime;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Holds the options of the skills, one entry per app id, that RuntimeService hands to the
 * recognizer as {"application": {...}}.
 */
public class SkillOptionHelper {
    private static final String TAG = "SkillOptionHelper";

    private final Context mContext;
    private final JSONObject mOptions = new JSONObject();

    public SkillOptionHelper(Context context) {
        mContext = context;
    }

    /**
     * No skill in this tree offers options, so there is nothing to bind yet.
     */
    public void bindAllSkills() {
        Log.i(TAG, "bindAllSkills: " + mOptions.length() + " skill(s) with options");
    }

    public String getSkillOptions() {
        synchronized (mOptions) {
            return mOptions.toString();
        }
    }
}
