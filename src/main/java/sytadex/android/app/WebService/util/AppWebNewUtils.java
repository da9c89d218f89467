/*
 * Sends form-encoded HTTP requests with HttpURLConnection and returns the response body as a
 * string. The public doPost and doGet overloads fill in UTF-8 and AppConfig.timeout and funnel
 * into the private _doPost and _doGet, which first hand the parameter map to AppApi.putToken, then
 * build the body or query string with buildRequestBody and read the reply with
 * inputStreamToString. When a request fails and AppApi.tokenOverdue accepts the exception message,
 * AppApi.refreshToken runs and the same request is sent again by a recursive call.
 */
package sytadex.android.app.WebService.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

import sytadex.android.app.WebService.AppApi;
import sytadex.android.app.WebService.AppConfig;

public class AppWebNewUtils {

	private static final String DEFAULT_CHARSET = "UTF-8";

	private static Logger log = Logger.getLogger(AppWebUtils.class.toString());

	/**
	 * AppConfig.timeout is read on each call, so a change made after startup applies to later
	 * requests; it is used as both the connect and the read timeout, in milliseconds.
	 */
	public static String doPost(String url, Map<String, String> params) throws Exception {
		return doPost(url, params, AppConfig.timeout);
	}

	public static String doPost(String url, Map<String, String> params, int timeout) throws Exception {
		return doPost(url, params, DEFAULT_CHARSET, timeout);
	}

	public static String doPost(String url, Map<String, String> params, String charset) throws Exception {
		return doPost(url, params, charset, AppConfig.timeout);
	}

	/**
	 * Every POST overload without a file ends here, with charset and timeout already resolved.
	 */
	public static String doPost(String url, Map<String, String> params, String charset, int timeout) throws Exception {
		return _doPost(url, params, charset, timeout);
	}

	/**
	 * 带文件参数的POST请求，文件当前不写入请求体
	 * 
	 * @param url
	 * @param params
	 * @param file
	 * @throws Exception
	 */
	public static String doPost(String url, Map<String, String> params, File file) throws Exception {
        return _doPost(url,params,file,DEFAULT_CHARSET,AppConfig.timeout);
	}

