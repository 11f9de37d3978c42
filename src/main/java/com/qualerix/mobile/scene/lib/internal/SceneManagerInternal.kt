/*
 * Keeps an in-memory cache of the user's personal scenes and checks scenes for voice phrase
 * conflicts against each other and against that cache. getPersonalSceneList fills the cache from
 * SceneNetworkTools, and later add, update and delete results from the server are written back
 * into it. The list keeps server order while the map indexes the same objects by rid, and most
 * writes to both happen under one lock. After a successful add or update of a timing scene, and
 * after every delete, the scene is also passed to SceneManager's time-scene extension functions.
 * Conflict detection only reads the cache, so its results depend on getPersonalSceneList having
 * run first.
 */
package com.qualerix.mobile.scene.lib.internal

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.scene.lib.SceneManager
import com.qualerix.mobile.scene.lib.addTimeScene
import com.qualerix.mobile.scene.lib.bean.SceneConflict
import com.qualerix.mobile.scene.lib.bean.SceneExecutionBean
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean
import com.qualerix.mobile.scene.lib.deleteTimeScene
import com.qualerix.mobile.scene.lib.updateTimeScene

class SceneManagerInternal {

    /**
     * Guards personalSceneList and personalSceneMap so that both collections change together.
     */
    private val lock = Any()

    /**
     * Holds every scene the server returned, including those whose rid is null, which never reach
     * the map.
     */
    private val personalSceneList: ArrayList<ScenePersonalBean> = ArrayList<ScenePersonalBean>()
    /**
     * Keyed by rid; lookups here decide whether deleteScene is allowed to call the server.
     */
    private val personalSceneMap: HashMap<String, ScenePersonalBean> = HashMap<String, ScenePersonalBean>()

    /**
     * 获取个人情景, 获取的列表保存到自身
     * @param callback 结果回调
     */
    internal fun getPersonalSceneList(callback: RKCallback<List<ScenePersonalBean>>?) {
        // The cache is cleared before the request, so while it is running the cached getters see
        // nothing, and after a failure the cache stays empty.
        synchronized(lock) {
            personalSceneList.clear()
            personalSceneMap.clear()
        }
        SceneNetworkTools.getPersonalSceneList(object : RKCallback<List<ScenePersonalBean>> {
            override fun onSucceed(data: List<ScenePersonalBean>?) {
                // A null result leaves the cache empty, yet the caller still receives
                // onSucceed(null).
                if (data != null) {
                    synchronized(lock) {
                        personalSceneList.addAll(data)
                        for (item in personalSceneList) {
                            val sceneId = item.rid
                            if (sceneId != null) {
                                personalSceneMap[sceneId] = item
                            }
                        }
                    }
                }
                callback?.onSucceed(data)
            }

            override fun onFailed(code: String, msg: String) {
                callback?.onFailed(code, msg)
            }
        })
    }

    /**
     * Returns a new list, so callers cannot change the cache through it.
     */
    internal fun getCachedPersonalSceneList(): ArrayList<ScenePersonalBean> {
        return ArrayList(personalSceneList)
    }

    internal fun getCachedPersonalScene(rid: String): ScenePersonalBean? {
        return personalSceneMap[rid]
    }

    /**
     * Scenes with a null ext never match and are left out.
     */
    internal fun getCachedPersonalTimeSceneList(): ArrayList<ScenePersonalBean> {
        val list = ArrayList<ScenePersonalBean>()
        for (item in personalSceneList) {
            if (SceneManager.Type.TIMING.type == item.ext?.type) {
                list.add(item)
            }
        }
        return list
    }

