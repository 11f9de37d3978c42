/*
 * Shows a single-choice list for one of three settings, picked by the "flag" intent extra: "led",
 * "standbyTime" or "screensaver". initData must call initTitle before it checks for "led", since
 * initTitle is where flag is read, and initListeners needs the adapter that initAdapter creates.
 * Clicking a selection row marks it chosen, clears the other rows and stores its type in the field
 * for the current flag. For "led" the value is saved at once and the save button is hidden. For
 * the other two flags, the save button sends the stored value to the presenter, shows a success or
 * failure toast and closes the page.
 */
package com.qualerix.mobile.settings.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.bean.SelectionBean;
import com.qualerix.mobile.settings.presenter.SelectionPresenter;

import java.util.List;

/**
 * 选择页面
 */

public class SelectionActivity extends QualerixActivity {
    @BindView(R2.id.settings_selection_titleBar)
    public TitleBar titleBar;
    @BindView(R2.id.settings_selection_rv)
    RecyclerView rv;

    /**
     * Click handling treats only rows of view type 1 as selections and casts their data to
     * SelectionBean.
     */
    private BaseRVAdapter<RecyclerItem> adapter;

    /**
     * 各类数据名称
     */
    private String standbyTime;
    private String screensaverValue;
    private String ledValue;
    /**
     * Set from the intent in initTitle; every click handler reads it to decide which value field
     * is written and saved.
     */
    private String flag;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "settings";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_selection;
    }

    protected SelectionPresenter newPresenter() {
        return new SelectionPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // titleBar最开始设置为不可单击
        titleBar.setRightEnable(false);
        // 初始化标题栏
        initTitle();
        // 初始化Adapter
        initAdapter();
        // 如果是设置指示灯，就不需要右侧的保存按钮了，直接在点击事件里去保存
        if ("led".equals(flag)) {
            // LED choices are saved on each row click, so the save button is hidden.
            titleBar.setRightVisibility(false);
        }

    }

    @Override
    protected void initListeners() {
        // 右侧保存事件
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "screensaver" and "standbyTime" save from here; "led" falls to the default
                // branch.
                switch (flag) {
                    case "screensaver":
                        saveScreensaver();
                        break;
                    case "standbyTime":
                        saveStandbyTime();
                        break;
                    default:
                        break;
                }
            }
        });
        // item点击事件
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
            @Override
            public void onItemClick(RecyclerItem item, int position, int remarks) {
                // The save button is enabled on any row click, before the view-type check.
                titleBar.setRightEnable(true);
                if (1 != item.getViewType()) {
                    LogUtil.debug("item click item Type is not selection");
                    return;
                }
                // 遍历所有items，目的是为了把其它条目置为非选中状态
                List<RecyclerItem> items = adapter.getItemList();

                // Each selection row is compared with the clicked row by type. A match is set
                // chosen and its type remembered, every other row is cleared, and each row is
                // refreshed so the list shows the new choice.
                for (RecyclerItem allItem : items) {
                    if (1 == allItem.getViewType()) {
                        SelectionBean itemValue = ((SelectionBean) item.getData());
                        SelectionBean allItemValue = ((SelectionBean) allItem.getData());
                        if (allItemValue.getType().equals(itemValue.getType())) {
                            allItemValue.setChoose(true);
                            rememberSelection(itemValue.getType());
                        } else {
                            allItemValue.setChoose(false);
                        }
                        // 刷新条目
                        adapter.refreshItem(allItem);
                    }
                }
                // For LED the choice is sent right away instead of waiting for the save button.
                if ("led".equals(flag)) {
                    saveLedValue();
                }

            }
        });
    }

    /**
     * 保存指示灯选择
     */
    private void saveLedValue() {
        // Nothing is sent until a row has been chosen, since ledValue is written only by
        // rememberSelection.
        if (!TextUtils.isEmpty(ledValue)) {
            ((SelectionPresenter) getPresenter()).updateLed(ledValue);
        }
    }

    /**
     * 保存待机时间
     */
    private void saveStandbyTime() {
        // The presenter reports success as a returned boolean, and the page closes after the toast
        // whether or not the update succeeded.
        boolean isSuccess = ((SelectionPresenter) getPresenter()).updateStandbyTime(standbyTime);
        if (isSuccess) {
            showToast(R.string.settings_save_success);
        } else {
            showToast(R.string.settings_save_failed);
        }
        finish();

    }

    /**
     * 保存屏保显示
     */
    private void saveScreensaver() {
        // Sends the screensaver type from the last clicked row, with the same toast-then-close
        // handling as the standby time.
        boolean isSuccess = ((SelectionPresenter) getPresenter()).updateScreensaver(screensaverValue);
        if (isSuccess) {
            showToast(R.string.settings_save_success);
        } else {
            showToast(R.string.settings_save_failed);
        }
        finish();
    }

    /**
     * 记录当前各类单项选择
     */
    private void rememberSelection(String dataName) {
        // Maps flag to a code, then the code to a field. With flag "standbyTime" and dataName "A",
        // the code is 2 and "A" is stored in standbyTime. An empty dataName or an unknown flag
        // leaves every field unchanged.
        if (TextUtils.isEmpty(dataName)) {
            LogUtil.error("doClickSave dataName is null");
            return;
        }
        int dataCode = -1;
        switch (flag) {
            case "screensaver":
                dataCode = 1;
                break;
            case "standbyTime":
                dataCode = 2;
                break;
            case "led":
                dataCode = 0;
                break;
            default:
                dataCode = -1;
                break;
        }
        switch (dataCode) {
            case 0:
                ledValue = dataName;
                break;
            case 1:
                screensaverValue = dataName;
                break;
            case 2:
                standbyTime = dataName;
                break;
            default:
                break;
        }
    }

    /**
     * Returns null after logging if called before initAdapter.
     */
    public BaseRVAdapter getAdapter() {
        if (null == adapter) {
            LogUtil.error("mAdapter is null ");
            return null;
        }
        return adapter;
    }

    public String getStandbyTime() {
        return standbyTime;
    }

    public void setStandbyTime(String standbyTime) {
        this.standbyTime = standbyTime;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * 装填数据
     */
    public void setAdapterData(List<RecyclerItem> items) {
        // A null or empty list is ignored instead of clearing the current rows, so the list keeps
        // whatever it showed before.
        if (null == items || items.isEmpty()) {
            LogUtil.error("setAdapterData items is empty ");
            return;
        }
        if (null == adapter) {
            LogUtil.error("setAdapterData mAdapter is null ");
            return;
        }
        adapter.setItems(items);
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        adapter = new BaseRVAdapter<>();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }


    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // An empty or unknown flag calls finish(), but execution does not stop there, so initData
        // still goes on to create the adapter.
        flag = getIntent().getStringExtra("flag");
        LogUtil.debug("currentFlag =" + flag);
        if (TextUtils.isEmpty(flag)) {
            LogUtil.error("currentFlag is null");
            finish();
        } else {
            switch (flag) {
                case "led":
                    titleBar.setTitle(getString(R.string.settings_alien_light_title));
                    break;
                case "standbyTime":
                    titleBar.setTitle(getString(R.string.settings_alien_standytime_title));
                    break;
                case "screensaver":
                    titleBar.setTitle(getString(R.string.settings_alien_screen_title));
                    break;
                default:
                    LogUtil.error("settings selection activity currentFlag not such finish");
                    finish();
                    break;
            }
            titleBar.setRightText(getString(R.string.settings_save));
        }
    }
}
