/*
 * Pairs a value with a converter so list rows can show it as text; content() runs the converter on
 * the stored value on every call, nothing is cached.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot;

import android.support.annotation.NonNull;

public class DataProvider<T> {

    private final IDataConverter<T> converter;
    private final T data;

    public DataProvider(T data, IDataConverter<T> converter) {
        this.data = data;
        this.converter = converter;
    }

    public String content() {
        return converter.convert(data);
    }

    public T getData() {
        return data;
    }

    public interface IDataConverter<T> {
        String convert(@NonNull T data);
    }
}
