/*
 * Sends GET, form POST and multipart upload requests through Apache HttpClient and returns the
 * response body as text. The public overloads fill in UTF-8 and AppConfig.timeout and reach _doGet
 * or _doPost, which first pass the parameters to AppApi.putToken. They then build the URI through
 * uriBuilder, buildGetUrl and buildQuery and hand the request to executeRequest. executeRequest
 * uses a new client for each call and decodes the body in the response's declared charset when
 * there is one. The GET and form POST paths refresh the token and resend when AppApi.tokenOverdue
 * matches either an IOException message or the reply text.
 */
package sytadex.android.app.WebService.util;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

import sytadex.android.app.WebService.AppApi;
import sytadex.android.app.WebService.AppConfig;

public class OldAppWebUtils {
	private static Logger log = Logger.getLogger(AppWebUtils.class.toString());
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
		// Every form POST overload ends here, and the request runs with the given timeout.
		return _doPost(url, params, charset, timeout);
	}

	/**
	 * 上传文件
	 * 
	 * @param uri
	 * @param params
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static String doPost(String uri, Map<String, String> params,
			File file) throws Exception {
		// Uploads always use UTF-8 and AppConfig.timeout, and unlike the form POST they have no
		// token-overdue retry.
		return _doPost(uri, params, file, DEFAULT_CHARSET, AppConfig.timeout);
	}

	// ---------------------------------------- private
	// ----------------------------------------------------------------------------------------------------------------
	private static String _doPost(String uri, Map<String, String> params,
			File file, String charset, int timeout) throws Exception {

		// 给参数上加上后缀令牌
		AppApi.putToken(params);

		// 将文件放进MultipartEntity
		try {
			// The file goes into a part named "file" ahead of the parameters, and each parameter
			// becomes a text/plain part encoded in charset.
			HttpPost httpPost = new HttpPost(uri);
			MultipartEntity multipartEntity = new MultipartEntity();
			FileBody fileBody = new FileBody(file);
			multipartEntity.addPart("file", fileBody);

			// 将参数放进MultipartEntity
			if (params != null && !params.isEmpty()) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					StringBody stringBody = new StringBody(e.getValue(),
							"text/plain", Charset.forName(charset));
					multipartEntity.addPart(e.getKey(), stringBody);
				}
			}

			// 设置httppost的entity
			httpPost.setEntity(multipartEntity);

			// 执行请求
			return executeRequest(httpPost, charset, timeout);
		} catch (Exception e) {
			// Any failure is rethrown as it is.
			throw e;
		}
	}

	/**
	 * 请求方法
	 */
	private static String _doPost(String url, Map<String, String> params,
			String charset, int timeout) throws Exception {

		// 给参数上加上后缀令牌
		AppApi.putToken(params);

		// 设置请求头
		String ctype = "application/x-www-form-urlencoded;" + "charset="
				+ charset;
		String rsp;
		try {
			// Passing null parameters to uriBuilder adds no query and only turns url into a URI,
			// so a malformed address fails here with MalformedURLException or URISyntaxException.
			HttpPost httpPost = new HttpPost(uriBuilder(url, null, charset));
			httpPost.setHeader("Content-Type", ctype);

			// 设置请求体
			if (params != null) {
				// With a null map no entity is set and the POST goes out empty.
				// UrlEncodedFormEntity encodes both names and values, unlike buildQuery, which
				// encodes values only.
				List<NameValuePair> formparams = new ArrayList<NameValuePair>();
				for (Map.Entry<String, String> e : params.entrySet()) {
					formparams.add(new BasicNameValuePair(e.getKey(), e
							.getValue()));
				}
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
						formparams, charset);
				httpPost.setEntity(entity);
			}

			// 执行请求
			rsp = executeRequest(httpPost, charset, timeout);

		} catch (IOException e) {
			// 如果是过期令牌
			if (AppApi.tokenOverdue(e.getMessage())) {
				// 刷新令牌
				AppApi.refreshToken();
				// 刷新令牌后再次发送请求
				rsp = _doPost(url, params, charset, timeout);
				// A retry triggered by an exception returns straight away and skips the reply-text
				// check below.
				return rsp;
			} else {

				throw e;
			}
		}
		// A reply that arrives normally is also inspected. When its text marks the token as
		// overdue, the token is refreshed and the request is sent again through this whole method.
		if (AppApi.tokenOverdue(rsp)) {
			// 刷新令牌
			AppApi.refreshToken();
			// 刷新令牌后再次发送请求
			rsp = _doPost(url, params, charset, timeout);
		}
		return rsp;

	}

	/**
	 * 从Content-Type中获取响应字符集
	 */
	private static String getResponseCharset(String ctype, String charset) {
		// Returns the value of the first ";"-separated segment that starts with "charset", so
		// "text/html; charset=GBK" gives "GBK". A missing Content-Type, a missing charset segment
		// or a blank value keeps the caller's charset.
		String responseCharset = charset;

		if (!NameUtils.isBlank(ctype)) {
			String[] params = ctype.split(";");
			for (String param : params) {
				param = param.trim();
				if (param.startsWith("charset")) {
					String[] pair = param.split("=", 2);
					if (pair.length == 2) {
						if (!NameUtils.isBlank(pair[1])) {
							responseCharset = pair[1].trim();
						}
					}
					break;
				}
			}
		}
		return responseCharset;
	}

	/**
	 * Decodes the whole stream through a Reader in 1024-char chunks. The stream is closed in
	 * finally, so it is closed even when the reader cannot be built or decoding fails.
	 */
	private static String getStreamAsString(InputStream stream, String charset)
			throws IOException {
		StringBuilder response = new StringBuilder();
		try {
			Reader reader = new InputStreamReader(stream, charset);
			char[] buff = new char[1024];
			int read = 0;
			System.gc();
			while ((read = reader.read(buff)) > 0) {
				response.append(buff, 0, read);
			}
			return response.toString();
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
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
	private static String _doGet(String url, Map<String, String> params,
			String charset, int timeout) throws Exception {
		// 给地址加上后缀令牌
		AppApi.putToken(params);

		// 设置请求头
		String ctype = "application/x-www-form-urlencoded;" + "charset="
				+ charset;

		String rsp;
		try {
			// Here the parameters, with whatever AppApi.putToken placed in them, go into the query
			// string through uriBuilder, and blank names or values are dropped there.
			HttpGet httpGet = new HttpGet(uriBuilder(url, params, charset));
			httpGet.setHeader("Content-Type", ctype);
			rsp = executeRequest(httpGet, charset, timeout);

		} catch (IOException e) {
			// 如果是过期令牌
			if (AppApi.tokenOverdue(e.getMessage())) {
				// 刷新令牌
				AppApi.refreshToken();
				// 刷新令牌后再次发送请求
				rsp = _doGet(url, params, charset, timeout);
				return rsp;
			} else {
				throw e;
			}
		}

		// As in the form POST, a reply whose text marks the token overdue leads to a refresh and a
		// resend. The resend goes through the public doGet, which comes back here with the same
		// params.
		if (AppApi.tokenOverdue(rsp)) {
			// 刷新令牌
			AppApi.refreshToken();
			// 刷新令牌后再次发送请求
			rsp = doGet(url, params, charset, timeout);
		}
		return rsp;
	}

	/**
	 * 根据请求参数创建最终请求URI
	 */
	private static URI uriBuilder(String url, Map<String, String> urlParams,
			String charset) throws URISyntaxException, IOException {
		// A null or empty map makes buildQuery return null, and buildGetUrl then returns the URL
		// unchanged.
		URL urlhttp = buildGetUrl(url, buildQuery(urlParams, charset));
		return urlhttp.toURI();
	}

	/**
	 * 执行http请求
	 */
	private static String executeRequest(HttpUriRequest request,
			String charset, int timeout) throws Exception {

		Log.i("ReQuest", request.getMethod() + " - "
				+ request.getURI().toString());

		// Each call builds its own DefaultHttpClient, and the connect and socket timeouts both
		// take timeout. The finally block shuts its connection manager down only after the body
		// has been read.
		HttpClient httpClient = new DefaultHttpClient();

		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);

		try {
			HttpResponse httpResponse = httpClient.execute(request);

			HttpEntity entity = httpResponse.getEntity();
			charset = getResponseCharset(entity.getContentType() == null ? null
					: entity.getContentType().toString(), charset);

			String rsp = getStreamAsString(entity.getContent(), charset);

			log.setLevel(Level.INFO);
			// The status line is logged after the body is read and is never checked, so error
			// responses come back as ordinary text.
			Log.i("ReQuest", request.getMethod() + " - "
					+ request.getURI().toString() + " - "
					+ httpResponse.getStatusLine());

			return rsp;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

	}

	/**
	 * 构建Get方法请求的URL
	 */
	private static URL buildGetUrl(String strUrl, String query)
			throws IOException {
		URL url = new URL(strUrl);
		if (NameUtils.isBlank(query)) {
			return url;
		}

		if (NameUtils.isBlank(url.getQuery())) {
			if (strUrl.endsWith("?")) {
				strUrl = strUrl + query;
			} else {
				strUrl = strUrl + "?" + query;
			}
		} else {
			if (strUrl.endsWith("&")) {
				strUrl = strUrl + query;
			} else {
				strUrl = strUrl + "&" + query;
			}
		}
		url = new URL(strUrl);
		return url;
	}

	/**
	 * 构建查询字符串
	 */
	private static String buildQuery(Map<String, String> params, String charset)
			throws IOException {
		if (params == null || params.isEmpty()) {
			return null;
		}

		StringBuilder query = new StringBuilder();
		Set<Map.Entry<String, String>> entries = params.entrySet();
		boolean hasParam = false;
		for (Map.Entry<String, String> entry : entries) {
			String name = entry.getKey();
			String value = entry.getValue();
			// Entries with a blank name or value are skipped, and only values are URL-encoded, so
			// {"a":"x y","b":" "} gives "a=x+y". When every entry is skipped the result is "",
			// which buildGetUrl treats as blank.
			if (!NameUtils.isBlank(name) && !NameUtils.isBlank(value)) {
				if (hasParam) {
					query.append("&");
				} else {
					hasParam = true;
				}
				query.append(name).append("=")
						.append(URLEncoder.encode(value, charset));
			}
		}

		return query.toString();
	}

}
