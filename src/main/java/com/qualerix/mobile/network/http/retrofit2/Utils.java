/*
 * Reflection helpers over java.lang.reflect.Type. They reduce any Type to the Class behind it,
 * read a type argument with a wildcard replaced by its first upper bound, compare two types by
 * structure, print type names, reject primitive classes and look for an annotation class in an
 * array. getRawType and equals call themselves on array component types, so nested generic arrays
 * resolve one level at a time. The only shared state is the empty Type array.
 */
package com.qualerix.mobile.network.http.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;

/**
 * Reflection helpers for service method types.
 */
public final class Utils {
    /**
     * A zero-length array has no elements to change, so this one instance can be shared by every
     * caller.
     */
    static final Type[] EMPTY_TYPE_ARRAY = new Type[0];

    /**
     * The class holds only static helpers and cannot be instantiated.
     */
    private Utils() {
    }

    /**
     * The class behind a type: List for List&lt;String&gt;, String[] for T[] with T = String,
     * Object for a type variable.
     */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            // An empty array of the component's raw class is created only to take its Class. For
            // example, List<String>[] has component List<String>, whose raw class is List, so the
            // result is List[].class.
            return Array.newInstance(getRawType(component), 0).getClass();
        }
        if (type instanceof WildcardType) {
            // For "? super X" the only upper bound is Object, so such a wildcard resolves to
            // Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        // Any other Type implementation is rejected, and the message includes its toString.
        throw new IllegalArgumentException("Unexpected type " + type);
    }

    /**
     * The index-th type argument, "? extends X" read as X.
     */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        // The index is not checked, so an index beyond the argument count throws
        // ArrayIndexOutOfBoundsException.
        Type argument = type.getActualTypeArguments()[index];
        if (argument instanceof WildcardType) {
            // Only the first upper bound is kept and lower bounds are dropped. So "? super X" and
            // a bare "?" both give Object.
            return ((WildcardType) argument).getUpperBounds()[0];
        }
        return argument;
    }

    /**
     * Types of different kinds are never equal. Two references to the same instance, including two
     * nulls, are equal.
     */
    static boolean equals(Type a, Type b) {
        if (a == b) {
            return true;
        }
        if (a instanceof Class || b instanceof Class) {
            // If either side is a Class, Class.equals decides. A Class against a ParameterizedType
            // is therefore false even when the raw types match. The null check covers a null a
            // with b a Class.
            return a != null && a.equals(b);
        }
        if (a instanceof ParameterizedType && b instanceof ParameterizedType) {
            ParameterizedType pa = (ParameterizedType) a;
            ParameterizedType pb = (ParameterizedType) b;
            Type ownerA = pa.getOwnerType();
            Type ownerB = pb.getOwnerType();
            // Owners and type arguments are compared with each Type's own equals through
            // Arrays.equals, not by calling this method recursively.
            return (ownerA == null ? ownerB == null : ownerA.equals(ownerB))
                    && pa.getRawType().equals(pb.getRawType())
                    && Arrays.equals(pa.getActualTypeArguments(), pb.getActualTypeArguments());
        }
        if (a instanceof GenericArrayType && b instanceof GenericArrayType) {
            // Generic arrays match when their component types match, checked recursively with this
            // same method.
            return equals(((GenericArrayType) a).getGenericComponentType(),
                    ((GenericArrayType) b).getGenericComponentType());
        }
        if (a instanceof WildcardType && b instanceof WildcardType) {
            WildcardType wa = (WildcardType) a;
            WildcardType wb = (WildcardType) b;
            return Arrays.equals(wa.getUpperBounds(), wb.getUpperBounds())
                    && Arrays.equals(wa.getLowerBounds(), wb.getLowerBounds());
        }
        if (a instanceof TypeVariable && b instanceof TypeVariable) {
            TypeVariable<?> va = (TypeVariable<?>) a;
            TypeVariable<?> vb = (TypeVariable<?>) b;
            // Type variables match only when the same declaring class, method or constructor
            // instance declares them and their names are equal.
            return va.getGenericDeclaration() == vb.getGenericDeclaration()
                    && va.getName().equals(vb.getName());
        }
        // This point is reached when the two kinds differ or are not among the kinds handled
        // above.
        return false;
    }

    static String typeToString(Type type) {
        // Classes are printed with Class.getName, so an array prints in its JVM form, such as
        // "[Ljava.lang.String;".
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }

    static void checkNotPrimitive(Type type) {
        if (type instanceof Class<?> && ((Class<?>) type).isPrimitive()) {
            // The exception carries no message.
            throw new IllegalArgumentException();
        }
    }

    static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> cls) {
        // isInstance also matches subclasses and implementations of cls. The loop returns on the
        // first match, and an empty array gives false.
        for (Annotation annotation : annotations) {
            if (cls.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }
}
