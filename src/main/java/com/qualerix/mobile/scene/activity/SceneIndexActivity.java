/*
 * Shows the scene list as a four-column grid, or a guide layer when there are no scenes. The
 * presenter from createPresenter fills the list through setSceneItems or shows the guide through
 * showGuideLayer. Both end the loading started in initData, but setSceneItems does so only for a
 * non-empty list. Opening a scene starts the info screen with request code 11, and adding one
 * (from the bottom bar or the guide's sample button) uses request code 10. onActivityResult then
 * edits section 0 of the adapter in place instead of reloading.
 */
package com.qualerix.mobile.scene.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.BottomBar;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.SwitchDeviceView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.scene.SceneManager;
import com.qualerix.mobile.lib.xbase.scene.bean.ExecutionsBean;
import com.qualerix.mobile.lib.xbase.scene.bean.SceneBean;
import com.qualerix.mobile.lib.xbase.scene.bean.SceneExtendBean;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;
import com.qualerix.mobile.scene.R;
import com.qualerix.mobile.scene.R2;
import com.qualerix.mobile.scene.adapter.IndexItemDecoration;
import com.qualerix.mobile.scene.adapter.item.SceneIndexItem;
import com.qualerix.mobile.scene.presenter.SceneIndexPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Desc : 场景管理首页
 */

public class SceneIndexActivity extends QualerixActivity {

    @BindView(R2.id.scene_title_bar)
    TitleBar titleBar;

    @BindView(R2.id.scene_list_rv)
    RecyclerView sceneListRv;

    @BindView(R2.id.scene_guide_icon)
    IconTextView sceneGuideTxt;

    @BindView(R2.id.scene_guide_layer)
    ViewStub guideLayer;

    @BindView(R2.id.scene_bottom_bar)
    BottomBar bottomBar;