    /**
     * 添加情景
     *
     * @param scene          情景
     * @param callback 接口回调
     */
    internal fun addScene(scene: ScenePersonalBean, callback: RKCallback<ScenePersonalBean>?) {
        SceneNetworkTools.addScene(scene, object : RKCallback<ScenePersonalBean> {
            override fun onSucceed(data: ScenePersonalBean?) {
                // When the server returns no scene, neither callback method is called.
                val newItem = data ?: return
                val sceneId = newItem.rid
                // A scene without a usable rid is reported as failure with code "-1", and the
                // cache is not changed.
                if (sceneId.isNullOrEmpty()) {
                    callback?.onFailed("-1", "no scene id returned")
                    return
                }
                synchronized(lock) {
                    personalSceneList.add(newItem)
                    personalSceneMap[sceneId] = newItem
                }
                // The caller is notified before the timing scene is handed to SceneManager.
                callback?.onSucceed(newItem)
                if (SceneManager.Type.TIMING.type == newItem.ext?.type) {
                    SceneManager.instance.addTimeScene(newItem)
                }
            }

            override fun onFailed(code: String, msg: String) {
                callback?.onFailed(code, msg)
            }
        })
    }

    /**
     * 更新情景
     * @param scene 情景
     * @param callback 接口回调
     */
    internal fun updateScene(scene: ScenePersonalBean, callback: RKCallback<ScenePersonalBean>?) {
        SceneNetworkTools.updateScene(scene, object : RKCallback<ScenePersonalBean> {
            override fun onSucceed(data: ScenePersonalBean?) {
                val newItem = data ?: return
                val sceneId = newItem.rid
                // Only a null rid is rejected here; an empty rid passes and becomes a map key.
                if (sceneId == null) {
                    callback?.onFailed("-1", "updateScene onSucceed: rid is empty: $newItem")
                    return
                }
                // Replacing in place keeps the scene at its position in the list. If no entry has
                // this rid, the list is unchanged but the map still gains the new scene.
                for (item in personalSceneList) {
                    if (sceneId == item.rid) {
                        personalSceneList[personalSceneList.indexOf(item)] = newItem
                        break
                    }
                }

                personalSceneMap[sceneId] = newItem

                callback?.onSucceed(newItem)
                if (SceneManager.Type.TIMING.type == newItem.ext?.type) {
                    SceneManager.instance.updateTimeScene(newItem)
                }
            }

            override fun onFailed(code: String, msg: String) {
                callback?.onFailed(code, msg)
            }
        })
    }

    /**
     * 删除情景
     *
     * @param rid 情景id
     * @param callback 接口回调
     */
    internal fun deleteScene(rid: String?, callback: VoidCallback?) {
        // Both checks run before any network call. A rid that is missing from the map is refused,
        // so deletion needs a loaded cache.
        if (rid.isNullOrEmpty()) {
            callback?.onFailed("-1", "the scene's rid is invalid")
            return
        }
        if (personalSceneMap[rid] == null) {
            callback?.onFailed("-1", "the scene with rid{${rid}} does not exists")
            return
        }
        SceneNetworkTools.deleteScene(rid, object : VoidCallback {
            override fun onSucceed() {
                synchronized(lock) {
                    // The scene is read again under the lock because the cache may have been
                    // reloaded while the request ran. If the scene is gone, the caller still
                    // receives onSucceed.
                    val scene = personalSceneMap[rid]
                    if (scene != null) {
                        // Called for every deleted scene, whatever its type.
                        SceneManager.instance.deleteTimeScene(scene)
                        personalSceneMap.remove(rid)
                        personalSceneList.remove(scene)
                    }
                }
                callback?.onSucceed()
            }

            override fun onFailed(code: String, msg: String) {
                callback?.onFailed(code, msg)
            }
        })
    }

    ///================================================================================
    ///
    ///                           情景冲突检测
    ///
    ///================================================================================

