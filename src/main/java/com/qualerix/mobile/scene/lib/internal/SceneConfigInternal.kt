/*
 * Keeps scene configuration fetched through SceneNetworkTools in memory: color strings, execution
 * types (held as a list and as a map by type) and trigger types (held as a list and as a map by
 * type string). Each list getter answers from memory when its list is non-empty. Otherwise it
 * fetches, fills the cache and then forwards the result. A failed fetch is passed through without
 * touching the cache, so the next call fetches again. The single-type execution lookup builds on
 * the list fetch, and getTriggerConfig finds entries only after getTriggerConfigList has succeeded
 * once.
 */
package com.qualerix.mobile.scene.lib.internal

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.scene.lib.ISceneConfig
import com.qualerix.mobile.scene.lib.bean.SceneExecutionTypeBean
import com.qualerix.mobile.scene.lib.bean.SceneTriggerTypeBean

internal class SceneConfigInternal : ISceneConfig {

    private val colorConfigList = ArrayList<String>()
    private val executionConfigList = ArrayList<SceneExecutionTypeBean>()
    private val executionConfigMap = HashMap<String, SceneExecutionTypeBean>()

    private val triggerConfigMap = HashMap<String, SceneTriggerTypeBean>()
    private val triggerConfigList = ArrayList<SceneTriggerTypeBean>()

    override fun getColorConfig(callback: RKCallback<List<String>>?) {
        if (colorConfigList.isNotEmpty()) {
            // A copy is handed out, so changes the caller makes do not reach the cache.
            callback?.onSucceed(ArrayList(colorConfigList))
            return
        }
        SceneNetworkTools.getColorConfig(object : RKCallback<List<String>> {
            override fun onSucceed(result: List<String>?) {
                // Clearing first keeps a second completed fetch from doubling the entries.
                colorConfigList.clear()
                colorConfigList.addAll(result!!)
                // On a fresh fetch, callers receive the network list itself, not a copy.
                callback?.onSucceed(result)
            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                callback?.onFailed(errorCode, errorMsg)
            }

        })
    }

    override fun getExecutionConfig(callback: RKCallback<List<SceneExecutionTypeBean>>?) {
        if (executionConfigList.isNotEmpty()) {
            callback?.onSucceed(ArrayList(executionConfigList))
            return
        }
        SceneNetworkTools.getExecutionConfig(object : RKCallback<List<SceneExecutionTypeBean>> {
            override fun onSucceed(result: List<SceneExecutionTypeBean>?) {
                executionConfigList.clear()
                executionConfigList.addAll(result!!)
                for (config: SceneExecutionTypeBean in result) {
                    // Entries with a null type stay in the list but cannot be found by type. A
                    // later entry with the same type replaces the earlier one in the map.
                    config.type?.let { executionConfigMap[it] = config }
                }
                callback?.onSucceed(result)
            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                callback?.onFailed(errorCode, errorMsg)
            }

        })
    }

    override fun getExecutionConfig(type: String, callback: RKCallback<SceneExecutionTypeBean>?) {
        // A map hit is answered at once, with no network call.
        if (executionConfigMap[type] != null) {
            callback?.onSucceed(executionConfigMap[type]!!)
            return
        }
        // 如果获取不到配置，尝试去重新获取
        getExecutionConfig(object : RKCallback<List<SceneExecutionTypeBean>> {
            override fun onSucceed(result: List<SceneExecutionTypeBean>?) {
                // Checks the map again after the list call. If the list was already cached, no
                // fetch happened, so a type missing from it ends in the "-1" failure.
                val config: SceneExecutionTypeBean? = executionConfigMap[type]
                if (config != null) {
                    callback?.onSucceed(config)
                } else {
                    callback?.onFailed(
                            "-1",
                            "cannot get execution config for type:$type")
                }
            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                callback?.onFailed(errorCode, errorMsg)
            }

        })
    }

    internal fun getTriggerConfigList(callback: RKCallback<List<SceneTriggerTypeBean>>?) {
        if (triggerConfigList.isNotEmpty()) {
            callback?.onSucceed(triggerConfigList)
            return
        }
        SceneNetworkTools.getTriggerConfigList(object : RKCallback<List<SceneTriggerTypeBean>> {
            override fun onSucceed(result: List<SceneTriggerTypeBean>?) {
                triggerConfigList.addAll(result!!)
                for (config: SceneTriggerTypeBean in result) {
                    // Keys are type.toString(), so getTriggerConfig must be given that exact
                    // string form.
                    triggerConfigMap[config.type.toString()] = config
                }
                callback?.onSucceed(result)
            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                callback?.onFailed(errorCode, errorMsg)
            }

        })
    }

    /**
     * Reads only the map and does no fetching, so it returns null for unknown types and before any
     * successful trigger list fetch.
     */
    internal fun getTriggerConfig(type: String): SceneTriggerTypeBean? {
        return triggerConfigMap[type]
    }
}
