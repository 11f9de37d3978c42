// Stand-in for pub.devrel.easypermissions.PermissionRequest (EasyPermissions; only the androidx 3.0.0
// line is served): one permission request with its rationale dialog texts.
package pub.devrel.easypermissions;

import android.app.Activity;

import java.util.Arrays;

public final class PermissionRequest {
    private final Activity mActivity;
    private final String[] mPerms;
    private final int mRequestCode;
    private final String mRationale;
    private final String mPositiveButtonText;
    private final String mNegativeButtonText;
    private final int mTheme;

    private PermissionRequest(Activity activity, String[] perms, int requestCode, String rationale,
            String positive, String negative, int theme) {
        mActivity = activity;
        mPerms = perms.clone();
        mRequestCode = requestCode;
        mRationale = rationale;
        mPositiveButtonText = positive;
        mNegativeButtonText = negative;
        mTheme = theme;
    }

    public Activity getActivity() { return mActivity; }
    public String[] getPerms() { return mPerms.clone(); }
    public int getRequestCode() { return mRequestCode; }
    public String getRationale() { return mRationale; }
    public String getPositiveButtonText() { return mPositiveButtonText; }
    public String getNegativeButtonText() { return mNegativeButtonText; }
    public int getTheme() { return mTheme; }

    @Override
    public String toString() {
        return "PermissionRequest{perms=" + Arrays.toString(mPerms) + ", requestCode=" + mRequestCode + "}";
    }

    public static final class Builder {
        private final Activity mActivity;
        private final int mRequestCode;
        private final String[] mPerms;
        private String mRationale;
        private String mPositiveButtonText;
        private String mNegativeButtonText;
        private int mTheme = -1;

        public Builder(Activity activity, int requestCode, String... perms) {
            mActivity = activity;
            mRequestCode = requestCode;
            mPerms = perms;
        }

        public Builder setRationale(String rationale) { mRationale = rationale; return this; }
        public Builder setRationale(int resId) { mRationale = mActivity.getString(resId); return this; }
        public Builder setPositiveButtonText(String text) { mPositiveButtonText = text; return this; }
        public Builder setPositiveButtonText(int resId) { mPositiveButtonText = mActivity.getString(resId); return this; }
        public Builder setNegativeButtonText(String text) { mNegativeButtonText = text; return this; }
        public Builder setNegativeButtonText(int resId) { mNegativeButtonText = mActivity.getString(resId); return this; }
        public Builder setTheme(int theme) { mTheme = theme; return this; }

        public PermissionRequest build() {
            String positive = mPositiveButtonText != null ? mPositiveButtonText : mActivity.getString(android.R.string.ok);
            String negative = mNegativeButtonText != null ? mNegativeButtonText : mActivity.getString(android.R.string.cancel);
            // Without a rationale, this stub uses an empty string, while the library falls back on
            // its own default rationale text from its resources. A rationale dialog built here
            // then shows an empty message.
            String rationale = mRationale != null ? mRationale : "";
            return new PermissionRequest(mActivity, mPerms, mRequestCode, rationale, positive, negative, mTheme);
        }
    }
}
