/*
 * Lists system and custom accents in two sections of one RecyclerView. Outside editing mode,
 * tapping a row clears the check on every row in both sections, hands the choice to the presenter
 * and checks the tapped row. The custom header's edit button toggles editing mode; there, tapping
 * a custom row opens the accent editor for that accent, and system rows are ignored. The custom
 * footer opens the same editor to add an accent. Both launches pass the presenter's custom list,
 * and onActivityResult gives the returned list back to the presenter.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.base.utils.Triple;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.foot.SettingsCommonAddFootItem;
import com.qualerix.mobile.settings.app.adatper.head.SettingsAccentHeadItem;
import com.qualerix.mobile.settings.app.adatper.item.SettingsAccentItem;
import com.qualerix.mobile.settings.app.presenter.AccentPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;

public class AccentActivity extends QualerixActivity<AccentPresenter> {

    /**
     * Section indices: the adapter keeps separate rows, headers and footers per section.
     */
    public static final int SECTION_SYSTEM = 0;

    public static final int SECTION_CUSTOM = 1;

    /**
     * Request codes that tell add and edit results apart in onActivityResult.
     */
    public static final int REQUEST_ADD = 200;

    public static final int REQUEST_EDIT = 100;

    @BindArray(R.array.settings_accent_system)
    String[] systemAccentArray;

    @BindView(R2.id.settings_accent_titleBar)
    TitleBar titleBar;

    @BindView(R2.id.settings_accent_custom_rv)
    RecyclerView customRv;

    BaseRVAdapter<SettingsAccentItem> mAdapter;

    /**
     * True while the custom section is in edit mode. Only the custom header's edit button flips
     * it, and the presenter is told each time.
     */
    private boolean editing = false;

    /**
     * Kept as a field so updateCustomAccentHead can change and redraw it later.
     */
    private SettingsAccentHeadItem customAccentHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_accent;
    }

    @Override
    protected AccentPresenter initPresenter() {
        return new AccentPresenter(this);
    }

    /**
     * The adapter is created here, and both initHeaderFooter and initListeners use it.
     */
    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_accent_title));
        mAdapter = new BaseRVAdapter<>();
        customRv.setLayoutManager(new LinearLayoutManager(this));
        customRv.setAdapter(mAdapter);

        initHeaderFooter();
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<SettingsAccentItem>() {
            @Override
            public void onItemViewClick(SettingsAccentItem itemData, int section, int position) {
                // In editing mode a tap never changes the selection. System rows do nothing, and
                // custom rows open the editor and return.
                if (editing) {
                    if (section == SECTION_SYSTEM) {
                        return;
                    }
                    // Forwards deviceId and deviceTypeId from this screen's intent, plus the
                    // tapped accent's name and the presenter's current custom list.
                    Router("qualerix://settings/device/accentCustom")
                            .putExtra("deviceId", getIntent().getStringExtra("deviceId"))
                            .putExtra("deviceTypeId", getIntent().getStringExtra("deviceTypeId"))
                            .putExtra(AccentCustomActivity.SELECTED_ACCENT, itemData.getData().getName())
                            .putParcelableArrayListExtra(AccentCustomActivity.CUSTOM_ACCENTS, getPresenter().getCustomAccents()).startForResult(REQUEST_EDIT);
                    return;
                }
                // All rows in both sections are unchecked first, so only the tapped row ends up
                // checked.
                for (final SettingsAccentItem item : mAdapter.getItemList(SECTION_SYSTEM)) {
                    item.setChecked(false);
                }
                for (final SettingsAccentItem item : mAdapter.getItemList(SECTION_CUSTOM)) {
                    item.setChecked(false);
                }
                getPresenter().selectAccent(itemData.getData());
                itemData.setChecked(true);
            }
        });
    }

    /**
     * Shows the custom header's edit button only when the custom section has rows, and passes the
     * header back to the adapter to redraw it.
     */
    public void updateCustomAccentHead() {
        customAccentHeader.setShowEdit(getAdapter().getItemList(SECTION_CUSTOM).size() > 0);
        mAdapter.updateHeadView(SECTION_CUSTOM, customAccentHeader);
    }

    public BaseRVAdapter<SettingsAccentItem> getAdapter() {
        return mAdapter;
    }

    /**
     * Builds both section headers and the add footer of the custom section. The Triple's third
     * value is false for the system header and true for the custom one.
     */
    private void initHeaderFooter() {
        final SettingsAccentHeadItem systemAccentHeader = new SettingsAccentHeadItem(
                new Triple<>(getString(R.string.settings_accent_system_header_title),
                        getString(R.string.settings_accent_system_header_subtitle), false));
        customAccentHeader = new SettingsAccentHeadItem(
                new Triple<>(getString(R.string.settings_accent_custom_header_title),
                        getString(R.string.settings_accent_custom_header_subtitle), true));

        SettingsCommonAddFootItem addAccentFoot = new SettingsCommonAddFootItem(
                getString(R.string.settings_accent_add));
        addAccentFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router("qualerix://settings/device/accentCustom")
                        .putExtra("deviceId", getIntent().getStringExtra("deviceId"))
                        .putExtra("deviceTypeId", getIntent().getStringExtra("deviceTypeId"))
                        .putParcelableArrayListExtra(AccentCustomActivity.CUSTOM_ACCENTS, getPresenter().getCustomAccents())
                        .startForResult(REQUEST_ADD);
            }
        });
        // The label shows what the next tap will do, "complete" while editing and "edit"
        // otherwise. The presenter gets the new state before the flag flips.
        customAccentHeader.setEditListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView)v;
                if (editing) {
                    textView.setText(getString(R.string.settings_edit));
                } else {
                    textView.setText(getString(R.string.settings_complete));
                }
                getPresenter().setCustomAccentsEditable(!editing);
                editing = !editing;
            }
        });
        mAdapter.addHeadView(SECTION_SYSTEM, systemAccentHeader);
        mAdapter.addHeadView(SECTION_CUSTOM, customAccentHeader);
        mAdapter.addFootView(SECTION_CUSTOM, addAccentFoot);
    }

    /**
     * Only RESULT_OK results are handled. An edit result also refreshes the header's edit button
     * from the new custom row count, but an add result does not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_EDIT) {
                final ArrayList list = data.getParcelableArrayListExtra(AccentCustomActivity.RESULT_CUSTOM_ACCENTS);
                getPresenter().updateCustomAccents(list, true);
                updateCustomAccentHead();
            }
            if (requestCode == REQUEST_ADD) {
                final ArrayList list = data.getParcelableArrayListExtra(AccentCustomActivity.RESULT_CUSTOM_ACCENTS);
                getPresenter().updateCustomAccents(list, false);
            }
        }
    }

    /**
     * Module tag reported to the base activity.
     */
    @Override
    public String moduleTag() {
        return "settings";
    }
}
