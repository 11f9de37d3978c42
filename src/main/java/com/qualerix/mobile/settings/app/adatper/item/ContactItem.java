/*
 * Row in a contact list showing a nickname, a one-letter badge and a "more" button. The adapter
 * binds the views, and onSetViewsData picks the badge colour, fills the text and attaches a click
 * handler. That handler passes the row's ContactBean to the MoreClickListener. onReleaseViews
 * clears text, background and handler, so a recycled view keeps nothing from the previous row.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.device.model.ContactBean;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class ContactItem extends BaseItem<ContactBean> {

    @BindView(R2.id.settings_contact_nick_icon)
    TextView contactIcon;
    @BindView(R2.id.settings_contact_name_tv)
    TextView nameTxt;
    @BindView(R2.id.settings_contact_item_more_icon)
    IconTextView moreIcon;

    /**
     * Read when the button is clicked, not when the row is bound, so it can be set or replaced
     * after binding.
     */
    public MoreClickListener moreClickListener;

    public ContactItem(ContactBean data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_contact_item;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int total) {
        // Clears what onSetViewsData sets, so the next contact bound to this view starts blank.
        contactIcon.setText("");
        contactIcon.setBackground(null);
        nameTxt.setText("");
        moreIcon.setOnClickListener(null);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int total) {
        // The colour depends on the total count, not on the position, so every row in one list
        // shares it. A total of 4 gives blue and a total of 5 gives green.
        if (total % 2 == 0) {
            contactIcon.setBackgroundResource(R.drawable.settings_icon_contact_blue);
        } else {
            contactIcon.setBackgroundResource(R.drawable.settings_icon_contact_green);
        }

        // With a null or empty nickname the name is blanked and the badge hidden, so substring
        // below is only reached for names of at least one character.
        if (TextUtils.isEmpty(getData().getNickname())) {
            nameTxt.setText("");
            contactIcon.setVisibility(View.GONE);
        } else {
            nameTxt.setText(getData().getNickname());
            // The badge shows the first char of the nickname, such as "A" for "Alice".
            contactIcon.setText(getData().getNickname().substring(0, 1));
            contactIcon.setVisibility(View.VISIBLE);
        }


        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is only logged and ignored.
                if (ContactItem.this.moreClickListener == null) {
                    Logger.e("AsrErrorCorrectItem moreClickListener is null");
                    return;
                }

                ContactItem.this.moreClickListener.manageContact(getData());
            }
        });
    }

    @Override
    public int getViewType() {
        // A fixed type id that separates these rows from other item kinds in the same adapter.
        return 101;
    }

    public void setMoreClickListener(@NonNull MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    /**
     * Callback for the "more" button; it receives the contact shown in the row that was clicked.
     */
    public interface MoreClickListener {
        void manageContact(ContactBean contactBean);
    }
}