    /**
     * 情景冲突检测
     * @param scene 情景
     * @return 冲突信息
     */
    internal fun conflictDetection(scene: ScenePersonalBean): SceneConflict {
        // First checks the scene's own triggers against each other and against its own executions.
        // Then each trigger and each execution is compared with the cached scenes, passing
        // self=false so cached scenes with the same rid are skipped.
        val sceneConflict = SceneConflict(scene)

        val triggers = scene.triggers
        val executions = scene.executions
        if (triggers != null) {
            //trigger-trigger
            for (i in 0 until triggers.size - 1) {
                val trigger = triggers[i]
                for (j in i + 1 until triggers.size) {
                    if (trigger == triggers[j]) {
                        sceneConflict.add(SceneConflict.Conflict(
                            SceneConflict.Type.TRIGGER, i, scene,
                            SceneConflict.Type.TRIGGER, j
                        ))
                    }
                }
            }

                //trigger-execution
                for (i in triggers.indices) {
                    val trigger = triggers[i]
                    if (executions != null) for (j in executions.indices) {
                        val execution = executions[j]
                        // Executions whose type is empty or "iot.2", or that carry no voice text,
                        // cannot clash with a trigger.
                        if (execution.type.isNullOrEmpty() || "iot.2" == execution.type) {
                            continue
                        }
                        if ((execution.voice.isNullOrEmpty())) {
                            continue
                        }
                        // For example, trigger 0 "x" and execution 1 with voice "x" record
                        // (TRIGGER 0, EXECUTION 1) on this scene.
                        if (trigger == execution.voice) {
                            sceneConflict.add(SceneConflict.Conflict(
                                SceneConflict.Type.TRIGGER, i, scene,
                                SceneConflict.Type.EXECUTION, j
                            ))
                        }
                    }
                    // Runs once per trigger and adds any matches in cached scenes to the same
                    // result.
                    triggerConflictDetection(scene, trigger, i, sceneConflict, false)
                }
        }

        if (executions != null) {
            //execution-trigger
            for (i in executions.indices) {
                // Each execution is checked against the triggers of the cached scenes.
                executionConflictDetection(scene, executions[i], i, sceneConflict, false)
            }
        }

        return sceneConflict
    }

    /**
     * trigger冲突检测
     * @param origin 起点情景
     * @param originTrigger 冲突起点trigger
     * @param originTriggerIndex 冲突起点trigger索引
     * @param self 是否和自身比较
     * @return 冲突信息
     */
    internal fun triggerConflictDetection(origin: ScenePersonalBean, originTrigger: String, originTriggerIndex: Int, self: Boolean): SceneConflict {
        // Wraps the private overload in a fresh SceneConflict, letting callers check a single
        // trigger.
        val sceneConflict = SceneConflict(origin)

        triggerConflictDetection(origin, originTrigger, originTriggerIndex, sceneConflict, self)

        return sceneConflict
    }

    private fun triggerConflictDetection(
        origin: ScenePersonalBean, trigger: String, triggerIndex: Int, sceneConflict: SceneConflict, self: Boolean
    ) {
        val originSceneId = origin.rid
        // Iterates over a snapshot copy of the cache rather than the live list.
        val list = ArrayList(personalSceneList)
        for (item in list) {
            val sceneId = item.rid ?: continue
            // An origin without a rid, such as a scene that is not yet saved, causes no cached
            // scene to be skipped.
            if (!originSceneId.isNullOrEmpty()) {
                if (originSceneId == sceneId && !self) {
                    continue
                }
            }
            triggerConflictDetection(origin, trigger, triggerIndex, item, sceneConflict, self)
        }
    }

    private fun triggerConflictDetection(
        origin: ScenePersonalBean,
        trigger: String,
        triggerIndex: Int,
        target: ScenePersonalBean,
        sceneConflict: SceneConflict,
        self: Boolean
    ) {
        // Targets that lack ext, type or rid are ignored.
        val ext = target.ext ?: return
        val type = ext.type ?: return
        val sceneId = target.rid ?: return
        val triggers = target.triggers
        val executions = target.executions

        if (!self) {
            val originSceneId = origin.rid
            if (sceneId == originSceneId) {
                return
            }
        }
        // Only VOICE scenes take part in conflicts.
        if (SceneManager.Type.VOICE.type != type) {
            return
        }
        if (triggers != null) {
            //trigger-trigger
            for (i in triggers.indices) {
                // With self=true the origin's own trigger is not compared with itself. For
                // example, with triggerIndex 1 in the same scene, i=1 is skipped but i=0 and i=2
                // are still checked.
                if (self) {
                    if (sceneId == origin.rid && i == triggerIndex) {
                        continue
                    }
                }
                if (trigger == triggers[i]) {
                    // The conflict records the target scene, not the origin, together with the
                    // matching index in the target.
                    sceneConflict.add(SceneConflict.Conflict(
                        SceneConflict.Type.TRIGGER, triggerIndex, target,
                        SceneConflict.Type.TRIGGER, i
                    ))
                }
            }
        }
        if (executions != null) {
            //trigger-execution
            for (i in executions.indices) {
                val type2 = executions[i].type
                // Uses the same skip rules as the in-scene trigger-execution check.
                if (type2.isNullOrEmpty() || "iot.2" == type2) {
                    continue
                }
                val voice = executions[i].voice
                if (voice.isNullOrEmpty()) {
                    continue
                }
                if (trigger == voice) {
                    sceneConflict.add(SceneConflict.Conflict(
                        SceneConflict.Type.TRIGGER, triggerIndex, target,
                        SceneConflict.Type.EXECUTION, i
                    ))
                }
            }
        }
    }

