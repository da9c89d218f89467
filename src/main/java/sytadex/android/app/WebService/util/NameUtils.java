/*
 * Builds request URLs by plain string concatenation from named entries of a parameter map, and
 * reshapes names between hyphenated, capitalised and property styles.
 */
package sytadex.android.app.WebService.util;

import java.util.Locale;
import java.util.Map;

/**
 * 名称转换工具类.
 *
 */
public class NameUtils {



	/**
	 * url must already end in "?" or "&". Values go in unencoded, and a missing key shows up as
	 * the text "null". For example, "h?" with appName a, controllerName c and paramsJson j gives
	 * "h?appName=a&controllerName=c&paramsJson=j". actionName is added only when it is non-empty.
	 */
	public static String urlFactory(String url, Map<String, String> params){
		String appName,controllerName,actionName,paramsJson;
		appName = params.get("appName");
		controllerName = params.get("controllerName");
		actionName = params.get("actionName");
		paramsJson = params.get("paramsJson");
		if(actionName != null && !actionName.equals("")){
			return  url + "appName=" + appName + "&controllerName="
					+ controllerName + "&actionName=" + actionName + "&paramsJson="+paramsJson;
		}else{
			return  url + "appName=" + appName + "&controllerName="
					+ controllerName + "&paramsJson="+paramsJson;
		}
	}

	public static String loginURL(String url, Map<String, String> params){

		String controllerName,actionName,loginName ,access_token ;

		/*
		 * 登录url  参数说明对应
		*/	

			controllerName = params.get("controllerName");
			actionName = params.get("actionName");
			loginName = params.get("loginName");
			access_token = params.get("access_token");
			// Nothing is encoded. With url "h/", controllerName c, actionName a, loginName u and
			// access_token t, the result is "h/c/a?username=u&access_token=t", so url must end
			// with "/" for the path to join.
			url = url + controllerName + "/" + actionName + "?username=" + loginName + "&access_token="+access_token;
			return url;
	}



	/**
	 * Capitalises each non-empty part split on separator and joins them, so "foo-bar-baz" gives
	 * "FooBarBaz". A name without the separator only gets its first letter raised, so "foo" gives
	 * "Foo". A blank separator falls back to "-", and a blank name comes back unchanged.
	 */
	public static String getPropertyNameForLowerCaseHyphenSeparatedName(String originalName, String separator) {
		if (!isBlank(originalName)) {
			if (isBlank(separator)) {
				separator = "-";
			}
			if (originalName.indexOf(separator) == -1) {
				return originalName.substring(0, 1).toUpperCase() + originalName.substring(1);
			} else {
				StringBuilder buf = new StringBuilder();

				// split treats separator as a regular expression, so characters such as "." or "|"
				// match more than themselves.
				for (String part : originalName.split(separator)) {
					if (part != null && part.length() != 0) {
						buf.append(part.substring(0, 1).toUpperCase()).append(part.substring(1));
					}
				}
				return buf.toString();
			}
		}
		return originalName;
	}

	public static String getPropertyName(String originalName) {
		int position = originalName.lastIndexOf('.');
		String className = position != -1 ? originalName.substring(position + 1) : originalName;
		// The simple name is kept as it is when its first two letters are capitals, so
		// "a.b.URLHelper" gives "URLHelper"; otherwise "a.b.MyClass" gives "myClass". An empty
		// name after the last dot throws StringIndexOutOfBoundsException at substring.
		if (className.length() > 1 && Character.isUpperCase(className.charAt(0)) && Character.isUpperCase(className.charAt(1))) {
			return className;
		} else {
			String propertyName = className.substring(0, 1).toLowerCase(Locale.ENGLISH) + className.substring(1);
			if (propertyName.indexOf(' ') > -1) {
				propertyName = propertyName.replaceAll("\\s", "");
			}
			return propertyName;
		}
	}

	public static boolean isBlank(String str) {
		return ((str == null) || (str.trim().length() == 0));
	}


}
