package com.qualerix.mobile.skill.ui.model.event

import com.qualerix.mobile.base.model.BaseModel

/**
 * QQ授权操作的回调事件
 */
class EventQQAuthState(val isAuthSuccess :Boolean , val authType:String) : BaseModel()
