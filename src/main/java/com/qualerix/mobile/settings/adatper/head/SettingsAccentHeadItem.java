/*
 * Renders a header row from a three-part value: a title, a subtitle and a flag saying whether an
 * edit button may appear at all. Whether the button actually shows also depends on the editable
 * field, and its click listener comes from a setter. Both setters only store their values, so they
 * must be called before the row is bound, or be followed by a rebind, to have any visible effect.
 */
package com.qualerix.mobile.settings.adatper.head;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.BaseRVItem;
import com.qualerix.mobile.lib.base.util.Triple;
import com.qualerix.mobile.settings.R;

public class SettingsAccentHeadItem extends BaseRVItem<Triple<String, String, Boolean>> {
    @BindView(R.id.settings_accent_item_title)
    TextView headerTitle;
    @BindView(R.id.settings_accent_item_subtitle)
    TextView headerSubtitle;

    @BindView(R.id.settings_accent_item_edit_button)
    TextView editTxt;

    /**
     * Defaults to false, so a header whose third value is true still hides its edit button until a
     * caller enables editing.
     */
    private boolean editable = false;

    private View.OnClickListener editClickListener;

    public SettingsAccentHeadItem(Triple<String, String, Boolean> data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_header_accent;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int position) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {
        headerTitle.setText(getData().first);

        headerSubtitle.setText(getData().second);

        editTxt.setOnClickListener(editClickListener);

        // The button shows only when both the third value and editable are true. For example,
        // (title, sub, true) with editable false gives GONE, and (title, sub, false) stays GONE
        // whatever editable is.
        editTxt.setVisibility(getData().third ? View.VISIBLE : View.GONE);

        if (getData().third) {
            editTxt.setVisibility(editable ? View.VISIBLE : View.GONE);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setEditClickListener(View.OnClickListener editClickListener) {
        this.editClickListener = editClickListener;
    }
}
