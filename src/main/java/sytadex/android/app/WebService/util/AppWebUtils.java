/*
 * Sends form-encoded POST requests and query-string GET requests over HttpURLConnection and
 * returns the response body as text. The public doPost and doGet overloads fill in UTF-8 and
 * AppConfig.timeout and end in _doPost or _doGet. Those methods first check the active network
 * through ApplicationHandler.connectivityManager. POST then passes params to AppApi.putToken, and
 * GET may put access_token into them. Both build the parameters with buildRequestBody and read the
 * reply with inputStreamToString. When AppApi.tokenOverdue recognises an IOException message, the
 * token is refreshed and the same request is sent again by recursion.
 */
package sytadex.android.app.WebService.util;

import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Util.ApplicationHandler;
import sytadex.android.app.WebService.AppApi;
import sytadex.android.app.WebService.AppConfig;

public class AppWebUtils {
	private static Logger log = Logger.getLogger(AppWebUtils.class.toString());
	/**
	 * This charset is used by every overload that does not take one, both to encode the request
	 * parameters and to decode the reply.
	 */
	private final static String DEFAULT_CHARSET = "UTF-8";

	// -----------------------------------------public --------------------------------------------------------------------------------------------------------------
	/**
	 * 发送一个post请求
	 *
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @return
	 * @throws Exception
	 */
	public static String doPost(String url, Map<String, String> params)
			throws Exception {
		// Defaults to AppConfig.timeout; the next overload then adds UTF-8.
		return doPost(url, params, AppConfig.timeout);
	}

	/**
	 * 发送一个post请求
	 *
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @return
	 * @throws Exception
	 */
	public static String doPost(String url, Map<String, String> params,
			int timeout) throws Exception {
		return doPost(url, params, DEFAULT_CHARSET, timeout);
	}

	/**
	 *
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param charset
	 *            字符编码
	 * @return
	 * @throws Exception
	 */
	public static String doPost(String url, Map<String, String> params,
			String charset) throws Exception {
		// The caller's charset is used both for the encoded body and for the decoded reply, with
		// the configured timeout.
		return doPost(url, params, charset, AppConfig.timeout);
	}

	/**
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param charset
	 *            字符编码
	 * @return
	 * @throws Exception
	 */
	public static String doPost(String url, Map<String, String> params,
								String charset, int timeout) throws Exception {
		// Every POST overload ends here, and the request runs with the given timeout.
		return _doPost(url, params, charset, timeout);
	}


	// ---------------------------------------- private ----------------------------------------------------------------------------------------------------------------
	private static SSLSocketFactory trustAllHosts(HttpsURLConnection connection) {
		// Replaces the connection's socket factory with one from a new TLS context. Passing null
		// key and trust managers to init makes that context use the platform defaults. The
		// previous factory is returned. If the context cannot be built, the stack trace is printed
		// and the connection keeps its original factory.
		SSLSocketFactory oldFactory = connection.getSSLSocketFactory();
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			final SSLSocketFactory newFactory = sc.getSocketFactory();
			connection.setSSLSocketFactory(newFactory);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return oldFactory;
	}

	/**
	 * 请求方法
	 */
	private static String _doPost(String requestUrl,
                                  Map<String, String> params, String charsetName, int timeout) throws Exception {

		// Both checks throw IllegalArgumentException before any connection is opened: a null
		// NetworkInfo means there is no active network, and an unavailable one fails
		// Validate.isTrue.
		NetworkInfo networkInfo = ApplicationHandler.connectivityManager
				.getActiveNetworkInfo();
		if (networkInfo == null) {
			throw new IllegalArgumentException(AppConfig.check_network);
		}
		Validate.isTrue((networkInfo.isAvailable()), "网络错误，请检查网络设置！");

		// params must be non-null because buildRequestBody iterates it. Whatever AppApi.putToken
		// places in the map goes out in the body, and a retry below passes the same map through
		// here again.
		AppApi.putToken(params);
		HttpURLConnection httpURLConnection = null;
		String rsp = null;

		try {
			URL url = new URL(requestUrl);
			URLConnection urlConnection = url.openConnection();
			// Only https connections can be cast to HttpsURLConnection, so the protocol is checked
			// first; plain http skips the factory change.
			if (url.getProtocol().toLowerCase().equals("https")) {
				trustAllHosts((HttpsURLConnection) urlConnection);
			}

			httpURLConnection = (HttpURLConnection) urlConnection;

			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setConnectTimeout(timeout);
			httpURLConnection.setReadTimeout(timeout);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);

			httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;"
					+ "charset=" + charsetName);

