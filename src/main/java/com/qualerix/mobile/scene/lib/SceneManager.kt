/*
 * A single shared entry point for scene data that holds no scene state itself and hands every call
 * to one of three helpers. Preset-scene and IoT device or skill requests go to SceneNetworkTools,
 * color, execution and trigger configuration go to SceneConfigInternal, and personal scenes, their
 * in-memory lists and conflict checks go to SceneManagerInternal. Callers reach it only through
 * `instance`, because the constructor is private. Methods that take a callback return their result
 * through it. Cached reads, `getTriggerConfig` and the conflict checks return their result
 * directly.
 */
package com.qualerix.mobile.scene.lib

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.scene.lib.bean.SceneCenterDataBean
import com.qualerix.mobile.scene.lib.bean.SceneConflict
import com.qualerix.mobile.scene.lib.bean.SceneExecutionBean
import com.qualerix.mobile.scene.lib.bean.SceneExecutionTypeBean
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean
import com.qualerix.mobile.scene.lib.bean.ScenePresetDataBean
import com.qualerix.mobile.scene.lib.bean.SceneTriggerTypeBean
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTDeviceData
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillData
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean
import com.qualerix.mobile.scene.lib.internal.SceneConfigInternal
import com.qualerix.mobile.scene.lib.internal.SceneManagerInternal
import com.qualerix.mobile.scene.lib.internal.SceneNetworkTools

/**
 * 场景管理器
 * 管理预设场景/个人场景数据相关操作
 */
public class SceneManager private constructor() : ISceneConfig {

    /**
     * Configuration helper created with the manager; since only one manager is ever built, every
     * caller shares this one helper.
     */
    private val config = SceneConfigInternal()
    /**
     * Personal-scene helper that owns the cached lists read by the getCached methods and the data
     * used by the conflict checks.
     */
    private val internalManager = SceneManagerInternal()

