/*
 * Shows one preset scene, taking its id and title from the query of the intent's data URI, and
 * lets the user add it through the presenter. The presenter loads the items and passes them to
 * setData; the bottom bar triggers addPresetScene. When a later screen returns a scene under
 * request 10, the scene is posted on the default EventBus and this screen closes. A missing
 * intent, URI or id shows a toast and finishes.
 */
package com.qualerix.mobile.scene.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.app.presenter.ScenePresetPresenter;
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScenePresetActivity extends QualerixActivity<ScenePresetPresenter> {

    @BindView(R2.id.scene_title_bar)
    TitleBar         mTitleBar;
    @BindView(R2.id.scene_preset_rv)
    RecyclerView     mRecyclerView;
    @BindView(R2.id.scene_preset_bottom_bar)
    BottomBar        mAddButton;

    private BaseRVAdapter<BaseItem> mAdapter;
    private String                 mSceneId;

    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_preset;
    }

    /**
     * The presenter receives mSceneId as it is at the moment of this call; the field is assigned
     * only in initVariables.
     */
    @Override
    protected ScenePresetPresenter initPresenter() {
        return new ScenePresetPresenter(this, mSceneId);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // The list and adapter are set up before the checks below, so mAdapter exists even when
        // the screen ends early.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseRVAdapter<>();
        mRecyclerView.setAdapter(mAdapter);

        Intent intent = getIntent();
        if (intent == null) {
            incorrectSceneId();
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            incorrectSceneId();
            return;
        }

        // Example: a URI whose query is id=abc&name=Morning gives scene id "abc" and the title
        // "Morning". An empty name keeps the current title, while a missing id ends the screen.
        mSceneId = uri.getQueryParameter("id");
        if (mSceneId == null) {
            incorrectSceneId();
            return;
        }

        String name = uri.getQueryParameter("name");
        if (!TextUtils.isEmpty(name)) {
            mTitleBar.setTitle(name);
        }
    }

    @Override
    protected void initListeners() {
        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().loadPresetSceneData();
            }
        });
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().addPresetScene();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            Logger.e("data is null");
            return;
        }

        // A result for request 10 without a "scene" extra is ignored and the screen stays open.
        // With one, subscribers on the default EventBus receive the bean and this screen closes.
        if (requestCode == 10) {
            ScenePersonalBean scenePersonalBean = data.getParcelableExtra("scene");
            if (scenePersonalBean == null) {
                return;
            }

            EventBus.getDefault().post(scenePersonalBean);
            finish();
        }
    }

    /**
     * An empty or null name leaves the current title, and the items replace the whole list.
     */
    public void setData(String name, List<BaseItem> itemList) {
        if (!TextUtils.isEmpty(name)) {
            mTitleBar.setTitle(name);
        }

        mAdapter.setItemViewList(itemList);
    }

    @Override
    public String moduleTag() {
        return "SCENE";
    }

    /**
     * Shared error exit for a missing intent, URI or id: logs a warning, shows a long toast and
     * finishes.
     */
    private void incorrectSceneId() {
        Logger.w("incorrect scene id");
        showToastLong(R.string.scene_incorrect_scene_id);
        finish();
    }
}
