/*
 * Lets the user build or edit a personal scene: one info row, a trigger section holding either
 * voice phrases or time triggers, and an execution section, all shown in one sectioned recycler
 * adapter. processIntent picks the scene bean from the scene cache by rid, then from a parcel, and
 * otherwise makes a default voice scene; initVariables adds the info row, and the public
 * setListData adds the trigger and execution sections. Each edit opens another screen for a result
 * (request codes 37 to 40), and onActivityResult merges that result into both mBean and the
 * matching adapter row. On save, a fresh bean is rebuilt from the adapter rows and handed to the
 * presenter, while mIsEdited decides whether leaving asks for confirmation.
 */
package com.qualerix.mobile.scene.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.adapter.ItemTouchCallback;
import com.qualerix.mobile.scene.app.adapter.ItemTouchInterceptor;
import com.qualerix.mobile.scene.app.adapter.foot.SceneCommonFootView;
import com.qualerix.mobile.scene.app.adapter.head.SceneCommonHeadView;
import com.qualerix.mobile.scene.app.adapter.item.edit.IOperate;
import com.qualerix.mobile.scene.app.adapter.item.edit.SceneEditExecutionItem;
import com.qualerix.mobile.scene.app.adapter.item.edit.SceneEditInfoItem;
import com.qualerix.mobile.scene.app.adapter.item.edit.SceneEditIoTExecutionItem;
import com.qualerix.mobile.scene.app.adapter.item.edit.SceneEditTriggerVoiceItem;
import com.qualerix.mobile.scene.app.popwindow.SceneChooseTriggerPopupWindow;
import com.qualerix.mobile.scene.app.popwindow.SceneExecutionTypePopupWindow;
import com.qualerix.mobile.scene.app.popwindow.SceneOperatePopupWindow;
import com.qualerix.mobile.scene.app.presenter.SceneEditPresenter;
import com.qualerix.mobile.scene.app.util.SceneCompatUtil;
import com.qualerix.mobile.scene.app.util.SceneTimeTriggerUtil;
import com.qualerix.mobile.scene.app.view.SceneExecutionTypePage;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.SceneConflict;
import com.qualerix.mobile.scene.lib.bean.SceneExecutionBean;
import com.qualerix.mobile.scene.lib.bean.SceneExecutionTypeBean;
import com.qualerix.mobile.scene.lib.bean.SceneExtBean;
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean;
import com.qualerix.mobile.scene.lib.bean.SceneTimeTriggerBean;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the scene being edited in mBean and shows its triggers and executions as adapter rows; the
 * add, update and delete handlers assume that row position i in a section matches index i of the
 * bean's list, so they change both together.
 */
public class SceneEditActivity extends QualerixActivity<SceneEditPresenter> {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    /**
     * Hosts all three sections; the touch helper attached in initVariables lets rows of view type
     * 202 (executions) be dragged.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * One adapter keyed by the SECTION_* constants; getEditedScene reads its rows on save, so for
     * voice triggers and for executions the rows, not mBean, decide what is saved.
     */
    private BaseRVAdapter<BaseItem> mAdapter;
    /**
     * Created on the first tap of the execution footer and reused after that.
     */
    private SceneExecutionTypePopupWindow mExecutionTypePopupWindow;

    /**
     * The working scene: it is sent as the "scene" extra to the sub-pages, and its time-trigger
     * list is saved as is.
     */
    private ScenePersonalBean mBean;
    /**
     * True when the intent has no "index" extra; it picks the title and is passed to
     * addOrUpdateScene.
     */
    private boolean mIsNew; // if is new
    /**
     * Position of the scene being edited, passed to addOrUpdateScene; -1 means a new scene.
     */
    private int mIndex = -1; // current scene index

    /**
     * Holds "voice" or "timing", copied from the bean's ext in processIntent and switched by
     * results 38 and 40; it stays null for a brand-new scene until the first trigger result,
     * because the default path sets only the ext type.
     */
    private String triggerType; // voice or timing

    /**
     * Kept so that processInfo can refresh it and checkIntegrity can read the scene name from it.
     */
    private SceneEditInfoItem mEditInfoItem;
    /**
     * Parsed from the "conflict" string extra; gives the trigger and execution indices whose rows
     * are flagged as conflicting.
     */
    private SceneConflict mSceneConflict;
    /**
     * Used only for time triggers: the one time trigger whose counter in setTimeTriggerData equals
     * this value is flagged.
     */
    private int conflictIndex = -1;

    /**
     * Set by row moves, by any non-null activity result and by execution deletes; the back key and
     * the title-bar left button read it to decide on the exit dialog.
     */
    private boolean mIsEdited = false;

