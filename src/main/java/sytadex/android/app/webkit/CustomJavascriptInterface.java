/*
 * Exposes two script-callable methods that each run a blocking network request on a new thread and
 * hand the response text to a page function named by the caller. Each call reads the current
 * user's tenant and branch, builds a parameter map, serialises it to JSON, URL-encodes it as
 * paramsJson, and requests one fixed service URL with fixed app, controller and action names. The
 * escaped response is passed as a single-quoted string argument through loadUrl, posted to the
 * WebView's thread.
 */
package sytadex.android.app.webkit;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.Util.GsonUtils;
import sytadex.android.app.Util.wxPayUtil.Constants;
import sytadex.android.app.WebService.AppConfig;
import sytadex.android.app.WebService.util.AppWebUtils;
import sytadex.android.app.WebService.util.NameUtils;
import sytadex.android.app.utils.URLUtils;
import sytadex.android.app.utils.UserInfoUtils;

/**
 * Android 给网页提供 Javascript 接口
 */
public class CustomJavascriptInterface {

	/**
	 * Target for callbacks; the no-argument constructor leaves it null, so both request methods
	 * need the other constructor.
	 */
	private WebView webView;

	public CustomJavascriptInterface() {
	}

	public CustomJavascriptInterface(WebView webView) {
		this.webView = webView;
	}

	/**
	 * 获取商品接口方法
	 */
	@JavascriptInterface
	public void getGoods(final String callbackFunctionName, final String page) {
		// Runs on a new thread because the token refresh and the request block.
		new Thread(new Runnable() {

			public void run() {
				UserInformation userInformation = UserInfoUtils.obtainUserInformation();
				String tenantId = userInformation.getTenant_id();
				String branchId = String.valueOf(userInformation.getBranch_id());

				Map<String, String> params = new HashMap<String, String>();
				// Requests pages of 50 rows; page is passed through exactly as the script sent it.
				params.put("rows", "50");
				params.put("page", page);
				params.put("tenantId", tenantId);
				params.put("branchId", branchId);
				params.put("queryType", "0");
				params.put("onlySelf", MyResManager.getInstance().userInformation.getIsUseHqGoods());

				final Map<String, String> requestParameters = new HashMap<String, String>();
				requestParameters.put("appName", "rest");
				requestParameters.put("controllerName", "baseWebService");
				requestParameters.put("actionName", "queryGoodsList");
				requestParameters.put("paramsJson", URLUtils.encode(GsonUtils.toJson(params), Constants.CHARSET_NAME_UTF_8));

				// A one-element array lets the inner thread store the response, since a captured
				// local must be effectively final.
				final String[] result = {null};
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						result[0] = AppWebUtils.doGetSafe(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, requestParameters), new HashMap<>());
					}
				});

				try {
					thread.start();
					// join holds this worker until the request ends, so result[0] is set before
					// the callback; if interrupted, the callback still runs and may get null.
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// 回调用户自定义方法
				webView.post(new Runnable() {
					public void run() {
						// Example: callback onGoods with response a'b loads
						// javascript:onGoods('a\'b').
						webView.loadUrl("javascript:" + callbackFunctionName + "('" + escapeJsString(result[0]) + "')");
					}
				});
			}
		}).start();
	}

	/**
	 * 保存商品价格接口方法
	 */
	@JavascriptInterface
	public void savePrice(final String callbackFunctionName, final String goodsList) {
		new Thread(new Runnable() {

			public void run() {
				UserInformation userInformation = UserInfoUtils.obtainUserInformation();
				String tenantId = userInformation.getTenant_id();
				String branchId = String.valueOf(userInformation.getBranch_id());

				Map<String, String> params = new HashMap<String, String>();
				params.put("tenantId", tenantId);
				params.put("branchId", branchId);
				// goodsList goes into the JSON as one string value, not parsed into objects.
				params.put("infos", goodsList);

				final Map<String, String> requestParameters = new HashMap<String, String>();
				requestParameters.put("appName", "rest");
				requestParameters.put("controllerName", "goods");
				requestParameters.put("actionName", "updatePrice");
				requestParameters.put("paramsJson", URLUtils.encode(GsonUtils.toJson(params), Constants.CHARSET_NAME_UTF_8));

				final String[] result = {null};
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						result[0] = AppWebUtils.doGetSafe(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, requestParameters), new HashMap<>());
					}
				});

				try {
					thread.start();
					thread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// 回调用户自定义方法
				webView.post(new Runnable() {
					public void run() {
						webView.loadUrl("javascript:" + callbackFunctionName + "('" + escapeJsString(result[0]) + "')");
					}
				});
			}
		}).start();
	}

	/**
	 * 转义后放入 Javascript 单引号字符串中
	 */
	private static String escapeJsString(String value) {
		// A null response becomes the text null, so the callback receives the string 'null'.
		if (value == null) {
			return "null";
		}
		// Backslashes are doubled first so the backslashes added for quotes and line breaks are
		// not doubled again.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
}