	/**
	 * The catch takes any Exception, not only IOException; when tokenOverdue accepts its message,
	 * the token is refreshed and the request goes through the four-argument _doPost, whose result
	 * is returned, otherwise the connection is closed and the exception rethrown.
	 */
	private static String _doPost(String requestUrl, Map<String, String> params, File file, String charsetName, int timeout) throws Exception {
		// 将token放入
		AppApi.putToken(params);
		String rsp = null;
		HttpURLConnection httpURLConnection = null;
		try {
			URL url = new URL(requestUrl);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setConnectTimeout(timeout);
			httpURLConnection.setReadTimeout(timeout);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charsetName);
		} catch (Exception e) {
			if (AppApi.tokenOverdue(e.getMessage())) {
				AppApi.refreshToken();
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
				rsp = _doPost(requestUrl, params, charsetName, timeout);
			} else {
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
				throw e;
			}
		}
		return rsp;
	}

	private static String _doPost(String requestUrl, Map<String, String> params, String charsetName, int timeout) throws Exception {
		// 将token放入
		AppApi.putToken(params);
		HttpURLConnection httpURLConnection = null;
		String rsp;
		try {
			URL url = new URL(requestUrl);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			// All of these setters must run before connect(), since HttpURLConnection rejects
			// request settings once it is connected.
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setConnectTimeout(timeout);
			httpURLConnection.setReadTimeout(timeout);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charsetName);
			httpURLConnection.connect();
			OutputStream outputStream = httpURLConnection.getOutputStream();
			String requestBody = buildRequestBody(params, charsetName);
			// An empty map makes buildRequestBody return null, so isNotBlank fails and the POST is
			// sent with no body.
			if (StringUtils.isNotBlank(requestBody)) {
				outputStream.write(buildRequestBody(params, charsetName).getBytes(charsetName));
			}

			// getInputStream sends the request and waits for the reply; for an error status it
			// throws IOException, and that exception's message is what the catch below checks for
			// an expired token.
			rsp = inputStreamToString(httpURLConnection.getInputStream(), charsetName);
			httpURLConnection.disconnect();

		} catch (IOException e) {
			// token过期时刷新后重试
			if (AppApi.tokenOverdue(e.getMessage())) {
				// refreshToken runs before the recursive call, so the putToken call at the start
				// of the retry comes after the refresh.
				AppApi.refreshToken();
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
				rsp = _doPost(requestUrl, params, charsetName, timeout);
			} else {
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
				throw e;
			}
		}
		return rsp;
	}

	/**
	 * Only values are URL-encoded, keys are used as they are; for example a=x y and b=1 give
	 * a=x+y&b=1, in the map's iteration order, and an empty map gives null instead of an empty
	 * string.
	 */
	private static String buildRequestBody(Map<String, String> params, String charsetName) throws UnsupportedEncodingException {
		String requestBody = null;
		List<String> parameterPairs = new ArrayList<String>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			parameterPairs.add(entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), charsetName));
		}
		if (parameterPairs != null && !parameterPairs.isEmpty()) {
			requestBody = StringUtils.join(parameterPairs, "&");
		}
		return requestBody;
	}

	/**
	 * Chunks are collected as raw bytes and decoded only once at the end, so a multibyte character
	 * split across two 1024-byte reads still decodes correctly.
	 */
	public static String inputStreamToString(InputStream inputStream, String charsetName) throws IOException {
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		while (true) {
			int length = inputStream.read(buffer, 0, 1024);
			if (length == -1) {
				break;
			}
			result.write(buffer, 0, length);
		}
		return result.toString(charsetName);
	}

	public static String doGet(String url, Map<String, String> params) throws Exception {
		return doGet(url, params, DEFAULT_CHARSET);
	}

	public static String doGet(String url, Map<String, String> params, int timeout) throws Exception {
		return doGet(url, params, DEFAULT_CHARSET, timeout);
	}

	public static String doGet(String url, Map<String, String> params, String charset) throws Exception {
		return doGet(url, params, charset, AppConfig.timeout);
	}

	public static String doGet(String url, Map<String, String> params, String charset, int timeout) throws Exception {
		return _doGet(url, params, charset, timeout);
	}

	private static String _doGet(String requestUrl, Map<String, String> params, String charsetName, int timeout) throws Exception {
		// 将token放入
		AppApi.putToken(params);
		HttpURLConnection httpURLConnection = null;
		String rsp;
		// The unmodified URL is kept so the retry after a token refresh starts from it and does
		// not append the query string a second time.
		String baseUrl = requestUrl;
		try {
			String queryString = buildRequestBody(params, charsetName);
			if (StringUtils.isNotBlank(queryString)) {
				// A URL that already has a query gets the new pairs joined with &, so u?x=1 plus
				// a=2 gives u?x=1&a=2, while plain u gives u?a=2.
				if (StringUtils.indexOf(requestUrl, "?") >= 0) {
					requestUrl += "&" + queryString;
				} else {
					requestUrl += "?" + queryString;
				}
			}
			URL url = new URL(requestUrl);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setConnectTimeout(timeout);
			httpURLConnection.setReadTimeout(timeout);
			httpURLConnection.setDoInput(true);
			// A GET carries its parameters in the URL, so no request body is written.
			httpURLConnection.setDoOutput(false);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charsetName);
			httpURLConnection.connect();

			rsp = inputStreamToString(httpURLConnection.getInputStream(), charsetName);
			httpURLConnection.disconnect();

		} catch (IOException e) {
			// token过期时刷新后重试
			if (AppApi.tokenOverdue(e.getMessage())) {
				AppApi.refreshToken();
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
				// The retry rebuilds the query from baseUrl and the same parameter map.
				rsp = _doGet(baseUrl, params, charsetName, timeout);
			} else {
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
				throw e;
			}
		}
		return rsp;
	}


}
