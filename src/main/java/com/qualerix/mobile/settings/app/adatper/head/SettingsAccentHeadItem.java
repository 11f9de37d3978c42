/*
 * Header row with a title, a subtitle and an optional edit button, driven by a triple of two
 * strings and a flag. The caller sets showEdit and the click listener through the setters.
 * onSetViewsData reads them on each bind, so changes only show after the row is bound again.
 */
package com.qualerix.mobile.settings.app.adatper.head;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.utils.Triple;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class SettingsAccentHeadItem extends BaseHead<Triple<String, String, Boolean>> {

    /**
     * Second switch for the edit button; it only matters when the triple's flag is true.
     */
    private boolean showEdit;

    /**
     * Applied to the edit view on every bind; a null value removes any earlier click handler.
     */
    private View.OnClickListener editListener;

    @BindView(R2.id.settings_accent_header_title)
    TextView headerTitle;
    @BindView(R2.id.settings_accent_header_subtitle)
    TextView headerSubtitle;
    @BindView(R2.id.settings_accent_header_edit)
    TextView editTxt;

    public SettingsAccentHeadItem(Triple<String, String, Boolean> data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_header_accent;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int total) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int total) {
        headerTitle.setText(getData().getFirst());
        headerSubtitle.setText(getData().getSecond());

        editTxt.setOnClickListener(editListener);
        // Visibility is decided in two steps. If the flag is false the button is hidden. If it is
        // true, the next check replaces that choice with showEdit. For example, flag true and
        // showEdit false gives GONE, and flag true and showEdit true gives VISIBLE.
        editTxt.setVisibility(getData().getThird() ? View.VISIBLE : View.GONE);

        if (getData().getThird()) {
            editTxt.setVisibility(showEdit ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Call before the row is bound; the value is only read in onSetViewsData.
     */
    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    public void setEditListener(View.OnClickListener editListener) {
        this.editListener = editListener;
    }
}
