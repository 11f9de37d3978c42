/*
 * Builds a new scene from a name, voice triggers (Asr) and commands, each shown as a section of
 * one RecyclerView and edited on routed child screens started for a result. initData creates a
 * local temporary SceneBean whose rid is the current millisecond count. Child screens report back
 * through onActivityResult with result codes 30 to 32, 35 and 36. Those handlers update the
 * adapter sections, record added Asr and command strings in asrList and cmdList, and change
 * tempScene only when the returned scene id equals its rid. Save is enabled by checkSaveEnable;
 * saving rebuilds tempScene from the adapter sections, passes it to SceneManager and returns
 * result 33, while backing out undoes the recorded triggers and commands through cancelAddition.
 */
package com.qualerix.mobile.scene.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.json.JsonUtil;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.track.EventTracker;
import com.qualerix.mobile.lib.xbase.scene.SceneManager;
import com.qualerix.mobile.lib.xbase.scene.callback.SceneDeleteCallback;
import com.qualerix.mobile.lib.xbase.scene.callback.SceneSaveCallback;
import com.qualerix.mobile.lib.xbase.scene.bean.ExecutionsBean;
import com.qualerix.mobile.lib.xbase.scene.bean.SceneBean;
import com.qualerix.mobile.lib.xbase.scene.bean.SceneExtendBean;
import com.qualerix.mobile.scene.R;
import com.qualerix.mobile.scene.R2;
import com.qualerix.mobile.scene.popup.CmdPopupWindow;
import com.qualerix.mobile.scene.app.adapter.ItemTouchCallback;
import com.qualerix.mobile.scene.app.adapter.ItemTouchInterceptor;
import com.qualerix.mobile.scene.adapter.bean.CmdInfoBean;
import com.qualerix.mobile.scene.adapter.foot.InfoCommonFootView;
import com.qualerix.mobile.scene.adapter.head.InfoCommonHeadView;
import com.qualerix.mobile.scene.adapter.item.SceneAsrItem;
import com.qualerix.mobile.scene.adapter.item.SceneCmdItem;
import com.qualerix.mobile.scene.adapter.item.SceneNameItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新建场景Activity
 */
public class SceneAddActivity extends QualerixActivity {

    /**
     * ButterKnife fills these three fields through SceneAddActivity_ViewBinding, so they stay
     * package-visible and must be bound before initData runs.
     */
    @BindView(R2.id.scene_title_bar)
    TitleBar titleBar;

    @BindView(R2.id.scene_scene_content_rv)
    RecyclerView contentRv;

    @BindView(R2.id.scene_bottom_bar)
    BottomBar bottomBar;

    /**
     * The adapter is keyed by section: 10 holds the name, 11 the Asr items and 12 the command
     * items, each with its own head and, for 11 and 12, a foot; the click listener uses view type
     * 13 for command rows and 14 for Asr rows.
     */
    protected BaseRVAdapter<RecyclerItem> adapter;

    /**
     * Holds the hint text until a name comes back from the name screen; checkSaveEnable and the
     * name click treat that hint text as "no name".
     */
    protected SceneNameItem nameItem;

    // 临时场景
    protected SceneBean tempScene;

    // 是否为新建场景
    protected boolean isNewScene;

    // 待删除Asr
    protected List<String> asrList;

    // 待删除命令
    protected List<String> cmdList;

    /**
     * This is the monitor for the synchronized blocks that create, read, modify and clear
     * tempScene.
     */
    protected int pendingPosition;

    private final Object lock = new Object();

    @Override
    public String getPageType() {
        return "SCENE";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_info;
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; the activity calls SceneManager itself for load, save, delete
        // and trigger changes.
        return null;
    }

