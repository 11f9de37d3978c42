/*
 * Describes the binding guide: text, cover image and video, plus two helper screens, one for usage
 * and one for a missing device.
 */
package com.qualerix.mobile.core.device.model.bindconfig

import com.qualerix.mobile.base.model.BaseModel

/**
 * 绑定引导信息
 */
class GuideBean : BaseModel() {
    var description: String? = null
        private set
    var title: String? = null
        private set
    var subtitle: String? = null
        private set
    var coverImageUrl: String? = null
        private set
    var videoUrl: String? = null
        private set

    /**
     * Nested, not inner, so it holds no reference to a GuideBean; unlike the outer fields, its
     * setters are public.
     */
    class UsageHelper : BaseModel() {
        var image: String? = null
        var title: String? = null
        var subtitle: String? = null
        var button: String? = null
        var tips: List<HelpTips>? = null
    }

    /**
     * Same shape as UsageHelper but a separate type, so the two cannot be swapped.
     */
    class NoDeviceHelper : BaseModel() {
        var image: String? = null
        var title: String? = null
        var subtitle: String? = null
        var button: String? = null
        var tips: List<HelpTips>? = null
    }

    class HelpTips : BaseModel() {
        var title: String? = null
        var text: String? = null
    }

    var noDeviceHelper: NoDeviceHelper? = null
        private set
    var usageHelper: UsageHelper? = null
        private set
}