			// Request options and headers must all be set before connect, because
			// HttpURLConnection rejects changes once it is connected.
			httpURLConnection.connect();
			OutputStream outputStream = httpURLConnection.getOutputStream();
			String buildRequestBody = buildRequestBody(params, charsetName);

			// An empty map gives a null body, which isNotBlank rejects, so the POST is sent with
			// no content.
			if (StringUtils.isNotBlank(buildRequestBody)) {
				outputStream.write(buildRequestBody.getBytes(charsetName));
			}

			// getResponseCode sends the written body and waits for the status. Any status other
			// than 200 still returns normally, giving the error stream's text or "" when the
			// server sent no body, so callers can only tell failures apart by the text itself.
			if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				rsp = inputStreamToString(httpURLConnection.getInputStream(), charsetName);
			} else {
				InputStream errorStream = httpURLConnection.getErrorStream();
				rsp = errorStream == null ? "" : inputStreamToString(errorStream, charsetName);
			}
			httpURLConnection.disconnect();

		} catch (IOException e) {
				// 如果是过期令牌
			if (AppApi.tokenOverdue(e.getMessage())) {
				// 刷新令牌
				AppApi.refreshToken();
				// 刷新令牌后再次发送请求
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
				// The retry runs this whole method again, including the network check and
				// AppApi.putToken, and its result or exception becomes this call's result.
				rsp = _doPost(requestUrl, params, charsetName, timeout);
			}else{
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
				// Any other I/O failure, including a connect or read timeout, reaches the caller
				// unchanged once the connection has been released.
				throw e;
			}

		}

		return rsp;
	}

	/**
	 * Joins key=value pairs with "&" in the map's iteration order, encoding only the values with
	 * URLEncoder; keys go in as they are. For example {"a":"x y","b":"1&2"} gives "a=x+y&b=1%262".
	 * An empty map returns null, and a null value makes URLEncoder.encode throw
	 * NullPointerException.
	 */
	private static String buildRequestBody(Map<String, String> params, String charsetName)
			throws UnsupportedEncodingException {

		String requestBody = null;
		List<String> buffer = new ArrayList<String>();

		for (Map.Entry<String, String> entry : params.entrySet()) {
			buffer.add(entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), charsetName));
		}
		if (buffer != null && !buffer.isEmpty()) {

			requestBody = StringUtils.join(buffer, "&");
		}
		return requestBody;
	}

	public static String inputStreamToString(InputStream inputStream, String charsetName) throws IOException {

		byte[] buff = new byte[1024];
		int len = 0;
		ByteArrayOutputStream result = new ByteArrayOutputStream();

		// Reads to the end of the stream in 1024-byte chunks and decodes the whole reply once, so a
		// character split across two chunks stays whole; the caller still owns the stream.
		while ((len = inputStream.read(buff, 0, 1024)) != -1) {
			result.write(buff, 0, len);
		}
		// An unsupported charsetName makes toString throw UnsupportedEncodingException, which is
		// an IOException.
		return result.toString(charsetName);
	}

	// --------------------------------------------- doGet 方法
	// --------------------------------------------------------------------------------------------------------------
	/**
	 * 发送一个带有参数的Get请求
	 *
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @return
	 * @throws Exception
	 */
	public static String doGet(String url, Map<String, String> params)
			throws Exception {
		// Takes UTF-8, and the next overload then adds AppConfig.timeout.
		return doGet(url, params, DEFAULT_CHARSET);
	}

	/**
	 * 发送一个带有参数的Get请求
	 *
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param timeout
	 *            重连时间
	 * @return
	 * @throws Exception
	 */
	public static String doGet(String url, Map<String, String> params,
			int timeout) throws Exception {
		return doGet(url, params, DEFAULT_CHARSET, timeout);
	}

	/**
	 * 执行一个HTTP GET请求，返回请求响应的HTML
	 *
	 * @param url
	 *            请求的URL地址
	 * @param params
	 *            请求的查询参数,可以为null
	 * @param charset
	 *            字符集
	 * @return 返回请求响应的HTML
	 * @throws Exception
	 */
	public static String doGet(String url, Map<String, String> params,
			String charset) throws Exception {
		return doGet(url, params, charset, AppConfig.timeout);
	}

	/**
	 * 执行一个HTTP GET请求，返回请求响应的HTML
	 *
	 * @param url
	 *            请求的URL地址
	 * @param params
	 *            请求的查询参数,可以为null
	 * @param charset
	 *            字符集
	 * @param timeout
	 *            重连时间
	 * @return 返回请求响应的HTML
	 * @throws Exception
	 */
	public static String doGet(String url, Map<String, String> params,
			String charset, int timeout) throws Exception {
		return _doGet(url, params, charset, timeout);
	}

	/**
	 * 请求方法
	 */
	private static String _doGet(String requestUrl,
			Map<String, String> params, String charsetName, int timeout)
			throws Exception {

		// The same network checks as in _doPost run before any token work.
		NetworkInfo networkInfo = ApplicationHandler.connectivityManager
				.getActiveNetworkInfo();
		if (networkInfo == null) {
			throw new IllegalArgumentException(AppConfig.check_network);
		}
		Validate.isTrue((networkInfo.isAvailable()), "网络错误，请检查网络设置！");

		// 给地址加上后缀令牌
		MyResManager myResManager = MyResManager.getInstance();
		Date date = new Date();

		// The token is refreshed before sending when there is none, when its expiry time is
		// unknown, or when the current time is past that expiry; the check reads MyResManager's
		// singleton fields directly.
		if(myResManager.token == null || myResManager.tokenExpiresTime == null || date.after(myResManager.tokenExpiresTime)){
			AppApi.refreshToken();
		}

		// URLs containing any of the three configured endpoint paths are sent without
		// access_token. All other requests put it into params, which must therefore be a non-null,
		// modifiable map.
		if (!requestUrl.contains(AppConfig.SEND_AUTH_CODE_URL) && !requestUrl.contains(AppConfig.VERIFY_AUTH_CODE) && !requestUrl.contains(AppConfig.RESETPW)){
			params.put("access_token",myResManager.token);
		}

		HttpURLConnection httpURLConnection = null;
		String rsp = null;
		// baseUrl keeps the URL from before the query is appended, so a retry rebuilds the query
		// on the original address instead of appending it a second time.
		String baseUrl = requestUrl;

		try {
			String buildRequestBody = buildRequestBody(params, charsetName);

			if (StringUtils.isNotBlank(buildRequestBody)) {
				if(StringUtils.indexOf(requestUrl, "?") >= 0){
					requestUrl += "&" + buildRequestBody ;
				}else{
					requestUrl += "?" + buildRequestBody ;
				}			}
			
			// 只记录不含查询参数（令牌）的地址
			Log.v("url:", StringUtils.substringBefore(requestUrl, "?"));

			URL url = new URL(requestUrl);
			URLConnection urlConnection = url.openConnection();
			if (url.getProtocol().toLowerCase().equals("https")) {
				trustAllHosts((HttpsURLConnection) urlConnection);
			}

			httpURLConnection = (HttpURLConnection) urlConnection;

			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setConnectTimeout(timeout);
			httpURLConnection.setReadTimeout(timeout);

			httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;"
					+ "charset=" + charsetName);

			httpURLConnection.connect();

			// getInputStream throws an IOException for error statuses, so unlike _doPost a failed
			// GET ends in the catch block rather than returning the error body.
			rsp = inputStreamToString(httpURLConnection.getInputStream(), charsetName);
			httpURLConnection.disconnect();

		} catch (IOException e) {
			// 如果是过期令牌
			if (AppApi.tokenOverdue(e.getMessage())) {
				// 刷新令牌
				AppApi.refreshToken();
				// 刷新令牌后再次发送请求
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
				// The retry starts from baseUrl with the same params, and access_token in them is
				// set again from the refreshed token.
				rsp = _doGet(baseUrl, params, charsetName, timeout);
			}else{
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
				// The same NetworkInfo object is checked again; if it now reports unavailable, an
				// IllegalArgumentException replaces the I/O error.
				Validate.isTrue((networkInfo.isAvailable()), "网络错误，请检查网络设置！");
				Log.i("requestFiled:", String.valueOf(e.getMessage()));
				// A message containing "failed to connect to" becomes a plain Exception carrying
				// AppConfig.check_network. Any other message, including null, rethrows the
				// original exception.
				if(e.getMessage() != null && e.getMessage().contains("failed to connect to") ){
					throw new Exception(AppConfig.check_network);
				}else{
					throw e;
				}
			}

		}

		return rsp;
	}

	/**
	 * 发送一个带有参数的Get请求
	 *
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @return
	 */
	public static String doGetSafe(String url, Map<String, String> params) {
		// Every exception arrives wrapped as the cause of a RuntimeException, including the
		// unchecked IllegalArgumentException from the network checks.
		try {
			return doGet(url, params);
		} catch (Exception e) {
			// 对检测异常的一个伪包装
			throw new RuntimeException(e);
		}
	}

}
