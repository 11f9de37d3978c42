/*
 * Rest-mode settings: a start and end time as strings, plus the action that is passed to and held
 * by the CustomInfoBean parent.
 */
package com.qualerix.mobile.core.device.model

/**
 * @desc :休息模式配置参数
 */
class NightModeBean : CustomInfoBean {
    /**
     * The times default to empty strings, not null, when the no-argument constructor is used.
     */
    var startTime: String? = ""
    var endTime: String? = ""

    override fun toString(): String {
        return "NightModeBean{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", action='" + action + '\'' +
                '}'
    }

    constructor()
    constructor(startTime: String, endTime: String, action: String) : super(action) {
        this.startTime = startTime
        this.endTime = endTime
    }
}
