/*
 * Lazily builds one instance from the first argument passed; later arguments are ignored.
 */
package com.qualerix.mobile.viewcomponent.utils

open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private val creator: (A) -> T = creator
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        // Reading again under the lock means threads that both saw null still run creator only
        // once.
        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator(arg)
                instance = created
                created
            }
        }

    }
}