    companion object {
        const val TTS = "tts"
        const val IoT2 = "iot.2"

        // Built on first access under a lock, so threads racing on the first call all receive the
        // same object.
        public val instance: SceneManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SceneManager()
        }
    }

    /** 场景触发类型 */
    public enum class Type(val type: String) {
        /**
         * Matched against raw strings by isType; for example `VOICE.isType("voice")` is true,
         * while `isType("Voice")` and `isType(null)` are false.
         */
        VOICE("voice"),
        TIMING("timing");

        fun isType(type: String?): Boolean {
            return this.type == type
        }
    }

    /**
     * 获取预设场景列表
     * @param callback 回调
     */
    public fun getPresetSceneList(callback: RKCallback<SceneCenterDataBean>?) {
        SceneNetworkTools.getPresetSceneList(callback)
    }

    /**
     * 根据id查看预设场景
     * @param id id
     * @param callback 回调
     */
    public fun getPresetScene(id: String, callback: RKCallback<ScenePresetDataBean>?) {
        SceneNetworkTools.getPresetScene(id, callback)
    }

    /**
     * 获取场景涉及的颜色配置数据
     */
    override fun getColorConfig(callback: RKCallback<List<String>>?) {
        config.getColorConfig(callback)
    }

    /**
     * 获取场景执行配置数据
     */
    override fun getExecutionConfig(callback: RKCallback<List<SceneExecutionTypeBean>>?) {
        config.getExecutionConfig(callback)
    }

    /**
     * 获取场景执行配置数据
     */
    override fun getExecutionConfig(
        type: String, callback: RKCallback<SceneExecutionTypeBean>?
    ) {
        config.getExecutionConfig(type, callback)
    }

    /**
     * 获取场景触发器配置数据
     */
    public fun getTriggerConfigList(callback: RKCallback<List<SceneTriggerTypeBean>>?) {
        config.getTriggerConfigList(callback)
    }

    /**
     * Unlike the other configuration getters, this one answers synchronously, and its nullable
     * return leaves it to the caller to handle a missing result.
     */
    public fun getTriggerConfig(type: String): SceneTriggerTypeBean? {
        return config.getTriggerConfig(type)
    }

    /**
     * 获取个人场景列表
     */
    public fun getPersonalSceneList(callback: RKCallback<@JvmSuppressWildcards List<ScenePersonalBean>>?) {
        // The internal manager always receives this non-null adapter, which forwards both outcomes
        // unchanged, so a null outer callback simply drops the result.
        internalManager.getPersonalSceneList(object : RKCallback<List<ScenePersonalBean>> {
            override fun onSucceed(data: List<ScenePersonalBean>?) {
                callback?.onSucceed(data)
            }

            override fun onFailed(code: String, message: String) {
                callback?.onFailed(code, message)
            }
        })
    }

    /**
     * 获取内存中的个人场景列表
     */
    public fun getCachedPersonalSceneList(): ArrayList<ScenePersonalBean> {
        // Read from memory with no network call, so the list reflects only what the internal
        // manager has already loaded.
        return internalManager.getCachedPersonalSceneList()
    }

    /**
     * 获取内存中指定的个人场景
     */
    public fun getCachedPersonalScene(rid: String): ScenePersonalBean? {
        return internalManager.getCachedPersonalScene(rid)
    }

    /**
     * 获取内存中的时间场景列表
     */
    public fun getCachedTimeSceneList(): ArrayList<ScenePersonalBean> {
        return internalManager.getCachedPersonalTimeSceneList()
    }

    /**
     * 添加修改个人场景
     */
    public fun addOrUpdateScene(add: Boolean, scene: ScenePersonalBean, callback: RKCallback<ScenePersonalBean>?) {
        // The same callback is used on both paths; `add = true` creates the scene and `false`
        // updates the one identified inside `scene`.
        if (add) addScene(scene, callback)
        else updateScene(scene, callback)
    }

    /**
     * 添加个人场景
     */
    public fun addScene(scene: ScenePersonalBean, callback: RKCallback<ScenePersonalBean>?) {
        internalManager.addScene(scene, callback)
    }

    /**
     * 修改个人场景
     */
    public fun updateScene(scene: ScenePersonalBean, callback: RKCallback<ScenePersonalBean>?) {
        internalManager.updateScene(scene, callback)
    }

    /**
     * 删除个人场景
     */
    public fun deleteScene(rid: String?, callback: VoidCallback? = null) {
        // The callback defaults to null so callers such as rollback paths can delete without
        // waiting for the outcome.
        internalManager.deleteScene(rid, callback)
    }

    /**
     * 全面冲突检测
     */
    public fun conflictDetection(scene: ScenePersonalBean): SceneConflict {
        // Runs synchronously and returns the SceneConflict directly instead of through a callback.
        return internalManager.conflictDetection(scene)
    }

    /**
     * 触发条件冲突检测
     *
     * @param origin 原始场景
     * @param originTrigger 原始触发条件
     * @param originTriggerIndex 序号
     */
    public fun triggerConflictDetection(
        origin: ScenePersonalBean,
        originTrigger: String,
        originTriggerIndex: Int,
        self: Boolean
    ): SceneConflict {
        // The index tells the internal check which trigger of `origin` is being compared, and
        // `self` is passed through unchanged.
        return internalManager.triggerConflictDetection(
            origin,
            originTrigger,
            originTriggerIndex,
            self
        )
    }

    /**
     * 执行任务冲突检测
     *
     * @param origin 原始场景
     * @param originExecution 原始执行任务
     * @param originExecutionIndex 序号
     */
    public fun executionConflictDetection(
        origin: ScenePersonalBean,
        originExecution: SceneExecutionBean,
        originExecutionIndex: Int,
        self: Boolean
    ): SceneConflict {
        // Mirrors the trigger check for one execution task, located by its index within `origin`.
        return internalManager.executionConflictDetection(
            origin,
            originExecution,
            originExecutionIndex,
            self
        )
    }

    /**
     * 获取该对应房间下的设备列表
     */
    public fun getIoTDeviceList(
        homeId: String,
        roomId: String,
        typeId: String,
        id: String,
        callback: RKCallback<SceneIoTDeviceData>?
    ) {
        SceneNetworkTools.getIoTDeviceList(homeId, roomId, typeId, id, callback)
    }

    /**
     * 获取 IoT 设备技能数据
     */
    public fun getIoTDeviceSkills(
        id: String, voice: String?, callback: RKCallback<SceneIoTSkillData>
    ) {
        // A null voice is sent as an empty string, so the request never carries null.
        SceneNetworkTools.getIoTDeviceSkills(id, voice ?: "", callback)
    }

    /**
     * 添加或修改 IoT 设备技能数据
     */
    public fun addOrUpdateIoTDeviceSkills(
        id: String,
        voice: String?,
        actions: List<SceneIoTSkillElementBean.SceneIoTSkillActionBean>,
        callback: RKCallback<SceneExecutionBean>?
    ) {
        // An absent voice means a new skill set; for example `voice = null` or `""` calls add,
        // while `voice = "x"` calls update with "x" (smart-cast to non-null).
        if (voice.isNullOrEmpty()) {
            SceneNetworkTools.addIoTDeviceSkills(id, actions, callback)
        } else {
            SceneNetworkTools.updateIoTDeviceSkills(id, voice, actions, callback)
        }
    }

    /**
     * 移除 IoT 技能的本地缓存数据
     */
    public fun removeIoTDeviceSkillConfigList(data: List<SceneExecutionBean>) {
        // Affects only local cached data; nothing is sent to the network here.
        internalManager.removeIoTDeviceSkillConfigList(data)
    }
}
