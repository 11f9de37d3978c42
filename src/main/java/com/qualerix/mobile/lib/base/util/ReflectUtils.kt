/*
 * Reads and writes a named field on an instance by reflection. It searches from the runtime class
 * up through its superclasses and makes the first match accessible. Both operations fail quietly
 * instead of throwing.
 */
package com.qualerix.mobile.lib.base.util

import java.lang.reflect.Field

object ReflectUtils {

    /**
     * 访问私有的Field.
     * @param any 实例
     * @param fieldName 字段名
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getField(any: Any, fieldName: String): T? {
        var field: Field? = null
        var superClass: Class<*>? = any.javaClass
        // The first class in the chain that declares fieldName wins, so a subclass field hides a
        // same-named one in a parent. The search ends when superclass returns null past Object.
        while (superClass != null) {
            try {
                field = superClass.getDeclaredField(fieldName)
                break
            } catch (e: NoSuchFieldException) {
                superClass = superClass.superclass
            }
        }
        if (field == null) return null
        field.isAccessible = true
        var result: T? = null
        try {
            // The cast to T is unchecked under erasure, so a wrong T surfaces only where the
            // caller uses the value; access errors are swallowed and give null.
            result = field.get(any) as T
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * 设置私有Field
     * @param any 实例
     * @param fieldName 字段名
     * @param value 字段值
     */
    fun setField(any: Any, fieldName: String, value: Any?) {
        var field: Field? = null
        var superClass: Class<*>? = any.javaClass
        while (superClass != null) {
            try {
                field = superClass.getDeclaredField(fieldName)
                break
            } catch (e: NoSuchFieldException) {
                superClass = superClass.superclass
            }
        }
        // A missing field or a failed set, such as a value of the wrong type, leaves the instance
        // unchanged and gives the caller no signal.
        if (field == null) return
        field.isAccessible = true
        try {
            field.set(any, value)
        } catch (e: Exception) {
        }

    }
}
