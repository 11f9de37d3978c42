/*
 * Represents a wildcard type such as ? extends T or ? super T, built from bound arrays and exposed
 * through the WildcardType interface. The constructor reduces its input to one upper bound and at
 * most one lower bound, and equality, hashing and text are all derived from those two fields.
 */
package com.qualerix.mobile.network.http.retrofit2

import java.lang.reflect.Type
import java.lang.reflect.WildcardType

internal class WildcardTypeImpl(upperBounds: Array<out Type>, lowerBounds: Array<out Type>) : WildcardType {

    private val upperBound: Type
    private val lowerBound: Type?

    init {
        // Only one upper bound and zero or one lower bound are accepted; any other array sizes
        // throw.
        if (lowerBounds.size > 1) throw IllegalArgumentException()
        // 保证取值没有越界的情况
        if (upperBounds.size != 1) throw IllegalArgumentException()

        if (lowerBounds.size == 1) {
            lowerBounds[0].apply {
                Utils.checkNotPrimitive(this)
            }
            // With a lower bound, the upper bound must be Object itself, so ? super String arrives
            // as upper [Object] and lower [String].
            if (upperBounds[0] !== Any::class.java) {
                throw IllegalArgumentException()
            }
            this.lowerBound = lowerBounds[0]
            this.upperBound = Any::class.java
        } else {
            upperBounds[0].apply {
                Utils.checkNotPrimitive(this)
            }
            this.lowerBound = null
            this.upperBound = upperBounds[0]
        }

    }

    override fun getUpperBounds(): Array<out Type> {
        return arrayOf(upperBound)
    }

    override fun getLowerBounds(): Array<out Type> {
        return lowerBound?.let {
            arrayOf(it)
        }?: Utils.EMPTY_TYPE_ARRAY
    }

    override fun equals(other: Any?): Boolean {
        return other is WildcardType && Utils.equals(this, other)
    }

    override fun hashCode(): Int {
        // Example: with no lower bound the left side is 1, so the result is 1 xor (upper bound
        // hash + 31).
        return (if (lowerBound != null) lowerBound.hashCode() + 31 else 1) xor (upperBound.hashCode() + 31)
    }

    override fun toString(): String {
        return if (lowerBound != null) {
            "? super ${Utils.typeToString(lowerBound)}"
        } else {
            if (upperBound === Any::class.java) "?" else "? extends ${Utils.typeToString(upperBound)}"
        }
    }
}
