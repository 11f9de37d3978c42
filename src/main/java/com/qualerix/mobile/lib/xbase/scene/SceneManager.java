/*
 * Connects the voice-scene pages to the scene.lib SceneManager, reached through live(). Scenes are
 * loaded, saved and deleted through that manager, and converted between SceneBean and
 * ScenePersonalBean by toSceneBean and toPersonalBean. On top of that it keeps two registries
 * keyed by scene id, asrs for triggers and cmds for commands, which edit pages fill with add and
 * remove calls. It also keeps a cache of command samples by type, filled by loadSamples. The
 * validity checks combine the registries with live()'s cached scene list, so saved scenes are seen
 * only after loadScenes has filled that cache.
 */
package com.qualerix.mobile.lib.xbase.scene;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.scene.bean.ExecutionsBean;
import com.qualerix.mobile.lib.xbase.scene.bean.SceneBean;
import com.qualerix.mobile.lib.xbase.scene.bean.SceneExtendBean;
import com.qualerix.mobile.lib.xbase.scene.bean.SceneSampleBean;
import com.qualerix.mobile.lib.xbase.scene.callback.SceneDeleteCallback;
import com.qualerix.mobile.lib.xbase.scene.callback.SceneSaveCallback;
import com.qualerix.mobile.scene.lib.bean.SceneExecutionBean;
import com.qualerix.mobile.scene.lib.bean.SceneExecutionTypeBean;
import com.qualerix.mobile.scene.lib.bean.SceneExtBean;
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧版场景页（新建/编辑场景、口令、命令）的场景管理器，场景的读写交给新版的
 * {@link com.qualerix.mobile.scene.lib.SceneManager}（个人场景与命令配置都在应用服务端）。
 * 旧版的场景是语音场景：若干口令（triggers），若干命令（executions，播报的命令以 "tts" 开头）。
 * 编辑中的口令和命令按场景 id 登记在这里，用来检查一个口令不与别的口令或任何命令相同（已保存的场景
 * 从新版管理器缓存的列表里查）、一条命令没有登记过。
 */
public class SceneManager {

    /**
     * Prefix that marks a spoken command in the page's voice strings; it is also the execution
     * type name used by scene.lib.
     */
    private static final String TTS = "tts";

    /** 旧版命令页认识的命令类型 */
    private static final List<String> CMD_TYPES =
            Arrays.asList("default", "music", "weather", "speak", "news", "story", "homebase");

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile SceneManager instance;

    /**
     * Maps scene id to the triggers registered for it while editing; a null id is stored under the
     * empty-string key. Guarded by this object's monitor, which the synchronized methods and
     * deleteScene's callback both use.
     */
    private final Map<String, List<String>> asrs = new HashMap<>();
    /**
     * Same layout as asrs, for command strings as the page writes them, including any tts prefix.
     */
    private final Map<String, List<String>> cmds = new HashMap<>();
    /**
     * Samples by type, kept in config order, and guarded by their own monitor, separate from the
     * registries.
     */
    private final Map<String, SceneSampleBean> samples = new LinkedHashMap<>();

    private SceneManager() {
    }

    public static SceneManager getInstance() {
        if (instance == null) {
            synchronized (SceneManager.class) {
                if (instance == null) {
                    instance = new SceneManager();
                }
            }
        }
        return instance;
    }

    private static com.qualerix.mobile.scene.lib.SceneManager live() {
        return com.qualerix.mobile.scene.lib.SceneManager.Companion.getInstance();
    }

    // ---------------------------------------------------------------- 命令示例

