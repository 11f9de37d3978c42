/*
 * Shows one accent in a list row, with a check mark and an edit icon whose visibility follows the
 * item's checked and editing flags. onSetViewsData applies both flags on each bind. The two
 * setters store their flag and also update the live icon when views are bound, so a change shows
 * without a rebind.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.lib.entity.bean.device.Accent;
import com.qualerix.mobile.settings.R;

public class SettingsAccentItem extends RecyclerItem<Accent> {
    @BindView(R.id.settings_accent_item_checkitem)
    IconTextView checkIcon;
    @BindView(R.id.settings_accent_item_text)
    TextView textView;
    @BindView(R.id.settings_accent_item_edit)
    IconTextView editIcon;

    private boolean checked = false;
    private boolean editing = false;

    public SettingsAccentItem(Accent data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_accent;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int position) {
        textView.setText("");
        checkIcon.setVisibility(View.GONE);
        editIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {
        // TextUtils.isEmpty treats null and "" alike, so an accent with a missing or empty name
        // shows its TTS name instead.
        textView.setText(TextUtils.isEmpty(getData().getName()) ? getData().getTtsName() : getData().getName());
        // The check mark shows only when checked and not editing. The edit icon falls back to
        // INVISIBLE, which keeps its space in the layout.
        checkIcon.setVisibility(checked && !editing ? View.VISIBLE : View.GONE);
        editIcon.setVisibility(editing ? View.VISIBLE : View.INVISIBLE);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // The null check covers calls made while no views are bound. This live update uses the
        // checked flag alone; the editing flag is applied at the next bind.
        if (checkIcon != null) {
            checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Hiding here uses GONE, unlike the INVISIBLE used when binding, so the icon's space
        // collapses until the row is bound again.
        if (editIcon != null) {
            editIcon.setVisibility(editing ? View.VISIBLE : View.GONE);
        }
    }
}
