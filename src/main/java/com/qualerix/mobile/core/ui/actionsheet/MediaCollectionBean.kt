/*
 * Carries an app id, media name and link URL, each nullable and null by default.
 */
package com.qualerix.mobile.core.ui.actionsheet

import com.qualerix.mobile.base.model.BaseModel

/**
 * 用于处理我，我的收集点击时候的数据
 */
class MediaCollectionBean : BaseModel() {
    var appId: String? = null
    var mediaName: String? = null
    var linkUrl: String? = null
}