    /**
     * 取命令的类型与示例（新版的命令配置："tts" 即旧版的 speak，"cmd" 即 default），
     * 取到后 {@link #getSampleBean(String)} 可查
     */
    public void loadSamples(@NonNull final RKCallback<List<SceneSampleBean>> callback) {
        live().getExecutionConfig(new RKCallback<List<SceneExecutionTypeBean>>() {
            @Override
            public void onSucceed(List<SceneExecutionTypeBean> data) {
                List<SceneSampleBean> list = new ArrayList<>();
                synchronized (samples) {
                    // Cleared before refilling, so a null config leaves the map empty; the
                    // callback below runs after the lock is released.
                    samples.clear();
                    if (data != null) {
                        for (SceneExecutionTypeBean config : data) {
                            // Maps config types to page types: tts becomes speak, cmd becomes
                            // default, and any other type is kept. So music passes the CMD_TYPES
                            // filter unchanged, while an unknown type is dropped. A null isShow
                            // still counts as shown.
                            String type = TTS.equals(config.getType()) ? "speak"
                                    : "cmd".equals(config.getType()) ? "default" : config.getType();
                            if (!CMD_TYPES.contains(type) || Boolean.FALSE.equals(config.isShow())) {
                                continue;
                            }
                            SceneSampleBean bean = new SceneSampleBean();
                            bean.setType(type);
                            bean.setName(config.getName());
                            bean.setIcon(config.getIconUrl());
                            // The samples list is copied, so the bean does not share the config's
                            // list.
                            bean.setTips(config.getSamples() == null
                                    ? new ArrayList<String>() : new ArrayList<>(config.getSamples()));
                            bean.setDelayTime(config.getDelay());
                            // A repeated type overwrites the earlier map entry, but both beans
                            // stay in the returned list.
                            samples.put(type, bean);
                            list.add(bean);
                        }
                    }
                }
                callback.onSucceed(list);
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("load scene samples failed: " + code + " " + message);
                callback.onFailed(code, message);
            }
        });
    }

    /**
     * 这一类命令的示例，未取到时为 null
     */
    public SceneSampleBean getSampleBean(String type) {
        synchronized (samples) {
            return samples.get(type);
        }
    }

    // ---------------------------------------------------------------- 场景

    /**
     * 取当前设备已保存的个人场景到新版管理器的缓存（与新版场景页一样），口令查重要用
     */
    public void loadScenes() {
        // Passes no callback, so nothing reports when loading finishes, and checks made before
        // that see no saved scenes.
        live().getPersonalSceneList(null);
    }

    /**
     * 已保存的个人场景中第 position 个，没有时为 null
     */
    public SceneBean getScene(int position) {
        List<ScenePersonalBean> list = live().getCachedPersonalSceneList();
        // With three cached scenes, position 3 or -1 returns null. A hit returns a freshly
        // converted copy, so editing it does not change the cache.
        if (position < 0 || position >= list.size()) {
            return null;
        }
        return toSceneBean(list.get(position));
    }

    /**
     * 新建（isNew）或修改场景；成功时给出服务端的场景 id
     */
    public void saveScene(@NonNull SceneBean scene, boolean isNew, @NonNull final SceneSaveCallback callback) {
        // For a new scene the rid sent is null. The callback reports the rid of the bean returned
        // on success, which is dereferenced there and so is expected non-null.
        live().addOrUpdateScene(isNew, toPersonalBean(scene, isNew), new RKCallback<ScenePersonalBean>() {
            @Override
            public void onSucceed(ScenePersonalBean data) {
                callback.onSaveSucceed(data.getRid());
            }

            @Override
            public void onFailed(String code, String message) {
                callback.onSaveFailed(code, message);
            }
        });
    }

    public void deleteScene(final SceneBean scene, @NonNull final SceneDeleteCallback callback) {
        // A null scene sends a null rid. On success the registries for that rid are dropped; a
        // null rid removes nothing, because null ids are registered under the empty key.
        final String rid = scene == null ? null : scene.getRid();
        live().deleteScene(rid, new VoidCallback() {
            @Override
            public void onSucceed() {
                // Locks the outer SceneManager, the same monitor the synchronized methods use,
                // because this callback runs outside them.
                synchronized (SceneManager.this) {
                    asrs.remove(rid);
                    cmds.remove(rid);
                }
                callback.onDeleteSceneSucceed(rid);
            }

            @Override
            public void onFailed(String code, String message) {
                callback.onDeleteSceneFailed(code, message);
            }
        });
    }

