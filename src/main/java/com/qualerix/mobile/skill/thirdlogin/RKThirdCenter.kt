/*
 * Exposes one shared RKThirdCenter, created on first access under a lock.
 */
package com.qualerix.mobile.skill.thirdlogin

class RKThirdCenter {
    companion object {
        val instance: RKThirdCenter by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RKThirdCenter()
        }
    }
}
