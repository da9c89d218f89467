/*
 * Wraps each backend call the app makes as a static method that returns the raw response text.
 * Most methods copy their arguments, plus values from the MyResManager singleton (its
 * userInformation and remoteTenantInformation), into a map. They turn that map into a JSONObject,
 * URL-encode it as paramsJson, add appName, controllerName and actionName routing keys, and pass
 * the map with AppConfig.UNIVERSALLY_URL to NameUtils.urlFactory before a GET through
 * AppWebUtils.doGet; a few methods post form fields or call dedicated AppConfig URLs instead.
 * Those singleton fields must be populated first, because they are dereferenced without null
 * checks. Token state also lives in MyResManager: refreshToken fills it from oauth, tokenOverdue
 * recognises an expired-token reply, and putToken copies the token into a request map.
 */
package sytadex.android.app.WebService;

import android.util.Log;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.Entity.DishMenu;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.Pos;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Entity.SubmitGroupAndGoods;
import sytadex.android.app.Entity.SubmitPackage;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.Util.wxPayUtil.Constants;
import sytadex.android.app.WebService.util.AESUtils;
import sytadex.android.app.WebService.util.AppWebNewUtils;
import sytadex.android.app.WebService.util.AppWebUtils;
import sytadex.android.app.WebService.util.MD5Utils;
import sytadex.android.app.WebService.util.NameUtils;
import sytadex.android.app.WebService.util.RSAUtils;

/**
 * Every request method is static and returns the server's reply as an unparsed String, so callers
 * use the class directly and parse the JSON themselves. Methods declared synchronized static share
 * the AppApi class lock, so only one of them runs at a time, network wait included. The
 * unsynchronized ones (getBusinessReport(JSONObject), findPartitionInfo, findEmployeeInfo,
 * getBusinessSumReport, findPrivileges, refreshTokenSafe) can run alongside a locked call.
 */
public class AppApi {

    public String _token="";

    /**
     * Requests an access token by posting form fields to AppConfig.APP_OAUTH_TOKEN_URL. Any
     * failure from AppWebUtils.doPost propagates as the declared Exception.
     */
    public synchronized static String oauth(String client_id,String client_secret) throws Exception {
        Map<String,String> paramMap = new HashMap<String,String>();
        paramMap.put("client_id",client_id);
        paramMap.put("client_secret",client_secret);
        // The grant type is fixed, so the caller's pair is the only credential sent; refreshToken
        // supplies the stored login name as client_id and a hash of the stored password as
        // client_secret.
        paramMap.put("grant_type","client_credentials");
        // Logs only the client id and the grant type under the "_token" tag, so the secret stays
        // out of the log.
        Log.i("_token",client_id+"|client_credentials");
        // The body is returned without inspection; refreshToken is the caller that reads
        // access_token and expires_in from it, and an error body is handed back as a normal
        // String.
        return AppWebUtils.doPost(AppConfig.APP_OAUTH_TOKEN_URL, paramMap);
    }

