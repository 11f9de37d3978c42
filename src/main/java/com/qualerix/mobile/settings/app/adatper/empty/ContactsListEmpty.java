/*
 * Footer row shown in place of an empty contacts list. Its one bound button opens the add-contacts
 * route for a result and records a usage event. The layout is settings_contacts_list_empty, the
 * same one VideoContactsListEmpty inflates with a different route.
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

public class ContactsListEmpty extends BaseFoot<String> {

    @BindView(R2.id.btn_add_contacts)
    RelativeLayout view;

    public ContactsListEmpty(String data) {
        super(data);
    }

    @Override
    public int getViewType() {
        // The same 102 is returned by VideoContactsListEmpty and VideoCallHistoryEmpty, so all
        // three report one view type.
        return 102;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int totalItemCount) {
        // A new listener replaces the previous one on every bind, so rebinding never stacks
        // handlers.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router("qualerix://settings/contacts/add").startForResult(
                        5000);
                // The event is logged after the route is started, with the same argument
                // VideoContactsListEmpty uses.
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
