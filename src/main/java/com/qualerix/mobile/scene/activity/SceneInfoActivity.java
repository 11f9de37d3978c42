/*
 * Shows an existing scene, or a sample scene, for viewing and editing on the screen that
 * SceneAddActivity sets up. initData sets the mode from the "sample" extra. loadScene then picks
 * the scene, preferring the copy stored in SceneManager when its rid matches, and buildSceneBean
 * fills in missing lists. Last, showScene fills adapter sections 10 (name), 11 (voice triggers)
 * and 12 (commands).
 */
package com.qualerix.mobile.scene.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.scene.SceneManager;
import com.qualerix.mobile.lib.xbase.scene.bean.ExecutionsBean;
import com.qualerix.mobile.lib.xbase.scene.bean.SceneBean;
import com.qualerix.mobile.scene.R;
import com.qualerix.mobile.scene.adapter.bean.CmdInfoBean;
import com.qualerix.mobile.scene.adapter.item.SceneAsrItem;
import com.qualerix.mobile.scene.adapter.item.SceneCmdItem;
import com.qualerix.mobile.scene.adapter.item.SceneNameItem;

import java.util.ArrayList;
import java.util.List;

public class SceneInfoActivity extends SceneAddActivity {

    private SceneBean sceneBean;

    @Override
    protected void initData(@Nullable Bundle bundle) {
        super.initData(bundle);

        // The "sample" extra marks the scene built by the index screen's guide: it is treated as
        // new, saving is enabled at once and the bottom bar is hidden. Otherwise it is an existing
        // scene and the bottom bar is shown.
        if (getIntent().hasExtra("sample")) {
            titleBar.setRightEnable(true);
            bottomBar.setVisibility(View.GONE);
            isNewScene = true;
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            isNewScene = false;
        }

        // loadScene must run before showScene, because showScene reads sceneBean,
        // which is only loaded or built there.
        loadScene();
        showScene();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    private void showScene() {
        // tempScene points at the same object as sceneBean, not a copy, so changes made through
        // either are seen by both.
        tempScene = sceneBean;

        String showTitle = null;

        if (sceneBean.getExt() != null) {
            showTitle = sceneBean.getExt().getName();
            String title = TextUtils.isEmpty(showTitle) ? getString(R.string.scene_scene_title) : showTitle;
            titleBar.setTitle(title);
        }

        // For samples this overrides any title set just above.
        if (isNewScene) {
            titleBar.setTitle(getString(R.string.scene_example_title));
        }

        // Falls back to the first trigger when there is no name; for example, a scene without ext
        // and with triggers ["go"] is shown as "go".
        nameItem.setData(TextUtils.isEmpty(showTitle) ? sceneBean.getTriggers().get(0) : showTitle);
        adapter.setSectionItem(10, nameItem);

        List<RecyclerItem> asrItems = new ArrayList<>();
        for (String trigger : sceneBean.getTriggers()) {
            List<String> conflictTriggers = sceneBean.getConflictTriggers();
            // Triggers listed in conflictTriggers are marked true in the pair given to
            // SceneAsrItem; all others are marked false.
            if (conflictTriggers != null && conflictTriggers.contains(trigger)) {
                asrItems.add(new SceneAsrItem(new Pair<>(trigger, true)));
            } else {
                asrItems.add(new SceneAsrItem(new Pair<>(trigger, false)));
            }
        }

        // 该场景语音触发条件
        adapter.setSectionItems(11, asrItems);

        List<RecyclerItem> cmdItems = new ArrayList<>();

        for (ExecutionsBean exe : sceneBean.getExecutions()) {
            CmdInfoBean bean = new CmdInfoBean();
            bean.setCmdStr(exe.getVoice());
            bean.setDelayTime(exe.getDelay());
            cmdItems.add(new SceneCmdItem(bean));
        }

        adapter.setSectionItems(12, cmdItems);
    }

    private void loadScene() {
        if (getIntent().hasExtra("sceneInfo")) {
            sceneBean = getIntent().getParcelableExtra("sceneInfo");
        }
        // The index sent by the index screen, or -1 when absent, is kept in the inherited
        // pendingPosition field.
        pendingPosition = getIntent().getIntExtra("sectionPosition", -1);
        LogUtil.warn("get scene index: " + pendingPosition);
        SceneBean bean = SceneManager.getInstance().getScene(pendingPosition);
        // The stored scene replaces the one passed in only when both exist and their rid values
        // match, so an index pointing at another scene does not load it.
        if (bean != null && sceneBean != null && bean.getRid().equals(sceneBean.getRid())) {
            sceneBean = bean; // 使用已保存的场景数据
        }
        buildSceneBean();
    }

    private void buildSceneBean() {
        if (sceneBean == null) {
            sceneBean = new SceneBean();
        }

        if (sceneBean.getExecutions() == null) {
            sceneBean.setExecutions(new ArrayList<ExecutionsBean>());
        }

        if (sceneBean.getTriggers() == null) {
            List<String> asrs = new ArrayList<>();
            // A single empty trigger keeps showScene's get(0) and the trigger section valid for a
            // scene that has no triggers yet.
            asrs.add("");
            sceneBean.setTriggers(asrs);
        }
    }
}
