/*
 * Shows the IoT skill items for one device and voice command, lets the user check items, and saves
 * the checked actions through SceneManager. The intent supplies the device id, voice text, title,
 * list index and scene. The presenter loads the items and hands them back through setItemList or
 * showEmptyView, which both write adapter section SECTION. The title bar's right button reads that
 * same section, sends every checked item's edited actions, and on success returns the resulting
 * execution and the index to the caller. A page opened from the empty view under request 39 can
 * also close this screen with its own result.
 */
package com.qualerix.mobile.scene.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.app.adapter.item.iot.SceneEmptyItem;
import com.qualerix.mobile.scene.app.adapter.item.iot.SceneIoTBaseItem;
import com.qualerix.mobile.scene.app.presenter.SceneIoTPresenter;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.SceneExecutionBean;
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneEmptyBean;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SceneIoTActivity extends QualerixActivity<SceneIoTPresenter> {

    /**
     * Adapter section that holds the skill items. setItemList fills it, and both the save click
     * and updateTitleBarRight read it back, so all three must use this same value.
     */
    private final int SECTION = 1;

    @BindView(R2.id.scene_title_bar)
    TitleBar              mTitleBar;
    @BindView(R2.id.scene_iot_rv)
    RecyclerView          mRecyclerView;

    private String mName;
    private String       mId;
    private String       mVoice;
    /**
     * Position received as the "index" extra and passed back unchanged with the result; it stays
     * -1 when the caller sent none.
     */
    private int          mIndex = -1;
    private ScenePersonalBean mPersonalBean;

    private BaseRVAdapter<BaseItem> mAdapter;

    /**
     * Starts the first load with mId and mVoice, so these must already hold the values read by
     * processIntent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().loadData(mId, mVoice);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_iot;
    }

    @Override
    protected SceneIoTPresenter initPresenter() {
        return new SceneIoTPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        processIntent(getIntent());
        initViews();
    }

    @Override
    protected void initListeners() {
        // The error view retries the same load as onCreate, with the same id and voice.
        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().loadData(mId, mVoice);
            }
        });

        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If section SECTION was never filled the list is null, and nothing is saved.
                List<BaseItem> itemList = mAdapter.getItemList(SECTION);
                if (itemList == null) {
                    Logger.e("title bar right click: itemList is null");
                    return;
                }

                // Collect the edited actions of every checked item
                List<SceneIoTSkillElementBean.SceneIoTSkillActionBean> actionList = new ArrayList<>();
                for (BaseItem item : itemList) {
                    if (!(item instanceof SceneIoTBaseItem)) {
                        continue;
                    }

                    SceneIoTBaseItem baseItem = (SceneIoTBaseItem) item;
                    if (!baseItem.isChecked()) {
                        continue;
                    }

                    actionList.addAll(baseItem.getEditedActionList());
                }

                // Sends the gathered actions even when no item is checked, in which case the list
                // is empty; updateTitleBarRight disables this button when no item is checked.
                SceneManager.Companion.getInstance().addOrUpdateIoTDeviceSkills(mId, mVoice, actionList, new RKCallback<SceneExecutionBean>() {
                    @Override
                    public void onSucceed(@Nullable SceneExecutionBean data) {
                        Logger.e("addOrUpdateIoTDeviceSkills onSucceed:" + data);
                        // The reply can arrive after the screen has gone, so the isNotAlive check
                        // keeps the toast, the result and finish from running on it.
                        if (isNotAlive()) {
                            return;
                        }

                        // A success that carries no data is treated as a failed save.
                        if (data == null) {
                            showToastShort(R.string.scene_iot_save_detail_failed);
                            return;
                        }

                        // The caller gets back the index it sent plus the saved execution; for
                        // example, index 2 comes back under "index" with the returned bean under
                        // "execution".
                        Intent intent = new Intent();
                        intent.putExtra("index", mIndex);
                        intent.putExtra("execution", data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailed(String message, String errorMsg) {
                        if (isNotAlive()) {
                            return;
                        }

                        showToastShort(R.string.scene_iot_save_detail_failed);
                    }
                });
            }
        });
    }

    /**
     * Request 39 is the page opened from the empty view's button. Any non-null result from it is
     * passed on to this screen's caller with RESULT_OK and this screen closes. Null data is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (requestCode == 39) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Shows the loaded items and makes the save button visible.
     */
    public void setItemList(@NonNull List<BaseItem> itemList) {
        mAdapter.setItemViewList(SECTION, itemList);
        mTitleBar.setRightVisibility(true);
    }

    /**
     * Used instead of setItemList when there is nothing to list; the right button is hidden
     * because there is nothing to save.
     */
    public void showEmptyView(@NonNull SceneEmptyBean emptyBean) {
        SceneEmptyItem emptyItem = new SceneEmptyItem(emptyBean, new SceneEmptyItem.ICallback() {
            @Override
            public void onButtonClicked(@NotNull SceneEmptyBean bean) {
                // Without a button or a link URL, the click does nothing.
                SceneEmptyBean.SceneEmptyButton button = bean.getButton();
                if (button == null) {
                    return;
                }
                String url = button.getLinkUrl();
                if (url == null) {
                    return;
                }

                // Opens the link with the scene and index, so the next page can answer under
                // request 39, which onActivityResult handles.
                Router(url).putExtra("scene", mPersonalBean)
                        .putExtra("index", mIndex)
                        .startForResult(39);
            }
        });
        mAdapter.showEmptyView(emptyItem);
        mTitleBar.setRightVisibility(false);
    }

    @Override
    public String moduleTag() {
        return "SCENE";
    }

    /**
     * Reads the caller's extras. A null intent, or an empty or missing "id", shows an error toast
     * and finishes the screen. "name", "voice" and "scene" may stay null, and "index" falls back
     * to -1.
     */
    private void processIntent(Intent data) {
        if (data == null) {
            showToastShort(R.string.scene_data_error);
            finish();
            return;
        }

        mName = data.getStringExtra("name");
        mId = data.getStringExtra("id");
        mVoice = data.getStringExtra("voice");
        mIndex = data.getIntExtra("index", -1);
        mPersonalBean = data.getParcelableExtra("scene");
        if (TextUtils.isEmpty(mId)) {
            showToastShort(R.string.scene_data_error);
            finish();
        }
    }

    /**
     * The right button starts out enabled; updateTitleBarRight later enables it only while some
     * item is checked.
     */
    private void initViews() {
        if (mName != null) {
            mTitleBar.setTitle(mName);
        }
        mTitleBar.setRightEnable(true);

        mAdapter = new BaseRVAdapter<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Enables the save button when at least one SceneIoTBaseItem in section SECTION is checked,
     * and disables it otherwise, including when the section is null. Other item types are skipped.
     * Example: with three items where only the second is checked, the loop stops at the second
     * item and enables the button; with none checked it reaches the end and disables it.
     */
    public void updateTitleBarRight() {
        List<BaseItem> itemList = mAdapter.getItemList(SECTION);
        if (itemList == null) {
            mTitleBar.setRightEnable(false);
            return;
        }

        for (BaseItem item : itemList) {
            if (!(item instanceof SceneIoTBaseItem)) {
                continue;
            }

            SceneIoTBaseItem baseItem = (SceneIoTBaseItem) item;
            if (baseItem.isChecked()) {
                mTitleBar.setRightEnable(true);
                return;
            }
        }

        mTitleBar.setRightEnable(false);
    }

    public void setTitle(String title) {
        mTitleBar.setTitle(title);
    }
}