    /**
     * Footer of the trigger section. It is hidden whenever time triggers are shown and shown again
     * when the last timing row is deleted, so a timing scene offers the add footer only while it
     * has no time triggers.
     */
    private SceneCommonFootView timeTriggerFootView;

    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_edit;
    }

    @Override
    protected SceneEditPresenter initPresenter() {
        return new SceneEditPresenter(this);
    }

    /**
     * Order matters here: processIntent must fill mIsNew and mBean before the title is set and
     * before initAdapter reads mBean's ext.
     */
    @Override protected void initVariables(@Nullable Bundle savedInstanceState) {

        processIntent(getIntent());

        mTitleBar.setTitle(mIsNew ? R.string.scene_edit_new_scene : R.string.scene_edit_edit_scene);

        mAdapter = new BaseRVAdapter<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        // initial drag and drop for execution items (view type 202)
        ItemTouchCallback callback = new ItemTouchCallback(mAdapter, 202);
        // Moves only reorder adapter rows; the saved order comes from those rows through
        // getEditedScene, and mBean's lists are not reordered here.
        callback.setCallback(new ItemTouchCallback.ICallback() {
            @Override public void onMoved() {
                mIsEdited = true;
            }
        });
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecyclerView);
        ItemTouchInterceptor interceptor = new ItemTouchInterceptor();
        interceptor.intercept(helper);

        // Only the info row is added here; the trigger and execution sections come later, from
        // setListData.
        initAdapter();
    }

    @Override protected void initListeners() {
        // Asks before closing when anything was edited, the same as onBackPressed.
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mIsEdited) {
                    showExitConfirm();
                } else {
                    finish();
                }
            }
        });

        // Save scans trigger rows and then execution rows for a conflict flag; any flagged row
        // stops the save with a toast, and otherwise the scene rebuilt by getEditedScene, not
        // mBean itself, is handed to the presenter together with mIsNew and mIndex.
        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                boolean conflict = false;
                List<BaseItem> triggerItems = mAdapter.getItemList(SECTION_TRIGGER);
                if (CollectionUtils.isNotEmpty(triggerItems)) {
                    for (BaseItem fromItem : triggerItems) {
                        if (fromItem instanceof SceneEditTriggerVoiceItem
                                && ((SceneEditTriggerVoiceItem) fromItem).isConflict()) {
                            conflict = true;
                            break;
                        }
                    }
                }
                if (!conflict) {
                    // Only SceneEditExecutionItem rows are checked, because IoT execution rows
                    // carry no conflict flag.
                    List<BaseItem> triggerItemsList = mAdapter.getItemList(SECTION_EXECUTION);
                    if (CollectionUtils.isNotEmpty(triggerItemsList)) {
                        for (BaseItem fromItem : triggerItemsList) {
                            if (fromItem instanceof SceneEditExecutionItem
                                    && ((SceneEditExecutionItem) fromItem).isConflict()) {
                                conflict = true;
                                break;
                            }
                        }
                    }
                }
                if (conflict) {
                    showToastShort(R.string.scene_trigger_execution_duplicate);
                    return;
                }
                // The loading dialog goes up before the presenter call is made.
                showLoadingDialog();
                getPresenter().addOrUpdateScene(mIsNew, getEditedScene(), mIndex);
            }
        });

        // Rows are dispatched by view type: 201 is a trigger row and 202 an execution row; clicks
        // on any other type do nothing.
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
            @Override public void onItemViewClick(BaseItem item, int section, int position) {
                if (item == null) {
                    Logger.e("onItemViewClick: item is null: ");
                    return;
                }
                switch (item.getViewType()) {
                    case 201: // trigger item
                        // Voice items reopen the phrase editor with their current text. Timing
                        // items open the time page at that position.
                        if (SceneEditActivity.this.triggerType.equals("voice")) {
                            editTrigger(position,
                                    ((Pair<String, String>) ((SceneEditTriggerVoiceItem) item).getData()).second);
                        } else {
                            routeToTimeTriggerPage(false, position);
                        }
                        break;
                    case 202: // execution item
                        // Execution rows are expected to hold a SceneExecutionBean; anything else
                        // is logged and the click is ignored.
                        Object o = item.getData();
                        if (!(o instanceof SceneExecutionBean)) {
                            Logger.e("SceneExecutionBean is null");
                            return;
                        }
                        SceneExecutionBean execution = (SceneExecutionBean) o;
                        RKUTCenter.sceneCmdList(getUriSite(), String.valueOf(position));
                        // "iot.2" executions open the IoT config page keyed by device id, and a
                        // "removed" status blocks this with the offline toast; all other types
                        // open the generic execution page with the bean. Both use request 39, so
                        // processExecution gets back the same position as the index.
                        if ("iot.2".equals(execution.getType())) {
                            if ("removed".equals(execution.getStatus())) {
                                showToastShort(R.string.scene_iot_device_offline_tip);
                                return;
                            }
                            Router("qualerix://scene/iot/config")
                                    .putExtra("scene", mBean)
                                    .putExtra("index", position)
                                    .putExtra("id", execution.getDeviceId())
                                    .putExtra("voice", execution.getVoice())
                                    .startForResult(39);
                        } else {
                            Router("qualerix://scene/execution")
                                    .putExtra("scene", mBean)
                                    .putExtra("type", execution.getType())
                                    .putExtra("execution", execution)
                                    .putExtra("index", position)
                                    .startForResult(39);
                        }
                        break;
                }
            }
        });

        // Retry from the error view asks the presenter for the trigger data again.
        setOnErrorViewClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getPresenter().getTriggerData();
            }
        });
    }

    /**
     * A null data intent counts as a cancel. Any other result goes through the switch whatever its
     * resultCode is, and then the save button state is recomputed and the scene is marked edited,
     * even for a request code the switch does not handle.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult: requestCode: " + requestCode + " ; resultCode: " + resultCode);
        if (data == null) { // cancelled by user
            return;
        }

        switch (requestCode) {
            case 37: // scene info
                processInfo(data);
                break;

            case 38: // voice trigger
                triggerType = "voice";
                // The type is written to both the field and the bean's ext before merging, so
                // getEditedScene and later delete and edit calls follow the new type.
                mBean.getExt().setType(triggerType);
                processTrigger(data);
                break;

            case 40: // time trigger
                triggerType = "timing";
                // The footer is hidden here, as in setTimeTriggerData, once a time trigger result
                // arrives.
                timeTriggerFootView.setVisible(false);
                mBean.getExt().setType(triggerType);
                processTimeTrigger(data);
                break;

            case 39: // execution
                // An index of -1 in the result means append; any other value replaces the
                // execution at that position.
                processExecution(data.getIntExtra("index", -1),
                        (SceneExecutionBean) data.getParcelableExtra("execution"));
                break;
        }
        mTitleBar.setRightEnable(checkIntegrity());
        mIsEdited = true;
    }

    @Override public void onBackPressed() {
        if (mIsEdited) {
            showExitConfirm();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * No save is possible while the error view is shown.
     */
    @Override public void showErrorView() {
        super.showErrorView();
        mTitleBar.setRightEnable(false);
    }

    /**
     * Resolution order: the "index" extra sets edit or new mode, the conflict extras are read, and
     * then the scene comes from the first source that yields a non-null bean: the cache by
     * "sceneRid", then the "scene" parcel, and otherwise a new default bean. For example, a
     * "sceneRid" that is missing from the cache falls through to the "scene" extra.
     */
    private void processIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // For example, index 3 means edit mode with 3 passed on to save; with no extra the value
        // is -1 and the scene is new.
        mIndex = intent.getIntExtra("index", -1);
        mIsNew = (mIndex == -1);
        Logger.i("get scene index: " + mIndex);

        String conflictStr = intent.getStringExtra("conflict");
        if (conflictStr != null) {
            mSceneConflict = SceneConflict.Companion.get(conflictStr);
        }

        // The same "conflict" key is read as a string above and as a boolean here, so for a given
        // intent only one of the two can match its stored type.
        if (intent.getBooleanExtra("conflict", false)) {
            conflictIndex = intent.getIntExtra("conflict_index", -1);
        }

        String sceneRid = intent.getStringExtra("sceneRid");
        if (sceneRid != null) {
            mBean = SceneManager.Companion.getInstance().getCachedPersonalScene(sceneRid);
            if (mBean != null) {
                triggerType = mBean.getExt().getType();
                return;
            }
        }

        if (intent.hasExtra("scene")) {
            mBean = intent.getParcelableExtra("scene");
            if (mBean != null) {
                triggerType = mBean.getExt().getType();
                return;
            }
        }

        // Fallback scene: an ext with the default name resource and the voice type, and no
        // triggers or executions yet.
        SceneExtBean ext = new SceneExtBean();
        ext.setName(getString(R.string.scene_edit_default_name));
        ext.setType(SceneManager.Type.VOICE.getType());

        mBean = new ScenePersonalBean();
        mBean.setExt(ext);
    }

    /**
     * The info row opens the info page with the current ext under "data"; the reply comes back as
     * request 37.
     */
    private void initAdapter() {
        mEditInfoItem = new SceneEditInfoItem(getString(R.string.scene_edit_info), mBean.getExt());
        mEditInfoItem.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Router("qualerix://scene/scene/info")
                        .putExtra("data", mBean.getExt())
                        .startForResult(37);
            }
        });
        mAdapter.addItemView(SECTION_INFO, mEditInfoItem);
    }

    /**
     * Builds the trigger section and then the execution section, and enables save only if
     * checkIntegrity passes.
     */
    public void setListData() {
        setTriggerList();
        setExecutionList();
        mTitleBar.setRightEnable(checkIntegrity());
    }

    /**
     * The header and footer are added first; the rows follow according to the ext type, so a null
     * or unknown type leaves the section with no rows.
     */
    private void setTriggerList() {
        mAdapter.addHeadView(
                SECTION_TRIGGER,
                new SceneCommonHeadView(getString(R.string.scene_edit_triggers)));
        SceneCommonFootView timeFootView = new SceneCommonFootView(getString(R.string.scene_asr_add));
        timeFootView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                triggerFootViewClick();
            }
        });
        timeTriggerFootView = timeFootView;
        mAdapter.addFootView(SECTION_TRIGGER, timeFootView);

        // Rows are chosen by the bean's ext type, not by triggerType, although processIntent makes
        // the two match whenever it loads a bean.
        SceneExtBean ext = mBean.getExt();
        if (ext != null && ext.getType() != null) {
            switch (ext.getType()) {
                case "voice":
                    setVoiceTriggerData();
                    break;
                case "timing":
                    setTimeTriggerData();
                    break;
            }
        }
    }

    /**
     * Empty phrases are skipped, so row positions can drift from list indices: for triggers ["a",
     * "", "b"] with conflict indices [2], the rows are "a" at 0 and "b" at 1, and "b" is flagged
     * because its list index is 2.
     */
    private void setVoiceTriggerData() {
        List<String> triggers = mBean.getTriggers();
        if (triggers != null) {
            // With no conflict data, an empty list makes every contains check false.
            List<Integer> indices = mSceneConflict != null ? mSceneConflict.getTriggerIndices() : new ArrayList<Integer>();
            int count = triggers.size();
            for (int i = 0; i < count; i++) {
                String asrStr = triggers.get(i);
                if (!TextUtils.isEmpty(asrStr)) {
                    mAdapter.addItemView(SECTION_TRIGGER,
                            new SceneEditTriggerVoiceItem(new Pair<>("voice", asrStr), mTriggerVoiceItemOperate, indices.contains(i)));
                }
            }
        }
    }

    /**
     * Null beans are skipped without advancing i, so conflictIndex counts only non-null time
     * triggers; for example, conflictIndex 0 flags the first non-null one. Each row text is the
     * repeat content and the time put into the repeat-content format string.
     */
    private void setTimeTriggerData() {
        List<SceneTimeTriggerBean> list = mBean.getTimeTriggers();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        int i = 0;
        for (SceneTimeTriggerBean bean : list) {
            if (bean == null) {
                continue;
            }
            String repeatContent = SceneTimeTriggerUtil.getRepeatContent(bean);
            String repeatTime = SceneTimeTriggerUtil.getRepeatTime(bean.getHour(), bean.getMinute());
            mAdapter.addItemView(SECTION_TRIGGER,
                    new SceneEditTriggerVoiceItem(
                            new Pair<>("timing",
                                    String.format(getString(R.string.scene_trigger_time_repeat_content), repeatContent, repeatTime)),
                            mTriggerVoiceItemOperate, conflictIndex == i));
            i++;
        }
        // hide the trigger footer once time triggers are shown
        timeTriggerFootView.setVisible(false);
    }

    /**
     * Null executions are skipped. "iot.2" entries become IoT rows with no conflict flag; all
     * others become execution rows, flagged when their list index is among the conflict's
     * execution indices.
     */
    private void setExecutionList() {
        mAdapter.addHeadView(
                SECTION_EXECUTION,
                new SceneCommonHeadView(getString(R.string.scene_edit_executions)));
        SceneCommonFootView footView = new SceneCommonFootView(getString(R.string.scene_cmd_add));
        footView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                executionFootViewClick();
            }
        });
        mAdapter.addFootView(SECTION_EXECUTION, footView);

        List<SceneExecutionBean> executions = mBean.getExecutions();
        if (executions != null) {
            List<Integer> indices = mSceneConflict != null ? mSceneConflict.getExecutionIndices() : new ArrayList<Integer>();
            int count = executions.size();
            for (int i = 0; i < count; i++) {
                SceneExecutionBean data = executions.get(i);
                if (data == null) {
                    continue;
                }
                if ("iot.2".equals(data.getType())) {
                    mAdapter.addItemView(
                            SECTION_EXECUTION,
                            new SceneEditIoTExecutionItem(data, mIoTItemOperate));
                } else {
                    mAdapter.addItemView(
                            SECTION_EXECUTION,
                            new SceneEditExecutionItem(data, mExecutionItemOperate, indices.contains(i)));
                }
            }
        }
    }

    /**
     * When trigger rows already exist, the footer adds another of the current type: a new phrase
     * (index -1) or a new time trigger. With no rows, a device that supports time triggers asks
     * the presenter via checkTriggerConfigList, and any other device goes straight to a new voice
     * phrase.
     */
    private void triggerFootViewClick() {
        if (CollectionUtils.isNotEmpty(mAdapter.getItemList(SECTION_TRIGGER))
                && mAdapter.getItemList(SECTION_TRIGGER).size() > 0) {
            switch (triggerType) {
                case "voice":
                    editTrigger(-1, "");
                    break;
                case "timing":
                    routeToTimeTriggerPage(true, 0);
                    break;
                default:
                    Logger.w("triggerType is invalid");
                    break;
            }
        } else {
            if (SceneCompatUtil.isCurrentDeviceSupportTime()) {
                getPresenter().checkTriggerConfigList();
            } else {
                editTrigger(-1, "");
            }
        }
    }

    /**
     * Lets the user choose the kind of the first trigger; both choices open their page in add
     * mode.
     */
    public void showTriggerPopupWindow() {
        SceneChooseTriggerPopupWindow triggerPopupWindow = new SceneChooseTriggerPopupWindow(this, new SceneChooseTriggerPopupWindow.TriggerClickListener() {
            @Override
            public void onTimeTriggerClick() {
                routeToTimeTriggerPage(true, 0);
            }

            @Override
            public void onVoiceTriggerClick() {
                editTrigger(-1, "");
            }
        });
        triggerPopupWindow.show();
    }

    /**
     * Each choice passes index -1, so the result from request 39 is appended by processExecution;
     * "iot.2" opens the device picker first, and every other type opens the execution page with
     * that type.
     */
    private void executionFootViewClick() {
        Logger.d("show execution type choosing popup window");
        if (mExecutionTypePopupWindow == null) {
            mExecutionTypePopupWindow = new SceneExecutionTypePopupWindow(SceneEditActivity.this);
            mExecutionTypePopupWindow.setCallback(new SceneExecutionTypePage.ICallback() {
                @Override public void onExecutionClicked(SceneExecutionTypeBean cell) {
                    if (cell == null || cell.getType() == null) {
                        Logger.e("wtf, SceneExecutionTypeBean should be not null and has type");
                        return;
                    }
                    if ("iot.2".equals(cell.getType())) {
                        Router("qualerix://scene/iot/device")
                                .putExtra("scene", mBean)
                                .putExtra("index", -1)
                                .startForResult(39);
                    } else {
                        Router("qualerix://scene/execution")
                                .putExtra("scene", mBean)
                                .putExtra("type", cell.getType())
                                .putExtra("index", -1)
                                .startForResult(39);
                    }
                }
            });
        }
        mExecutionTypePopupWindow.show();
        RKUTCenter.sceneAddCmd(getUriSite());
    }

    /**
     * The returned ext replaces mBean's ext whole and is pushed into the info row; a result
     * without "data" changes nothing.
     */
    private void processInfo(@NonNull Intent data) {
        SceneExtBean ext = data.getParcelableExtra("data");
        if (ext == null) {
            return;
        }
        // set ext data to update scene ext data
        mBean.setExt(ext);
        mEditInfoItem.setData(mBean.getExt());

        mAdapter.updateItemView(SECTION_INFO, mEditInfoItem);
    }

    /**
     * The "new" flag chooses between append and replace. A replace needs index to lie within the
     * triggers list; it then updates the trigger row at the same position, clears its conflict
     * flag and sets triggers[index]. For example, index 1 with "lights on" rewrites row 1 and
     * triggers[1]. Empty phrases are ignored.
     */
    private void processTrigger(@NonNull Intent data) {
        int index = data.getIntExtra("index", -1);
        String asrStr = data.getStringExtra("asrStr");
        boolean addNew = data.getBooleanExtra("new", false);

        SceneExtBean ext = mBean.getExt();
        if (ext == null) {
            Logger.e("SceneExtBean is null");
            return;
        }

        if (TextUtils.isEmpty(asrStr)) {
            Logger.e("add/update trigger failed: " + index + " " + asrStr);
            return;
        }

        List<String> triggers = mBean.getTriggers();
        // The list is created when missing, so adding works on a scene that had no phrases.
        if (triggers == null) {
            triggers = new ArrayList<>();
            mBean.setTriggers(triggers);
        }

        if (addNew) {
            mAdapter.addItemView(SECTION_TRIGGER,
                    new SceneEditTriggerVoiceItem(new Pair<>(ext.getType(), asrStr), mTriggerVoiceItemOperate, false));
            triggers.add(asrStr);
        } else {
            if (index >= 0 && index < triggers.size()) {
                // The cast holds because SceneEditTriggerVoiceItem is the only row type ever added
                // to the trigger section.
                SceneEditTriggerVoiceItem item = (SceneEditTriggerVoiceItem) mAdapter.getItemView(SECTION_TRIGGER, index);
                if (item == null) {
                    Logger.e("SceneEditTriggerVoiceItem is null: " + index);
                    return;
                }
                item.setData(new Pair<>(ext.getType(), asrStr));
                item.setConflict(false);
                mAdapter.updateItemView(SECTION_TRIGGER, item);
                triggers.set(index, asrStr);
            } else {
                Logger.e("trigger index out of range: " + index + " " + triggers.size());
            }
        }
    }

    /**
     * Same add-or-replace shape as processTrigger, but for a SceneTimeTriggerBean under
     * "timeTrigger". The row text is built once, before the branch, and is used by both paths.
     */
    private void processTimeTrigger(@NonNull Intent data) {
        int index = data.getIntExtra("index", -1);
        SceneTimeTriggerBean triggerBean = data.getParcelableExtra("timeTrigger");
        boolean addNew = data.getBooleanExtra("new", false);

        SceneExtBean ext = mBean.getExt();
        if (ext == null) {
            Logger.e("SceneExtBean is null");
            return;
        }

        if (triggerBean == null) {
            Logger.e("add/update trigger failed: " + index);
            return;
        }

        List<SceneTimeTriggerBean> triggers = mBean.getTimeTriggers();
        if (triggers == null) {
            triggers = new ArrayList<>();
            mBean.setTimeTriggers(triggers);
        }

        String repeatContent = SceneTimeTriggerUtil.getRepeatContent(triggerBean);
        String repeatTime = SceneTimeTriggerUtil.getRepeatTime(triggerBean.getHour(), triggerBean.getMinute());

        if (addNew) {
            mAdapter.addItemView(SECTION_TRIGGER,
                    new SceneEditTriggerVoiceItem(new Pair<>("timing", String.format(getString(R.string.scene_trigger_time_repeat_content), repeatContent, repeatTime)), mTriggerVoiceItemOperate, false));
            triggers.add(triggerBean);
        } else {
            if (index >= 0 && index < triggers.size()) {
                SceneEditTriggerVoiceItem item = (SceneEditTriggerVoiceItem) mAdapter.getItemView(SECTION_TRIGGER, index);
                if (item == null) {
                    Logger.e("SceneEditTriggerVoiceItem is null: " + index);
                    return;
                }
                // The pair's first value comes from the ext type, which the request-40 case has
                // just set to "timing".
                item.setData(new Pair<>(ext.getType(), String.format(getString(R.string.scene_trigger_time_repeat_content), repeatContent, repeatTime)));
                item.setConflict(false);
                mAdapter.updateItemView(SECTION_TRIGGER, item);
                triggers.set(index, triggerBean);
            } else {
                Logger.e("trigger index out of range: " + index + " " + triggers.size());
            }
        }
    }

    /**
     * Index -1 appends a new row and bean entry and scrolls to the last adapter position; an
     * in-range index replaces the data of the existing row and the bean entry at that position.
     * The row class is chosen from the "iot.2" type only when adding.
     */
    private void processExecution(int index, SceneExecutionBean data) {
        if (data == null || data.getType() == null) {
            Logger.e("SceneExecutionBean or it's type is null");
            return;
        }

        boolean isIoT = "iot.2".equals(data.getType());

        List<SceneExecutionBean> executions = mBean.getExecutions();
        if (executions == null) {
            executions = new ArrayList<>();
            mBean.setExecutions(executions);
        }

        if (index == -1) { // add new execution to last position
            if (isIoT) {
                mAdapter.addItemView(
                        SECTION_EXECUTION,
                        new SceneEditIoTExecutionItem(data, mIoTItemOperate));
            } else {
                mAdapter.addItemView(
                        SECTION_EXECUTION,
                        new SceneEditExecutionItem(data, mExecutionItemOperate, false));
            }
            executions.add(data);
            // getItemCount() - 1 is the last position of the whole adapter, which brings the
            // bottom of the list into view.
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        } else { // update execution with index
            if (index >= 0 && index < executions.size()) {
                BaseItem item = mAdapter.getItemView(SECTION_EXECUTION, index);
                if (item == null) {
                    Logger.e("SceneEditExecutionItem is null: " + index);
                    return;
                }
                item.setData(data);
                // Only non-IoT rows have a conflict flag to clear after an edit.
                if (!isIoT) {
                    ((SceneEditExecutionItem) item).setConflict(false);
                }
                mAdapter.updateItemView(SECTION_EXECUTION, item);
                executions.set(index, data);
            } else {
                Logger.e("execution index out of range: " + index + " " + executions.size());
            }
        }
    }

    /**
     * Save is allowed only when the info row has an ext with a non-null name and there is at least
     * one trigger row and one execution row; for example, a named scene with two triggers and no
     * executions returns false. The name is only null-checked, so an empty name passes.
     */
    private boolean checkIntegrity() {
        if (mEditInfoItem == null) {
            return false;
        }
        SceneExtBean ext = mEditInfoItem.getData();
        if (ext == null || ext.getName() == null) {
            return false;
        }
        if (mAdapter.getItemList(SECTION_TRIGGER).size() <= 0) {
            return false;
        }
        if (mAdapter.getItemList(SECTION_EXECUTION).size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Section keys passed to every adapter call in this activity.
     */
    private static final int SECTION_INFO = 1;
    private static final int SECTION_TRIGGER = 2;
    private static final int SECTION_EXECUTION = 3;

    /**
     * Long-press style menu for trigger rows. The row's position is found with indexOf and
     * captured for both actions. Edit reopens the time page or the phrase page at that index;
     * delete removes the entry at that index from the list that matches triggerType, and then the
     * row. For example, deleting the second of three phrases removes triggers[1] and row 1.
     */
    private final IOperate<SceneEditTriggerVoiceItem> mTriggerVoiceItemOperate
            = new IOperate<SceneEditTriggerVoiceItem>() {
        @Override public void onOperate(@NonNull final SceneEditTriggerVoiceItem data) {
            List<BaseItem> itemList = mAdapter.getItemList(SECTION_TRIGGER);
            final int index = itemList.indexOf(data);
            if (index < 0 || index >= itemList.size()) {
                Logger.e("mTriggerVoiceItemOperate onOperate: index out of range"
                        + index + " " + itemList.size());
                return;
            }
            SceneOperatePopupWindow popupWindow = new SceneOperatePopupWindow(SceneEditActivity.this, new SceneOperatePopupWindow.IOperate() {
                @Override public void onEdit() {
                    if ("timing".equals(triggerType)) {
                        routeToTimeTriggerPage(false, index);
                    } else {
                        editTrigger(index, ((Pair<String, String>) data.getData()).second);
                    }
                    mTitleBar.setRightEnable(checkIntegrity());
                }

                @Override public void onDelete() {
                    switch (triggerType) {
                        case "timing":
                            if (CollectionUtils.isNotEmpty(mBean.getTimeTriggers())) {
                                mBean.getTimeTriggers().remove(index);
                            }
                            break;
                        case "voice":
                            if (CollectionUtils.isNotEmpty(mBean.getTriggers())) {
                                mBean.getTriggers().remove(index);
                            }
                            break;
                    }
                    mAdapter.removeItemView(SECTION_TRIGGER, index);
                    // Once the last time trigger is gone, the footer returns so that a new trigger
                    // can be added.
                    if (CollectionUtils.isEmpty(mAdapter.getItemList(SECTION_TRIGGER))
                            && "timing".equals(triggerType)) {
                        timeTriggerFootView.setVisible(true);
                    }
                    mTitleBar.setRightEnable(checkIntegrity());
                }
            });
            popupWindow.show();
        }
    };

    /**
     * The menu for non-IoT executions edits through the execution page at the captured index, or
     * deletes the row and bean entry at that index and marks the scene edited.
     */
    private final IOperate<SceneEditExecutionItem> mExecutionItemOperate
            = new IOperate<SceneEditExecutionItem>() {
        @Override public void onOperate(@NonNull final SceneEditExecutionItem data) {
            List<BaseItem> itemList = mAdapter.getItemList(SECTION_EXECUTION);
            final int index = itemList.indexOf(data);
            if (index < 0 || index >= itemList.size()) {
                Logger.e("mExecutionItemOperate onOperate: index out of range"
                        + index + " " + itemList.size());
                return;
            }
            // An empty bean execution list stops the menu from opening, so the remove in onDelete
            // has entries to act on.
            if (CollectionUtils.isEmpty(mBean.getExecutions())) {
                Logger.e("mExecutionItemOperate onOperate: index out of execution list range"
                        + index);
                return;
            }
            SceneOperatePopupWindow popupWindow = new SceneOperatePopupWindow(SceneEditActivity.this, new SceneOperatePopupWindow.IOperate() {
                @Override public void onEdit() {
                    Router("qualerix://scene/execution")
                            .putExtra("scene", mBean)
                            .putExtra("type", data.getData().getType())
                            .putExtra("execution", data.getData())
                            .putExtra("index", index)
                            .startForResult(39);
                    RKUTCenter.sceneCmdList(getUriSite(), String.valueOf(index));
                    mTitleBar.setRightEnable(checkIntegrity());
                }

                @Override public void onDelete() {
                    mAdapter.removeItemView(SECTION_EXECUTION, index);
                    mBean.getExecutions().remove(index);
                    mTitleBar.setRightEnable(checkIntegrity());
                    mIsEdited = true;
                }
            });
            popupWindow.show();
        }
    };

    /**
     * The bean is read from the row at the captured index before the menu opens. Edit is refused
     * for a device whose status is "removed"; delete first passes the bean to the presenter's
     * addToTrash and then drops the row and the bean entry at that index.
     */
    private final IOperate<SceneEditIoTExecutionItem> mIoTItemOperate
            = new IOperate<SceneEditIoTExecutionItem>() {
        @Override public void onOperate(@NonNull final SceneEditIoTExecutionItem data) {
            List<BaseItem> itemList = mAdapter.getItemList(SECTION_EXECUTION);
            final int index = itemList.indexOf(data);
            if (index < 0 || index >= itemList.size()) {
                Logger.e("mIoTItemOperate onOperate: index out of range"
                        + index + " " + itemList.size());
                return;
            }
            final SceneExecutionBean executionBean =
                    ((BaseItem<SceneExecutionBean>) mAdapter.getItemView(SECTION_EXECUTION, index)).getData();
            if (CollectionUtils.isEmpty(mBean.getExecutions())) {
                Logger.e("mIoTItemOperate onOperate: index out of execution list range"
                        + index);
                return;
            }
            SceneOperatePopupWindow popupWindow = new SceneOperatePopupWindow(SceneEditActivity.this, new SceneOperatePopupWindow.IOperate() {
                @Override public void onEdit() {
                    if ("removed".equals(executionBean.getStatus())) {
                        showToastShort(R.string.scene_iot_device_offline_tip);
                        return;
                    }
                    Router("qualerix://scene/iot/config")
                            .putExtra("scene", mBean)
                            .putExtra("execution", data.getData())
                            .putExtra("index", index)
                            .putExtra("id", data.getData().getDeviceId())
                            .putExtra("voice", data.getData().getVoice())
                            .startForResult(39);
                    RKUTCenter.sceneCmdList(getUriSite(), String.valueOf(index));
                    mTitleBar.setRightEnable(checkIntegrity());
                }

                @Override public void onDelete() {
                    getPresenter().addToTrash(executionBean);
                    mAdapter.removeItemView(SECTION_EXECUTION, index);
                    mBean.getExecutions().remove(index);
                    mTitleBar.setRightEnable(checkIntegrity());
                    mIsEdited = true;
                }
            });
            popupWindow.show();
        }
    };

    /**
     * Opens the phrase page for request 38: index -1 sets "new" to true for an add, and any other
     * index replaces the phrase there, with asrStr filled in beforehand.
     */
    public void editTrigger(int index, String asrStr) {
        Router("qualerix://scene/asr")
                .putExtra("new", index == -1)
                .putExtra("asrStr", asrStr)
                .putExtra("scene", mBean)
                .putExtra("index", index)
                .startForResult(38);
        RKUTCenter.sceneAddTrigger(getUriSite());
    }

    /**
     * In edit mode the time trigger at index is loaded from mBean when the list is not empty; in
     * add mode a null bean is sent. processTimeTrigger decides between add and replace from the
     * result's "new" flag, not from the index sent here.
     */
    public void routeToTimeTriggerPage(boolean addNew, int index) {
        SceneTimeTriggerBean triggerBean = null;
        if (!addNew) {
            if (mBean != null && !CollectionUtils.isEmpty(mBean.getTimeTriggers())) {
                triggerBean = mBean.getTimeTriggers().get(index);
            }
        }
        Router("qualerix://scene/time")
                .putExtra("timeTrigger", triggerBean)
                .putExtra("index", index)
                .putExtra("rid", mBean.getRid())
                .startForResult(40);
    }

    /**
     * Builds the bean to save: the rid and ext come from mBean, voice phrases and executions are
     * read from the adapter rows in on-screen order, and for timing scenes mBean's time-trigger
     * list is reused with an empty phrase list. When triggerType is null, neither trigger branch
     * runs.
     */
    private ScenePersonalBean getEditedScene() {
        ScenePersonalBean bean = new ScenePersonalBean();

        bean.setRid(mBean.getRid());
        bean.setExt(mBean.getExt());

        if ("voice".equals(triggerType)) {
            List<String> asrList = new ArrayList<>();

            List<BaseItem> items = mAdapter.getItemList(SECTION_TRIGGER);
            if (items != null) {
                for (BaseItem item : items) {
                    if (item instanceof SceneEditTriggerVoiceItem) {
                        asrList.add(((Pair<String, String>) ((SceneEditTriggerVoiceItem) item).getData()).second);
                    }
                }
            }
            bean.setTriggers(asrList);
        }
        if ("timing".equals(triggerType)) {
            bean.setTimeTriggers(mBean.getTimeTriggers());
            bean.setTriggers(new ArrayList<String>());
        }

        List<SceneExecutionBean> executions = new ArrayList<>();

        List<BaseItem> items = mAdapter.getItemList(SECTION_EXECUTION);
        if (items != null) {
            for (BaseItem item : items) {
                if (item instanceof SceneEditExecutionItem) {
                    executions.add(((SceneEditExecutionItem) item).getData());
                } else if (item instanceof SceneEditIoTExecutionItem) {
                    executions.add(((SceneEditIoTExecutionItem) item).getData());
                }
            }
        }
        bean.setExecutions(executions);

        return bean;
    }

    /**
     * Confirming closes the screen without saving; cancelling only dismisses the dialog.
     */
    private void showExitConfirm() {
        makeAlertDialog()
                .setTitle(R.string.scene_edit_exit_confirm_title)
                .setMessage(R.string.scene_edit_exit_confirm_message)
                .setPositiveButton(R.string.scene_common_delete_confirm_ok,
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .setNegativeButton(R.string.scene_common_delete_confirm_no,
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create()
                .show();
    }

    @Override public String moduleTag() {
        return "SCENE";
    }
}
