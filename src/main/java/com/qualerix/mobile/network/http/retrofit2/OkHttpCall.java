/*
 * Runs one service-method request through OkHttp. The raw OkHttp call is built lazily under the
 * object's lock from the service method, its arguments and the tag. The executed flag limits each
 * instance to a single run, and the canceled flag lets a cancel issued before the build still take
 * effect. parse turns each raw reply into a Response, buffering error bodies and converting
 * success bodies.
 */
package com.qualerix.mobile.network.http.retrofit2;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * A Call run by OkHttp. The request is built on first use; non-2xx replies keep their body as
 * errorBody, 2xx bodies go through the response converter.
 */
final class OkHttpCall<T> implements Call<T> {
    private final ServiceMethod serviceMethod;
    private final Object[] args;
    /**
     * Read only when the raw call is built, which freezes it.
     */
    private Object tag;
    private okhttp3.Call rawCall;
    private boolean executed;
    /**
     * Volatile because cancel and isCanceled access it without the lock.
     */
    private volatile boolean canceled;

    OkHttpCall(ServiceMethod serviceMethod, Object[] args) {
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    /**
     * A call canceled before this build is canceled as soon as it exists, so the cancel is not
     * lost.
     */
    private synchronized okhttp3.Call rawCall() throws IOException {
        if (rawCall == null) {
            rawCall = serviceMethod.retrofit().callFactory.newCall(serviceMethod.toRequest(args, tag));
            if (canceled) {
                rawCall.cancel();
            }
        }
        return rawCall;
    }

    private synchronized void markExecuted() {
        if (executed) {
            throw new IllegalStateException("Already executed.");
        }
        executed = true;
    }

    @Override
    public Response<T> execute() throws IOException {
        // The call is marked executed before the request is built, so a failed build still uses up
        // this instance; clone() gives a fresh one.
        markExecuted();
        return parse(rawCall().execute());
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        markExecuted();
        okhttp3.Call call;
        try {
            // Build errors, such as a missing @FormUrlEncoded or a failing converter, reach
            // onFailure on the calling thread and never hit the network.
            call = rawCall();
        } catch (Throwable t) {
            callback.onFailure(this, t);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(OkHttpCall.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    response = parse(raw);
                } catch (Throwable t) {
                    // Conversion errors also go to onFailure, so onResponse only ever gets a fully
                    // converted reply.
                    callback.onFailure(OkHttpCall.this, t);
                    return;
                }
                callback.onResponse(OkHttpCall.this, response);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Response<T> parse(okhttp3.Response raw) throws IOException {
        ResponseBody body = raw.body();
        try {
            if (!raw.isSuccessful()) {
                // The error bytes are copied into a new body because the original is closed in the
                // finally block.
                return Response.error(ResponseBody.create(body.contentType(), body.bytes()), raw);
            }
            // 204 and 205 carry no content, so the converter is skipped and body() is null.
            if (raw.code() == 204 || raw.code() == 205) {
                return Response.success(null, raw);
            }
            return Response.success((T) serviceMethod.convertResponse(body), raw);
        } finally {
            body.close();
        }
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        // The flag is set before rawCall is read; together with the check in rawCall(), a cancel
        // that races the build is applied either here or there.
        canceled = true;
        okhttp3.Call call;
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public Call<T> clone() {
        // The clone shares the same argument array and tag but starts neither executed nor
        // canceled.
        return new OkHttpCall<T>(serviceMethod, args).tag(tag);
    }

    @Override
    public Request request() {
        try {
            // Builds the raw call if needed, which fixes the tag; an IOException from a body
            // converter becomes an IllegalStateException.
            return rawCall().request();
        } catch (IOException e) {
            throw new IllegalStateException("Unable to create request.", e);
        }
    }

    @Override
    public synchronized Call<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }
}
