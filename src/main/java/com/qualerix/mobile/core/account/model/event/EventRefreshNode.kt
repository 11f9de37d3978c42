/*
 * Holds a nullable, reassignable refresh token and an optional VoidCallback on a BaseModel.
 */
package com.qualerix.mobile.core.account.model.event

import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.model.BaseModel

class EventRefreshNode(var refreshToken: String?, var callback: VoidCallback?) : BaseModel()
