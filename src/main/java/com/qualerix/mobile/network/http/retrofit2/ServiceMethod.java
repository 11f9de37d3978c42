/*
 * Reads one service method's annotations once and turns each call's arguments into an OkHttp
 * Request. The constructor resolves @Http, @Host, @ProtocolVersion, static @Headers and the
 * parameter annotations, and gets the call adapter and response converter from Retrofit. toRequest
 * then builds the URL through url(), applies each argument's annotations to the query, headers,
 * form, parts or body, and picks the final body for the HTTP method. OkHttpCall uses retrofit(),
 * toRequest and convertResponse; invoke wraps each call in a new OkHttpCall.
 */
package com.qualerix.mobile.network.http.retrofit2;

import com.qualerix.mobile.network.http.annotation.Body;
import com.qualerix.mobile.network.http.annotation.Field;
import com.qualerix.mobile.network.http.annotation.FieldMap;
import com.qualerix.mobile.network.http.annotation.FormUrlEncoded;
import com.qualerix.mobile.network.http.annotation.Header;
import com.qualerix.mobile.network.http.annotation.HeaderMap;
import com.qualerix.mobile.network.http.annotation.Headers;
import com.qualerix.mobile.network.http.annotation.Host;
import com.qualerix.mobile.network.http.annotation.Http;
import com.qualerix.mobile.network.http.annotation.Multipart;
import com.qualerix.mobile.network.http.annotation.Part;
import com.qualerix.mobile.network.http.annotation.PartMap;
import com.qualerix.mobile.network.http.annotation.ProtocolVersion;
import com.qualerix.mobile.network.http.annotation.Query;
import com.qualerix.mobile.network.http.annotation.QueryMap;
import com.qualerix.mobile.network.http.annotation.Url;
import com.qualerix.mobile.network.http.http.Server;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The annotations of one service method, read once, and the requests built from them.
 * The URL is server (or @Url) + "/" + @ProtocolVersion + "/" + path; @Host and @ProtocolVersion
 * on the method win over those on its interface or the interfaces around it.
 */
final class ServiceMethod {
    private final Retrofit retrofit;
    private final Method method;
    private final Http http;
    private final Server server;
    private final String version;
    private final boolean formEncoded;
    private final boolean multipart;
    private final okhttp3.Headers headers;
    private final Type[] parameterTypes;
    private final Annotation[][] parameterAnnotations;
    @SuppressWarnings("rawtypes")
    private final CallAdapter callAdapter;
    private final Converter<ResponseBody, ?> responseConverter;

    ServiceMethod(Retrofit retrofit, Method method) {
        this.retrofit = retrofit;
        this.method = method;
        http = method.getAnnotation(Http.class);
        if (http == null) {
            throw new IllegalArgumentException("@Http is missing on " + method);
        }
        Host host = method.getAnnotation(Host.class);
        ProtocolVersion protocolVersion = method.getAnnotation(ProtocolVersion.class);
        // Searches the declaring interface, then each enclosing class outward, and takes the first
        // @Host and the first @ProtocolVersion found independently; e.g. a version on the method
        // and a host on the outer interface combine.
        for (Class<?> c = method.getDeclaringClass(); c != null; c = c.getEnclosingClass()) {
            if (host == null) host = c.getAnnotation(Host.class);
            if (protocolVersion == null) protocolVersion = c.getAnnotation(ProtocolVersion.class);
        }
        server = host != null ? host.server() : null;
        version = protocolVersion != null ? protocolVersion.version().getVersion() : null;
        formEncoded = method.isAnnotationPresent(FormUrlEncoded.class);
        multipart = method.isAnnotationPresent(Multipart.class);
        okhttp3.Headers.Builder headersBuilder = new okhttp3.Headers.Builder();
        Headers headerLines = method.getAnnotation(Headers.class);
        if (headerLines != null) {
            for (String line : headerLines.value()) {
                // Each line must be in "Name: value" form; Headers.Builder.add throws otherwise.
                headersBuilder.add(line);
            }
        }
        headers = headersBuilder.build();
        parameterTypes = method.getGenericParameterTypes();
        parameterAnnotations = method.getParameterAnnotations();
        // Every parameter needs at least one annotation, or the method fails on its first call.
        for (int i = 0; i < parameterAnnotations.length; i++) {
            if (parameterAnnotations[i].length == 0) {
                throw new IllegalArgumentException("Parameter " + (i + 1) + " of " + method + " has no annotation");
            }
        }
        // The adapter comes first because the response converter is chosen for its responseType,
        // e.g. User for Call<User>.
        callAdapter = retrofit.callAdapter(method.getGenericReturnType());
        responseConverter = retrofit.responseBodyConverter(callAdapter.responseType());
    }

    @SuppressWarnings("unchecked")
    Object invoke(Object[] args) {
        // Each invocation gets a new OkHttpCall, so the returned calls never share state.
        return callAdapter.adapt(new OkHttpCall<>(this, args));
    }

    Retrofit retrofit() {
        return retrofit;
    }

    Object convertResponse(ResponseBody body) throws IOException {
        return responseConverter.convert(body);
    }