    /**
     * execution冲突检测
     * @param origin 起点情景
     * @param originExecution 冲突起点execution
     * @param originExecutionIndex 冲突起点execution索引
     * @param self 是否和自身比较
     * @return 冲突信息
     */
    internal fun executionConflictDetection(origin: ScenePersonalBean, originExecution: SceneExecutionBean, originExecutionIndex: Int, self: Boolean): SceneConflict {
        val sceneConflict = SceneConflict(origin)

        executionConflictDetection(origin, originExecution, originExecutionIndex, sceneConflict, self)

        return sceneConflict
    }

    private fun executionConflictDetection(
        origin: ScenePersonalBean, execution: SceneExecutionBean, executionIndex: Int, sceneConflict: SceneConflict, self: Boolean
    ) {
        // Unlike the trigger path, no rid filter runs here; the per-target overload excludes the
        // origin's own scene.
        val list = ArrayList(personalSceneList)
        for (item in list) {
            executionConflictDetection(origin, execution, executionIndex, item, sceneConflict, self)
        }
    }

    private fun executionConflictDetection(
        origin: ScenePersonalBean, execution: SceneExecutionBean, executionIndex: Int, target: ScenePersonalBean,
        sceneConflict: SceneConflict, self: Boolean
    ) {
        val ext = target.ext ?: return
        val type = ext.type ?: return
        val sceneId = target.rid ?: return
        // Targets with no triggers cannot conflict with an execution.
        val triggers = target.triggers ?: return
        if (triggers.isEmpty()) {
            return
        }

        if (!self) {
            val originSceneId = origin.rid
            if (sceneId == originSceneId) {
                return
            }
        }
        if (SceneManager.Type.VOICE.type != type) {
            return
        }
        // An execution without voice or type, or of type "iot.2", yields no conflicts.
        val voice = execution.voice ?: return
        val type2 = execution.type ?: return
        if ("iot.2" == type2) {
            return
        }
        // For example, voice "y" matching target triggers at 0 and 2 adds two conflicts,
        // (EXECUTION executionIndex, TRIGGER 0) and (EXECUTION executionIndex, TRIGGER 2).
        for (i in triggers.indices) {
            if (voice == triggers[i]) {
                sceneConflict.add(SceneConflict.Conflict(
                    SceneConflict.Type.EXECUTION, executionIndex, target,
                    SceneConflict.Type.TRIGGER, i
                ))
            }
        }
    }


    /**
     * 删除data中的 IoT 设备技能配置, 结果只记录日志
     */
    internal fun removeIoTDeviceSkillConfigList(data: List<SceneExecutionBean>) {
        // Neither the cache nor any caller is updated; both outcomes are only logged, through
        // Logger.e.
        SceneNetworkTools.removeIoTDeviceSkillConfig(data, object : RKCallback<Boolean> {
            override fun onSucceed(data: Boolean?) {
                Logger.e("removeIoTDeviceSkillConfigList onSucceed: $data")
            }

            override fun onFailed(code: String, msg: String) {
                Logger.e("removeIoTDeviceSkillConfigList onFailed: $code $msg")
            }
        })
    }

}
