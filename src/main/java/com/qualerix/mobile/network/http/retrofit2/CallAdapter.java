package com.qualerix.mobile.network.http.retrofit2;

import java.lang.reflect.Type;

/**
 * Turns a Call into the return type of a service method.
 *
 * @param <R> the type the reply body is converted to, given by responseType()
 * @param <T> what adapt() returns
 */
public interface CallAdapter<R, T> {

    Type responseType();

    T adapt(Call<R> call);

    abstract class Factory {
        /**
         * Null when this factory does not handle returnType.
         */
        public abstract CallAdapter<?, ?> get(Type returnType);
    }
}
