package com.qualerix.mobile.lib.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * States run idle, connecting, wait, complete; a disconnect goes back to idle.
 */
@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface ChannelStatus {
    String IDLE = "idle"; // 初始状态 未开始连接或连接断开
    String CONNECTING = "connecting"; // 连接中 正在连接
    String WAIT = "wait"; // 已连接 等待认证中
    String COMPLETE = "complete"; // 已连接 认证已完成
}
