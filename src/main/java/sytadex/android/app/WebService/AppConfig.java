/*
 * Holds static server settings: page sizes, a timeout, and endpoint paths that init turns into
 * full HTTPS URLs by prefixing a head built from the host, an optional port and an optional
 * service name. init must run before the URL fields are used; until then they hold only relative
 * paths or their empty defaults, and later calls only log a message.
 */
package sytadex.android.app.WebService;

import java.util.logging.Logger;

import sytadex.android.app.WebService.util.NameUtils;

/**
 * 
 *         接口配置信息
 * 
 */
public class AppConfig {

	public static final String HTTP_HEAD = "http://";
	public static final String HTTPS_HEAD = "https://";

	private static String POS_SERVICE_HEAD;

	public static String APP_OAUTH_TOKEN_URL = "/oauth/token";

	private static Logger log = Logger.getLogger(AppConfig.class.toString());
	static boolean isInit = false;

	/**
	 * In milliseconds; AppWebNewUtils uses it as both the connect and the read timeout when no
	 * timeout is passed.
	 */
	public static Integer timeout = 30000;
	public static String check_network = "请检查网络设置";

	/**
	 * 数据接口每页条数
	 */
	public static Integer DISH_ROW = 10;
	public static Integer SPEC_ROW = 100;
	public static Integer UNIT_ROW = 100;
	public static Integer CATEGORY_ROW = 100;
	public static Integer BRANCH_ROW = 10;
	/*
	 * 菜品销售汇总的ROW
	 * **/
	public static Integer SINGLE_GOODS_SUMMARY_ROW = 10;
	/*
	 * 品类销售汇总ROW
	 * */
	public static Integer CATEGORY_GOODS_SUMMARY_ROW = 10;
	/*
	 * 销售趋势日报表ROW
	 * */
	public static Integer SALE_TREND_ROW = 10;
	/*
	 * 销售流水明细ROW
	 * */
	public static Integer SALE_DETAIL_FLOW_ROW = 20;
	/*
	* 员工列表
	* */
	public static Integer EMPLOYEE_ROW = 50;
	/*
	* 销售对账表row
	* */
	public static Integer SALE_DUIZHANG_ROW = 50;
	/*
	* 门店流水绩效表
	* */
	public static Integer POS_MANAGE_ROW = 999;
	/*
	* 门店的销售汇总表
	* */
	public static Integer SALE_DETAIL_ROW=50;
	/*
	* 门店的支付方式汇总表
    * */
	public static Integer PAYMENT_DETAIL_ROW =50;
	/*
	* 菜单的分页row
	* **/
	public static Integer DISH_MENU_ROW = 10;

	public static Integer PACKAGE_ROW = 10;

	public static String UNIVERSALLY_URL1 = "";
	public static String UNIVERSALLY_URL = "";
	public static String REGISTER_REDIS_URL = "";
	public static String SEND_AUTH_CODE_URL = "/sendAuthCode";
	public static String VERIFY_AUTH_CODE = "/verifyAuthCode";
	public static String REGISTER_TENANT = "/register/app";
	public static String RESETPW = "/resetPassword";

	public static final String POS_MESSAGE_CODE_VERSION = "101";
	public static final String POS_MESSAGE_CODE_ORDER = "102";

	/**
	 * 将pos服务器配置进去
	 */
	public static void init(String posServiceUrl, String posServicePort, String posServiceName) {
		// The isInit guard stops a second call from prefixing the already absolute URLs again,
		// which would produce doubled heads.
		if (!isInit) {
			POS_SERVICE_HEAD = HTTPS_HEAD + posServiceUrl;
			if(!NameUtils.isBlank(posServicePort)){
				POS_SERVICE_HEAD += ":" + posServicePort;
			}
			if(!NameUtils.isBlank(posServiceName)){
				POS_SERVICE_HEAD += "/" + posServiceName;
			}

			APP_OAUTH_TOKEN_URL = POS_SERVICE_HEAD + APP_OAUTH_TOKEN_URL;
			// The field's prior value is kept after the ?, so anything assigned to it before init
			// becomes the query part of the final URL.
			UNIVERSALLY_URL = POS_SERVICE_HEAD + "/proxy?" + UNIVERSALLY_URL;
			REGISTER_REDIS_URL = POS_SERVICE_HEAD + "/register/setCache?" + REGISTER_REDIS_URL;
			SEND_AUTH_CODE_URL = POS_SERVICE_HEAD + SEND_AUTH_CODE_URL;
			VERIFY_AUTH_CODE = POS_SERVICE_HEAD + VERIFY_AUTH_CODE;
			REGISTER_TENANT = POS_SERVICE_HEAD + REGISTER_TENANT;
			UNIVERSALLY_URL1 = POS_SERVICE_HEAD + "/";
			RESETPW = POS_SERVICE_HEAD + RESETPW;
			isInit = true;
		} else {
			log.info("PosConfig重复初始化");
		}
	}

	public static boolean isInit() {
		return isInit;
	}
}
