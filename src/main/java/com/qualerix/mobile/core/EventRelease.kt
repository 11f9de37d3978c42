package com.qualerix.mobile.core

/**
 * 文件描述：通知各个模块释放资源
 */

class EventRelease {
}
