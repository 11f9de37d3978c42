/*
 * Creates service implementations as dynamic proxies. Each call of an interface method looks up or
 * builds the ServiceMethod for that Method and returns its adapted OkHttpCall. When a
 * ServiceMethod is built, it asks back here for its call adapter and response converter, and when
 * a request is built it asks for request converters. Factories are consulted in the order they
 * were added, and the first that returns non-null wins.
 */
package com.qualerix.mobile.network.http.retrofit2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Makes implementations of service interfaces annotated with @Http. Each request goes to the URL
 * of an @Url argument, else to the @Host server of the method or its interface, else to baseUrl.
 */
public final class Retrofit {
    final okhttp3.Call.Factory callFactory;
    final HttpUrl baseUrl;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> callAdapterFactories;
    /**
     * Caches each parsed method, so annotations are read only on the first call of that method.
     */
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    private Retrofit(Builder builder) {
        callFactory = builder.callFactory != null ? builder.callFactory : new OkHttpClient();
        baseUrl = builder.baseUrl;
        // The lists are copied, so changing the Builder afterwards leaves a built Retrofit
        // unchanged.
        converterFactories = new ArrayList<>(builder.converterFactories);
        callAdapterFactories = new ArrayList<>(builder.callAdapterFactories);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException(service + " is not an interface");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // equals, hashCode and toString run on the handler itself, so the proxy
                        // never goes through a ServiceMethod for them.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        // Java passes null args for a no-argument method; an empty array lets
                        // ServiceMethod index args freely.
                        return loadServiceMethod(method).invoke(args != null ? args : new Object[0]);
                    }
                });
    }

    /**
     * The get and the put are separate steps, so concurrent first calls may each build a
     * ServiceMethod, and the later put replaces the earlier one. A method with bad annotations
     * fails here on its first call, not in create.
     */
    private ServiceMethod loadServiceMethod(Method method) {
        ServiceMethod serviceMethod = serviceMethods.get(method);
        if (serviceMethod == null) {
            serviceMethod = new ServiceMethod(this, method);
            serviceMethods.put(method, serviceMethod);
        }
        return serviceMethod;
    }

    /**
     * The first factory that takes returnType; a plain Call&lt;T&gt; is returned as it is.
     */
    CallAdapter<?, ?> callAdapter(Type returnType) {
        for (CallAdapter.Factory factory : callAdapterFactories) {
            CallAdapter<?, ?> adapter = factory.get(returnType);
            if (adapter != null) {
                return adapter;
            }
        }
        // Fallback when no factory takes the type: Call<User> is returned unchanged with User as
        // the response type, while a raw Call without a type argument falls through to the
        // exception.
        if (Utils.getRawType(returnType) == Call.class && returnType instanceof ParameterizedType) {
            final Type responseType = Utils.getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Call<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Call<Object> adapt(Call<Object> call) {
                    return call;
                }
            };
        }
        throw new IllegalArgumentException("No call adapter for " + returnType);
    }

    Converter<ResponseBody, ?> responseBodyConverter(Type type) {
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type);
            if (converter != null) {
                return converter;
            }
        }
        // Thrown while a ServiceMethod is being built, so a type no converter takes fails on the
        // method's first call.
        throw new IllegalArgumentException("No response converter for " + type);
    }

    Converter<?, RequestBody> requestBodyConverter(Type type) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter = factory.requestBodyConverter(type);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("No request converter for " + type);
    }

    /**
     * Factories are asked in the order they were added.
     */
    public static final class Builder {
        private okhttp3.Call.Factory callFactory;
        private HttpUrl baseUrl;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

        /**
         * Defaults to a new OkHttpClient.
         */
        public Builder callFactory(okhttp3.Call.Factory callFactory) {
            this.callFactory = callFactory;
            return this;
        }

        /**
         * Only for methods with neither @Host nor @Url.
         */
        public Builder baseUrl(String baseUrl) {
            // HttpUrl.get throws IllegalArgumentException right here when the string is not a
            // valid http or https URL.
            this.baseUrl = HttpUrl.get(baseUrl);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public Retrofit build() {
            return new Retrofit(this);
        }
    }
}