    /**
     * Fetches tenant details for a login name through the portal tenantWebService. Unlike
     * getUserDetailInformation, no access token is attached.
     */
    public synchronized static String showTenantInfo(String loginName)throws Exception{
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("loginName",loginName);
        // The single-entry map becomes a JSON object such as {"loginName":"abc"}, which is then
        // URL-encoded so it can travel as one query value.
        JSONObject paramsJson=new JSONObject(dataMap);
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("appName","portal");
        paramsMap.put("controllerName","tenantWebService");
        paramsMap.put("actionName","showTenantInfo");
        paramsMap.put("paramsJson",URLEncoder.encode(paramsJson.toString()));

        // The second map passed to doGet is empty, so everything the server needs is carried in
        // the URL that urlFactory builds from the routing keys and paramsJson.
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, paramsMap), new HashMap());
    }


    /**
     * Re-authenticates with the credentials stored in the local database and stores the new token
     * and its expiry time in MyResManager. When no UserInformation row exists, the method returns
     * without touching the token and without throwing.
     */
    public synchronized static void refreshToken() throws Exception{
        UserInformation userInformation=DBOper.getUserInformation(MyResManager.getInstance().appContext);
        if(userInformation!=null){
            // The stored password is passed through MD5Utils.stringMD5 before being sent as
            // client_secret, so the plain password is never placed in the oauth request.
            String data=oauth(userInformation.getNow_login_name(),MD5Utils.stringMD5(userInformation.getUser_password()));

            JSONObject jsonObject=new JSONObject(data);
            MyResManager resManager=MyResManager.getInstance();
            // A reply without access_token leaves token null rather than an empty string, which is
            // what the null check below relies on.
            resManager.token=jsonObject.optString("access_token",null);
            // A missing or non-numeric expires_in yields 0, so the expiry time computed below
            // becomes the current moment.
            int expires_in=jsonObject.optInt("expires_in",0);

            Calendar calendar=Calendar.getInstance();

            // The expiry is counted from the device clock at the moment of parsing; for example,
            // expires_in 7200 gives a tokenExpiresTime two hours after this call.
            calendar.add(Calendar.SECOND,expires_in);

            // The expiry is stored before the token is validated, so even a failed refresh
            // overwrites tokenExpiresTime.
            resManager.tokenExpiresTime=calendar.getTime();

            // A missing access_token turns the whole response text into the exception message, so
            // callers can show or log what the server returned.
            if(MyResManager.getInstance().token==null){
                throw new Exception(data);
            }
        }
    }

    /**
     * Lets callers that cannot declare checked exceptions trigger a refresh. Any failure,
     * including a reply without a token, is rethrown as a RuntimeException wrapping the original
     * cause.
     */
    public static void refreshTokenSafe() {
        try {
            refreshToken();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds the current access token to a request map in place under the key access_token. In the
     * code shown, only getUserDetailInformation uses it; the other requests here go out without a
     * token.
     */
    public synchronized static void putToken(Map<String,String> params) throws Exception{
        // Both null and empty tokens are skipped, so a request made before any successful refresh
        // simply carries no access_token entry instead of an empty one.
        if(MyResManager.getInstance().token!=null&&!MyResManager.getInstance().token.equals("")){
            params.put("access_token",MyResManager.getInstance().token);
        }
    }

    /**
     * Decides from a raw response body whether the token has expired or was rejected. A null or
     * blank body counts as not overdue, and no branch throws despite the throws clause.
     */
    public synchronized static boolean tokenOverdue(String result) throws Exception{
        boolean isOverDue=false;
        if(!NameUtils.isBlank(result)) {
            // Catches XML-formatted error bodies by a plain substring test, so the tag must appear
            // exactly with this spelling and casing.
            if(result.contains("<error>invalid_token</error>")){
                isOverDue=true;
            }else if(result.equals("{\"error\":\"unauthorized\",\"error_description\":\"Full authentication is required to access this resource\"}")){
                isOverDue=true;
            }else {
                try {
                    // Any body that is not a JSON object, or whose error value is not a string,
                    // makes Gson or the String assignment throw. The empty catch then leaves
                    // isOverDue false, so unparseable replies are treated as valid.
                    Map<String, String> data = new Gson().fromJson(result, HashMap.class);
                    String err = data.get("error");
                    if (!NameUtils.isBlank(err) && err.equals("invalid_token")) {
                        isOverDue = true;
                    }
                } catch (Exception e) {
                }
            }
        }

        return isOverDue;
    }

    /**
     * Loads the user's tenant profile through a separate endpoint. loginName and the routing keys
     * go straight into the query map instead of being wrapped in paramsJson.
     */
    public synchronized static String getUserDetailInformation(String loginName)throws Exception{
        Map<String, String> map=new HashMap<>();
        map.put("loginName",loginName);
        map.put("controllerName","user");
        map.put("actionName","tenantInfo");

        // The token has to be added before the URL is built, because loginURL reads the same map
        // and the token must end up in the query string.
        putToken(map);

        // Uses NameUtils.loginURL with AppConfig.UNIVERSALLY_URL1 rather than urlFactory with
        // UNIVERSALLY_URL, so this request goes to a different base address and URL format from
        // the rest of the class.
        return AppWebUtils.doGet(NameUtils.loginURL(AppConfig.UNIVERSALLY_URL1,map), new HashMap());
    }

    /**
     * Sends the old and new password with the logged-in user's id to the bs auth changePassword
     * action. The passwords are placed in the JSON exactly as passed, with no hashing here.
     */
    public synchronized static String changeUserPassword(String oldPw,String newPw)throws Exception{
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("oldPass",oldPw);
        dataMap.put("newPass",newPw);
        // The user id comes from the in-memory session, so userInformation must be loaded; a null
        // userInformation raises NullPointerException before any request is made.
        dataMap.put("userId", MyResManager.getInstance().userInformation.getUser_id());
        JSONObject jsonObject=new JSONObject(dataMap);
        Map<String,String> map=new HashMap<>();
        map.put("appName","bs");
        map.put("controllerName","auth");
        map.put("actionName","changePassword");
        map.put("paramsJson",URLEncoder.encode(jsonObject.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }

    /**
     * Binds a phone number to the current user. The authCode and sessionId are expected to come
     * from the SMS step started by sendSMSByPhoneNumber with the same sessionId.
     */
    public synchronized static String boundUserPhone(String phone, String authCode, String sessionId)throws Exception{
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("number",phone);
        dataMap.put("userId", MyResManager.getInstance().userInformation.getUser_id());
        dataMap.put("authCode", authCode);
        dataMap.put("sessionId", sessionId);
        JSONObject jsonObject=new JSONObject(dataMap);
        Map<String,String> map=new HashMap<>();
        map.put("appName","bs");
        map.put("controllerName","auth");
        map.put("actionName","bindMobile");
        map.put("paramsJson",URLEncoder.encode(jsonObject.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }


    /**
     * Lists POS devices of the current tenant and branch, ten rows per page. The page number is
     * passed through as text.
     */
    public synchronized static String getPosList(String page)throws Exception{
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("tenantId", MyResManager.getInstance().userInformation.getTenant_id());
        // Concatenating with "" converts the numeric branch id to text; a null value would become
        // the string "null" here instead of failing.
        dataMap.put("branchId", "" + MyResManager.getInstance().remoteTenantInformation.getBranchId());
        dataMap.put("rows", "10");
        dataMap.put("page", page);
        JSONObject jsonObject=new JSONObject(dataMap);
        Map<String,String> map=new HashMap<>();
        // The business1 flag picks the backend application: "1" routes to rest and any other value
        // to retail. No actionName is set, so the server default for the list controller applies.
        // A null business1 throws NullPointerException here.
        if (MyResManager.getInstance().remoteTenantInformation.getBusiness1().equals("1")) {
            map.put("appName", "rest");
        } else {
            map.put("appName", "retail");
        }
        map.put("controllerName", "list");
        map.put("paramsJson", URLEncoder.encode(jsonObject.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }


    /**
     * Removes the mobile binding of the current user; type is fixed to "mobile", so this call
     * never unbinds any other kind of account link.
     */
    public synchronized static String unBoundUserPhone()throws Exception{
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("userId", MyResManager.getInstance().userInformation.getUser_id());
        dataMap.put("type", "mobile");
        JSONObject jsonObject=new JSONObject(dataMap);
        Map<String,String> map=new HashMap<>();
        map.put("appName","bs");
        map.put("controllerName","auth");
        map.put("actionName","removeBind");
        map.put("paramsJson",URLEncoder.encode(jsonObject.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }


    /**
     * Asks the SMS service to send a code to the number. The sessionId sent here must be reused by
     * verifySMSCode, resetPassword or boundUserPhone so the server can match the code to this
     * request.
     */
    public synchronized static String sendSMSByPhoneNumber(String number, String sessionId)throws Exception{
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("number",number);
        dataMap.put("sessionId", sessionId);
        // Unlike the routed calls, the parameters go to doGet as a plain map against a dedicated
        // URL, with no paramsJson wrapping.
        return AppWebUtils.doGet(AppConfig.SEND_AUTH_CODE_URL,dataMap);
    }

    /**
     * Resets a password using a phone number, the SMS code and the session that received it; all
     * four values go as plain query parameters to AppConfig.RESETPW.
     */
    public synchronized static String resetPassword(String phone, String code, String newPwd, String sessionId)throws Exception{
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("number",phone);
        dataMap.put("code",code);
        dataMap.put("newPassword",newPwd);
        dataMap.put("sessionId",sessionId);
        return AppWebUtils.doGet(AppConfig.RESETPW,dataMap);
    }

    /**
     * Checks an SMS code against the phone number and session it was sent for, returning the
     * server's verdict unparsed.
     */
    public synchronized static String verifySMSCode(String authCode, String phoneNumber, String sessionId)throws Exception{
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("code",authCode);
        dataMap.put("number",phoneNumber);
        dataMap.put("sessionId", sessionId);
        return AppWebUtils.doGet(AppConfig.VERIFY_AUTH_CODE,dataMap);
    }

    /**
     * Registers a new tenant by posting form fields to AppConfig.REGISTER_TENANT. The business and
     * business1 values are sent as passed; elsewhere business1 "1" selects the rest application
     * and business picks rest or retail reports.
     */
    public synchronized static String registerTenant(String loginPass, String tenantName, String linkman, String phoneNumber, String business, String business1, String inviteCode)throws Exception{
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("loginPass",loginPass);
        dataMap.put("tenantName",tenantName);
        dataMap.put("linkman",linkman);
        dataMap.put("phoneNumber",phoneNumber);
        dataMap.put("business",business);
        dataMap.put("business1",business1);
        dataMap.put("inviteCode",inviteCode);
        return AppWebUtils.doPost(AppConfig.REGISTER_TENANT,dataMap);
    }

    //获取产品列表
    public synchronized static String productList(String tenantID)throws Exception{
        // Lists purchasable products for a tenant through the portal goodsWebService; the tenant
        // id comes from the caller, not from the session.
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("tenantId",tenantID);
        JSONObject jsonObject=new JSONObject(dataMap);
        Map<String,String> map=new HashMap<>();
        map.put("appName","portal");
        map.put("controllerName","goodsWebService");
        map.put("actionName","list");
        map.put("paramsJson", URLEncoder.encode(jsonObject.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }

    //获取订单列表
    public synchronized static String orderList(String tenantID)throws Exception{
        // Lists the tenant's orders through the portal orderWebService; only tenantId is sent, so
        // no paging is requested.
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("tenantId",tenantID);
        JSONObject jsonObject=new JSONObject(dataMap);
        Map<String,String> map=new HashMap<>();
        map.put("appName","portal");
        map.put("controllerName","orderWebService");
        map.put("actionName","list");
        map.put("paramsJson", URLEncoder.encode(jsonObject.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }

    //获取产品详情
    public synchronized static String productGoodsInfo(String tenantID,String branchID,String goodsID)throws Exception{
        // Loads one product's details for a tenant and branch. All three ids are forwarded as
        // given.
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("tenantId",tenantID);
        dataMap.put("branchId",branchID);
        dataMap.put("goodsId",goodsID);
        JSONObject jsonObject=new JSONObject(dataMap);
        Map<String,String> map=new HashMap<>();
        map.put("appName","portal");
        map.put("controllerName","goodsWebService");
        map.put("actionName","showTenantGoodsInfo");
        map.put("paramsJson", URLEncoder.encode(jsonObject.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }

    //续费
    public synchronized static String renewOrder(String tenantID,String branchID,String goodsID)throws Exception{
        // Starts a renewal of a product for a tenant and branch through the orderWebService renew
        // action, returning the server's order data as text.
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("tenantId",tenantID);
        dataMap.put("branchId",branchID);
        dataMap.put("goodsId",goodsID);
        JSONObject jsonObject=new JSONObject(dataMap);
        Map<String,String> map=new HashMap<>();
        map.put("appName","portal");
        map.put("controllerName","orderWebService");
        map.put("actionName","renew");
        map.put("paramsJson", URLEncoder.encode(jsonObject.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }

    //生成订单
    public synchronized static String createTenantOrder(String tenantID,String branchID,String goodsID,String goodsSpecID)throws Exception{
        // Creates an order for one product specification. goodsSpecID selects the variant and is
        // sent alongside the product id.
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("tenantId",tenantID);
        dataMap.put("branchId",branchID);
        dataMap.put("goodsId",goodsID);
        dataMap.put("goodsSpecId",goodsSpecID);
        JSONObject jsonObject=new JSONObject(dataMap);
        Map<String,String> map=new HashMap<>();
        map.put("appName","portal");
        map.put("controllerName","orderWebService");
        map.put("actionName","createTenantOrder");
        map.put("paramsJson", URLEncoder.encode(jsonObject.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }

    //激活码支付
    public synchronized static String activationCodePay(String tenantID,String orderID,String activationCode)throws Exception{
        // Pays an existing order with an activation code instead of an online payment.
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("tenantId",tenantID);
        dataMap.put("orderId",orderID);
        dataMap.put("activationCode",activationCode);
        JSONObject jsonObject=new JSONObject(dataMap);
        Map<String,String> map=new HashMap<>();
        map.put("appName","portal");
        map.put("controllerName","orderWebService");
        map.put("actionName","activationCodePay");
        map.put("paramsJson", URLEncoder.encode(jsonObject.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }

    //alipayCallback
    public synchronized static String aliPayCallBack(String orderNo)throws Exception{
        // Reports an Alipay payment for the given order number to the portal goodsWebService.
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("orderNo",orderNo);
        JSONObject jsonObject=new JSONObject(dataMap);
        Map<String,String> map=new HashMap<>();
        map.put("appName","portal");
        map.put("controllerName","goodsWebService");
        map.put("actionName","aliPayCallBack");
        map.put("paramsJson", URLEncoder.encode(jsonObject.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }

    /**
     * Forwards a prepared payment JSON string to the out pay wxpayUnifiedorder action. The
     * caller's text is URL-encoded as is, without parsing, so it must already be valid JSON for
     * the server.
     */
    public synchronized static String wxPay(String payData)throws Exception{
        Map<String,String> mapData = new HashMap<>();
        Map<String,String> map=new HashMap<>();
        map.put("appName","out");
        map.put("controllerName","pay");
        map.put("actionName","wxpayUnifiedorder");
        map.put("paramsJson", URLEncoder.encode(payData));

        // Sent with doPost, but the payload is inside the URL built by urlFactory and the body map
        // is empty.
        return AppWebUtils.doPost(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }

    //wxpayCallback
    public synchronized static String wxPayCallBack(String orderNo)throws Exception{
        // Reports a WeChat payment for the given order number; same shape as aliPayCallBack apart
        // from the action name.
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("orderNo",orderNo);
        JSONObject jsonObject=new JSONObject(dataMap);
        Map<String,String> map=new HashMap<>();
        map.put("appName","portal");
        map.put("controllerName","goodsWebService");
        map.put("actionName","wxPayCallBack");
        map.put("paramsJson", URLEncoder.encode(jsonObject.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }


    /**
     * Sends a channel request with acn "RSA" for the local POS id and the current tenant code. The
     * reply is returned raw, and none of the key handling happens here.
     */
    public synchronized static String rsa(String localPOSID)throws Exception{
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("posId",localPOSID);
        paramsMap.put("acn","RSA");
        paramsMap.put("tenantCode",MyResManager.getInstance().remoteTenantInformation.getCode());
        JSONObject paramsJson=new JSONObject(paramsMap);

        Map<String,String> urlParamsMap=new HashMap<>();
        urlParamsMap.put("appName","ic");
        urlParamsMap.put("controllerName","channel");
        urlParamsMap.put("paramsJson",URLEncoder.encode(paramsJson.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    /**
     * Sends a channel request with acn "AES" whose data field carries the tenant code, remote POS
     * code and a timestamp, put through RSAUtils.encrypt with the supplied public key. The remote
     * POS code is also sent in the clear next to the encrypted part.
     */
    public synchronized static String aes(String localPOSID,String remotePOSID,RSAPublicKey rsaPublicKey)throws Exception{
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("tenantCode", MyResManager.getInstance().remoteTenantInformation.getCode());
        paramsMap.put("posCode",remotePOSID);
        // The timestamp uses the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone;
        // SimpleDateFormat is created per call because instances are not thread-safe.
        paramsMap.put("now",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Gson serialises the inner map to a compact JSON string, and that exact string is what
        // gets encrypted; HashMap gives no fixed key order.
        String data=new Gson().toJson(paramsMap);

        Map<String,String> paramsMap1=new HashMap<>();
        paramsMap1.put("acn","AES");
        // The encryption output is placed into the JSON as a String; its format depends on
        // RSAUtils.encrypt.
        paramsMap1.put("data",RSAUtils.encrypt(data,rsaPublicKey));
        paramsMap1.put("posId",localPOSID);
        paramsMap1.put("posCode",remotePOSID);
        paramsMap1.put("tenantCode",MyResManager.getInstance().remoteTenantInformation.getCode());

        JSONObject paramsJson=new JSONObject(paramsMap1);

        Map<String,String> urlParamsMap=new HashMap<>();
        urlParamsMap.put("appName","ic");
        urlParamsMap.put("controllerName","channel");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    //根据会员卡号获取会员ID值
    public synchronized static String getVipIdByCardCode(String code,String localPOSID,
                                                         String branchCode, String localPOSCode, SecretKey key)throws Exception{
        // Resolves a membership card number to a member record through the ic id channel. The card
        // number is the only encrypted field; tenant, branch and POS identifiers go in the clear.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("cardId",code);
        String data=new Gson().toJson(paramsMap);

        Map<String,String> paramsMap1=new HashMap<>();
        // The card id JSON, for example {"cardId":"123"}, goes through AESUtils.encrypt with the
        // caller's SecretKey.
        paramsMap1.put("data",AESUtils.encrypt(data,key));
        paramsMap1.put("acn","verifyUserCard");
        paramsMap1.put("posId",localPOSID);
        paramsMap1.put("tenantId",""+MyResManager.getInstance().remoteTenantInformation.getId());
        paramsMap1.put("tenantCode",MyResManager.getInstance().remoteTenantInformation.getCode());
        paramsMap1.put("branchId",""+MyResManager.getInstance().remoteTenantInformation.getBranchId());
        // The "" concatenation turns a null branchCode or localPOSCode into the text "null"
        // instead of throwing, so missing codes reach the server as that literal.
        paramsMap1.put("branchCode",""+branchCode);
        paramsMap1.put("posCode",""+localPOSCode);

        JSONObject paramsJson=new JSONObject(paramsMap1);

        Map<String,String> urlParamsMap=new HashMap<>();
        urlParamsMap.put("appName","ic");
        urlParamsMap.put("controllerName","id");
        urlParamsMap.put("paramsJson",URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }


    //根据会员ID获取会员信息
    public synchronized static String getVipByVipId(String vipId)throws Exception{
        // Fetches one member by id from the o2o vipInterface. The id is sent exactly as given.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("id",vipId);
        JSONObject paramsJson=new JSONObject(paramsMap);
        Map<String,String> urlParamsMap=new HashMap<>();
        urlParamsMap.put("appName","o2o");
        urlParamsMap.put("controllerName","vipInterface");
        urlParamsMap.put("actionName","qryVipById");
        urlParamsMap.put("paramsJson",URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    //修改会员余额
    public synchronized static  String updateVipCardCashInfo(JSONArray jsonArray) throws Exception {
        // Uploads member balance changes. The array is turned into a string and stored as a string
        // value, so the server receives JSON whose jsonData field itself contains JSON text, e.g.
        // {"jsonData":"[{...}]"}.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("jsonData",jsonArray.toString());
        JSONObject paramsJson=new JSONObject(paramsMap);
        Map<String,String> urlParamsMap=new HashMap<>();
        urlParamsMap.put("appName","o2o");
        urlParamsMap.put("controllerName","vipInterface");
        urlParamsMap.put("actionName","uploadVipGlide");
        urlParamsMap.put("paramsJson",URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    //根据设备号寻找
    public synchronized static String findPosByCode(String POSID)throws Exception{
        // Looks up a POS by its device code within the current tenant and business type. status is
        // fixed to "1", so only devices with that status value are searched.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("business",MyResManager.getInstance().remoteTenantInformation.getBusiness());
        paramsMap.put("status","1");
        paramsMap.put("posCode",POSID);
        paramsMap.put("tenantCode", MyResManager.getInstance().remoteTenantInformation.getCode());

        JSONObject paramsJson=new JSONObject(paramsMap);

        Map<String,String> urlParamsMap=new HashMap<>();
        urlParamsMap.put("appName","pos");
        // The controller name contains a slash, which is sent as part of the routing value.
        urlParamsMap.put("controllerName","public/pos");
        urlParamsMap.put("actionName","find");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }


    public synchronized static String findDishData(String rows,String page, String tenantId, String goodsCodeOrName,String goodsStatus, String beginPrice, String endPrice, String categoryId) throws Exception {
        // Queries dishes page by page for the current branch. Each optional filter equal to "" is
        // left out of the JSON, so the server sees no such key rather than an empty value; a null
        // filter throws NullPointerException at its equals check.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("rows", rows);
        paramsMap.put("page", page);
        paramsMap.put("tenantId", tenantId);
        // The branch always comes from the session's remoteTenantInformation; only tenantId is
        // taken from the caller.
        paramsMap.put("branchId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        paramsMap.put("onlySelf",MyResManager.getInstance().userInformation.getIsUseHqGoods()); // 控制是否只看门店的菜品
        if(!goodsCodeOrName.equals(""))
        paramsMap.put("goodsCodeOrName", goodsCodeOrName);
        if(!goodsStatus.equals(""))
        paramsMap.put("goodsStatus", goodsStatus);
        if(!beginPrice.equals(""))
        paramsMap.put("beginPrice", beginPrice);
        if(!endPrice.equals(""))
        paramsMap.put("endPrice", endPrice);
        if(!categoryId.equals(""))
        paramsMap.put("categoryId", categoryId);
        JSONObject paramsJson = new JSONObject(paramsMap);

        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "baseWebService");
        urlParamsMap.put("actionName", "queryGoodsList");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String deleteDishes(String tenantId,String ids) throws Exception {
        // Deletes dishes by id. ids is sent as one string, so several ids must already be joined
        // by the caller in the form the server expects.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ids", ids);
        paramsMap.put("branchId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        paramsMap.put("tenantId", tenantId);
        JSONObject paramsJson = new JSONObject(paramsMap);

        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "baseWebService");
        urlParamsMap.put("actionName", "delGoods");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String getSpecList(String rows,String page,String tenantId,String goodSpecProper) throws Exception {
        // Lists goods specifications. Unlike most calls, branchId comes from
        // userInformation.getBranch_id rather than remoteTenantInformation.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("rows", rows);
        paramsMap.put("page", page);
        paramsMap.put("tenantId", tenantId);
        paramsMap.put("branchId", MyResManager.getInstance().userInformation.getBranch_id());
        if(!goodSpecProper.equals(""))
        paramsMap.put("goodSpecProper", goodSpecProper);
        JSONObject paramsJson = new JSONObject(paramsMap);

        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        // appVersion "2" routes to goodsSpec goodsSpecList; any other value uses baseWebService
        // querySpecList. A null appVersion throws NullPointerException here.
        if (MyResManager.getInstance().userInformation.getAppVersion().equals("2")) {
            urlParamsMap.put("controllerName", "goodsSpec");
            urlParamsMap.put("actionName", "goodsSpecList");
        } else {
            urlParamsMap.put("controllerName", "baseWebService");
            urlParamsMap.put("actionName", "querySpecList");
        }
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String deleteSpec(String id) throws Exception {
        // Deletes a specification by id within the user's tenant.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        paramsMap.put("tenantId", MyResManager.getInstance().userInformation.getTenant_id());
        JSONObject paramsJson = new JSONObject(paramsMap);

        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "baseWebService");
        urlParamsMap.put("actionName", "delSpec");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String addOrChangeSpec(String property,String id) throws Exception {
        // Creates or updates a specification through saveOrUpdateSpec. An empty id leaves the key
        // out, so the request carries only property and tenantId.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("property", property);
        if(!id.equals(""))
        paramsMap.put("id",id);
            // Runs whether or not the id was added; only the preceding put is governed by the if.
            paramsMap.put("tenantId", MyResManager.getInstance().userInformation.getTenant_id());
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "baseWebService");
        urlParamsMap.put("actionName", "saveOrUpdateSpec");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }


    public synchronized static String getUnitList(String page,String code) throws Exception {
        // Lists goods units page by page, with the page size fixed by AppConfig.UNIT_ROW. The
        // search text is sent under codeName and is dropped when empty.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        paramsMap.put("rows", String.valueOf(AppConfig.UNIT_ROW));
        if(!code.equals(""))
        paramsMap.put("codeName", code);
        paramsMap.put("tenantId", MyResManager.getInstance().userInformation.getTenant_id());
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "baseWebService");
        urlParamsMap.put("actionName", "wsGoodsUnitList");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String addOrChangeUnit(String unitName,String id) throws Exception {
        // Creates or updates a goods unit. As with addOrChangeSpec, an empty id omits the id key,
        // and the tenant comes from the session.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("unitName", unitName);
        if(!id.equals(""))
        paramsMap.put("id", id);
        paramsMap.put("tenantId", MyResManager.getInstance().userInformation.getTenant_id());
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "baseWebService");
        urlParamsMap.put("actionName", "saveOrUpdateUnit");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String deleteUnit(String id) throws Exception {
        // Deletes one goods unit by id for the current tenant through delUnitById.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        paramsMap.put("tenantId", MyResManager.getInstance().userInformation.getTenant_id());
        JSONObject paramsJson = new JSONObject(paramsMap);

        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "baseWebService");
        urlParamsMap.put("actionName", "delUnitById");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String getCategoryList(String page) throws Exception {
        // Lists categories page by page. tenantId is the numeric id from remoteTenantInformation,
        // while addCategory, deleteCategory and changeCategory use userInformation.getTenant_id.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("page", page);
        paramsMap.put("rows", String.valueOf(AppConfig.CATEGORY_ROW));
        paramsMap.put("tenantId", "" + MyResManager.getInstance().remoteTenantInformation.getId());
        JSONObject paramsJson=new JSONObject(paramsMap);

        Map<String,String> urlParamsMap=new HashMap<>();
        urlParamsMap.put("appName","rest");
        urlParamsMap.put("controllerName","baseWebService");
        urlParamsMap.put("actionName","queryCatList");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }


    public synchronized static String addCategory(String parentId,String catName)throws Exception{
        // Adds a category under parentId; the parent value is forwarded unchanged, so the caller
        // supplies whatever id denotes the top level.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("parentId",parentId);
        paramsMap.put("catName",catName);
        paramsMap.put("tenantId", MyResManager.getInstance().userInformation.getTenant_id());
        JSONObject paramsJson=new JSONObject(paramsMap);

        Map<String,String> urlParamsMap=new HashMap<>();
        urlParamsMap.put("appName","rest");
        urlParamsMap.put("controllerName","baseWebService");
        urlParamsMap.put("actionName","addCategory");
        urlParamsMap.put("paramsJson",URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String deleteCategory(String id)throws Exception{
        // Deletes one category by id through delCat.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("id",id);
        paramsMap.put("tenantId", MyResManager.getInstance().userInformation.getTenant_id());
        JSONObject paramsJson=new JSONObject(paramsMap);

        Map<String,String> urlParamsMap=new HashMap<>();
        urlParamsMap.put("appName","rest");
        urlParamsMap.put("controllerName","baseWebService");
        urlParamsMap.put("actionName","delCat");
        urlParamsMap.put("paramsJson",URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String changeCategory(String id,String catName)throws Exception{
        // Renames a category; only id, the new name and tenantId are sent.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("id",id);
        paramsMap.put("catName",catName);
        paramsMap.put("tenantId", MyResManager.getInstance().userInformation.getTenant_id());
        JSONObject paramsJson=new JSONObject(paramsMap);

        Map<String,String> urlParamsMap=new HashMap<>();
        urlParamsMap.put("appName","rest");
        urlParamsMap.put("controllerName","baseWebService");
        urlParamsMap.put("actionName","updateCatName");
        urlParamsMap.put("paramsJson",URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String addDish(Goods goods)throws Exception{
        // Saves a dish built from a Goods entity. An id of 0 is left out so the call adds a new
        // dish; a non-zero id is sent for an update.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("branchId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        paramsMap.put("tenantId",MyResManager.getInstance().userInformation.getTenant_id());
        if (goods.getId() != 0)
            paramsMap.put("id", String.valueOf(goods.getId()));
        paramsMap.put("goodsCode", goods.getGoodsCode());
        paramsMap.put("goodsSpec",goods.getGoodsSpec());
        paramsMap.put("categoryId",String.valueOf(goods.getCategoryId()));
        paramsMap.put("goodsName",goods.getGoodsName());
        paramsMap.put("mnemonic", goods.getMnemonic());
        paramsMap.put("goodsUnitId",String.valueOf(goods.getGoodsUnitId()));
        // Prices are sent as the String values the Goods entity holds, so formatting is up to the
        // entity.
        paramsMap.put("salePrice", goods.getSalePrice());
        paramsMap.put("vipPrice", goods.getVipPrice());
        paramsMap.put("vipPrice2", goods.getVipPrice2());
        paramsMap.put("shippingPrice1", goods.getShippingPrice1());
        paramsMap.put("shippingPrice2", goods.getShippingPrice2());
        paramsMap.put("purchasingPrice", goods.getPurchasingPrice());
        // Status, points flag, price-change flag and description are fixed here, so each save
        // through this method resets them to "0", "0", "0" and an empty description.
        paramsMap.put("goodsStatus","0");
        paramsMap.put("isForPoints","0");
        // Boolean flags are sent as "1" for true and "0" for false; note that isWeigh is fed from
        // isWeight.
        paramsMap.put("isTakeout",String.valueOf(goods.isTakeout()?1:0));
        paramsMap.put("isStore",String.valueOf(goods.isStore()?1:0));
        paramsMap.put("isDsc",String.valueOf(goods.isDsc()?1:0));
        paramsMap.put("isWeigh",String.valueOf(goods.isWeight()?1:0));
        paramsMap.put("isPricetag",String.valueOf(goods.isPricetag()?1:0));
        paramsMap.put("isRecommended",String.valueOf(goods.isRecommended()?1:0));
        paramsMap.put("isNewgood",String.valueOf(goods.isNewgood()?1:0));
        paramsMap.put("isChangeprice","0");
        paramsMap.put("goodsDesc","");

        JSONObject paramsJson=new JSONObject(paramsMap);
        Map<String,String> urlParamsMap=new HashMap<>();
        urlParamsMap.put("appName","rest");
        urlParamsMap.put("controllerName","baseWebService");
        urlParamsMap.put("actionName","addGoods");
        urlParamsMap.put("paramsJson",URLEncoder.encode(paramsJson.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());

    }

    public synchronized static String getBusinessReport(String startTime,String endTime, int branchId) throws Exception {
        // Requests a business report for a given branch id. The tenant is the current session's.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId",String.valueOf(branchId));
        // Both the empty string and a single space count as no start time, so neither is sent.
        if (!startTime.equals("") && !startTime.equals(" "))
            paramsMap.put("startTime",startTime);
        if(!endTime.equals("") && !endTime.equals(" "))
            paramsMap.put("endTime",endTime);

        JSONObject paramsJson = new JSONObject(paramsMap);


        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "reportWebService");
        urlParamsMap.put("actionName", "businessReport");
        // Encodes with an explicit UTF-8 charset, unlike the single-argument encode used by most
        // methods here, which falls back to the platform default.
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString(), "UTF-8"));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    /**
     * Picks the backend route from the user's business and appVersion and sends the caller's JSON
     * unchanged. Business "1" or "5" maps to rest and "2" to retail, each with reportWebService
     * businessReport for appVersion "1" or "2". Any other combination leaves all three names null,
     * and they are passed on as null.
     */
    public static String getBusinessReport(JSONObject paramJson) throws Exception{
        String appName = null;
        String controllerName = null;
        String actionName = null;
        String business = MyResManager.getInstance().userInformation.getBusiness();
        String appVersion = MyResManager.getInstance().userInformation.getAppVersion();
        if ("1".equals(business)) { //1餐饮 2 零售
            if ("1".equals(appVersion)) {
                appName = "rest";
                controllerName = "reportWebService";
                actionName = "businessReport";
            } else if ("2".equals(appVersion)) {
                appName = "rest";
                controllerName = "reportWebService";
                actionName = "businessReport";
            }
        } else if ("2".equals(business)) {
            if ("1".equals(appVersion)) {
                appName = "retail";
                controllerName = "reportWebService";
                actionName = "businessReport";
            } else if ("2".equals(appVersion)) {
                appName = "retail";
                controllerName = "reportWebService";
                actionName = "businessReport";
            }
        } else if ("5".equals(business)) {
            if ("1".equals(appVersion)) {
                appName = "rest";
                controllerName = "reportWebService";
                actionName = "businessReport";
            } else if ("2".equals(appVersion)) {
                appName = "rest";
                controllerName = "reportWebService";
                actionName = "businessReport";
            }
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appName", appName);
        paramsMap.put("controllerName", controllerName);
        paramsMap.put("actionName", actionName);
        // The caller's JSONObject is serialised as is, so it must already contain tenant, branch
        // and date fields.
        paramsMap.put("paramsJson", URLEncoder.encode(paramJson.toString(), "UTF-8"));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, paramsMap), new HashMap());
    }
    public synchronized static String getBranchList(String page,String row, String codeName, String areaId) throws Exception {
        // Lists branches of the current tenant with caller-chosen page size. codeName and areaId
        // are optional filters, omitted when empty.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("rows", row);
        paramsMap.put("page", page);
        if(!codeName.equals(""))
            paramsMap.put("codeName", codeName);
        if(!areaId.equals(""))
            paramsMap.put("areaId", areaId);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "settingWebService");
        urlParamsMap.put("actionName", "queryBranch");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String getSingleGoodsSummary(String page,String row, String goodsId, String categoryId, String startDate, String endDate, String goodsName, String branchId) throws Exception {
        // Requests a per-goods sales summary. Every filter equal to "" is left out, except
        // branchId, which falls back to the session's branch.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        // An empty branchId means the current branch; for example, "" with a session branch id of
        // 12 sends "12", while "7" is sent as "7".
        paramsMap.put("branchId", branchId.equals("")?String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()):branchId);
        if (!goodsName.equals(""))
            paramsMap.put("goodsName", goodsName);
        paramsMap.put("rows", row);
        paramsMap.put("page", page);
        if (!goodsId.equals(""))
            paramsMap.put("goodsId", goodsId);
        if (!categoryId.equals(""))
            paramsMap.put("categoryId", categoryId);
        if (!startDate.equals(""))
            paramsMap.put("startDate", startDate);
        if (!endDate.equals(""))
        paramsMap.put("endDate", endDate);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "reportWebService");
        urlParamsMap.put("actionName", "singleSaleReport");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String getCategoryGoodsSummary(String page,String row,String flag, String categoryId, String startDate, String endDate, String branchId) throws Exception {
        // Requests a per-category sales summary. It uses the same branch fallback as
        // getSingleGoodsSummary: "" becomes the session's branch id.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId", branchId.equals("")?String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()):branchId);
        // String.valueOf on a String returns it unchanged, and a null flag becomes the text
        // "null".
        paramsMap.put("flag", String.valueOf(flag));
        paramsMap.put("rows", row);
        paramsMap.put("page", page);
        if(!categoryId.equals(""))
        paramsMap.put("categoryId", categoryId);
        if(!startDate.equals(""))
        paramsMap.put("startDate", startDate);
        if(!endDate.equals(""))
        paramsMap.put("endDate", endDate);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "reportWebService");
        urlParamsMap.put("actionName", "cateSaleReport");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String getSaleTrendReport(String trendType,String row, String page, String startDate, String endDate,String branchId) throws Exception {
        // Requests a sales trend report of the given trendType; start and end dates are optional
        // and omitted when empty.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId", branchId.equals("")?String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()):branchId);
        paramsMap.put("trendType", trendType);
        paramsMap.put("rows", row);
        paramsMap.put("page", page);
        if (!startDate.equals(""))
            paramsMap.put("startDate", startDate);
        if (!endDate.equals(""))
            paramsMap.put("endDate", endDate);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "reportWebService");
        urlParamsMap.put("actionName", "saleTrendReport");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String getSaleDetailFlow(String page,String row,String saleCode,String posId,String cashierId,String refund,String startTime,String endTime) throws Exception {
        // Requests the sales flow for the current branch. The refund filter is sent under
        // is_refund, and the other non-empty filters keep their own names.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        paramsMap.put("page",page);
        paramsMap.put("rows",row);
        if(!startTime.equals(""))
            paramsMap.put("startTime",startTime);
        if(!endTime.equals(""))
            paramsMap.put("endTime",endTime);
        if(!saleCode.equals(""))
        paramsMap.put("saleCode",saleCode);
        if(!endTime.equals(""))
        paramsMap.put("endTime",endTime);
        if(!posId.equals(""))
        paramsMap.put("posId",posId);
        if(!cashierId.equals(""))
        paramsMap.put("cashierId",cashierId);
        if(!refund.equals(""))
        paramsMap.put("is_refund",refund);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "reportWebService");
        urlParamsMap.put("actionName", "saleFlowReport");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String getEmployeeList(String page,String emInfo) throws Exception{
        // Lists employees of the current branch, with the page size fixed by
        // AppConfig.EMPLOYEE_ROW; the search text is sent as employeeInfo when not empty.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        paramsMap.put("page",page);
        paramsMap.put("rows",String.valueOf(AppConfig.EMPLOYEE_ROW));
        if(!emInfo.equals(""))
        paramsMap.put("employeeInfo",emInfo);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "settingWebService");
        urlParamsMap.put("actionName", "queryEmployee");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String getSaleDuizhangList(String page,String cashierId,String startDate,String endDate,String branchId) throws Exception{
        // Requests the payment reconciliation list, with page size from
        // AppConfig.SALE_DUIZHANG_ROW and the same empty-branch fallback to the session branch.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId", branchId.equals("")?String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()):branchId);
        paramsMap.put("page",page);
        paramsMap.put("rows",String.valueOf(AppConfig.SALE_DUIZHANG_ROW));
        if(!cashierId.equals(""))
        paramsMap.put("cashierId",cashierId);
        if(!startDate.equals(""))
        paramsMap.put("startDate",startDate);
        if(!endDate.equals(""))
        paramsMap.put("endDate",endDate);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "reportWebService");
        urlParamsMap.put("actionName", "payReport");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }
    public synchronized static String getPosManageList(String page,String posCode,String status) throws Exception{
        // Lists POS devices for management, with page size from AppConfig.POS_MANAGE_ROW; posCode
        // and status are optional filters.
        Map<String, String> paramsMap = new HashMap<>();
        String branchType=MyResManager.getInstance().userInformation.getBranchType();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        paramsMap.put("page",page);
        paramsMap.put("rows",String.valueOf(AppConfig.POS_MANAGE_ROW));
        if(!posCode.equals(""))
        paramsMap.put("posCode",posCode);
        if(!status.equals(""))
        paramsMap.put("status",status);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        // Branch types "5" and "6" use pos findList; every other type uses settingWebService
        // queryPosList. The parameters are identical either way, and a null branchType throws
        // NullPointerException.
        if(branchType.equals("5")||branchType.equals("6")){
            urlParamsMap.put("controllerName", "pos");
            urlParamsMap.put("actionName", "findList");
        }else {
            urlParamsMap.put("controllerName", "settingWebService");
            urlParamsMap.put("actionName", "queryPosList");
        }
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String cancalPos(String id) throws Exception{
        // Cancels one POS by id, recording the session user's name and opFrom "app" with the
        // request.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        paramsMap.put("id",id);
        // String.valueOf makes a null user name arrive as the text "null" instead of failing.
        paramsMap.put("userName",String.valueOf(MyResManager.getInstance().userInformation.getUser_name()));
        paramsMap.put("opFrom","app");

        JSONObject paramsJson = new JSONObject(paramsMap);

        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "settingWebService");
        urlParamsMap.put("actionName", "cancelPos");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String deletePos(String id) throws Exception{
        // Deletes a POS. The single id is sent under the plural key ids, and unlike cancalPos no
        // branchId is included.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("ids", id);
        paramsMap.put("userName",String.valueOf(MyResManager.getInstance().userInformation.getUser_name()));
        paramsMap.put("opFrom","app");
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "settingWebService");
        urlParamsMap.put("actionName", "delPos");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String addOrUpdatePos(Pos pos) throws Exception {
        // Saves a POS from the entity's password and status. An existing POS (non-zero id) is
        // identified by id; a new one gets the tenant code instead.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));

        paramsMap.put("userName",String.valueOf(MyResManager.getInstance().userInformation.getUser_name()));
        paramsMap.put("opFrom","app");
        paramsMap.put("password", pos.getPassword());
        paramsMap.put("status", String.valueOf(pos.getStatus()));

        if (pos.getId() != 0) {
            paramsMap.put("id", String.valueOf(pos.getId()));
        } else if (pos.getId() == 0) {
            paramsMap.put("tenantCode",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getCode()));
        }

        JSONObject paramsJson = new JSONObject(paramsMap);

        // Reusing the variable is harmless because paramsJson was already built from the earlier
        // entries; the routing keys go into a fresh map.
        paramsMap = new HashMap<>();
        paramsMap.put("appName", "rest");
        paramsMap.put("controllerName", "settingWebService");
        paramsMap.put("actionName", "addOrUpdatePos");
        paramsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, paramsMap), new HashMap());

    }

    public synchronized static String getSaleDetail(String page,String saleCode,String cateId,String is_refund,String startTime,String endTime)throws Exception{
        // Requests sold-goods detail for the current branch, with page size from
        // AppConfig.SALE_DETAIL_ROW; each filter is sent only when non-empty.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        paramsMap.put("page",page);
        paramsMap.put("rows",String.valueOf(AppConfig.SALE_DETAIL_ROW));
        if(!saleCode.equals(""))
        paramsMap.put("saleCode",saleCode);
        if(!cateId.equals(""))
        paramsMap.put("cateId",cateId);
        if(!saleCode.equals(""))
        paramsMap.put("saleCode",saleCode);
        if(!is_refund.equals(""))
        paramsMap.put("is_refund",is_refund);
        if(!startTime.equals(""))
            paramsMap.put("startTime",startTime);
        if(!endTime.equals(""))
        paramsMap.put("endTime",endTime);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "reportWebService");
        urlParamsMap.put("actionName", "saleGoodsReport");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String getPaymentDetail(String page,String saleCode,String payId,String is_refund,String startTime,String endTime)throws Exception{
        // Requests payment detail for the current branch, with page size from
        // AppConfig.PAYMENT_DETAIL_ROW; payId filters by payment method id when given.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        paramsMap.put("page",page);
        paramsMap.put("rows",String.valueOf(AppConfig.PAYMENT_DETAIL_ROW));
        if(!saleCode.equals(""))
        paramsMap.put("saleCode",saleCode);
        if(!payId.equals(""))
        paramsMap.put("payId",payId);
        if(!saleCode.equals(""))
        paramsMap.put("saleCode",saleCode);
        if(!is_refund.equals(""))
        paramsMap.put("is_refund",is_refund);
        if(!startTime.equals(""))
            paramsMap.put("startTime",startTime);
        if(!endTime.equals(""))
        paramsMap.put("endTime",endTime);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "reportWebService");
        urlParamsMap.put("actionName", "salePaymentReport");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String getDishMenu(String page,String branchId,String status,String menuType,String menuCodeOrName,String startTime,String endTime,String isAllData)throws Exception{
        // Lists dish menus with optional status, type, name and time filters. An empty branchId
        // falls back to the session's branch.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId", branchId.equals("")?String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()):branchId);
        paramsMap.put("page",page);
        // isAllData "1" asks for up to 200 rows in one page; any other value uses
        // AppConfig.DISH_MENU_ROW.
        if(isAllData.equals("1"))paramsMap.put("rows","200");
        else paramsMap.put("rows",String.valueOf(AppConfig.DISH_MENU_ROW));
        if(!status.equals(""))
        paramsMap.put("status",status);
        if(!menuType.equals(""))
        paramsMap.put("menuType",menuType);
        if(!menuCodeOrName.equals(""))
        paramsMap.put("menuCodeOrName",menuCodeOrName);
        if(!startTime.equals(""))
            paramsMap.put("startTime",startTime);
        if(!endTime.equals(""))
        paramsMap.put("endTime",endTime);
        JSONObject paramsJson = new JSONObject(paramsMap);
        paramsMap = new HashMap<>();
        paramsMap.put("appName", "rest");
        paramsMap.put("controllerName", "publicWebService");
        paramsMap.put("actionName", "queryMenuInfo");
        paramsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, paramsMap), new HashMap());
    }


    public synchronized static String AddOrUpdateDishMenu(DishMenu dishMenu)throws Exception{
        // Saves a dish menu. The id is only sent when non-zero, so an id of 0 creates a menu.
        // JSONObject.put can throw JSONException, which propagates to the caller.
        JSONObject paramsJson = new JSONObject();
        paramsJson.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsJson.put("branchIds",dishMenu.getBranchIds());
        paramsJson.put("cronStartAt",dishMenu.getCronStartAt());
        paramsJson.put("cronEndAt",dishMenu.getCronEndAt());
        paramsJson.put("name",dishMenu.getMenuName());
        paramsJson.put("status",String.valueOf(dishMenu.getStatus()));
        paramsJson.put("menuType",String.valueOf(dishMenu.getMenuType()));

        if(dishMenu.getId()!=0)
            paramsJson.put("id",String.valueOf(dishMenu.getId()));
        // The menu goods are serialised by Gson and parsed back into a JSONArray, then nested
        // twice, giving the shape {"goods":{"goods":[...]}} in the request.
        String json=new Gson().toJson(dishMenu.getMenuGoodses());
        JSONObject json1=new JSONObject();
        json1.put("goods",new JSONArray(json));
        paramsJson.put("goods",json1);

        // Logs the full request payload, goods included, under the tag dishMenu111.
        Log.i("dishMenu111",""+paramsJson);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appName", "rest");
        paramsMap.put("controllerName", "baseWebService");
        paramsMap.put("actionName", "addOrUpdateMenu");
        paramsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, paramsMap), new HashMap());
    }

    public synchronized static String getDishMenuDetail(String id)throws Exception{
        // Fetches one menu with its detail by id for the current tenant.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("id",id);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "baseWebService");
        urlParamsMap.put("actionName", "findMenuDetail");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String deleteDishMenu(String id)throws Exception{
        // Deletes one menu by id through delMenu; no branch is sent.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("id", id);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "baseWebService");
        urlParamsMap.put("actionName", "delMenu");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String GetBranchDetailById(String branchId) throws Exception{
        // Fetches one branch by the given id. getBranchByID and refreshBusinessByBranchId call the
        // same findBranchById action.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("id",branchId);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "settingWebService");
        urlParamsMap.put("actionName", "findBranchById");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String DeleteBranch(String branchId) throws Exception{
        // Deletes one branch by id through delBranch within the current tenant.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("id",branchId);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "settingWebService");
        urlParamsMap.put("actionName", "delBranch");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String getAreaList(String parentId) throws Exception{
        // Queries areas for the current tenant. A parentId of "0" is sent as "-1" and any other
        // value as "0", so the argument only chooses between those two queries; for example, "0"
        // sends -1 and "15" sends 0.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        if(parentId.equals("0"))
        paramsMap.put("parentId", "-1");
        else paramsMap.put("parentId", "0");
        JSONObject paramsJson = new JSONObject(paramsMap);
        paramsMap = new HashMap<>();
        paramsMap.put("appName", "rest");
        paramsMap.put("controllerName", "settingWebService");
        paramsMap.put("actionName", "queryArea");
        paramsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, paramsMap), new HashMap());
    }

    public synchronized static String getPackageList(String page,String goodsCodeOrName,String goodsStatus,String beginPrice,String endPrice)throws Exception{
        // Lists set-meal packages of the current branch, with page size from AppConfig.PACKAGE_ROW
        // and the same empty-filter omission as findDishData.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        paramsMap.put("rows",String.valueOf(AppConfig.PACKAGE_ROW));
        paramsMap.put("page",page);
        if(!goodsCodeOrName.equals(""))
        paramsMap.put("goodsCodeOrName",goodsCodeOrName);
        if(!goodsStatus.equals(""))
        paramsMap.put("goodsStatus",goodsStatus);
        if(!beginPrice.equals(""))
        paramsMap.put("beginPrice",beginPrice);
        if(!endPrice.equals(""))
        paramsMap.put("endPrice",endPrice);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "baseWebService");
        urlParamsMap.put("actionName", "queryPackage");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String addOrChangeBranch(RemoteBranch remoteBranch)throws Exception{
        // Saves a branch from a RemoteBranch entity. An id of 0 omits the id key, so the call
        // creates a branch; a non-zero id updates it.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        if (remoteBranch.getId() != 0) {
            paramsMap.put("id", String.valueOf(remoteBranch.getId()));
        }
        paramsMap.put("name",remoteBranch.getName());
        paramsMap.put("contacts",remoteBranch.getContacts());
        paramsMap.put("phone", remoteBranch.getPhone());
        paramsMap.put("address", remoteBranch.getAddress());
        // A null or empty geolocation is replaced by a single space, so the key is always present
        // with a non-empty value.
        paramsMap.put("geolocation", (remoteBranch.getGeolocation()==null||remoteBranch.getGeolocation().equals(""))?
                " ":remoteBranch.getGeolocation());
        paramsMap.put("areaId", String.valueOf(remoteBranch.getAreaId()));
        paramsMap.put("status", String.valueOf(remoteBranch.getStatus()));
        paramsMap.put("shippingPriceType", String.valueOf(remoteBranch.getShippingPriceType()));
        paramsMap.put("memo", remoteBranch.getMemo());
        paramsMap.put("isTinyhall",remoteBranch.isTinyhall()?"1":"0");
        // The dine-in options and takeout settings are only sent when isTinyhall is true;
        // otherwise only isTinyhall "0" describes that area.
        if (remoteBranch.isTinyhall()) {
            paramsMap.put("isBuffet",remoteBranch.isBuffet()?"1":"0");
            paramsMap.put("isInvite",remoteBranch.isInvite()?"1":"0");
            paramsMap.put("isTakeout",remoteBranch.isTakeout()?"1":"0");
            paramsMap.put("amount",remoteBranch.getAmount());
            paramsMap.put("takeoutRange",remoteBranch.getTakeoutRange());
            paramsMap.put("takeoutAmount",remoteBranch.getTakeoutAmount());
            paramsMap.put("startTakeoutTime",remoteBranch.getStartTakeoutTime());
            paramsMap.put("endTakeoutTime",remoteBranch.getEndTakeoutTime());
        }
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "settingWebService");
        urlParamsMap.put("actionName", "addOrUpdateBranch");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String delPackage(String packageId)throws Exception{
        // Deletes one package by id within the current tenant and branch.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        paramsMap.put("id",packageId);

        JSONObject paramsJson = new JSONObject(paramsMap);

        Map<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "baseWebService");
        urlParamsMap.put("actionName", "delPackage");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String addPackage(SubmitPackage packageData)throws Exception {
        // Builds nested package JSON by running each group and its goods through Gson and wrapping
        // them as
        // {"package":{"groups":[{"group":{...},"groupGoods":[...]}],"packageGoods":{...}}}. A null
        // group list throws NullPointerException, which the catch below does not handle.
        List<SubmitGroupAndGoods> list = packageData.getSubmitGroupAndGoodses();
        JSONObject packageJson = new JSONObject();
        JSONObject mainJson = new JSONObject();
        try {
            JSONArray groupsArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                SubmitGroupAndGoods submitGroupAndGoods = list.get(i);
                JSONObject tempJson = new JSONObject();
                tempJson.put("group", new JSONObject(new Gson().toJson(submitGroupAndGoods.getGroup())));
                tempJson.put("groupGoods", new JSONArray(new Gson().toJson(submitGroupAndGoods.getGroupGoodses())));
                groupsArray.put(tempJson);
            }
            mainJson.put("groups", groupsArray);
            mainJson.put("packageGoods", new JSONObject(new Gson().toJson(packageData.getPackageGoods())));
            packageJson.put("package", mainJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramsJson = new JSONObject();
        paramsJson.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsJson.put("branchId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        // The outer key package holds packageJson, which itself has a package key, so the server
        // receives package.package.groups.
        paramsJson.put("package", packageJson);

        // Logs the complete request under the tag package111 before it is sent.
        Log.i("package111", "" + paramsJson.toString());

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appName", "rest");
        paramsMap.put("controllerName", "baseWebService");
        paramsMap.put("actionName", "addPackage");
        paramsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, paramsMap), new HashMap());
    }


    public synchronized static String getPackageDetail(String packageId)throws Exception{
        // Fetches one package's detail for the current tenant and branch through packageDetail.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("tenantId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        paramsMap.put("id",packageId);
        JSONObject paramsJson=new JSONObject(paramsMap);

        Map<String,String> urlParamsMap=new HashMap<>();
        urlParamsMap.put("appName","rest");
        urlParamsMap.put("controllerName","baseWebService");
        urlParamsMap.put("actionName","packageDetail");
        urlParamsMap.put("paramsJson",URLEncoder.encode(paramsJson.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String getTableAreaList() throws Exception{
        // Lists dining areas of the current branch; no paging parameters are sent.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("tenantId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        JSONObject paramsJson=new JSONObject(paramsMap);

        Map<String,String> urlParamsMap=new HashMap<>();
        urlParamsMap.put("appName","rest");
        urlParamsMap.put("controllerName","settingWebService");
        urlParamsMap.put("actionName","queryAreaList");
        urlParamsMap.put("paramsJson",URLEncoder.encode(paramsJson.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String getTableList(String areaId) throws Exception{
        // Lists tables, always asking for the first page of 100 rows; an empty areaId lists tables
        // of every area.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("tenantId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        paramsMap.put("page","1");
        paramsMap.put("rows","100");
        if(!areaId.equals(""))
        paramsMap.put("areaId",String.valueOf(areaId));

        JSONObject paramsJson=new JSONObject(paramsMap);

        Map<String,String> urlParamsMap=new HashMap<>();
        urlParamsMap.put("appName","rest");
        urlParamsMap.put("controllerName","settingWebService");
        urlParamsMap.put("actionName","queryTableList");
        urlParamsMap.put("paramsJson",URLEncoder.encode(paramsJson.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String qryVipList(String seachText) throws Exception {
        // Searches members of the current branch; the search text is sent as code and forwarded
        // even when empty.
        Map<String, String> paramsMap = new HashMap<String,String>();
        paramsMap.put("tenantId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("branchId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        paramsMap.put("code", seachText);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<String,String>();
        urlParamsMap.put("appName", "o2o");
        urlParamsMap.put("controllerName", "vipInterface");
        urlParamsMap.put("actionName", "findVipByCondition");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }

    public synchronized static String qryVipTypeById(String id) throws Exception {
        // Fetches one member type by id through vipGrade eidtVipType.
        Map<String, String> paramsMap = new HashMap<String,String>();
        paramsMap.put("tenantId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("id", id);
        JSONObject paramsJson = new JSONObject(paramsMap);
        Map<String, String> urlParamsMap = new HashMap<String,String>();
        urlParamsMap.put("appName", "o2o");
        urlParamsMap.put("controllerName", "vipGrade");
        urlParamsMap.put("actionName", "eidtVipType");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }


    public synchronized static String checkIsNeedUpdate(String flag) throws Exception{
        // Asks the server whether an app update exists; flag is sent as acn.
        Map<String,String> paramsMap=new HashMap<String,String>();
        paramsMap.put("tenantId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("acn",flag);
        JSONObject paramsJson=new JSONObject(paramsMap);
        Map<String,String> urlParamsMap=new HashMap<String, String>();
        urlParamsMap.put("appName", "rest");
        urlParamsMap.put("controllerName", "api");
        urlParamsMap.put("actionName", "appUpdate");
        urlParamsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString(), Constants.CHARSET_NAME_UTF_8));

        // Goes through AppWebNewUtils.doGet instead of AppWebUtils.doGet, so this request uses
        // that helper's transport behaviour.
        return AppWebNewUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, urlParamsMap), new HashMap());
    }


    //查询平台电话订单
    public synchronized static String listOrderInfoByTelPOS(Map<String,String> param)throws Exception{
        // The new Hashtable is discarded at once: dataMap becomes the caller's map, so tenantId
        // and code are written into the map the caller passed. If that map is a Hashtable, a null
        // branch code throws NullPointerException.
        Map<String,String> dataMap = new Hashtable<String,String>();
        dataMap=param;
        dataMap.put("tenantId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        dataMap.put("code",MyResManager.getInstance().userInformation.getBranchCode());
        JSONObject paramsJson=new JSONObject(dataMap);
        Map<String,String> map=new Hashtable<String,String>();
        // appVersion "2" routes to o2o dietOrderInterface; any other value uses ct
        // frontTenantEatOrderTakeout with the same action name.
        if (MyResManager.getInstance().userInformation.getAppVersion().equals("2")) {
            map.put("appName", "o2o");
            map.put("controllerName", "dietOrderInterface");
            map.put("actionName", "listOrderInfoByTelPOS");
        } else {
            map.put("appName", "ct");
            map.put("controllerName", "frontTenantEatOrderTakeout");
            map.put("actionName", "listOrderInfoByTelPOS");
        }
        map.put("paramsJson",URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }

    //请求详情
    public synchronized static String showOrderDetailByTelPOS(Map<String, String> param)throws Exception{

        // Loads the detail of one phone order. Like listOrderInfoByTelPOS, it adds tenantId and
        // code directly to the caller's map.
        Map<String, String> dataMap = new Hashtable<String,String>();
        dataMap=param;
        dataMap.put("tenantId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));

        dataMap.put("code",MyResManager.getInstance().userInformation.getBranchCode());
        JSONObject jsonObject=new JSONObject(dataMap);

        Map<String, String> map = new Hashtable<String, String>();
        // The same version switch as the order list: "2" for o2o, anything else for ct.
        if (MyResManager.getInstance().userInformation.getAppVersion().equals("2")) {
            map.put("appName", "o2o");
            map.put("controllerName", "dietOrderInterface");
            map.put("actionName", "showOrderDetailByTelPOS");
        } else {
            map.put("appName", "ct");
            map.put("controllerName", "frontTenantEatOrderTakeout");
            map.put("actionName", "showOrderDetailByTelPOS");
        }
        map.put("paramsJson",URLEncoder.encode(jsonObject.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());

    }

    //保存电话外卖订单
    public synchronized static String saveTakeoutOrderByTelPOS(Map<String,String> param)throws Exception{
        // Saves a phone takeout order. The caller's map receives tenantId, code and the order
        // source flag "0" before being sent.
        Map<String,String> dataMap = new Hashtable<String,String>();
        dataMap=param;
        dataMap.put("tenantId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        dataMap.put("code",MyResManager.getInstance().userInformation.getBranchCode());
        dataMap.put("orderResource ","0");
        JSONObject paramsJson=new JSONObject(dataMap);
        Map<String,String> map=new HashMap<>();

        if (MyResManager.getInstance().userInformation.getAppVersion().equals("2")) {
            map.put("appName", "o2o");
            map.put("controllerName", "dietOrderInterface");
            map.put("actionName", "saveTakeOutOrderByPosTel");
        } else {
            map.put("appName", "ct");
            map.put("controllerName", "frontTenantEatOrderTakeout");
            map.put("actionName", "saveTakeOutOrderByPosTel");
        }
        // Here paramsJson is placed unencoded and posted as a form field to the base URL, instead
        // of being URL-encoded into a GET query.
        map.put("paramsJson",paramsJson.toString());
        return AppWebUtils.doPost(AppConfig.UNIVERSALLY_URL, map);
    }

    //根据门店ID获取门店详情
    public synchronized static String getBranchByID()throws Exception{
        // Fetches the branch the session is currently on, taking both tenant and branch ids from
        // remoteTenantInformation.
        Map<String,String> map=new HashMap<>();
        map.put("tenantId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        map.put("id",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getBranchId()));
        JSONObject paramsJson=new JSONObject(map);

        Map<String,String> map1=new HashMap<>();
        map1.put("appName","rest");
        map1.put("controllerName","settingWebService");
        map1.put("actionName","findBranchById");
        map1.put("paramsJson",URLEncoder.encode(paramsJson.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map1), new HashMap());

    }

    public synchronized static String addOrderByTelPOS(Map<String, String> param) throws Exception {
        // Adds items to an existing phone order. The order id comes from MyResManager.orderID, so
        // it must be set before this call; the caller's map is changed in place.
        Map<String, String> dataMap = new Hashtable<String, String>();
        dataMap = param;
        dataMap.put("tenantId", String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        dataMap.put("code", MyResManager.getInstance().userInformation.getBranchCode());
        // String.valueOf makes a null orderID arrive as "null" text rather than failing.
        dataMap.put("orderId", String.valueOf(MyResManager.getInstance().orderID));
        JSONObject paramsJson = new JSONObject(dataMap);
        Map<String, String> map = new HashMap<>();

        if (MyResManager.getInstance().userInformation.getAppVersion().equals("2")) {
            map.put("appName", "o2o");
            map.put("controllerName", "dietOrderInterface");
            map.put("actionName", "addOrderDetailForPos");
        } else {
            map.put("appName", "ct");
            map.put("controllerName", "frontTenantEatOrderTakeout");
            map.put("actionName", "addOrderDetailForPos");
        }
        // Posted as form data like saveTakeoutOrderByTelPOS; only the action name differs between
        // the two routes.
        map.put("paramsJson", paramsJson.toString());
        return AppWebUtils.doPost(AppConfig.UNIVERSALLY_URL, map);
    }

    public static String findPartitionInfo(JSONObject paramsJson) throws Exception{
        // Looks up partition information through bs auth findParitionInfo (spelled as the server
        // expects) using the caller's JSON.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appName", "bs");
        paramsMap.put("controllerName", "auth");
        paramsMap.put("actionName", "findParitionInfo");
        // Adds appName "rest" to the caller's JSONObject only when it has none, so the caller's
        // object is changed and an existing value is kept.
        if(!paramsJson.has("appName")){
            paramsJson.put("appName","rest");
        }
        paramsMap.put("paramsJson", URLEncoder.encode(paramsJson.toString(), "UTF-8"));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, paramsMap), new HashMap());
    }


    /**
     * Picks the employee lookup route from the user's tenantType, business and appVersion, then
     * sends the caller's JSON.
     */
    public static String findEmployeeInfo(JSONObject paramJson) throws Exception{
        String appName = null;
        String controllerName = null;
        String actionName = null;
        String tenantType = MyResManager.getInstance().userInformation.getTenantType();
        // For tenantType "1", appVersion "1" uses publicWebService and "2" uses settingWebService;
        // business "2" selects retail, while "1" and "5" select rest. For tenantType "3",
        // erp-store settingWebService is used regardless of business. Any other combination leaves
        // the three names null.
        if ("1".equals(tenantType)) {
            String business = MyResManager.getInstance().userInformation.getBusiness();
            String appVersion = MyResManager.getInstance().userInformation.getAppVersion();
            if ("1".equals(business)) { //1餐饮 2 零售
                if ("1".equals(appVersion)) {
                    appName = "rest";
                    controllerName = "publicWebService";
                    actionName = "getEmployee";
                } else if ("2".equals(appVersion)) {
                    appName = "rest";
                    controllerName = "settingWebService";
                    actionName = "getEmployee";
                }
            } else if ("2".equals(business)) {
                if ("1".equals(appVersion)) {
                    appName = "retail";
                    controllerName = "publicWebService";
                    actionName = "getEmployee";
                } else if ("2".equals(appVersion)) {
                    appName = "retail";
                    controllerName = "settingWebService";
                    actionName = "getEmployee";
                }
            } else if ("5".equals(business)) {
                if ("1".equals(appVersion)) {
                    appName = "rest";
                    controllerName = "publicWebService";
                    actionName = "getEmployee";
                } else if ("2".equals(appVersion)) {
                    appName = "rest";
                    controllerName = "settingWebService";
                    actionName = "getEmployee";
                }
            }
        } else if ("3".equals(tenantType)) {
            appName = "erp-store";
            controllerName = "settingWebService";
            actionName = "getEmployee";
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appName", appName);
        paramsMap.put("controllerName", controllerName);
        paramsMap.put("actionName", actionName);
        paramsMap.put("paramsJson", URLEncoder.encode(paramJson.toString(), "UTF-8"));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, paramsMap), new HashMap());
    }


    /**
     * Stores a JSON value under a key through AppConfig.REGISTER_REDIS_URL. The JSON is
     * URL-encoded here before it goes into the parameter map.
     */
    public synchronized static String saveRedis(String key,JSONObject jsonObject)throws Exception{
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("key",key);
        dataMap.put("json",URLEncoder.encode(jsonObject.toString()));
        return AppWebUtils.doGet(AppConfig.REGISTER_REDIS_URL,dataMap);
    }

    /**
     * Registers a POS automatically from a scanned device code through rest posWebService
     * autoInitPos. The map is a Hashtable, so any null argument throws NullPointerException at its
     * put.
     */
    public synchronized static String scanBarcodeForRest(String deviceCode,String tenantCode,String tenantId,
                                                         String branchId)throws Exception{
        Map<String,String> dataMap = new Hashtable<>();
        dataMap.put("deviceCode",deviceCode);
        dataMap.put("tenantCode",tenantCode);
        dataMap.put("tenantId",tenantId);
        dataMap.put("branchId",branchId);
        JSONObject paramsJson=new JSONObject(dataMap);
        Map<String,String> map=new HashMap<>();
        map.put("appName","rest");
        map.put("controllerName","posWebService");
        map.put("actionName","autoInitPos");
        map.put("paramsJson",URLEncoder.encode(paramsJson.toString()));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map), new HashMap());
    }

    /**
     * Sends the caller's JSON to businessSumReport. The application follows business: "1" and "5"
     * map to rest, "2" to retail, and any other value leaves appName null.
     */
    public static String getBusinessSumReport(JSONObject paramJson) throws Exception{
        String appName = null;
        String business = MyResManager.getInstance().userInformation.getBusiness(); // 1 餐饮, 2 零售
        if ("1".equals(business)) {
            appName = "rest";
        } else if ("2".equals(business)) {
            appName = "retail";
        } else if ("5".equals(business)) {
            appName = "rest";
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appName", appName);
        paramsMap.put("controllerName", "reportWebService");
        paramsMap.put("actionName", "businessSumReport");
        paramsMap.put("paramsJson", URLEncoder.encode(paramJson.toString(), "UTF-8"));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, paramsMap), new HashMap());
    }

    //查询到期时间
    public synchronized static String getTenantLimitDate(JSONObject paramJson) throws Exception{
        // Queries the tenant's expiry data through bs tenant branch; the caller's JSON supplies
        // all parameters.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appName", "bs");
        paramsMap.put("controllerName", "tenant");
        paramsMap.put("actionName", "branch");
        paramsMap.put("paramsJson", URLEncoder.encode(paramJson.toString(), "UTF-8"));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, paramsMap), new HashMap());
    }
    public synchronized static String refreshBusinessByBranchId(String branchID)throws Exception{
        // Reloads the details of the given branch; it uses the same findBranchById action as
        // GetBranchDetailById with identical parameters.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("tenantId",String.valueOf(MyResManager.getInstance().remoteTenantInformation.getId()));
        paramsMap.put("id",branchID);
        JSONObject paramsJson=new JSONObject(paramsMap);
        Map<String,String> map1=new HashMap<>();
        map1.put("appName","rest");
        map1.put("controllerName","settingWebService");
        map1.put("actionName","findBranchById");
        map1.put("paramsJson",URLEncoder.encode(paramsJson.toString()));

        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, map1), new HashMap());
    }

    public static String findPrivileges(JSONObject paramsJson)throws Exception{
        // Fetches privileges through rest initTenant getPrivileges; the caller's JSON is sent
        // UTF-8 encoded and unmodified.
        Map<String,String> paramsMap=new HashMap<>();
        paramsMap.put("appName","rest");
        paramsMap.put("controllerName","initTenant");
        paramsMap.put("actionName","getPrivileges");
        paramsMap.put("paramsJson",URLEncoder.encode(paramsJson.toString(), "UTF-8"));
        return AppWebUtils.doGet(NameUtils.urlFactory(AppConfig.UNIVERSALLY_URL, paramsMap), new HashMap());
    }
}
