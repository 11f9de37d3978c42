/*
 * Logs a device in over HTTPS on a background thread and reports the outcome through a callback.
 * Each login call stores the device id and secret, then the thread resolves the account host
 * through RKConnectionHelper, posts a serialized LoginReqPB, and parses the reply as a LoginResPB.
 * A successful reply leaves its result in a static session id, and the static getters expose that
 * id, the device id and the secret to the rest of the program. The two login methods differ only
 * in the request path.
 */
package qualerix.connection.login.request;

import android.content.Context;
import android.util.Log;

import com.qualerix.server.framework.protocol.protobuff.LoginReqPBWrap.LoginReqPB;
import com.qualerix.server.framework.protocol.protobuff.LoginResPBWrap.LoginResPB;

import java.io.ByteArrayOutputStream;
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

import qualerix.connection.RKConnectionHelper;
import qualerix.connection.login.callback.R2ConnectionLoginCallback;
import qualerix.connection.model.HostResolveInfo;

public class R2ConnectionLoginRequest {
	private static final String TAG = "R2ConnectionLoginRequest";

	private Context mContext;

	/**
	 * Device id copied into the request's uuid field; the worker thread reads it when it runs, not
	 * when it is created.
	 */
	private String mR2DeviceUI;

	/**
	 * Read by the worker thread at run time, so a second login call on the same instance changes
	 * which callback an earlier, still-running thread notifies.
	 */
	private R2ConnectionLoginCallback mCallback;

	/**
	 * Static, so the last secret passed to either login method on any instance is the one returned
	 * by getSecret.
	 */
	private static String mR2Secret;

	/**
	 * Set only on a successful reply and never cleared, so after a later failed login it still
	 * holds the previous session id; null before any success.
	 */
	private static String mSessionID;

	private static String mDeviceUI;

