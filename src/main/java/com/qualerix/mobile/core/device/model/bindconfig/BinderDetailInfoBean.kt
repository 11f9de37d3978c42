/*
 * Holds the full binding description of one device type: the summary fields plus error entries, a
 * guide, progress steps and support options.
 */
package com.qualerix.mobile.core.device.model.bindconfig

import com.qualerix.mobile.base.model.BaseModel

class BinderDetailInfoBean : BaseModel() {
    /**
     * Named type here, while BinderBriefInfoBean calls it binderType.
     */
    var type: String? = null
        private set
    var blePrefix: String? = null
        private set
    var deviceTypeName: String? = null
        private set
    var imageUrl: String? = null
        private set
    var isNew = false
        private set
    var linkUrl: String? = null
        private set
    var errors: List<ErrorsBean>? = null
        private set
    var guide: GuideBean? = null
        private set
    var progresses: List<ProgressesBean>? = null
        private set
    var support: SupportBean? = null
        private set
}
