/*
 * A plain mutable holder for one debug-page row; every field starts as an empty string or false,
 * so an unset row renders blank and without an arrow or strikethrough.
 */
package com.qualerix.mobile.debug.bean

/**
 * 调试页面的一行：标题、说明、右侧的当前值，type 决定点击后的动作
 */
class ItemBean {

    var title: String = ""

    var summary: String = ""

    var content: String = ""

    var type: String = ""

    /**
     * 点击后进入下一级页面，行尾显示箭头
     */
    var haveNext: Boolean = false

    /**
     * 已废弃的调试项，标题显示删除线
     */
    var deprecated: Boolean = false

}