    /**
     * Adapter for the grid; every scene lives in its section 0, which onActivityResult indexes by
     * the position passed out with request code 11.
     */
    private BaseRVAdapter<SceneIndexItem> sceneAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "SCENE";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_index;
    }

    /**
     * A separate protected hook, so a subclass can supply a different presenter while
     * createPresenter stays unchanged.
     */
    protected SceneIndexPresenter newPresenter(){
        return new SceneIndexPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        // Loading is hidden from two places: setSceneItems when the list is non-empty, and
        // showGuideLayer.
        showLoading();
        SwitchDeviceView switchDeviceView = new SwitchDeviceView(this);
        switchDeviceView.setStyle(isDarkTheme());
        switchDeviceView.setSite(2);
        titleBar.setRightView(switchDeviceView);

        sceneAdapter = new BaseRVAdapter<>();
        // Span count 4 puts four scene tiles in each row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        sceneListRv.setLayoutManager(gridLayoutManager);
        sceneListRv.setAdapter(sceneAdapter);
        sceneListRv.addItemDecoration(new IndexItemDecoration());
    }

    @Override
    protected void initListeners() {
        sceneAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<SceneIndexItem>() {
            @Override
            public void onItemClick(SceneIndexItem sceneIndexItem, int position, int sectionPosition) {
                // The clicked scene and its position go to the info screen so that the code-11
                // result can find the same row again; the position comes back as the
                // "sectionPosition" extra.
                startRouter("qualerix://scene/info").withExtra("sceneInfo", sceneIndexItem.getData())
                        .withExtra("sectionPosition", sectionPosition)
                        .startForResult(11);
                // ext 里的Name 不为空的时候才上报
                if (sceneIndexItem.getData().getExt() != null && !TextUtils.isEmpty(sceneIndexItem.getData().getExt().getName())) {
                    EventTracker.trackSceneClick(getUriSite(), String.valueOf(sectionPosition), sceneIndexItem.getData().getExt().getName());
                }
            }
        });

        sceneGuideTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGuideNews();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("requestCode: " + requestCode + " ; resultCode: " + resultCode);
        // A null intent, for example when the launched screen finishes without setting result
        // data, leaves the list as it is.
        if (data == null) {
            LogUtil.debug("Intent is null, do nothing");
            return;
        }

        SceneBean sceneBean = data.getParcelableExtra("sceneInfo");
        // Defaults to -1 when the extra is absent, as in code-10 results; only the code-11 branch
        // uses it, and only after a range check.
        int index = data.getIntExtra("sectionPosition", -1);
        // 此处的index可能为-1
        if (sceneBean == null) {
            LogUtil.warn("get scene info failed. do nothing. something wrong happens");
            return;
        }

        switch (requestCode) {
            // A new scene, whatever the result code: it gets the default icon, is inserted first,
            // and the list is shown in case the guide layer was visible.
            case 10:
                sceneBean.setIcon(R.drawable.scene_default_other);
                sceneAdapter.addItem(0, new SceneIndexItem(sceneBean));
                showSceneList();
                break;

            case 11:
                if (CollectionUtils.isEmpty(sceneAdapter.getSectionItems(0))) {
                    LogUtil.warn("scene index item list is empty");
                    return;
                }

                // Guards the get calls below; for example, with 3 items an index of 3 or -1 is
                // logged and ignored.
                if (index < 0 || index >= sceneAdapter.getSectionItems(0).size()) {
                    LogUtil.warn("index out bounds for scene index item list"
                            + " - index: " + index + ", size: " + sceneAdapter.getSectionItems(0).size());
                    return;
                }

                // Result 33 replaces the row's data with the returned scene; result 34 removes the
                // row.
                if (resultCode == 33) {
                    SceneIndexItem item = (SceneIndexItem) sceneAdapter.getSectionItems(0).get(index);
                    item.setData(sceneBean);
                    sceneAdapter.updateItem(item);
                } else if (resultCode == 34) {
                    SceneBean modifyBean = ((SceneIndexItem) sceneAdapter.getSectionItems(0).get(index)).getData();
                    // The row is removed only if it still holds the same rid, so a shifted list
                    // does not drop a different scene.
                    if (modifyBean != null && modifyBean.getRid().equals(sceneBean.getRid())) {
                        sceneAdapter.removeItem(0, index);
                        LogUtil.warn("delete scene item: " + sceneBean.getRid() + " for index: " + index);
                    }

                    if (CollectionUtils.isEmpty(sceneAdapter.getSectionItems(0))) {
                        // 索引列表为空，场景全部删除了，此时应该显示引导页面
                        showGuideLayer();
                    }
                }
                break;
        }
    }

    /**
     * Bound through SceneIndexActivity_ViewBinding, which wraps this in a debouncing click
     * listener.
     */
    @OnClick(R2.id.scene_bottom_bar)
    public void onBottomBarClick(View v) {
        startRouter("qualerix://scene/add").startForResult(10);
    }

    public void showGuideLayer() {
        sceneListRv.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        // Making a ViewStub visible inflates its layout on first use, so the two findViewById
        // lookups below find their views only after this line.
        guideLayer.setVisibility(View.VISIBLE);
        // Listeners are set on every call; each setOnClickListener replaces the one set before.
        findViewById(R.id.scene_guide_news_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGuideNews();
            }
        });
        findViewById(R.id.scene_guide_add_scene).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackAddSampleScene(getUriSite());
                // 新建示例场景
                startRouter("qualerix://scene/info").withExtra("sceneInfo", createSampleScene())
                        .withExtra("sample", "sample")
                        .startForResult(10);
            }
        });

        hideLoading();

        refreshAdapter();
    }

    public void showSceneList() {
        guideLayer.setVisibility(View.GONE);
        sceneListRv.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    public void setSceneItems(@NonNull List<SceneIndexItem> sceneItemList){
        // The list is stored even when empty, so in that case section 0 is cleared.
        sceneAdapter.setSectionItems(0, sceneItemList);
        if (CollectionUtils.isEmpty(sceneItemList)) {
            LogUtil.debug("The scene item list is empty, so do nothing.");
            // On an empty list the error status is shown, and hideLoading is not called on this
            // path.
            showErrorStatus();
        } else {
            showSceneList();
            hideLoading();
        }
    }

    public void refreshAdapter() {
        sceneAdapter.notifyAllChanged();
    }

    /**
     * Builds a ready-made scene with one trigger phrase and two voice commands, delayed 0 and 600.
     * It gets a random UUID as rid and is saved through SceneManager before being returned.
     */
    private SceneBean createSampleScene() {
        SceneExtendBean sceneExtendBean = new SceneExtendBean();
        sceneExtendBean.setName(getString(R.string.scene_sample_go_home_title));

        ArrayList<String> triggers = new ArrayList<>();
        triggers.add(getString(R.string.scene_sample_go_home_asr1));
        ArrayList<ExecutionsBean> executions = new ArrayList<>();
        ExecutionsBean executionsBean1 = new ExecutionsBean();
        executionsBean1.setDelay(0);
        executionsBean1.setVoice(getString(R.string.scene_sample_go_home_cmd1));
        executions.add(executionsBean1);

        ExecutionsBean executionsBean2 = new ExecutionsBean();
        executionsBean2.setDelay(600);
        executionsBean2.setVoice(getString(R.string.scene_sample_go_home_cmd2));
        executions.add(executionsBean2);

        SceneBean sceneBean = new SceneBean();
        sceneBean.setExt(sceneExtendBean);
        sceneBean.setTriggers(triggers);
        sceneBean.setRid(UUID.randomUUID().toString());
        sceneBean.setExecutions(executions);

        SceneManager.getInstance().saveScene(sceneBean);

        return sceneBean;
    }

    /**
     * Records the guide tap and opens the guide page through the web view route; both the header
     * guide icon and the guide layer link call this.
     */
    private void openGuideNews() {
        EventTracker.trackGuideNews(getUriSite());
        startRouter("qualerix://webview/index").withParam("title", getString(R.string.scene_guide_news))
                .withParam("url", "https://static.example/homebase/h5/index.html#/scenario")
                .navigate();
    }
}
