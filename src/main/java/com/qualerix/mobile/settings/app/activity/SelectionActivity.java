/*
 * Presents a single-choice list for one setting, chosen by the intent's flag extra: standby time,
 * screensaver or LED color. parseIntent sets the title from the flag and finishes the activity
 * when the flag is missing or unknown; items arrive through setAdapterData. Tapping a selection
 * row marks it chosen, unmarks the other rows and stores its type in the field for the current
 * flag. For standby time and screensaver, the save button sends the stored type through the
 * presenter and closes the screen on either result. For LED, the save button is hidden and each
 * tap sends the color at once.
 */
package com.qualerix.mobile.settings.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.item.SettingsSelectionItem;
import com.qualerix.mobile.settings.app.bean.SelectionBean;
import com.qualerix.mobile.settings.app.presenter.SelectionPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

public class SelectionActivity extends QualerixActivity<SelectionPresenter> {

    /**
     * Values accepted in the flag extra. Each one picks the title, the field a tap writes to and
     * what saving does.
     */
    public static final String FLAG_STANDBY_TIME = "standbyTime";
    public static final String FLAG_SCREENSAVER = "screensaver";
    public static final String FLAG_LED = "led";
    public static final String KEY_TIME = "keyTime";
    public static final String KEY_SCREENSAVER = "keyScreenSaver";
    @BindView(R2.id.settings_selection_titleBar)
    public TitleBar titleBar;
    @BindView(R2.id.settings_selection_rv)
    RecyclerView rv;
    private BaseRVAdapter<BaseItem> mAdapter;
    /**
     * Set once in parseIntent from the flag extra, and read by every switch below.
     */
    private String currentFlag;
    /**
     * Last chosen type for each flag, written by doClickSave. Only the one that matches
     * currentFlag is used. Each stays null until a row is tapped, or until setStandbyType presets
     * it.
     */
    private String mStandbyType;
    private String mScreenSaverType;
    private String mLedColorType;

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // Save starts disabled, and any item tap enables it.
        titleBar.setRightEnable(false);
        parseIntent();
        initAdapter();
        // LED colors are sent on each tap, so there is nothing to save and the button is hidden.
        if (FLAG_LED.equals(currentFlag)) {
            titleBar.setRightVisibility(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_selection;
    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LED has no save action because selectLed already sent the color when the row was
                // tapped.
                switch (currentFlag) {
                    case FLAG_STANDBY_TIME:
                        doStandbyTimeRightClick();
                        break;
                    case FLAG_SCREENSAVER:
                        doScreenSaverRightClick();
                        break;
                    case FLAG_LED:
                        break;
                    default:
                }
            }
        });

        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
            @Override
            public void onItemViewClick(BaseItem item, int position, int awakeId) {
                // Enabled before the type check, so a tap on a row that is not a selection row
                // also enables save.
                titleBar.setRightEnable(true);
                if (SettingsSelectionItem.SELECTION_TYPE != item.getViewType()) {
                    Logger.d("item click item Type is not selection");
                    return;
                }
                // Single-choice pass: each selection row is marked chosen only if its type equals
                // the tapped row's type, and every selection row is redrawn. Example: with rows A,
                // B and C and B tapped, A and C are cleared, B is set, and doClickSave stores B.
                List<BaseItem> itemList = mAdapter.getItemList();
                for (BaseItem itemTmp : itemList) {
                    if (SettingsSelectionItem.SELECTION_TYPE != itemTmp.getViewType()) {
                        continue;
                    }
                    SelectionBean selectionBean = (SelectionBean) item.getData();
                    SelectionBean selectionBeanTmp = (SelectionBean) itemTmp.getData();
                    if (selectionBeanTmp.getType().equals(selectionBean.getType())) {
                        selectionBeanTmp.setChoose(true);
                        // Runs once for each row whose type matches, so duplicate types store the
                        // same value more than once with no other effect.
                        doClickSave(selectionBean.getType());
                    } else {
                        selectionBeanTmp.setChoose(false);
                    }
                    mAdapter.updateItemView(itemTmp);
                }
                // Runs after the loop, so mLedColorType already holds the tapped color.
                if(FLAG_LED.equals(currentFlag)){
                    selectLed();
                }
            }
        });

    }

    private void selectLed() {
        // Nothing is sent until a color has been stored.
        if(!TextUtils.isEmpty(mLedColorType)){
            getPresenter().setLedColor(mLedColorType);
        }
    }

    @Override
    protected SelectionPresenter initPresenter() {
        return new SelectionPresenter(this);
    }


    @Override
    public String moduleTag() {
        return "settings";
    }


    private void doStandbyTimeRightClick() {
        // Both success and failure show a toast and close the screen, so each visit allows one
        // save attempt.
        getPresenter().setStandbyTime(mStandbyType, new VoidCallback() {
            @Override
            public void onSucceed() {
                showToastShort(R.string.settings_save_success);
                finish();
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                showToastShort(R.string.settings_save_failed);
                finish();
            }
        });
    }

    private void doScreenSaverRightClick() {
        // Same flow as standby time, using the stored screensaver type.
        getPresenter().setScreenSaver(mScreenSaverType, new VoidCallback() {
            @Override
            public void onSucceed() {
                showToastShort(R.string.settings_save_success);
                finish();
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                showToastShort(R.string.settings_save_failed);
                finish();
            }
        });
    }

    private void doClickSave(String dataName) {
        // Rows with an empty type are ignored, leaving the earlier choice in place.
        if (TextUtils.isEmpty(dataName)) {
            Logger.e("doClickSave dataName is null");
            return;
        }
        switch (currentFlag) {
            case FLAG_STANDBY_TIME:
                mStandbyType = dataName;
                break;
            case FLAG_SCREENSAVER:
                mScreenSaverType = dataName;
                break;
            case FLAG_LED:
                mLedColorType = dataName;
                break;
            default:
        }

    }

    /**
     * Returns the adapter even when it is null, only logging that case, so callers must check.
     */
    public BaseRVAdapter getAdapter() {
        if (null == mAdapter) {
            Logger.e("mAdapter is null ");
        }
        return mAdapter;
    }

    public String getStandbyType() {
        return mStandbyType;
    }

    /**
     * Lets outside code preset the standby choice, which a save then sends if no row has been
     * tapped since.
     */
    public void setStandbyType(String pType) {
        mStandbyType = pType;
    }

    public String getCurrentFlag() {
        return currentFlag;
    }

    /**
     * Null or empty input is logged and ignored, so the previous items stay on screen instead of
     * being cleared.
     */
    public void setAdapterData(List<BaseItem> items) {
        if (items == null || items.isEmpty()) {
            Logger.e("setAdapterData items is empty ");
            return;
        }
        if (mAdapter == null) {
            Logger.e("setAdapterData mAdapter is null ");
            return;
        }
        mAdapter.setItemViewList(items);
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        // One option per row in a vertical list.
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
    }

    private void parseIntent() {
        // The flag's value sets the screen's mode for the whole life of the activity.
        currentFlag = getIntent().getStringExtra("flag");
        Logger.d("currentFlag =" + currentFlag);
        if (TextUtils.isEmpty(currentFlag)) {
            Logger.e("currentFlag is null");
            // finish only schedules closing; initVariables still goes on to build the adapter.
            finish();
            return;
        }
        switch (currentFlag) {
            case FLAG_STANDBY_TIME:
                titleBar.setTitle(getString(R.string.settings_alien_standytime_title));
                break;
            case FLAG_SCREENSAVER:
                titleBar.setTitle(getString(R.string.settings_alien_screen_title));
                break;
            case FLAG_LED:
                titleBar.setTitle(getString(R.string.settings_alien_light_title));
                break;
            default:
                Logger.e("settings selection activity currentFlag not such finish");
                finish();
        }
        // Set for every flag, including LED, where initVariables hides the button afterwards.
        titleBar.setRightText(getString(R.string.settings_save));
    }
}
