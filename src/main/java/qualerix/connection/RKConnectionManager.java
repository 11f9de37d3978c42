/*
 * Sends protobuf-encoded RAPI calls as HTTPS POSTs and hands the parsed result to callbacks.
 * getInstance keeps one manager, but on every call it re-resolves the service host and stores two
 * static values that each request task reads: the URL built on the resolved host, and the original
 * host name. A request runs through AsyncRAPIServiceRequestTask. Its doInBackground checks the
 * call, puts in the current login session id from the account service, posts the call with a new
 * HttpClient, parses a RapiResPB and reports success, failure or error to the callback on a newly
 * started thread. The synchronous variant runs the same task with a callback that fills an
 * AsyncResultHolder, then reads that holder.
 */
package qualerix.connection;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.qualerix.server.framework.protocol.protobuff.ParameterPBWrap.ParameterPB;
import com.qualerix.server.framework.protocol.protobuff.RapiResPBWrap.RapiResPB;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import qualerix.connection.callback.R2ConnectionBaseCallback;
import qualerix.connection.callback.R2ConnectionFaceRecognitionCallback;
import qualerix.connection.callback.R2ConnectionMusicCallback;
import qualerix.connection.callback.R2ConnectionTTSCallback;
import qualerix.connection.httpdns.HttpDNS;
import qualerix.connection.login.request.R2SSLSocketFactory;
import qualerix.connection.model.HostResolveInfo;
import qualerix.connection.request.R2ConnectionRapiCall;
import qualerix.connection.utils.R2CMLog;
import qualerix.connection.utils.R2CMStringUtil;
import qualerix.os.IRKAccountManager;
import qualerix.services.util.AsyncResultHolder;
import qualerix.services.util.RemoteServiceHelper;

/**
 * Qualerix Account APIs Manager
 */
public class RKConnectionManager {
	private static final String TAG = "RKConnectionManager";
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static RKConnectionManager instance = null;
	/**
	 * Starting value only: getInstance overwrites it before it returns any instance, so requests
	 * always use the URL built on the resolved host.
	 */
	private static String mRAPIServiceUrl = "https://rapi.service.zh-cn.qualerix.com/rapi.do";
	/**
	 * Original host name from resolution, sent as the Host header so the server sees that name
	 * even when the URL carries the resolved host.
	 */
	private static String mRAPIServiceOriginHost;
	/**
	 * HttpDNS singleton, assigned in the constructor with expired IPs allowed.
	 */
	public static HttpDNS mHttpDnsService;
	/**
	 * Holds the context from the first getInstance call only, because later calls reuse the
	 * instance. Used to send the session-timeout broadcast.
	 */
	private Context mContext;
	
	/**
	 * Every call re-resolves the host and rewrites the static URL and origin host, so a later call
	 * changes the target of tasks built after it, even when the instance already exists.
	 */
	public static RKConnectionManager getInstance(Context context) {
		if (instance == null) {
			instance = new RKConnectionManager(context);
		}
		
		R2CMLog.setShouldPrintLog(true);
		
		HostResolveInfo hostInfo = RKConnectionHelper.getResolvedHostByName(context, 3);
		Log.i(TAG, "get account host resolved: " + hostInfo.isSuccess() + ", host resolved: " + hostInfo.getHostResovled() + ", origin host: " + hostInfo.getOriginHost());
		
		// The scheme and the /rapi.do path are fixed; only the host part comes from resolution.
		mRAPIServiceUrl = "https" + "://" + hostInfo.getHostResovled() + "/rapi.do";
		mRAPIServiceOriginHost = hostInfo.getOriginHost();
		Log.i(TAG, "RAPI Service URL: " + mRAPIServiceUrl);
		
		return instance;
	}
	
	private RKConnectionManager(Context context) {
		mContext = context;
		mHttpDnsService = HttpDNS.getInstance();
		mHttpDnsService.setExpiredIpAvailable(true);
		HttpDNS.HttpDNSLog.enableLog(true);
	}
	
