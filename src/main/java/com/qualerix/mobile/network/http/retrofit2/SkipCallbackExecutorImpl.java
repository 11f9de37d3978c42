/*
 * Provides a runtime instance of the SkipCallbackExecutor annotation, so that it can be added to
 * an annotation array that lacks it. Any check for the annotation then finds it.
 */
package com.qualerix.mobile.network.http.retrofit2;

import java.lang.annotation.Annotation;

final class SkipCallbackExecutorImpl implements SkipCallbackExecutor {
    private static final SkipCallbackExecutor INSTANCE = new SkipCallbackExecutorImpl();

    /**
     * Returns the array unchanged if the annotation is already present. Otherwise it returns a new
     * array one longer, with INSTANCE at index 0 and the rest shifted, so [A, B] becomes
     * [INSTANCE, A, B].
     */
    static Annotation[] ensurePresent(Annotation[] annotations) {
        if (Utils.isAnnotationPresent(annotations, SkipCallbackExecutor.class)) {
            return annotations;
        }

        Annotation[] newAnnotations = new Annotation[annotations.length + 1];
        newAnnotations[0] = INSTANCE;
        System.arraycopy(annotations, 0, newAnnotations, 1, annotations.length);
        return newAnnotations;
    }

    @Override public Class<? extends Annotation> annotationType() {
        return SkipCallbackExecutor.class;
    }

    /**
     * The annotation has no members, so any instance of the type counts as equal, and its hash is
     * 0.
     */
    @Override public boolean equals(Object o) {
        return o instanceof SkipCallbackExecutor;
    }

    @Override public String toString() {
        return "@" + SkipCallbackExecutor.class.getName() + "()";
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
