/*
 * Footer shown in place of an empty video-contacts list. Its button opens the video-contact add
 * route for a result and records a usage event. It shares the layout, view type 102 and logged
 * event with ContactsListEmpty and differs only in the route.
 */
package com.qualerix.mobile.settings.app.adatper.empty;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class VideoContactsListEmpty extends BaseFoot<String> {

    @BindView(R2.id.btn_add_contacts)
    RelativeLayout view;

    public VideoContactsListEmpty(String data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 102;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int totalItemCount) {
        // Each bind replaces any earlier listener, so handlers do not pile up across rebinds.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router("qualerix://settings/videocontacts/add")
                        .startForResult(5000);
                // Logged after the route starts, with the same argument ContactsListEmpty passes.
                RKUTCenter.deviceContactAddContacts("addButton");
            }
        });
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int totalItemCount) {

    }

    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.settings_contacts_list_empty;
    }
}