	/**
	 * Async request RAPI service with rapi.call and callback
	 * @param rapiCall 
	 *        RAPI调用基本字段, 其中必须字段包含: api, version
	 * @param callback
	 */
	public void asyncRequestRAPIServiceWithRapiCall(R2ConnectionRapiCall rapiCall, R2ConnectionBaseCallback callback) {
		R2CMLog.d(TAG, "start rapi request in Thread: " + Thread.currentThread().getId());
		R2CMLog.d(TAG, "called from PID: " + Process.myPid());
		// A null call is dropped here with no callback. Other invalid calls reach the task and are
		// reported through onError.
		if (rapiCall == null) {
			R2CMLog.e(TAG, "rapi call invalid");
			return;
		}
		// The callback may be null; the task then returns at once and sends nothing.
		new AsyncRAPIServiceRequestTask(callback, false).execute(rapiCall);
	}
	
	/**
	 * sync rapi request
	 */
	public ParameterPB syncRequestRAPIServiceWithRapiCall(R2ConnectionRapiCall call) {
        // Adapter callback: success stores the result, while failure and error both store null, so
        // the caller of this method cannot tell a server failure from a local error.
        final AsyncResultHolder<ParameterPB> holder = new AsyncResultHolder<ParameterPB>();
        Date start = new Date();
        new AsyncRAPIServiceRequestTask(new R2ConnectionBaseCallback() {
            @Override
            public void onSuccess(ParameterPB responseResult) {
                holder.set(responseResult);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                holder.set(null);
            }

            @Override
            public void onError(String errorMessage) {
                holder.set(null);
            }
        }, true).execute(call);

        long end = new Date().getTime();
        R2CMLog.e(TAG, "Test sync request time cost: " + (end - start.getTime()));

        // Reads the holder with null as the default and a limit of 10 * 1000 = 10000 ms.
        return holder.get(null, 10 * 1000L);
	}
	