    // ---------------------------------------------------------------- 口令

    public synchronized boolean isAsrValid(String asr) {
        // Checks run in this order: empty, equal to a registered or saved command, already
        // registered as a trigger under any id, then a trigger of any cached saved scene. A
        // trigger still registered for the scene being edited is therefore reported invalid too.
        if (TextUtils.isEmpty(asr) || isAsrConflictWithCmd(asr)) {
            return false;
        }
        if (contains(asrs, asr)) {
            return false;
        }
        for (ScenePersonalBean scene : live().getCachedPersonalSceneList()) {
            // Triggers are compared exactly, with no trimming or case folding.
            if (scene.getTriggers() != null && scene.getTriggers().contains(asr)) {
                return false;
            }
        }
        return true;
    }

    public synchronized boolean isAsrConflictWithCmd(String asr) {
        if (contains(cmds, asr)) {
            return true;
        }
        // Saved scenes contribute only their non-tts commands through commandsOf, while registered
        // cmds are compared as stored, tts prefix included.
        for (ScenePersonalBean scene : live().getCachedPersonalSceneList()) {
            for (String cmd : commandsOf(scene)) {
                if (cmd.equals(asr)) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized void addAsr(String asr, String sceneId) {
        add(asrs, asr, sceneId, -1);
    }

    public synchronized void insertSceneAsr(int index, String asr, String sceneId) {
        // An index outside 0..size appends instead: with two triggers registered, index 0 inserts
        // at the front and index 5 appends.
        add(asrs, asr, sceneId, index);
    }

    public synchronized void removeAsr(String asr, String sceneId) {
        // removeAsr, removeSceneAsr, deleteAsr and removeTrigger all do the same thing: they drop
        // the first equal trigger from that scene's list only.
        remove(asrs, asr, sceneId);
    }

    public synchronized void removeSceneAsr(String asr, String sceneId) {
        remove(asrs, asr, sceneId);
    }

    public synchronized void deleteAsr(String asr, String sceneId) {
        remove(asrs, asr, sceneId);
    }

    public synchronized void removeTrigger(String trigger, String sceneId) {
        remove(asrs, trigger, sceneId);
    }

    /** 放弃编辑时，场景原有的口令重新登记 */
    public synchronized void restoreTrigger(String trigger, String sceneId) {
        add(asrs, trigger, sceneId, -1);
    }

    // ---------------------------------------------------------------- 命令

    /**
     * 命令不能为空，也不能与已登记的命令相同（播报的命令带 "tts" 前缀比较）
     */
    public synchronized boolean isCmdValid(String cmd) {
        if (TextUtils.isEmpty(cmd)) {
            return false;
        }
        // The tts prefix is stripped only to check that something follows it, so "tts  " is
        // rejected and "ttshello" is accepted. The duplicate check compares the full string
        // against registered commands only, not against saved scenes.
        String content = cmd.startsWith(TTS) ? cmd.substring(TTS.length()) : cmd;
        return !TextUtils.isEmpty(content.trim()) && !contains(cmds, cmd);
    }

    public synchronized void addCmd(String cmd, String sceneId) {
        add(cmds, cmd, sceneId, -1);
    }

    public synchronized void removeCmd(String cmd, String sceneId) {
        // removeCmd and removeExecution are the same operation.
        remove(cmds, cmd, sceneId);
    }

    public synchronized void removeExecution(String cmd, String sceneId) {
        remove(cmds, cmd, sceneId);
    }

    // ---------------------------------------------------------------- inner

    private static boolean contains(Map<String, List<String>> map, String value) {
        // Searches the lists of all scene ids, so a value registered under any id counts.
        for (List<String> list : map.values()) {
            if (list.contains(value)) {
                return true;
            }
        }
        return false;
    }

    private static void add(Map<String, List<String>> map, String value, String sceneId, int index) {
        // Empty values are ignored. Duplicates are allowed, so a value added twice needs two
        // removals.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String key = sceneId == null ? "" : sceneId;
        List<String> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        if (index < 0 || index > list.size()) {
            list.add(value);
        } else {
            list.add(index, value);
        }
    }

    private static void remove(Map<String, List<String>> map, String value, String sceneId) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Only the first equal element is removed; a missing scene list or value is a no-op.
        List<String> list = map.get(sceneId == null ? "" : sceneId);
        if (list != null) {
            list.remove(value);
        }
    }

    /** 场景中说给音箱的命令（播报不算） */
    private static List<String> commandsOf(ScenePersonalBean scene) {
        List<String> list = new ArrayList<>();
        if (scene.getExecutions() != null) {
            for (SceneExecutionBean execution : scene.getExecutions()) {
                // Spoken executions and those with a null or empty voice are left out.
                if (!TTS.equals(execution.getType()) && !TextUtils.isEmpty(execution.getVoice())) {
                    list.add(execution.getVoice());
                }
            }
        }
        return list;
    }

    private static ScenePersonalBean toPersonalBean(SceneBean scene, boolean isNew) {
        ScenePersonalBean bean = new ScenePersonalBean();
        // A new scene is sent without a rid, and the saved bean's rid is then reported back; edits
        // keep the existing rid.
        bean.setRid(isNew ? null : scene.getRid());
        SceneExtBean ext = new SceneExtBean();
        // Every saved scene is typed as a voice scene, and only the name is taken from the page's
        // ext.
        ext.setType(com.qualerix.mobile.scene.lib.SceneManager.Type.VOICE.getType());
        ext.setName(scene.getExt() == null ? null : scene.getExt().getName());
        bean.setExt(ext);
        bean.setTriggers(scene.getTriggers());
        List<SceneExecutionBean> executions = new ArrayList<>();
        if (scene.getExecutions() != null) {
            for (ExecutionsBean execution : scene.getExecutions()) {
                // Splits the tts prefix into the execution type. "ttsGood morning" becomes type
                // tts with voice "Good morning", "turn on the light" becomes type cmd unchanged,
                // and a null voice becomes a cmd with an empty voice.
                String voice = execution.getVoice() == null ? "" : execution.getVoice();
                SceneExecutionBean item = new SceneExecutionBean();
                if (voice.startsWith(TTS)) {
                    item.setType(TTS);
                    item.setVoice(voice.substring(TTS.length()));
                } else {
                    item.setType("cmd");
                    item.setVoice(voice);
                }
                item.setDelay(execution.getDelay());
                executions.add(item);
            }
        }
        bean.setExecutions(executions);
        bean.setEnable(scene.isEnable());
        return bean;
    }

    private static SceneBean toSceneBean(ScenePersonalBean personal) {
        SceneBean bean = new SceneBean();
        bean.setRid(personal.getRid());
        bean.setEnable(personal.getEnable());
        SceneExtendBean ext = new SceneExtendBean();
        ext.setName(personal.getExt() == null ? null : personal.getExt().getName());
        bean.setExt(ext);
        // Triggers are copied, so page edits do not change the cached list.
        bean.setTriggers(personal.getTriggers() == null
                ? new ArrayList<String>() : new ArrayList<>(personal.getTriggers()));
        List<ExecutionsBean> executions = new ArrayList<>();
        if (personal.getExecutions() != null) {
            for (SceneExecutionBean execution : personal.getExecutions()) {
                ExecutionsBean item = new ExecutionsBean();
                // Reverse of toPersonalBean: a tts execution with voice "hi" becomes "ttshi", so a
                // save and reload keeps the page's string; the delay is copied as is.
                item.setVoice(TTS.equals(execution.getType())
                        ? TTS + execution.getVoice() : execution.getVoice());
                item.setDelay(execution.getDelay());
                executions.add(item);
            }
        }
        bean.setExecutions(executions);
        return bean;
    }
}
