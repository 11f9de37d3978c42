/*
 * Finds, reads and writes fields by name, lists declared fields, and looks up annotations on
 * enclosing classes. Name lookups walk from the receiver's class up through its superclasses with
 * getDeclaredField. Private fields therefore count, and the declaration nearest the subclass wins
 * over a shadowed one. Read and write failures become null or are ignored.
 */
@file:JvmName("ReflectUtils")

package com.qualerix.mobile.base.utils

import java.lang.reflect.Field

/**
 * 是否存在指定名字的属性
 * @param fieldName 属性名
 * @return 存在为 true，否则 false
 */
fun Any.rkHasField(fieldName: String): Boolean {
    var clz: Class<*>? = javaClass
    while (clz != null) {
        // The try yields a value only when the lookup fails; on success the function leaves
        // through the return, and the walk ends after Object's null superclass.
        clz = try {
            clz.getDeclaredField(fieldName)
            return true
        } catch (e: NoSuchFieldException) {
            clz.superclass
        }
    }
    return false
}

/**
 * 获取指定属性名的属性值
 * @param fieldName 属性名
 * @return 指定属性名的属性值
 */
fun <T> Any.rkGetFieldValue(fieldName: String): T? {
    var clz: Class<*>? = javaClass
    var f: Field? = null
    while (clz != null) {
        clz = try {
            f = clz.getDeclaredField(fieldName)
            break
        } catch (e: NoSuchFieldException) {
            clz.superclass
        }
    }
    if (f != null) {
        f.isAccessible = true
        return try {
            // The cast to T is unchecked, so a wrong T fails where the caller uses the result, not
            // inside this try.
            f.get(this) as T?
        } catch (e: Exception) {
            null
        }
    }
    return null
}

/**
 * 获取指定属性名属性的 Field 对象
 * @param fieldName 属性名
 * @param superFlag 是否往上层类（父类）寻找
 * @return 指定属性名的 Field 对象，若无该属性则返回 null
 */
fun Any.rkGetField(fieldName: String, superFlag: Boolean = false, until: Class<*>? = null): Field? {
    var clz: Class<*>? = javaClass
    var f: Field? = null
    while (clz != null) {
        // until is tested before its own fields are searched, so a field declared in until or
        // above it is never returned, and passing the receiver's own class gives null at once.
        if (until != null && clz == until) return null
        clz = try {
            f = clz.getDeclaredField(fieldName)
            break
        } catch (e: NoSuchFieldException) {
            if (superFlag) {
                clz.superclass
            } else {
                break
            }
        }
    }
    if (f != null) {
        f.isAccessible = true
        return f
    }
    return null
}

/**
 * 获取指定类中的属性
 * @param superFlag 是否往上层类（父类）寻找，默认不寻找
 */
fun Class<*>.rkGetFields(superFlag: Boolean = false, until: Class<*>? = Any::class.java): List<Field> {
    val fieldList: MutableList<Field> = mutableListOf()
    var clz: Class<*>? = this
    // Fields come subclass first; the default until leaves out Object's fields, a null until walks
    // to the top, and when this equals until the list is empty.
    while (clz != null && (until == null || clz != until)) {
        val declaredFields = clz.declaredFields
        fieldList.addAll(declaredFields)
        if (!superFlag) break
        clz = clz.superclass
    }
    return fieldList
}

/**
 * 获取指定类中的属性
 * @param superFlag 是否往上层类（父类）寻找，默认不寻找
 */
fun Any.rkGetFields(superFlag: Boolean = false, until: Class<*>? = Any::class.java): List<Field> {
    return javaClass.rkGetFields(superFlag, until)
}

/**
 * 设置指定属性名为 fieldName 的属性值为 value
 * @param fieldName 属性名
 * @param value 属性值
 */
fun Any.rkSetFieldValue(fieldName: String, value: Any?) {
    var clz: Class<*>? = javaClass
    var f: Field? = null
    while (clz != null) {
        clz = try {
            f = clz.getDeclaredField(fieldName)
            break
        } catch (e: NoSuchFieldException) {
            clz.superclass
        }
    }
    if (f != null) {
        f.isAccessible = true
        try {
            // Any exception here, such as one from a value of the wrong type, is dropped and the
            // field keeps its old value.
            f.set(this, value)
        } catch (e: Exception) {
        }
    }
}

/**
 * 获取内部类中外部类定义的指定注解
 *
 * @param annotationClz 注解的 ```class```
 * @param <A>           需要获取的注解
 * @return 获取的注解（null 则表示未找到）
 */
fun <A : Annotation> Class<*>?.rkGetAnnotationOuter(annotationClz: Class<A>): A? {
    var clz: Class<*>? = this
    while (clz != null) {
        val annotation = clz.getAnnotation(annotationClz)
        if (null != annotation) {
            return annotation
        }
        // Steps outward to the enclosing class; top-level, local and anonymous classes have no
        // declaring class, so the search ends there.
        clz = clz.declaringClass
    }
    return null
}

/**
 * 获取内部类中外部类定义的指定注解
 *
 * @param <A>           需要获取的注解
 * @return 获取的注解（null 则表示未找到）
 */
inline fun <reified A : Annotation> Class<*>?.rkGetAnnotationOuter(): A? {
    var clz: Class<*>? = this
    while (clz != null) {
        val annotation = clz.getAnnotation(A::class.java)
        if (null != annotation) {
            return annotation as A
        }
        clz = clz.declaringClass
    }
    return null
}
