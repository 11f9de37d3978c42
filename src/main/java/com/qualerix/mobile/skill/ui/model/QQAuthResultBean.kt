/*
 * Holds the fields of an authorization result; every String field is lateinit, so reading one
 * before it is assigned throws, while ret starts at 0.
 */
package com.qualerix.mobile.skill.ui.model

import com.qualerix.mobile.base.model.BaseModel

class QQAuthResultBean  : BaseModel(){
    var ret : Int = 0
    lateinit var pay_token : String
    lateinit var pf : String
    lateinit var openid : String
    lateinit var access_token : String
    lateinit var msg : String
    lateinit var pfkey : String
    lateinit var expires_in : String
}
