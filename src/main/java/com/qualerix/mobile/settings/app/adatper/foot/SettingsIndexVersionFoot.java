/*
 * Last footer of the settings index. It shows the app version, opens an app-info screen after six
 * taps on it, and opens the privacy and service documents in the in-app web view. Each bind
 * installs fresh listeners and re-underlines the two links. The tap count lives on the item rather
 * than the view, so it survives rebinding.
 */
package com.qualerix.mobile.settings.app.adatper.foot;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.account.app.helper.AccountHelper;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class SettingsIndexVersionFoot extends BaseFoot<String> {

    /**
     * Counts taps on the version text for this item instance; it returns to zero only when it
     * reaches six.
     */
    private int clickNum = 0;

    @BindView(R2.id.settings_index_version)
    TextView versionTxt;
    @BindView(R2.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R2.id.tv_private)
    TextView tv_private;

    public SettingsIndexVersionFoot() {
        super("");
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_foot_index_verison;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int totalItemCount) {
        // The version name is read from AppCenter on every bind, so the text is rebuilt rather
        // than cached.
        versionTxt.setText("Version " + AppCenter.Companion.getInfo().getVersionName());
        versionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: taps one to five only log; the sixth opens the info screen and resets
                // the count, so the seventh starts again at one. There is no time limit between
                // taps.
                clickNum++;
                Logger.d("clickNum: " + clickNum);
                if (clickNum >= 6) {
                    Logger.i("Start the System and APP info.");
                    Router("qualerix://settings/app/info").start();
                    clickNum = 0;
                }
            }
        });
        tv_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is fetched on each tap, not at bind time; for null or empty the tap
                // does nothing.
                String url = AccountHelper.get().getLegalUrl("qualerix", "privacy");
                if (TextUtils.isEmpty(url))
                    return;
                Router("qualerix://webview/index")
                        .putUriParameter("url", url)
                        .start();
            }
        });

        // setFlags replaces every paint flag with the underline one, which clears anti-aliasing;
        // the next line turns it back on, so the two must stay in this order.
        tv_private.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_private.getPaint().setAntiAlias(true);

        tv_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the privacy link, with the "service" key; an empty result again
                // skips navigation.
                String url = AccountHelper.get().getLegalUrl("qualerix", "service");
                if (TextUtils.isEmpty(url))
                    return;
                Router("qualerix://webview/index")
                        .putUriParameter("url", url)
                        .start();
            }
        });

        // Same order as for tv_private: set the flags first, then restore anti-aliasing.
        tv_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_protocol.getPaint().setAntiAlias(true);

    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int totalItemCount) {

    }
}