	/**
	 * Returns at once. The outcome arrives later on the new thread through exactly one of
	 * onR2LoginSuccess, onR2LoginFailed or onR2LoginError, or not at all when the callback is
	 * null.
	 */
	public void R2Login(Context context, String deviceUI, String secret,
			R2ConnectionLoginCallback callback) {

		Log.i(TAG, "r2 login with device: " + deviceUI);

		mContext = context;

		mR2DeviceUI = deviceUI;
		mDeviceUI = deviceUI;
		mR2Secret = secret;

		mCallback = callback;

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					// The URL below is built from the resolved host, but the virtual host stays
					// the original name through the Host header.
					HostResolveInfo info = RKConnectionHelper
							.getResolvedHostByName(mContext, 0);

					Log.i(TAG, "get account host resolved: " + info.isSuccess()
							+ ", host resolved: " + info.getHostResovled()
							+ ", origin host: " + info.getOriginHost());

					String loginRequestURL = "https://"
							+ info.getHostResovled()
							+ "/login.do";

					Log.i(TAG, "account URL: " + loginRequestURL);

					HttpClient httpClient = getNewHttpClient();

					HttpPost httpPost = new HttpPost(loginRequestURL);

					// the request goes to the resolved address, so the original host is sent explicitly
					httpPost.setHeader("Host", info.getOriginHost());
					httpPost.setHeader("Content-Type",
							"application/octet-stream");
					// The header value is the local time with milliseconds and the zone offset as
					// digits, for example a value ending in +0800, then a semicolon, then the
					// epoch milliseconds of the same Date instance.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
					Date date = new Date();
					String currentDate = simpleDateFormat.format(date) + ";"
							+ date.getTime();
					httpPost.setHeader("x_request_datetime", currentDate);
					Log.i(TAG, "current x_request_datetime: " + currentDate);

					LoginReqPB loginRequest = null;

					// The protobuf timestamp comes from a separate Date, so it can be a few
					// milliseconds later than the header value.
					loginRequest = LoginReqPB
							.newBuilder()
							.setIdentity(LoginReqPB.Identity.roki)
							.setReqType(LoginReqPB.ReqType.login)
							.setUuid(mR2DeviceUI)
							.setSecret(mR2Secret)
							.setTimestamp(String.valueOf(new Date().getTime()))
							.build();

					byte[] loginRequestByte = loginRequest.toByteArray();

					Log.i(TAG,
							"request content length: "
									+ loginRequestByte.length);

					HttpEntity entity = new ByteArrayEntity(loginRequestByte);

					httpPost.setEntity(entity);

					HttpResponse mHttpResponse = null;
					// Blocks this worker thread for up to the connect and read timeouts set in
					// getNewHttpClient.
					mHttpResponse = httpClient.execute(httpPost);

					HttpEntity responseEntity = mHttpResponse.getEntity();

					Log.i(TAG, "check point 1");

					// A non-streaming entity counts as an error and its body is not read. If the
					// response has no entity, the call here throws a NullPointerException, and the
					// catch below reports it as an error.
					if (responseEntity.isStreaming()) {

						Log.i(TAG, "check point 2");

						ByteArrayOutputStream out = new ByteArrayOutputStream();
						responseEntity.writeTo(out);

						byte[] loginResponse = out.toByteArray();

						Log.i(TAG, "check point 3");

						if (loginResponse != null) {

							Log.i(TAG, "check point 4");

							LoginResPB loginResponseInJSON = null;
							// Malformed bytes make parseFrom throw, which ends in onR2LoginError.
							// An empty body parses to a default message whose success flag is
							// false, so it is reported through onR2LoginFailed.
							loginResponseInJSON = LoginResPB
									.parseFrom(loginResponse);

							if (loginResponseInJSON != null) {

								Log.d(TAG, "error: "
										+ loginResponseInJSON.getErrorMsg()
										+ " | res: "
										+ loginResponseInJSON.getSuccess());

								if (loginResponseInJSON.getSuccess()) {

									// The static field is written before the callback runs, so
									// getR2LoginSessionID already returns the new id inside
									// onR2LoginSuccess.
									mSessionID = loginResponseInJSON
											.getResult();

									if (mCallback != null) {

										mCallback
												.onR2LoginSuccess(mSessionID);
									}

								} else {

									Log.i(TAG, "check point 5");

									if (mCallback != null) {

										mCallback.onR2LoginFailed(
												loginResponseInJSON
														.getErrorCode(),
												loginResponseInJSON
														.getErrorMsg());
									}

								}

							} else {

								Log.i(TAG, "check point 6");

								if (mCallback != null) {

									mCallback.onR2LoginError();

								}
							}

						} else {

							Log.e(TAG, "login request response is null");

							if (mCallback != null) {

								mCallback.onR2LoginError();

							}
						}

					} else {

						Log.i(TAG, "http is not streaming");

						if (mCallback != null) {

							mCallback.onR2LoginError();

						}

					}

				} catch (Exception e) {

					Log.e(TAG, "login request called exception: "
							+ e.getStackTrace().toString());

					e.printStackTrace();

					if (mCallback != null) {

						mCallback.onR2LoginError();

					}

				}

			};

		}).start();

	}

	/**
	 * Same flow, fields and callback contract as R2Login, but the request is posted to
	 * login_platform.do. The request body is the same, including the login request type.
	 */
	public void R2Login2(Context context, String deviceUI, String secret,
			R2ConnectionLoginCallback callback) {

		Log.i(TAG, "r2 login to platform with device: " + deviceUI);

		mContext = context;

		mR2DeviceUI = deviceUI;
		mDeviceUI = deviceUI;
		mR2Secret = secret;

		mCallback = callback;

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					HostResolveInfo info = RKConnectionHelper
							.getResolvedHostByName(mContext, 0);

					Log.i(TAG, "get account host resolved: " + info.isSuccess()
							+ ", host resolved: " + info.getHostResovled()
							+ ", origin host: " + info.getOriginHost());

					String loginRequestURL = "https://"
							+ info.getHostResovled()
							+ "/login_platform.do";

					Log.i(TAG, "account URL: " + loginRequestURL);

					HttpClient httpClient = getNewHttpClient();

					HttpPost httpPost = new HttpPost(loginRequestURL);

					// the request goes to the resolved address, so the original host is sent explicitly
					httpPost.setHeader("Host", info.getOriginHost());
					httpPost.setHeader("Content-Type",
							"application/octet-stream");
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd'T'HH:mm:ss.SSSZ");
					Date date = new Date();
					String currentDate = simpleDateFormat.format(date) + ";"
							+ date.getTime();
					httpPost.setHeader("x_request_datetime", currentDate);
					Log.i(TAG, "current x_request_datetime: " + currentDate);

					LoginReqPB loginRequest = null;

					loginRequest = LoginReqPB
							.newBuilder()
							.setIdentity(LoginReqPB.Identity.roki)
							.setReqType(LoginReqPB.ReqType.login)
							.setUuid(mR2DeviceUI)
							.setSecret(mR2Secret)
							.setTimestamp(String.valueOf(new Date().getTime()))
							.build();

					byte[] loginRequestByte = loginRequest.toByteArray();

					Log.i(TAG,
							"request content length: "
									+ loginRequestByte.length);

					HttpEntity entity = new ByteArrayEntity(loginRequestByte);

					httpPost.setEntity(entity);

					HttpResponse mHttpResponse = null;
					mHttpResponse = httpClient.execute(httpPost);

					HttpEntity responseEntity = mHttpResponse.getEntity();

					Log.i(TAG, "platform check point 1");

					if (responseEntity.isStreaming()) {

						Log.i(TAG, "platform check point 2");

						ByteArrayOutputStream out = new ByteArrayOutputStream();
						responseEntity.writeTo(out);

						byte[] loginResponse = out.toByteArray();

						Log.i(TAG, "platform check point 3");

						if (loginResponse != null) {

							Log.i(TAG, "platform check point 4");

							LoginResPB loginResponseInJSON = null;
							loginResponseInJSON = LoginResPB
									.parseFrom(loginResponse);

							if (loginResponseInJSON != null) {

								Log.d(TAG, "error: "
										+ loginResponseInJSON.getErrorMsg()
										+ " | res: "
										+ loginResponseInJSON.getSuccess());

								if (loginResponseInJSON.getSuccess()) {

									mSessionID = loginResponseInJSON
											.getResult();

									if (mCallback != null) {

										mCallback
												.onR2LoginSuccess(mSessionID);
									}

								} else {

									Log.i(TAG, "platform check point 5");

									if (mCallback != null) {

										mCallback.onR2LoginFailed(
												loginResponseInJSON
														.getErrorCode(),
												loginResponseInJSON
														.getErrorMsg());
									}

								}

							} else {

								Log.i(TAG, "platform check point 6");

								if (mCallback != null) {

									mCallback.onR2LoginError();

								}
							}

						} else {

							Log.e(TAG, "login request response is null");

							if (mCallback != null) {

								mCallback.onR2LoginError();

							}
						}

					} else {

						Log.i(TAG, "http is not streaming");

						if (mCallback != null) {

							mCallback.onR2LoginError();

						}

					}

				} catch (Exception e) {

					Log.e(TAG, "login request called exception: "
							+ e.getStackTrace().toString());

					e.printStackTrace();

					if (mCallback != null) {

						mCallback.onR2LoginError();

					}

				}

			};

		}).start();

	}

	/**
	 * Static and read without synchronization, so the value is the last one written by any worker
	 * thread.
	 */
	public static String getR2LoginSessionID() {

		return mSessionID;

	}

	public static String getDeviceUI() {

		return mDeviceUI;

	}

	public static String getSecret() {

		return mR2Secret;

	}

	/**
	 * Builds a new client on every call, so connections are never pooled across logins.
	 */
	public HttpClient getNewHttpClient() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// Loading with a null stream creates an empty key store, which is then passed to
			// R2SSLSocketFactory.
			trustStore.load(null, null);

			SSLSocketFactory sf = new R2SSLSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			// Waits at most 1000 ms to get a connection from the manager, 6000 ms to connect, and
			// 6000 ms between reads on the socket.
			ConnManagerParams.setTimeout(params, 1000L);
			HttpConnectionParams.setConnectionTimeout(params, 6000);
			HttpConnectionParams.setSoTimeout(params, 6000);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			// Only the https scheme on port 443 is registered, which matches the https URLs that
			// both login methods build.
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// If any setup step throws, this returns a client with library defaults instead of the
			// configured factory and timeouts, and the login still proceeds.
			return new DefaultHttpClient();
		}
	}

}
