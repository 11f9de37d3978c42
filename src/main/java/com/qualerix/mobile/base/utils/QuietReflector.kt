/*
 * Wraps Reflector so that lookups and field access print errors and fall back instead of throwing.
 * A typical chain is on or with, then field, then get or set. Each step returns this or null, so a
 * failed step leaves the chain running and the final get yields null.
 */
package com.qualerix.mobile.base.utils

import com.qualerix.mobile.base.exception.ReflectorException

class QuietReflector private constructor() : Reflector() {

    companion object {

        @JvmOverloads
        fun on(className: String, loader: ClassLoader? = Reflector::class.java.classLoader): QuietReflector? = try {
            // Loads and initializes the class through the given loader, which defaults to
            // Reflector's own, and an unknown name gives null.
            on(Class.forName(className, true, loader))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        }

        fun on(type: Class<*>): QuietReflector {
            val reflector = QuietReflector()
            reflector.mType = type
            return reflector
        }

        fun with(caller: Any) = QuietReflector.on(caller::class.java).bind(caller)

    }

    override fun bind(caller: Any?): QuietReflector {
        try {
            super.bind(caller)
        } catch (e: ReflectorException) {
            e.printStackTrace()
        }
        return this
    }

    override fun field(name: String): QuietReflector {
        // Without a type, the field lookup is skipped and the chain continues.
        if (mType == null) return this
        try {
            super.field(name)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return this
    }

    override fun <T> get(): T? {
        if (mType == null) return null
        try {
            return super.get()
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

    override fun <T> get(caller: Any?): T? {
        if (mType == null) return null
        try {
            return super.get(caller)
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

    override fun set(caller: Any?, value: Any?): QuietReflector {
        try {
            // If no field was found, mField is null and the !! throws inside the try, so no value
            // is written.
            super.check(caller, mField)
            mField!!.set(caller, value)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return this
    }

    override fun set(value: Any?): QuietReflector {
        return set(mCaller, value)
    }

}
