/*
 * Wraps Java reflection in a call chain. on() fixes the class; constructor() and newInstance()
 * then create an instance, or field() picks a field and bind() stores a default caller for get()
 * and set(). The chosen constructor, field and caller are kept on the Reflector, so field() must
 * come before get or set, and bind() must come before the overloads that take no caller.
 * Reflective failures are rethrown as ReflectorException carrying the original cause.
 */
package com.qualerix.mobile.base.utils

import com.qualerix.mobile.base.exception.ReflectorException
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Member
import java.lang.reflect.Modifier

/**
 * 反射工具：on(类) 之后取构造方法、实例或字段。失败时抛出 ReflectorException。
 */
open class Reflector protected constructor() {

    protected var mType: Class<*>? = null
    protected var mCaller: Any? = null
    protected var mConstructor: Constructor<*>? = null
    protected var mField: Field? = null

    companion object {
        fun on(type: Class<*>): Reflector {
            val reflector = Reflector()
            reflector.mType = type
            return reflector
        }
    }

    /**
     * Looks up a declared constructor with exactly these parameter types, including non-public
     * ones, and makes it accessible for newInstance.
     */
    @Throws(ReflectorException::class)
    fun constructor(vararg parameterTypes: Class<*>): Reflector {
        try {
            mConstructor = mType!!.getDeclaredConstructor(*parameterTypes)
            mConstructor!!.isAccessible = true
        } catch (e: Throwable) {
            throw ReflectorException("Oops!", e)
        }
        return this
    }

    /**
     * Uses the constructor picked by constructor(), else the no-argument one.
     */
    @Throws(ReflectorException::class)
    fun <R> newInstance(vararg initargs: Any?): R {
        try {
            // A missing no-argument constructor or an unset mType ends up in the catch below as a
            // ReflectorException.
            val constructor = mConstructor ?: mType!!.getDeclaredConstructor().also { it.isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            return constructor.newInstance(*initargs) as R
        } catch (e: Throwable) {
            throw ReflectorException("Oops!", e)
        }
    }

    /**
     * Null is accepted and stays usable later for static fields. A non-null caller must be an
     * instance of mType.
     */
    @Throws(ReflectorException::class)
    open fun bind(caller: Any?): Reflector {
        mCaller = check(caller, mType)
        return this
    }

    @Throws(ReflectorException::class)
    open fun field(name: String): Reflector {
        try {
            mField = findField(name)
            mField!!.isAccessible = true
        } catch (e: Throwable) {
            throw ReflectorException("Oops!", e)
        }
        return this
    }

    /**
     * getDeclaredField sees only one class's own fields, so the loop climbs superclasses until one
     * of them declares the name. Fields declared only on interfaces are not reached.
     */
    private fun findField(name: String): Field {
        var type: Class<*>? = mType
        while (type != null) {
            try {
                return type.getDeclaredField(name)
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        throw NoSuchFieldException(name)
    }

    @Throws(ReflectorException::class)
    open fun <R> get(): R? = get(mCaller)

    @Throws(ReflectorException::class)
    open fun <R> get(caller: Any?): R? {
        // Runs outside the try, so its own ReflectorException (no field chosen, missing or
        // mistyped caller) is thrown directly rather than wrapped.
        check(caller, mField)
        try {
            @Suppress("UNCHECKED_CAST")
            return mField!!.get(caller) as R?
        } catch (e: Throwable) {
            throw ReflectorException("Oops!", e)
        }
    }

    @Throws(ReflectorException::class)
    open fun set(caller: Any?, value: Any?): Reflector {
        check(caller, mField)
        try {
            mField!!.set(caller, value)
        } catch (e: Throwable) {
            throw ReflectorException("Oops!", e)
        }
        return this
    }

    @Throws(ReflectorException::class)
    open fun set(value: Any?): Reflector = set(mCaller, value)

    /**
     * A static member takes any caller; an instance member needs a caller of mType.
     */
    @Throws(ReflectorException::class)
    protected fun check(caller: Any?, member: Member?): Any? {
        if (member == null) throw ReflectorException("Member is null!")
        // A static field may be used with any caller, including null. An instance field needs a
        // caller of its declaring class, which may be a superclass of mType.
        if (caller == null && !Modifier.isStatic(member.modifiers)) {
            throw ReflectorException("Need a caller!")
        }
        if (caller != null && !member.declaringClass.isInstance(caller)) {
            throw ReflectorException("Caller [$caller] is not a instance of type [${member.declaringClass}]!")
        }
        return caller
    }

    @Throws(ReflectorException::class)
    protected fun check(caller: Any?, type: Class<*>?): Any? {
        if (caller != null && type != null && !type.isInstance(caller)) {
            throw ReflectorException("Caller [$caller] is not a instance of type [$type]!")
        }
        return caller
    }
}