	/**
	 * Builds a fresh client for each request, using R2SSLSocketFactory over an empty key store,
	 * UTF-8 and HTTP/1.1.
	 */
	public HttpClient getNewHttpClient() {
        try {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream and password initializes an empty store.
                trustStore.load(null, null);

                SSLSocketFactory faFactory = new R2SSLSocketFactory(trustStore);
                faFactory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

                HttpParams params = new BasicHttpParams();
                HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
                // Timeouts: 1000 ms to obtain a pooled connection, 2000 ms to connect and 5000 ms
                // for each socket read.
                ConnManagerParams.setTimeout(params, 1000L);
                HttpConnectionParams.setConnectionTimeout(params, 2000);
                HttpConnectionParams.setSoTimeout(params, 5000);

                SchemeRegistry registry = new SchemeRegistry();
                // Only https on port 443 is registered, which matches the scheme that getInstance
                // builds into the URL.
                registry.register(new Scheme("https", faFactory, 443));

                ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);

                return new DefaultHttpClient(manager, params);
        } catch (Exception e) {
                // Any setup exception falls back to a default client, which has neither these
                // timeouts nor the custom socket factory.
                return new DefaultHttpClient();
        }
	}
	
	/**
	 * Starts a new unpooled thread on each call. Callbacks therefore run off the task thread, with
	 * no fixed order relative to the work the task does after starting them.
	 */
	private void runOnBackgroundThread(Runnable runnable) {
		Thread thread = new Thread(runnable);
		thread.start();
	}
	
    /**
     * No onPostExecute is overridden, so the returned ParameterPB goes nowhere. Every outcome
     * reaches the caller only through callbacks started with runOnBackgroundThread.
     */
    private class AsyncRAPIServiceRequestTask extends AsyncTask<R2ConnectionRapiCall, Void, ParameterPB> {

        private R2ConnectionBaseCallback mCallback;
        /**
         * True for the synchronous wrapper. It lets the null-callback check pass, although that
         * wrapper always supplies a callback anyway.
         */
        private boolean isSync;

		public AsyncRAPIServiceRequestTask(R2ConnectionBaseCallback callback, boolean sync) {
            R2CMLog.d(TAG, "start new rapi service request task..." + "host: " + mRAPIServiceUrl);
			mCallback = callback;
            isSync = sync;
		}
		
		@Override
		protected ParameterPB doInBackground(R2ConnectionRapiCall... rapiCalls) {
			R2CMLog.d(TAG, "rapi request doInBackground start");
            // An asynchronous task with no callback has no one to report to, so it stops before
            // any network work.
            if (mCallback == null && !isSync) {
                R2CMLog.e(TAG, "error: callback is required");
                return null;
            }
			// Only the first call is used; any extra calls passed to execute are ignored.
			if (rapiCalls == null || rapiCalls.length <= 0) {
				R2CMLog.e(TAG, "error: param is required");
				runOnBackgroundThread(new Runnable() {
					
					@Override
					public void run() {
						if (mCallback != null) mCallback.onError("param is required");
					}
				});
				return null;
			}
			// A missing api or version is reported through onError instead of being sent.
			if (rapiCalls[0] == null || TextUtils.isEmpty(rapiCalls[0].getAPI()) || TextUtils.isEmpty(rapiCalls[0].getVersion())) {
				R2CMLog.e(TAG, "error: api or version is invalid");
				runOnBackgroundThread(new Runnable() {
					
					@Override
					public void run() {
						if (mCallback != null) mCallback.onError("api or version is invalid");
					}
				});
				return null;
			}
			R2CMLog.d(TAG, "rapi request for " + rapiCalls[0].getAPI() + " v" + rapiCalls[0].getVersion() + " doInBackground ready");
			final R2ConnectionRapiCall rapiCall = rapiCalls[0];
			
			//fetch a new session id before we start do a rapi request
			IRKAccountManager service = (IRKAccountManager) RemoteServiceHelper.getService("rk_account");
			// Without the account service, the request goes out with the session id the call
			// already carries.
			if (service != null) {
				try {
					String currentSessionId = service.getQualerixLoginSessionId();
					// An empty current session aborts the request with onError.
					if (TextUtils.isEmpty(currentSessionId)) {
						Log.e(TAG, "current session id is invalid. Ignore this request");
						runOnBackgroundThread(new Runnable() {
							
							@Override
							public void run() {
								if (mCallback != null) mCallback.onError("current session id is invalid");
							}
						});
						return null;
					}
					Log.i(TAG, "get current session id when start to do rapi request: " + currentSessionId);
					//replace session id with current session id
					rapiCall.setSessionId(currentSessionId);
					Log.i(TAG, "rapi call session id replaced by current session id");
				} catch (Exception e) {
					// A failure while fetching the session id is only logged; the request
					// continues with the existing session id.
					Log.e(TAG, "get current session id when start to do rapi request failed");
					e.printStackTrace();
				}
			}
			
			HttpClient client = getNewHttpClient();
			HttpPost post = new HttpPost(mRAPIServiceUrl);
			post.setHeader("Content-Type", "application/octet-stream");
			// Overrides the Host header with the original name, because the URL may hold the
			// resolved host instead.
			post.setHeader("Host", mRAPIServiceOriginHost);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date currentServerDate = new Date();
            String stringDate = sdf.format(currentServerDate);
            // The header value is the local time formatted with milliseconds and a numeric zone
            // offset, then a semicolon, then the same instant as epoch milliseconds.
            String sendingDate =  stringDate + ";" + currentServerDate.getTime();
            post.setHeader("x_request_datetime", sendingDate);
            Log.i(TAG, "current x_request_datetime: " + sendingDate);
			byte[] data = rapiCall.toRapiProtol().toByteArray();
			R2CMLog.d(TAG, "rapi protobuff created....");
			HttpEntity entity = new ByteArrayEntity(data);
			post.setEntity(entity);
			R2CMLog.d(TAG, "rapi set http post entity....");
			try {
				HttpResponse response = client.execute(post);
				HttpEntity responseEntity = response.getEntity();
				R2CMLog.d(TAG, "rapi response get entity....");
				// Only streaming entities are read. Otherwise no callback fires and the task falls
				// through to return null.
				if (responseEntity.isStreaming()) {
					R2CMLog.d(TAG, "rapi HttpEntity is streaming....");
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					responseEntity.writeTo(outputStream);
					byte[] responseData = outputStream.toByteArray();
					if (responseData != null) R2CMLog.d(TAG, "responseData: " + new String(responseData, HTTP.UTF_8));
					// Throws on malformed bytes; that exception is an IOException subclass and
					// lands in the catch below.
					final RapiResPB rapiRes = RapiResPB.parseFrom(responseData);
					if (rapiRes != null) {
                        R2CMLog.d(TAG, "error: " + rapiRes.getErrorMsg() + " | res: " + rapiRes.getSuccess() + " | " + rapiRes.getResult());
						if (rapiRes.getSuccess()) {
                            final ParameterPB responseResult = rapiRes.getResult();
                            runOnBackgroundThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (mCallback != null) {
                                        // Typed callbacks are checked in this order. TTS is called
                                        // only when a byte array param is present, music receives
                                        // no data, and face recognition is called only when a
                                        // string param is present. In the two conditional cases a
                                        // missing param means no callback runs at all. Any other
                                        // callback receives the whole ParameterPB.
                                        if (mCallback instanceof R2ConnectionTTSCallback) {
                                        	if (responseResult.hasBytearrayParam()) {
												((R2ConnectionTTSCallback) mCallback).onTTSSuccess(responseResult.getBytearrayParam());
											}
                                        } else if (mCallback instanceof R2ConnectionMusicCallback) {
                                        	((R2ConnectionMusicCallback) mCallback).onMusicSuccess();
                                        } else if (mCallback instanceof R2ConnectionFaceRecognitionCallback) {
                                        	if (responseResult.hasStringParam()) {
												((R2ConnectionFaceRecognitionCallback) mCallback).onFaceRecognitionSuccess(responseResult.getStringParam());
											}
                                        } else {
                                            mCallback.onSuccess(responseResult);
                                        }
									}
                                }
                            });
							return rapiRes.getResult();
						} else {
                            runOnBackgroundThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (mCallback != null) {
                                        if (mCallback instanceof R2ConnectionTTSCallback) {
                                            ((R2ConnectionTTSCallback) mCallback).onTTSFailed(rapiRes.getErrorCode(), rapiRes.getErrorMsg());
                                        } else if (mCallback instanceof R2ConnectionMusicCallback) {
                                        	((R2ConnectionMusicCallback) mCallback).onMusicFailed();
                                        } else if (mCallback instanceof R2ConnectionFaceRecognitionCallback) {
                                        	((R2ConnectionFaceRecognitionCallback) mCallback).onFaceRecognitionFailed(rapiRes.getErrorCode(), rapiRes.getErrorMsg());
                                        } else {
                                            mCallback.onFailed(rapiRes.getErrorCode(),rapiRes.getErrorMsg());
                                        }
									}
                                }
                            });
							
							//session timeout error codes: broadcast session timeout
                            if(rapiRes.getErrorCode() == -1002 || rapiRes.getErrorCode() == 1001) {
								// Error codes -1002 and 1001 also send the session-timeout
								// broadcast, from the task thread after the failure-callback
								// thread has started, so the two have no fixed order.
								Log.i(TAG, "rapi request called session timeout");
										Intent intent = new Intent("com.qualerix.account.session.timeout");
										mContext.sendBroadcast(intent);
										
										Log.e(TAG, "SESSION_TIMEOUT called from PID: " + Process.myPid());
							}
						}
					} else {
						R2CMLog.e(TAG, "get rapi res is null");
						runOnBackgroundThread(new Runnable() {
							
							@Override
							public void run() {
								if (mCallback != null) mCallback.onError("get rapi res is null");
							}
						});
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
						// The error text passed to onError is the stack trace turned into a
						// string, not the exception message.
						final String errorMsg = R2CMStringUtil.getStringFromStackTrace(e.getStackTrace());
				runOnBackgroundThread(new Runnable() {
					
					@Override
					public void run() {
						if (mCallback != null) mCallback.onError(errorMsg);
					}
				});
			}
			// Reached after a server failure, a non-streaming response or an IOException; each of
			// these cases except the non-streaming one has already started a callback thread.
			return null;
		}
	}
}
