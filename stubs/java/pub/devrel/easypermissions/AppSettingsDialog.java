// Stand-in for pub.devrel.easypermissions.AppSettingsDialog (EasyPermissions; only the androidx 3.0.0
// line is served): a dialog that sends the user to this app's system settings page.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity mActivity;
    private final String mTitle;
    private final String mRationale;
    private final String mPositiveButtonText;
    private final String mNegativeButtonText;
    private final int mRequestCode;

    private AppSettingsDialog(Builder b) {
        mActivity = b.mActivity;
        mTitle = b.mTitle != null ? b.mTitle : "Permissions Required";
        mRationale = b.mRationale != null ? b.mRationale
                : "This app may not work correctly without the requested permissions. Open the app settings screen to modify app permissions.";
        mPositiveButtonText = b.mPositiveButtonText != null ? b.mPositiveButtonText : mActivity.getString(android.R.string.ok);
        mNegativeButtonText = b.mNegativeButtonText != null ? b.mNegativeButtonText : mActivity.getString(android.R.string.cancel);
        mRequestCode = b.mRequestCode > 0 ? b.mRequestCode : DEFAULT_SETTINGS_REQ_CODE;
    }

    /**
     * Here the dialog is shown over the calling activity, and OK opens the settings page straight
     * from it with mRequestCode. The library instead runs both steps through its own holder
     * activity, which also reports back through onActivityResult when Cancel is pressed. In this
     * stub, Cancel only closes the dialog.
     */
    public void show() {
        new AlertDialog.Builder(mActivity)
                .setCancelable(false)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setPositiveButton(mPositiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                        mActivity.startActivityForResult(intent, mRequestCode);
                    }
                })
                .setNegativeButton(mNegativeButtonText, null)
                .show();
    }

    public static class Builder {
        private final Activity mActivity;
        private String mTitle;
        private String mRationale;
        private String mPositiveButtonText;
        private String mNegativeButtonText;
        private int mRequestCode = -1;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(String title) { mTitle = title; return this; }
        public Builder setTitle(int resId) { mTitle = mActivity.getString(resId); return this; }
        public Builder setRationale(String rationale) { mRationale = rationale; return this; }
        public Builder setRationale(int resId) { mRationale = mActivity.getString(resId); return this; }
        public Builder setPositiveButton(String text) { mPositiveButtonText = text; return this; }
        public Builder setPositiveButton(int resId) { mPositiveButtonText = mActivity.getString(resId); return this; }
        public Builder setNegativeButton(String text) { mNegativeButtonText = text; return this; }
        public Builder setNegativeButton(int resId) { mNegativeButtonText = mActivity.getString(resId); return this; }
        public Builder setRequestCode(int requestCode) { mRequestCode = requestCode; return this; }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
