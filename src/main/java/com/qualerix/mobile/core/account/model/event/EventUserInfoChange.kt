package com.qualerix.mobile.core.account.model.event

import com.qualerix.mobile.base.model.BaseModel

/**
 * 用户信息变更事件
 */
class EventUserInfoChange : BaseModel()