    /**
     * createTempScene runs first so that tempScene and its rid exist before any child screen can
     * be opened with it; asrList is created here, while cmdList is created lazily by the command
     * handlers.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // 新建场景
        createTempScene();
        // Asks SceneManager to load the scene list before editing starts; nothing here waits for
        // that load to finish.
        SceneManager.getInstance().loadScenes();
        isNewScene = true;
        asrList = new ArrayList<>();

        titleBar.setTitle(R.string.scene_add_title);
        titleBar.setRightText(getString(R.string.scene_common_save_txt));
        // Disabled until checkSaveEnable() finds a name, an Asr and a command.
        titleBar.setRightEnable(false);

        bottomBar.setVisibility(View.GONE);

        adapter = new BaseRVAdapter<>();
        contentRv.setLayoutManager(new LinearLayoutManager(this));
        contentRv.setAdapter(adapter);

        // 13 is the same view type that the click listener treats as a command row.
        ItemTouchCallback callback = new ItemTouchCallback(adapter, 13);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(contentRv);
        new ItemTouchInterceptor().intercept(touchHelper);

        // The sections are added only after the adapter is attached, so the list shows them
        // straight away.
        initAdapterItems();
    }

    @Override
    protected void initListeners() {
        // Back navigation asks for confirmation when Save is enabled (the content is complete but
        // unsaved) or when the screen was opened with a "sample" extra; either way cancelAddition
        // runs before finish so that triggers and commands recorded meanwhile are undone.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.info("nav back");
                if (titleBar.isRightEnable() || getIntent().hasExtra("sample")) {
                    createAlertDialogBuilder()
                            .setMessage(getString(R.string.scene_sample_alert_msg))
                            .setNegativeButton(R.string.scene_common_delete_confirm_no, null)
                            .setPositiveButton(R.string.scene_common_delete_confirm_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelAddition();
                                    finish();
                                }
                            }).show();
                } else {
                    cancelAddition();
                    finish();
                }
            }
        });

        // The save handler first finalizes the temporary scene, then refuses to save if tempScene
        // has been cleared, and otherwise sends the rebuilt bean to SceneManager as a new scene
        // when isNewScene is set.
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNewScene) {
                    finalizeTempScene();
                }
                if (tempScene == null) {
                    showToast(R.string.scene_save_failed);
                    return;
                }

                // buildSceneBean mutates and returns the same tempScene object, so bean and
                // tempScene are one instance from here on.
                final SceneBean bean = buildSceneBean();
                SceneManager.getInstance().saveScene(bean, isNewScene, new SceneSaveCallback() {
                    @Override
                    public void onSaveSucceed(String sceneId) {
                        showToast(R.string.scene_save_success);
                        // The id assigned by the save replaces the local millisecond rid before
                        // the bean is returned to the caller.
                        bean.setRid(sceneId);
                        LogUtil.debug("Save the scene: " + bean.toString());

                        // 返回Intent
                        Intent intent = new Intent();
                        intent.putExtra("sceneInfo", bean);
                        // sectionPosition is echoed back from the launching intent, or -1 when it
                        // was absent, so the caller can place the saved scene.
                        intent.putExtra("sectionPosition", getIntent().getIntExtra("sectionPosition", -1));
                        setResult(33, intent);
                        finish();
                    }

                    @Override
                    public void onSaveFailed(String code, String msg) {
                        // Only the code "-1" gets the invalid-data toast; every other failure code
                        // shows the generic save-failed message.
                        if ("-1".equals(code)) {
                            showToast(R.string.scene_save_failed_data_invalid);
                        } else {
                            showToast(R.string.scene_save_failed);
                        }
                    }
                });
            }
        });

        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
            @Override
            public void onItemClick(RecyclerItem data, int position, int layoutPosition) {
                // Both row types open their editor with request code 11 (edit), passing
                // layoutPosition as sectionPosition; the result handlers read it back to find the
                // row to update or remove.
                if(null != data) {
                    switch(data.getViewType()) {
                        case 13:
                            // A command row whose data is missing or not a CmdInfoBean is only
                            // logged and opens nothing.
                            if(null != data.getData() && data.getData() instanceof CmdInfoBean) {
                                startRouter("qualerix://scene/cmd")
                                        .putExtra("cmdStr", ((CmdInfoBean) data.getData()).getCmdStr())
                                        .putExtra("cmdTime", ((CmdInfoBean) data.getData()).getDelayTime())
                                        .putExtra("isNewCmd", false)
                                        .putExtra("sceneInfo", tempScene)
                                        .putExtra("sectionPosition", layoutPosition)
                                        .startForResult(11);
                                EventTracker.reportCmdItemClick(getUriSite(), String.valueOf(layoutPosition));
                            } else {
                                LogUtil.error("The item data is invalid.");
                            }
                            break;
                        case 14:
                            // Asr row data is cast to Pair<String, Boolean> without a type check;
                            // the Boolean dirty flag is passed as Serializable because Boolean
                            // implements it.
                            String asrStr = ((Pair<String, Boolean>) data.getData()).first;
                            startRouter("qualerix://scene/asr")
                                    .putExtra("asrStr", asrStr)
                                    .putExtra("asrDirtyFlag", (Serializable) ((Pair<String, Boolean>) data.getData()).second)
                                    .putExtra("isNewAsr", false)
                                    .putExtra("sceneInfo", tempScene)
                                    .putExtra("sectionPosition", layoutPosition)
                                    .startForResult(11);
                            EventTracker.reportAsrItemClick(getUriSite(), String.valueOf(layoutPosition));
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // Any insert, update or removal in the adapter re-evaluates whether Save may be enabled.
        adapter.setOnItemChangeListener(new BaseRVAdapter.OnItemChangeListener() {
            @Override
            public void onItemChanged(int sectionPos, int positionStart, int itemCount) {
                checkSaveEnable();
            }
        });

        bottomBar.setCenterIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete runs only after the user confirms; on success it returns result 34
                // with the scene and the echoed sectionPosition.
                showConfirmDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SceneManager.getInstance().deleteScene(tempScene, new SceneDeleteCallback() {
                            @Override
                            public void onDeleteSceneSucceed(String sceneId) {
                                showToast(R.string.scene_delete_succeess);

                                // 返回Intent
                                Intent intent = new Intent();
                                intent.putExtra("sceneInfo", getTempScene());
                                intent.putExtra("sectionPosition", getIntent().getIntExtra("sectionPosition", -1));
                                setResult(34, intent);
                                finish();
                            }

                            @Override
                            public void onDeleteSceneFailed(String code, String msg) {
                                showToast(R.string.scene_delete_failed);
                            }
                        });
                        // The click is reported as soon as the delete request is issued,
                        // independent of its outcome.
                        EventTracker.reportDeleteSceneClick(getUriSite());
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is ignored entirely, including the save-enable check at the end.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("requestCode: " + requestCode + " ; resultCode: " + resultCode);
        if (data == null) {
            LogUtil.debug("Intent is null, do nothing");
            return;
        }

        // requestCode tells the handlers whether the child screen added an entry (10) or edited an
        // existing one (11); resultCode selects what kind of change came back.
        switch (resultCode) {
            case 30: //修改场景名称
                updateNameFromIntent(data);
                break;
            case 31: //修改Asr
                updateAsrFromIntent(requestCode, data);
                break;
            case 32: //修改命令
                updateCmdFromIntent(requestCode, data);
                break;
            case 35: //移除Asr
                removeAsrFromIntent(requestCode, data);
                break;
            case 36: //移除命令
                removeCmdFromIntent(requestCode, data);
                break;
            default:
                break;
        }

        // This runs after every non-null result, so Save tracks the current name and the section
        // contents.
        checkSaveEnable();
    }

    /**
     * 初始化StatusView数据
     */
    private void initAdapterItems() {
        // 名称Head
        adapter.addItem(10, new InfoCommonHeadView(getString(R.string.scene_name_txt)));
        // name数据
        nameItem = new SceneNameItem(getString(R.string.scene_name_hint));
        // name item 点击进入场景名称页
        nameItem.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hint text is sent as an empty string, so the name screen never receives the
                // placeholder as an existing name.
                String tempStr = getString(R.string.scene_name_hint).equals(nameItem.getData()) ? "" : nameItem.getData();
                // Unlike the Asr and command screens, the name screen receives only the rid string
                // (or "" when there is none), and updateNameFromIntent reads that string back as
                // the scene id.
                startRouter("qualerix://scene/name")
                        .putExtra("nameStr", tempStr)
                        .putExtra("sceneInfo", null == getTempScene() ? "" :
                                TextUtils.isEmpty(getTempScene().getRid()) ? "" : getTempScene().getRid())
                        .startForResult(11);
            }
        });
        adapter.addItem(10, nameItem);

        // Asr Head
        adapter.addItem(11, new InfoCommonHeadView(getString(R.string.scene_asr_txt)));
        // Asr foot
        InfoCommonFootView asrFoot = new InfoCommonFootView(getString(R.string.scene_asr_add));
        asrFoot.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asr Add，进入对应的activity
                startRouter("qualerix://scene/asr/add")
                        .putExtra("asrDirtyFlag", false)
                        .putExtra("isNewAsr", true)
                        .putExtra("sceneInfo", tempScene)
                        .startForResult(10);
                EventTracker.reportAsrAddClick(getUriSite());
            }
        });
        adapter.addItem(11, asrFoot);

        // Cmd Head
        adapter.addItem(12, new InfoCommonHeadView(getString(R.string.scene_cmd_txt)));
        // Cmd foot
        InfoCommonFootView cmdFoot = new InfoCommonFootView(getString(R.string.scene_cmd_add));
        cmdFoot.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cmd Add，弹出popupWindow
                LogUtil.debug("The Cmd Add foot on clicked. Start to show popupWindow.");
                // Commands are added through a popup that receives the context and tempScene; no
                // result is requested from this click.
                CmdPopupWindow cmdPopupWindow = new CmdPopupWindow(getActivityContext(), tempScene);
                cmdPopupWindow.show();
                EventTracker.reportCmdAddClick(getUriSite());
            }
        });
        adapter.addItem(12, cmdFoot);
    }

    /**
     * name修改之后，回调处理
     */
    private void updateNameFromIntent(Intent data) {
        String nameStr = data.getStringExtra("nameStr");
        String sceneId = data.getStringExtra("sceneInfo");
        LogUtil.debug("name: " + nameStr + ", sceneId: " + sceneId);

        // Empty names are ignored, so the name item and tempScene keep their previous value;
        // updateSceneName changes tempScene only when the returned id matches its rid.
        if (!TextUtils.isEmpty(nameStr)) {
            nameItem.setData(nameStr);
            adapter.updateItem(10, nameItem);
            updateSceneName(nameStr, sceneId);
        }
    }

    /**
     * Asr 修改/新增 之后，回调处理
     */
    private void updateAsrFromIntent(int requestCode, Intent data) {
        LogUtil.debug("Set Asr data, requestCode: " + requestCode);
        if (data == null) {
            LogUtil.warn("The intent is invalid.");
            return;
        }

        String asrStr = data.getStringExtra("asrStr");
        boolean dirtyFlag = data.getBooleanExtra("asrDirtyFlag", false);
        String sceneId = data.getStringExtra("sceneInfo");
        // For a new scene the id from the intent is replaced by tempScene's rid, so addTrigger's
        // id match always succeeds while tempScene exists.
        if (isNewScene) {
            LogUtil.info("get scene id failed from intent extra. try to get scene id from temp new scene");
            // 新建场景的id从tempScene中拿
            sceneId = getTempScene().getRid();
        }
        LogUtil.debug("Asr: " + asrStr + ", sceneId: " + sceneId + ", dirty flag: " + dirtyFlag + ", isNewAsr: " + data.getBooleanExtra("isNewAsr", false));

        // asrList records each Asr string once; cancelAddition later removes a trigger for every
        // string still listed.
        if (asrList == null) {
            asrList = new ArrayList<>();
        }
        if (!asrList.contains(asrStr)) {
            asrList.add(asrStr);
        }

        // The trigger is recorded on tempScene before the adapter is touched, so it is kept even
        // if the row lookup below fails.
        addTrigger(asrStr, sceneId);

        // With request code 10 a new row is appended; with 11 the row at sectionPosition is
        // replaced, and a negative position or missing row leaves the adapter unchanged.
        if (10 == requestCode) {
            adapter.addItem(11, new SceneAsrItem(new Pair<>(asrStr, dirtyFlag)));
        } else if (11 == requestCode) {
            int sectionPosition = data.getIntExtra("sectionPosition", -1);
            if (sectionPosition < 0) {
                LogUtil.warn("The section position invalid.");
                return;
            } else {
                LogUtil.debug("The section position: " + sectionPosition);
            }
            SceneAsrItem asrItem = (SceneAsrItem) adapter.getItem(11, sectionPosition);
            if (asrItem == null) {
                LogUtil.warn("The Scene Asr item is empty.");
                return;
            }
            asrItem.setData(new Pair<>(asrStr, dirtyFlag));
            adapter.updateItem(11, asrItem);
            LogUtil.debug("The Scene Asr item is updated.");
        }
    }

    /**
     * Asr 删除 之后，回调处理
     */
    private void removeAsrFromIntent(int requestCode, Intent data) {
        LogUtil.debug("delete Asr data, requestCode: " + requestCode);
        if (data == null) {
            LogUtil.warn("The intent is invalid.");
            return;
        }

        String asrStr = data.getStringExtra("asrStr");
        boolean dirtyFlag = data.getBooleanExtra("asrDirtyFlag", false);
        String sceneId = data.getStringExtra("sceneInfo");
        int sectionPosition = data.getIntExtra("sectionPosition", -1);
        // As in updateAsrFromIntent, a new scene's id comes from tempScene; here the id is only
        // logged.
        if (isNewScene) {
            LogUtil.info("get scene id failed from intent extra. try to get scene id from temp new scene");
            // 新建场景的id从tempScene中拿
            sceneId = getTempScene().getRid();
        }
        LogUtil.debug("Asr: " + asrStr + ", sceneId: " + sceneId + ", dirty flag: " + dirtyFlag + ", isNewAsr: " + data.getBooleanExtra("isNewAsr", false));

        if (asrList == null) {
            asrList = new ArrayList<>();
        }
        // Dropping the string from asrList means cancelAddition will no longer remove a trigger
        // for it.
        if (asrList.contains(asrStr)) {
            asrList.remove(asrStr);
        }

        // tempScene's trigger list is not changed here; buildSceneBean rebuilds the triggers from
        // section 11, so the removed row is left out at save time.
        adapter.removeItem(11, sectionPosition);

        LogUtil.debug("The Scene Asr item at position: " + sectionPosition + " has been deleted.");
    }

    /**
     * Cmd 修改/新增 之后，回调处理
     */
    private void updateCmdFromIntent(int requestCode, Intent data) {
        LogUtil.debug("Set Cmd data, requestCode: " + requestCode);
        if (data == null) {
            LogUtil.warn("The intent is invalid.");
            return;
        }

        String sceneId = data.getStringExtra("sceneInfo");
        // The command is rebuilt from the extras; a missing cmdTime gives a delay of 0.
        CmdInfoBean cmdInfoBean = new CmdInfoBean();
        cmdInfoBean.setCmdStr(data.getStringExtra("cmdStr"));
        cmdInfoBean.setDelayTime(data.getIntExtra("cmdTime", 0));
        LogUtil.debug("Cmd: " + cmdInfoBean.getCmdStr() + " ;Time: " + cmdInfoBean.getDelayTime() + ", sceneId: " + sceneId);

        if (cmdList == null) {
            cmdList = new ArrayList<>();
        }
        // cmdList records each command string once for cancelAddition, in the same way asrList
        // does for Asr strings.
        if (!cmdList.contains(cmdInfoBean.getCmdStr())) {
            cmdList.add(cmdInfoBean.getCmdStr());
        }

        // updateExecution adds the command to tempScene's executions only when the returned id
        // equals tempScene's rid.
        updateExecution(cmdInfoBean, sceneId, true);

        // Request code 10 appends a command row; with 11 the row at sectionPosition is replaced,
        // and a negative position or missing row leaves the adapter as it was.
        if (10 == requestCode) {
            adapter.addItem(12, new SceneCmdItem(cmdInfoBean));
        } else if (11 == requestCode) {
            int sectionPosition = data.getIntExtra("sectionPosition", -1);
            if (sectionPosition < 0) {
                LogUtil.warn("The section position invalid.");
                return;
            } else {
                LogUtil.debug("The section position: " + sectionPosition);
            }
            SceneCmdItem cmdItem = (SceneCmdItem) adapter.getItem(12, sectionPosition);
            if (cmdItem == null) {
                LogUtil.warn("The Scene Asr item is empty.");
                return;
            }
            cmdItem.setData(cmdInfoBean);
            adapter.updateItem(12, cmdItem);
            LogUtil.debug("The Scene Cmd item is updated.");
        }
    }

    /**
     * Cmd 删除 之后，回调处理
     */
    private void removeCmdFromIntent(int requestCode, Intent data) {
        LogUtil.debug("delete Cmd data, requestCode: " + requestCode);
        if (data == null) {
            LogUtil.warn("The intent is invalid.");
            return;
        }

        String sceneId = data.getStringExtra("sceneInfo");
        int sectionPosition = data.getIntExtra("sectionPosition", -1);
        CmdInfoBean cmdInfoBean = new CmdInfoBean();
        cmdInfoBean.setCmdStr(data.getStringExtra("cmdStr"));
        cmdInfoBean.setDelayTime(data.getIntExtra("cmdTime", 0));
        LogUtil.debug("Cmd: " + cmdInfoBean.getCmdStr() + " ;Time: " + cmdInfoBean.getDelayTime() + ", sceneId: " + sceneId);

        if (cmdList == null) {
            cmdList = new ArrayList<>();
        }
        // Removing the string keeps cancelAddition from calling removeExecution for this command.
        if (cmdList.contains(cmdInfoBean.getCmdStr())) {
            cmdList.remove(cmdInfoBean.getCmdStr());
        }

        // The command row goes away from section 12, which is what buildSceneBean reads the
        // executions from.
        adapter.removeItem(12, sectionPosition);

        LogUtil.debug("The Scene Cmd item at position: " + sectionPosition + " has been deleted");
    }

    /**
     * Cancel adding the new scene; removes the triggers and commands added meanwhile.
     */
    private void cancelAddition() {
        // Both loops read tempScene's rid, so they must run before clearTempScene sets it to null;
        // empty strings are skipped.
        if (asrList != null && getTempScene() != null) {
            for (String asr : asrList) {
                if (!TextUtils.isEmpty(asr)) {
                    SceneManager.getInstance().removeTrigger(asr, getTempScene().getRid());
                    LogUtil.info("trigger: " + asr + "for sceneId: " + getTempScene().getRid() + " has been remove because canceled adding new scene");
                }
            }
        }

        if (cmdList != null && getTempScene() != null) {
            for (String cmd : cmdList) {
                if (!TextUtils.isEmpty(cmd)) {
                    SceneManager.getInstance().removeExecution(cmd, getTempScene().getRid());
                    LogUtil.info("cmd: " + cmd + "for sceneId: " + getTempScene().getRid() + " has been remove because canceled adding new scene");
                }
            }
        }

        // A new scene is simply discarded; for an existing scene each trigger already on tempScene
        // is handed back to SceneManager through restoreTrigger.
        if (isNewScene) {
            clearTempScene();
        } else {
            if (tempScene != null && tempScene.getTriggers() != null) {
                for (String trigger : tempScene.getTriggers()) {
                    SceneManager.getInstance().restoreTrigger(trigger, tempScene.getRid());
                }
            }
        }
    }

    /**
     * build the whole info of SceneBean
     */
    private SceneBean buildSceneBean() {
        // Requires tempScene to be non-null, which the save handler checks first; the returned
        // bean is tempScene itself, changed in place.
        SceneBean sceneBean = getTempScene();
        SceneExtendBean ext = sceneBean.getExt();
        if(ext == null) {
            ext = new SceneExtendBean();
        }
        ext.setName(nameItem.getData());
        sceneBean.setExt(ext);

        // Triggers and executions are rebuilt from adapter sections 11 and 12 in their current
        // order, not from the lists kept on tempScene by addTrigger and updateExecution.
        List<String> triggers = new ArrayList<>();
        List<RecyclerItem> asrs = adapter.getItems(11);
        if(asrs != null && !asrs.isEmpty()) {
            for(RecyclerItem item : asrs) {
                if(item != null) {
                    triggers.add(((Pair<String, Boolean>) item.getData()).first);
                }
            }
        }
        sceneBean.setTriggers(triggers);

        List<ExecutionsBean> executions = new ArrayList<>();
        List<RecyclerItem> cmds = adapter.getItems(12);
        if(null != cmds && !cmds.isEmpty()) {
            for(RecyclerItem item : cmds) {
                if(null != item) {
                    ExecutionsBean execution = new ExecutionsBean();
                    execution.setVoice(((CmdInfoBean) item.getData()).getCmdStr());
                    execution.setDelay(((CmdInfoBean) item.getData()).getDelayTime());
                    executions.add(execution);
                }
            }
        }
        sceneBean.setExecutions(executions);

        // A saved scene is marked enabled and free of conflicts, replacing the disabled state set
        // by createTempScene.
        sceneBean.setEnable(true);
        sceneBean.setConflict(false);
        sceneBean.setConflictTriggers(null);
        return sceneBean;
    }

    /**
     * Create a temp scene base info for local use
     */
    private void createTempScene() {
        synchronized (lock) {
            tempScene = new SceneBean();
            // The rid is the current time in milliseconds as a decimal string; addTrigger,
            // updateSceneName and updateExecution compare returned ids against it.
            tempScene.setRid(String.valueOf(System.currentTimeMillis()));
            tempScene.setEnable(false);
            SceneExtendBean extendBean = new SceneExtendBean();
            extendBean.setName("");
            extendBean.setName("");
            tempScene.setExt(extendBean);
            tempScene.setConflict(false);
            tempScene.setTriggers(new ArrayList<String>());
            tempScene.setExecutions(new ArrayList<ExecutionsBean>());
            tempScene.setConflictTriggers(null);
        }
    }

    /**
     * Only the read of the reference is locked; callers then use the returned bean outside the
     * lock.
     */
    private SceneBean getTempScene() {
        synchronized (lock) {
            return tempScene;
        }
    }

    private void addTrigger(String trigger, String sceneId) {
        // Empty triggers or ids are ignored, and a trigger already present is not added twice.
        if (TextUtils.isEmpty(trigger) || TextUtils.isEmpty(sceneId)) {
            return;
        }

        // Only ids equal to tempScene's rid change the temporary scene; any other id leaves it
        // untouched.
        if (sceneId.equals(getTempScene().getRid())) {
            List<String> triggers = getTempScene().getTriggers();
            if(triggers == null) {
                triggers = new ArrayList<>();
            }
            if(!triggers.contains(trigger)) {
                triggers.add(trigger);
            }
            synchronized (lock) {
                tempScene.setTriggers(triggers);
            }
            LogUtil.info("triggers updated: " + JsonUtil.toJson(triggers));
        }
    }

    private void updateSceneName(String name, String sceneId) {
        // Both name and id must be non-empty, and the id must match tempScene's rid, before the
        // extension name is written.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(sceneId)) {
            if (sceneId.equals(getTempScene().getRid())) {
                synchronized (lock) {
                    SceneExtendBean bean = tempScene.getExt();
                    if(bean == null) {
                        bean = new SceneExtendBean();
                    }
                    bean.setName(name);
                    tempScene.setExt(bean);
                }
            }
        }
    }

    /**
     * Whether an execution counts as already present depends on ExecutionsBean's equality; when
     * isAdd is true and it is absent, it is appended, and the list is stored back on tempScene
     * under the lock.
     */
    private void updateExecution(CmdInfoBean info, String sceneId, boolean isAdd) {
        if(null != info && !TextUtils.isEmpty(sceneId) && sceneId.equals(getTempScene().getRid())) {
            List<ExecutionsBean> executions = getTempScene().getExecutions();
            if(executions == null) {
                executions = new ArrayList<>();
            }
            ExecutionsBean execution = new ExecutionsBean();
            execution.setVoice(info.getCmdStr());
            execution.setDelay(info.getDelayTime());
            if(!executions.contains(execution)) {
                synchronized (lock) {
                    if(isAdd){
                        executions.add(execution);
                    }else{
                        executions.remove(execution);
                    }
                }
            }
            synchronized (lock) {
                tempScene.setExecutions(executions);
            }
        }
    }

    /**
     * Called by the save handler only for a new scene, just before the null check there; it clears
     * the conflict flag when tempScene exists.
     */
    private void finalizeTempScene() {
        synchronized (lock) {
            if (tempScene == null) {
                LogUtil.error("finalUpdateTempNewSceneBeforeSave scene is null do not");
            } else {
                tempScene.setConflict(false);
            }
        }
    }

    /**
     * After this, the save handler shows the save-failed toast instead of saving.
     */
    private void clearTempScene() {
        synchronized (lock) {
            tempScene = null;
        }
    }

    /**
     * Enables the save button only when name, asr and cmd are all set.
     */
    protected void checkSaveEnable() {
        // Example: if the name item still holds the hint text, or section 12 reports no items,
        // Save stays disabled whatever section 11 holds.
        if(TextUtils.isEmpty(nameItem.getData()) ||
                getString(R.string.scene_name_hint).equals(nameItem.getData())
                || adapter.getItems(11).size() <= 0
                || adapter.getItems(12).size() <= 0) {
            titleBar.setRightEnable(false);
        } else {
            titleBar.setRightEnable(true);
        }
    }

    /**
     * The positive button runs the caller's listener, which dismisses the dialog itself; the
     * negative button only dismisses.
     */
    private void showConfirmDialog(DialogInterface.OnClickListener listener) {
        createAlertDialogBuilder().setMessage(R.string.scene_common_delete_confirm)
                .setPositiveButton(R.string.scene_common_delete_confirm_yes, listener)
                .setNegativeButton(R.string.scene_common_delete_confirm_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
