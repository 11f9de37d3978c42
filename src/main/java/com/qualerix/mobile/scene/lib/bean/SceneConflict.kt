/*
 * Gathers the conflicts found for one scene and the trigger and execution positions they touch,
 * returned as sorted copies. The companion holds instances in a static map under generated keys
 * through soft references, so one can be passed on by key and fetched once.
 */
package com.qualerix.mobile.scene.lib.bean

import com.qualerix.mobile.base.utils.generateUUID
import java.lang.ref.SoftReference

/**
 * 场景内操作冲突的Bean
 *      1.隶属于一个场景
 *      2.包含当前场景同触发/同执行信息
 *      3.掌握所有涉及到的触发/执行Index
 */
class SceneConflict(val scene: ScenePersonalBean) {

    private val conflictList: ArrayList<Conflict> = ArrayList()
    private val triggerIndices: ArrayList<Int> = ArrayList()
    private val executionIndices: ArrayList<Int> = ArrayList()

    fun isConflict(): Boolean {
        return conflictList.size > 0
    }

    /**
     * Indices are appended without deduplication; Conflict(TRIGGER, 2, scene, EXECUTION, 0) adds 2
     * to the trigger indices and 0 to the execution indices.
     */
    fun add(conflict: Conflict) {
        conflictList.add(conflict)
        if (Type.TRIGGER == conflict.originType) {
            triggerIndices.add(conflict.originIndex)
        } else {
            executionIndices.add(conflict.originIndex)
        }
        // Only a target in this same scene adds its index here.
        if (scene == conflict.target) {
            if (Type.TRIGGER == conflict.targetType) {
                triggerIndices.add(conflict.targetIndex)
            } else {
                executionIndices.add(conflict.targetIndex)
            }
        }
    }

    fun get(): ArrayList<Conflict> {
        return ArrayList(conflictList)
    }

    /**
     * Sorts a copy, so stored [3, 1, 3] returns [1, 3, 3].
     */
    fun getTriggerIndices(): ArrayList<Int> {
        val temp = ArrayList(triggerIndices)
        temp.sort()
        return temp
    }

    fun getExecutionIndices(): ArrayList<Int> {
        val temp = ArrayList(executionIndices)
        temp.sort()
        return temp
    }

    class Conflict(val originType: Type,
                   val originIndex: Int,
                   val target: ScenePersonalBean,
                   val targetType: Type,
                   val targetIndex: Int)

    /**
     * 代表冲突隶属于操作的类型
     *      1.代表触发
     *      2.代表执行
     */
    enum class Type { TRIGGER, EXECUTION }

    companion object {

        private val sceneConflictMap = HashMap<String, SoftReference<SceneConflict>>()

        /**
         * 将一个SceneConflict存放入SceneConflictMap,并返回该SceneConflict对应的Key
         * @param sceneConflict SceneConflict
         * @return String
         */
        fun put(sceneConflict: SceneConflict): String {
            val key = generateUUID()
            sceneConflictMap[key] = SoftReference<SceneConflict>(sceneConflict)
            return key
        }

        /**
         * 通过一个Key,获取一个对应的SceneConflict对象
         * @param key String
         * @return SceneConflict?
         */
        fun get(key: String): SceneConflict? {
            // Removes the entry while reading, so a key works once; the result is null if the soft
            // reference was cleared.
            return sceneConflictMap.remove(key)?.get()
        }

    }

}
