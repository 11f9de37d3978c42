/*
 * Shows the voice accents in two adapter sections: section 0 holds the system header, and section
 * 1 holds the custom header, the custom items and an add footer. The `editing` flag decides what a
 * tap does. In normal mode a tap clears the checks in both sections, hands the accent to the
 * presenter and checks the tapped item. In edit mode a tap on a section-1 item opens the
 * custom-accent page with request code 100, while the footer opens that page with code 200. The
 * custom header's edit button flips `editing` and the presenter's edit mode together, and results
 * that come back with RESULT_OK pass the returned list to the presenter.
 */
package com.qualerix.mobile.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.Triple;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.adatper.foot.SettingsCommonAddFootItem;
import com.qualerix.mobile.settings.adatper.head.SettingsAccentHeadItem;
import com.qualerix.mobile.settings.adatper.item.SettingsAccentItem;
import com.qualerix.mobile.settings.presenter.AccentPresenter;

import java.util.ArrayList;

/**
 * 音色页面
 */

public class AccentActivity extends QualerixActivity {

    @BindView(R2.id.settings_accent_title_bar)
    TitleBar titleBar;           // 标题栏
    @BindView(R2.id.settings_accent_custom_rv)
    RecyclerView customRv;       // 自定义音色列表
    BaseRVAdapter<SettingsAccentItem> adapter;    // 音色列表适配器
    /**
     * Starts false, so taps select an accent until the custom header's edit button is pressed; it
     * is read by the item click listener and flipped by the edit button.
     */
    private boolean editing = false;        // 是否处于编辑状态

    @BindArray(R.array.settings_accent_system)
    String[] systemAccentArray;      // 系统音色名称列表

    /**
     * Kept as a field, not a local, so refreshCustomHeader can change its editable flag after the
     * custom list changes.
     */
    private SettingsAccentHeadItem customHeadItem;   // 自定义音色头

    @Override
    protected BasePresenter createPresenter() {
        return newAccentPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_accent;
    }

    /**
     * Separate factory so a subclass can return its own presenter; createPresenter only forwards
     * to it.
     */
    protected AccentPresenter newAccentPresenter() {
        return new AccentPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.settings_accent_title));

        // 初始化RecyclerView 与适配器设计
        adapter = new BaseRVAdapter();
        // The adapter must exist before initListeners attaches the click listener and before
        // initItems adds the sections.
        customRv.setLayoutManager(new LinearLayoutManager(this));
        customRv.setAdapter(adapter);

        // 初始化列表数据
        initItems();
    }

    @Override
    protected void initListeners() {
        // 列表点击事件
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<SettingsAccentItem>() {
            @Override
            public void onItemClick(SettingsAccentItem item, int section, int position) {
                //处于编辑模式
                if (editing) {
                    // Section 0 is the system list, so in edit mode taps there do nothing and only
                    // custom items open the editor.
                    if (section != 0) {
                        // Request code 100 marks an edit; onActivityResult passes true to the
                        // presenter and refreshes the custom header for it.
                        startRouter("qualerix://settings/device/accentCustom")
                                // 将设备ID、选中项和自定义音色列表传到下个页面
                                .putExtra("deviceId", getIntent().getStringExtra("deviceId"))
                                .putExtra("selected_accents", item.getData().getName())
                                .putExtra("custom_accents", ((AccentPresenter) getPresenter()).getCustomAccents())
                                .startForResult(100);
                    }
                } else {
                    //正常模式
                    // 重置所有选项的选中状态
                    for (SettingsAccentItem bean : adapter.getItems(0)) {
                        bean.setChecked(false);
                    }
                    // Both sections are cleared so that only one item, system or custom, stays
                    // checked after the tap.
                    for (SettingsAccentItem bean : adapter.getItems(1)) {
                        bean.setChecked(false);
                    }
                    // 设置为当前选中项
                    ((AccentPresenter) getPresenter()).selectAccent(item.getData());
                    // The check is set after the presenter call; the loops above have just cleared
                    // every other item.
                    item.setChecked(true);
                }
            }
        });
    }

    /**
     * Makes the header editable only while getItems(1) is non-empty, e.g. a size of 0 after the
     * last custom accent is deleted gives false, and then rebinds the header row.
     */
    public void refreshCustomHeader() {
        customHeadItem.setEditable(getAdapter().getItems(1).size() > 0);
        adapter.updateItem(1, customHeadItem);
    }


    public BaseRVAdapter<SettingsAccentItem> getAdapter() {
        return adapter;
    }

    /**
     * 初始化音色列表数据
     */
    private void initItems() {
        // 构造数据
        SettingsAccentHeadItem systemHeadItem = new SettingsAccentHeadItem(new Triple<String, String, Boolean>(getString(R.string.settings_accent_system_header_title), getString(R.string.settings_accent_system_header_subtitle), false));
        // Both headers share the same type; only the titles and the third Triple value, false for
        // system and true for custom, differ.
        customHeadItem = new SettingsAccentHeadItem(new Triple<String, String, Boolean>(getString(R.string.settings_accent_custom_header_title), getString(R.string.settings_accent_custom_header_subtitle), true));

        SettingsCommonAddFootItem addFootItem = new SettingsCommonAddFootItem(getString(R.string.settings_accent_add));
        addFootItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 200 marks an add; unlike the edit path, no selected_accents extra
                // is sent.
                startRouter("qualerix://settings/device/accentCustom")
                                    // 将设备ID和自定义音色列表传到下个页面
                                   .putExtra("deviceId", getIntent().getStringExtra("deviceId"))
                                   .putExtra("custom_accents", ((AccentPresenter) getPresenter()).getCustomAccents())
                                   .startForResult(200);
            }
        });

        // 点击开启编辑事件
        customHeadItem.setEditClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                // The label shows the action the next press will take: while editing it goes back
                // to the edit text, otherwise it becomes the complete text.
                if (editing) {
                    textView.setText(getString(R.string.settings_edit));
                } else {
                    textView.setText(getString(R.string.settings_complete));
                }
                ((AccentPresenter) getPresenter()).setEditMode(!editing);
                editing = !editing;
            }
        });

        // The system header goes into section 0, then the custom header and the footer are added
        // to section 1, in that order.
        adapter.addItem(0, systemHeadItem);
        adapter.addItem(1, customHeadItem);
        adapter.addItem(1, addFootItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the custom list stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            // The second argument to updateCustomAccents is true for the edit path and false for
            // the add path below.
            if (requestCode == 100) {       // 编辑结果
                ArrayList tmpList = data.getParcelableArrayListExtra("result_custom_accents");
                ((AccentPresenter) getPresenter()).updateCustomAccents(tmpList, true);
                refreshCustomHeader();
            }

            if (requestCode == 200) {       // 新增结果
                ArrayList tmpList = data.getParcelableArrayListExtra("result_custom_accents");
                ((AccentPresenter) getPresenter()).updateCustomAccents(tmpList, false);
            }
        }
    }
}