    Request toRequest(Object[] args, Object tag) throws IOException {
        HttpUrl.Builder url = url(args).newBuilder();
        okhttp3.Headers.Builder headers = this.headers.newBuilder();
        FormBody.Builder form = formEncoded ? new FormBody.Builder() : null;
        MultipartBody.Builder parts = multipart ? new MultipartBody.Builder().setType(MultipartBody.FORM) : null;
        RequestBody body = null;
        // Null arguments are skipped entirely, so they add no query, header, field, part or body.
        // @Url arguments match no branch here because url() already used them.
        for (int i = 0; i < args.length; i++) {
            Object value = args[i];
            if (value == null) {
                continue;
            }
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Query) {
                    Query query = (Query) annotation;
                    addQuery(url, query.encoded(), query.value(), value);
                } else if (annotation instanceof QueryMap) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        addQuery(url, ((QueryMap) annotation).encoded(), String.valueOf(entry.getKey()), entry.getValue());
                    }
                } else if (annotation instanceof Field) {
                    Field field = (Field) annotation;
                    addField(form, field.encoded(), field.value(), value);
                } else if (annotation instanceof FieldMap) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        addField(form, ((FieldMap) annotation).encoded(), String.valueOf(entry.getKey()), entry.getValue());
                    }
                } else if (annotation instanceof Header) {
                    // Uses add, not set, so a header already in @Headers with the same name is
                    // kept alongside this one.
                    headers.add(((Header) annotation).value(), String.valueOf(value));
                } else if (annotation instanceof HeaderMap) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        if (entry.getValue() != null) {
                            headers.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    }
                } else if (annotation instanceof Body) {
                    // With more than one @Body parameter, the last non-null one wins.
                    body = toBody(parameterTypes[i], value);
                } else if (annotation instanceof Part) {
                    Part part = (Part) annotation;
                    addPart(parts, part.value(), part.encoding(), parameterTypes[i], value);
                } else if (annotation instanceof PartMap) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        if (entry.getValue() != null) {
                            // Parts from a map are converted by the value's runtime class, e.g.
                            // String for a String value, rather than by the declared parameter
                            // type.
                            addPart(parts, String.valueOf(entry.getKey()), ((PartMap) annotation).encoding(),
                                    entry.getValue().getClass(), entry.getValue());
                        }
                    }
                }
            }
        }
        // A method without a body drops any @Body. Otherwise the form wins over parts, which win
        // over @Body.
        if (!http.method().getHasBody()) {
            body = null;
        } else if (form != null) {
            body = form.build();
        } else if (parts != null) {
            body = parts.build();
        } else if (body == null) {
            // An HTTP method that requires a body gets an empty one, because OkHttp rejects such a
            // method with a null body.
            body = RequestBody.create(null, new byte[0]);
        }
        return new Request.Builder()
                .url(url.build())
                .headers(headers.build())
                .method(http.method().getMethod(), body)
                .tag(tag)
                .build();
    }

    private HttpUrl url(Object[] args) {
        String base = null;
        for (int i = 0; i < args.length; i++) {
            if (base == null && args[i] != null && Utils.isAnnotationPresent(parameterAnnotations[i], Url.class)) {
                base = String.valueOf(args[i]);
            }
        }
        if (base == null) {
            base = server != null ? server.getUrl() : retrofit.baseUrl != null ? retrofit.baseUrl.toString() : null;
        } else if (version == null && http.path().replaceAll("^/+", "").isEmpty()) {
            return HttpUrl.get(base);
        }
        if (base == null) {
            throw new IllegalStateException("No @Host, @Url or base url for " + method);
        }
        // Slashes are trimmed at each join, e.g. a base ending in "api//", version "v1" and path
        // "/user/info" give "api/v1/user/info".
        StringBuilder url = new StringBuilder(base.replaceAll("/+$", ""));
        if (version != null) {
            url.append('/').append(version);
        }
        String path = http.path().replaceAll("^/+", "");
        if (!path.isEmpty()) {
            url.append('/').append(path);
        }
        return HttpUrl.get(url.toString());
    }

    private static void addQuery(HttpUrl.Builder url, boolean encoded, String name, Object value) {
        if (value == null) {
            return;
        }
        // Encoded names and values are taken as already percent-encoded; otherwise OkHttp encodes
        // them.
        if (encoded) {
            url.addEncodedQueryParameter(name, String.valueOf(value));
        } else {
            url.addQueryParameter(name, String.valueOf(value));
        }
    }

    private void addField(FormBody.Builder form, boolean encoded, String name, Object value) {
        // The check comes before the null check, so a @Field on a method without @FormUrlEncoded
        // throws even when its value is null.
        if (form == null) {
            throw new IllegalArgumentException("@Field and @FieldMap need @FormUrlEncoded on " + method);
        }
        if (value == null) {
            return;
        }
        if (encoded) {
            form.addEncoded(name, String.valueOf(value));
        } else {
            form.add(name, String.valueOf(value));
        }
    }

    private void addPart(MultipartBody.Builder parts, String name, String encoding, Type type, Object value)
            throws IOException {
        if (parts == null) {
            throw new IllegalArgumentException("@Part and @PartMap need @Multipart on " + method);
        }
        // A ready-made MultipartBody.Part is added as it is, and the annotation's name and
        // encoding are ignored.
        if (value instanceof MultipartBody.Part) {
            parts.addPart((MultipartBody.Part) value);
            return;
        }
        parts.addPart(okhttp3.Headers.of(
                "Content-Disposition", "form-data; name=\"" + name + "\"",
                "Content-Transfer-Encoding", encoding), toBody(type, value));
    }

    @SuppressWarnings("unchecked")
    private RequestBody toBody(Type type, Object value) throws IOException {
        // A RequestBody argument is sent as it is; any other value goes to the first converter
        // that takes its type.
        if (value instanceof RequestBody) {
            return (RequestBody) value;
        }
        return ((Converter<Object, RequestBody>) retrofit.requestBodyConverter(type)).convert(value);
    }
}
