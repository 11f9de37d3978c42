/*
 * Shows one Accent as a row with a check mark and an edit icon whose visibility follows two flags
 * held in the item. onSetViewsData applies both flags when the row is bound, while setChecked and
 * setEditable update the flags at any time and also change the views directly when they are
 * already bound.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.device.model.Accent;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SettingsAccentItem extends BaseItem<Accent> {

    @BindView(R2.id.settings_accent_custom_edit_icon)
    IconTextView editIcon;
    @BindView(R2.id.settings_accent_custom_check_mark)
    IconTextView checkIcon;
    @BindView(R2.id.settings_accent_custom_tv)
    TextView textView;

    /**
     * Kept in the item rather than the views, so the state survives release and the next bind.
     */
    private boolean checked = false;
    private boolean editing = false;

    public SettingsAccentItem(Accent accent) {
        super(accent);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_item_accent;
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int adapterPosition) {
        // Falls back to the TTS name when the name is null or empty.
        this.textView.setText(TextUtils.isEmpty(getData().getName()) ? getData().getTtsName() : getData().getName());

        // In editing mode the check mark is hidden regardless of checked; with checked true and
        // editing true only the edit icon is visible.
        this.checkIcon.setVisibility(this.checked && !this.editing ? View.VISIBLE : View.GONE);
        this.editIcon.setVisibility(this.editing ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int adapterPosition) {
        // Release resets the views but leaves the flags, so the next bind restores the same state.
        this.textView.setText("");

        this.checkIcon.setVisibility(View.GONE);
        this.editIcon.setVisibility(View.INVISIBLE);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // The null check covers calls made before the views are bound; the flag is still stored
        // and applied at the next bind.
        if (this.checkIcon != null) {
            this.checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }

    public void setEditable(boolean editable) {
        this.editing = editable;
        if (this.editIcon != null) {
            // Here a false value uses GONE, whereas onSetViewsData and onReleaseViews use
            // INVISIBLE, which keeps the icon's space in the layout.
            this.editIcon.setVisibility(editable ? View.VISIBLE : View.GONE);
        }
    }
}
