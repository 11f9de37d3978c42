/*
 * Callback-based source of scene configuration: a list of color strings, the list of execution
 * types, and one execution type looked up by its type string.
 */
package com.qualerix.mobile.scene.lib

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.scene.lib.bean.SceneExecutionTypeBean

interface ISceneConfig {

    fun getColorConfig(callback: RKCallback<List<String>>?)

    fun getExecutionConfig(callback: RKCallback<List<SceneExecutionTypeBean>>?)

    fun getExecutionConfig(type:String, callback: RKCallback<SceneExecutionTypeBean>?)

}
