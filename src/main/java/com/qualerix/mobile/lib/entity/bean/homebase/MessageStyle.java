/*
 * Constants are lowercase, so name() gives exactly normal or error.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

/**
 * 驱动状态提示的样式
 */
public enum MessageStyle {
    normal,
    error
}
