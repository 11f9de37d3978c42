package com.qualerix.mobile.lib.base.http.adapter;

import android.net.Uri;

import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.request.RequestCall;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Describe: RequestCall生命周期请求适配器
 */
public abstract class HttpAdapter<T> {

    /**
     * Parses the body and passes the result to onResultSync. The body is always closed in finally,
     * so implementations must finish reading it inside parseResponseBody. An IOException from
     * either step makes this return null.
     */
    public final T sendResultSync(final RequestCall requestCall, final ResponseBody body) {
        try {
            T t = parseResponseBody(requestCall, body);
            return onResultSync(requestCall, t);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (body != null) {
                body.close();
            }
        }
        return null;
    }

    /**
     * Parsing runs on the calling thread before the body is closed. Only the parsed data is posted
     * to the UI thread, so a posted onSuccessResultAsync never reads the already closed body.
     */
    public final <D> void sendSuccessResultAsync(final RequestCall requestCall,
                                                 final ResponseBody body,
                                                 final HttpCallback<D> callback) {
        try {
            final T data = parseResponseBody(requestCall, body);
            // When this is false, onSuccessResultAsync runs on the calling thread before the body
            // is closed.
            if (requestCall.isCallbackOnUiThread()) {
                ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            onSuccessResultAsync(requestCall, data, callback);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    onSuccessResultAsync(requestCall, data, callback);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            // A parse failure is printed and reported to the callback through onFailureResultAsync.
            e.printStackTrace();
            onFailureResultAsync(requestCall, "-1", e.getMessage(), callback);
        } finally {
            if (body != null) {
                body.close();
            }
        }
    }

    /**
     * 输出响应数据
     *
     * @param requestCall RequestCall
     * @param data        返回的需要处理的数据
     * @return T
     */
    public abstract T onResultSync(RequestCall requestCall, T data) throws IOException;

    /**
     * 输出处理成功结果
     *
     * @param requestCall RequestCall
     * @param data        返回的需要处理的数据
     * @param callback    HttpCallback
     */
    public abstract <D> void onSuccessResultAsync(RequestCall requestCall,
                                                  T data,
                                                  HttpCallback<D> callback) throws IOException;

    /**
     * 输出处理失败结果
     *
     * @param requestCall RequestCall
     * @param errorCode   错误码
     * @param errorMsg    错误信息
     * @param callback    HttpCallback
     */
    public <D> void onFailureResultAsync(RequestCall requestCall,
                                         String errorCode,
                                         String errorMsg,
                                         final HttpCallback<D> callback) {
        // The default failure path hands the error to HttpRequest. Subclasses override this to
        // report failures in their own way.
        HttpRequest.getInstance().sendDefaultFailureResult(requestCall, errorCode, errorMsg, callback);
    }


    /**
     * 请求类中设置需要处理的标识
     *
     * @return List<String>
     */
    public abstract List<String> supportList();

    /**
     * 解析最基本的ResponseBody
     *
     * @param requestCall RequestCall
     * @param body        ResponseBody
     * @return T
     * @throws IOException
     */
    public abstract T parseResponseBody(RequestCall requestCall, ResponseBody body) throws IOException;

    /**
     * 通用Header处理，支持一些参数配置
     *
     * @param url 参数构造对象
     * @return HashMap<String, String>
     */
    public abstract HashMap<String, String> commonHeaders(Uri url);

    /**
     * 通用Parameter处理，支持一些参数配置
     *
     * @param url 参数构造对象
     * @return HashMap<String, String>
     */
    public abstract HashMap<String, String> commonParams(Uri url);

    /**
     * 通用Body处理,一般作用于POST/PUT等多类型请求
     *
     * @param url 参数构造对象
     * @return HashMap<String, String>
     */
    public abstract HashMap<String, String> commonBodys(Uri url);
}
