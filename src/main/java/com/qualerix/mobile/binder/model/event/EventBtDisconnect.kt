package com.qualerix.mobile.binder.model.event

import com.qualerix.mobile.base.model.BaseModel

/**
 * 设备中控台蓝牙连接模块，连接断开事件的广播
 */
class EventBtDisconnect(private val btName: String):BaseModel()
