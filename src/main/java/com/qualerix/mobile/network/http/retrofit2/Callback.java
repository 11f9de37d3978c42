package com.qualerix.mobile.network.http.retrofit2;

/**
 * Result of Call.enqueue: onResponse for every HTTP reply, also non-2xx; onFailure for transport
 * errors and bodies that could not be converted.
 */
public interface Callback<T> {

    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
