/*
 * Lists the user's contacts with a header row, plus an empty-state footer when there are none.
 * ContactsIndexPresenter drives it through renderView, removeItem, initTitleBar and
 * showSelectDialog. User actions open the add/edit route with request code 5000. When that screen
 * answers with result 5001, the list is reloaded from the server. The empty field remembers the
 * footer currently in the adapter, so showEmptyView and hideEmptyView work as a pair.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.dialog.MessageDialog;
import com.qualerix.mobile.appbase.widget.dialog.MessageUtils;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.core.device.model.ContactBean;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.empty.VideoContactsListEmpty;
import com.qualerix.mobile.settings.app.adatper.item.ContactItem;
import com.qualerix.mobile.settings.app.adatper.item.ContactListHeadView;
import com.qualerix.mobile.settings.app.presenter.ContactsIndexPresenter;
import com.qualerix.mobile.settings.app.view.ManagePopupWindow;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

public class ContactsIndexActivity extends QualerixActivity<ContactsIndexPresenter> {

    @BindView(R2.id.settings_contact_bar)
    TitleBar titleBar;
    @BindView(R2.id.settings_contact_rv)
    RecyclerView detailRv;

    private BaseRVAdapter<ContactItem> mAdapter;
    /**
     * Holds the empty-state footer now in the adapter, or null when none is shown. hideEmptyView
     * needs this exact instance to remove it.
     */
    VideoContactsListEmpty empty;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_contact_list;
    }

    @Override
    protected ContactsIndexPresenter initPresenter() {
        // The presenter receives this activity as its view.
        return new ContactsIndexPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // The title is not set here; initTitleBar sets it whenever it is called.
        initAdapter();
    }

    public void initTitleBar(String title) {
        titleBar.setTitle(title);
        // The right-hand text is given as a resource id. Tapping it opens the add screen, wired in
        // initListeners.
        titleBar.setRightText(R.string.icon_add_device);
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        // Pull-to-load is disabled and its listener cleared. The list is only ever replaced as a
        // whole through setItemList.
        mAdapter.closePullLoad();
        mAdapter.setOnPullLoadListener(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        detailRv.setLayoutManager(layoutManager);
        detailRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same request code 5000 as the edit paths, so onActivityResult handles
                // adds and edits alike.
                Router("qualerix://settings/contacts/add").startForResult(5000);
                RKUTCenter.deviceContactAddContacts("addIcon");
            }
        });
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<ContactItem>() {

            @Override
            public void onItemViewClick(ContactItem item, int position, int subPosition) {
                // Opens the same route, passing the tapped contact as the "contacts" extra.
                Router("qualerix://settings/contacts/add").putExtra("contacts", item.getData()).startForResult(5000);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 5000 request answered with result 5001 reloads the list. Any other result leaves
        // the current rows untouched.
        if (requestCode == 5000 && resultCode == 5001) {
            getPresenter().getContactsFromServer();
        }
    }

    public void showSelectDialog(final ContactBean contact) {
        // Confirming deletes the contact through the presenter. Cancelling only dismisses the
        // dialog.
        final MessageDialog dialog = MessageUtils.createDialog(this, getString(R.string.settings_accent_custom_delete),
                getString(R.string.dialog_content_delete), R.string.common_btn_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().deleteContact(contact);
                    }
                }, R.string.common_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Replaces the rows, then toggles the empty footer, then rebuilds the header. A null or empty
     * list counts as having no contacts, so exist becomes false.
     */
    public void renderView(List<ContactItem> contactsList) {
        setItemList(contactsList);

        boolean exist = true;
        if (CollectionUtils.isEmpty(contactsList)) {
            showEmptyView();
            exist = false;
        } else {
            hideEmptyView();
        }

        addHeadView(exist);
    }

    private void hideEmptyView() {
        if (empty == null) {
            return;
        }
        // Removal depends on the same object that showEmptyView stored in empty.
        mAdapter.removeFootView(empty);
        empty = null;
    }

    /**
     * 设置新数据
     */
    public void setItemList(@NonNull List<ContactItem> data) {
        mAdapter.setItemViewList(data);
    }

    /**
     * 删除指定昵称的联系人
     */
    public void removeItem(String nickname) {
        // Only the first contact whose nickname matches is removed. nickname must not be null,
        // because equals is called on it.
        for (ContactItem device : mAdapter.getItemList()) {
            if (nickname.equals(device.getData().getNickname())) {
                mAdapter.removeItemView(device);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
        // Once the list is empty, the header switches to its no-contact form and the empty footer
        // is added.
        List<ContactItem> list = mAdapter.getItemList();
        if (list.size() == 0) {
            addHeadView(false);
            showEmptyView();
        }

    }

    /**
     * 没有联系人的时候显示空页面
     */
    public void showEmptyView() {
        Logger.d("ContactsIndexActivity contactsList is empty,so show empty view");
        // Creates a new footer on each call and overwrites empty with it.
        empty = new VideoContactsListEmpty("");
        mAdapter.addFootView(empty);
    }

    public void addHeadView(boolean exist) {
        ContactListHeadView head = new ContactListHeadView(exist);
        // Existing section head views are cleared before the new one is added.
        mAdapter.clearAllSectionHeadView();
        mAdapter.addHeadView(head);
    }

    public void popWindowClick(final ContactBean contactBean) {
        // Opens a popup for one contact. Modify reopens the add route with request code 5000, and
        // delete goes through the confirmation dialog. Both report an event to RKUTCenter with
        // getUriSite().
        ManagePopupWindow.newBuilder(getContext())
                .correctItem(contactBean)
                .click(new ManagePopupWindow.OnClickListener() {
                    @Override
                    public void onModifyClick(ContactBean contactBean) {
                        Router("qualerix://settings/contacts/add").putExtra("contacts", contactBean).startForResult(5000);
                        RKUTCenter.deviceContactModifyContacts(getUriSite());
                    }

                    @Override
                    public void onDeleteClick(ContactBean contactBean) {
                        // The contact is deleted only after the dialog is confirmed, while the
                        // RKUTCenter event is sent as soon as the delete option is tapped.
                        showSelectDialog(contactBean);
                        RKUTCenter.deviceContactDeleteContacts(getUriSite());
                    }
                })
                .show()
                .build();
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
