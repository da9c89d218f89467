package sytadex.android.app.WebService;

import android.util.Log;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import javax.crypto.SecretKey;

import org.apache.commons.lang.Validate;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.BranchInfo;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.OrderInfo;
import sytadex.android.app.Entity.ProductBuyGoodsInfo;
import sytadex.android.app.Entity.ProductGoods;
import sytadex.android.app.Entity.ProductGoodsSpecs;
import sytadex.android.app.Entity.RemoteTenantInformation;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.WebService.util.MD5Utils;

/**
 * Runs each API_TYPE request against AppApi off the calling thread and reports the outcome as an
 * EventEntity. Responses differ in how they signal success. Different cases check "error",
 * "isSuccess", "result", "Result" or "success", so each branch must keep the key its endpoint
 * uses.
 */
public class WebOper {
    /**
     * Arguments travel in jsonObject under "arg1", "arg2" and so on. Cases that cast with (String)
     * need real strings, while cases using getString or getInt also accept numbers. Some cases
     * expect keys, arrays or maps stored in it as objects. The thread reads jsonObject later, so
     * callers should not change it after this call.
     */
    public void doWebOper(final API_TYPE api_type, final JSONObject jsonObject) {

        // Each call starts its own thread, so calls made close together can finish in any order.
        // Results come back only as EventBus posts from this worker thread. Subscribers that touch
        // views need main-thread delivery.
        new Thread() {
            @Override
            public void run() {

                // An api_type that matches no case posts nothing, yet unRegisterEventBus below
                // still runs.
                switch (api_type) {
                    case LOGIN:
                        try {
                            // arg2 is hashed with MD5Utils.stringMD5 here before AppApi.oauth sees
                            // it, so callers pass it unhashed. The String casts throw
                            // ClassCastException for non-string values, and that lands in the
                            // catch of Exception.
                            String result = AppApi.oauth((String) jsonObject.get("arg1"), MD5Utils.stringMD5((String) jsonObject.get("arg2")));
                            JSONObject jsObj = new JSONObject(result);
                            // A response without an "error" key counts as no error, because the
                            // default is "0".
                            String error = jsObj.optString("error", "0");
                            if (error.equals("0")) {
                                // "0" also marks a missing token, so a missing access_token is
                                // reported exactly like wrong credentials.
                                String token = jsObj.optString("access_token", "0");
                                if (!token.equals("0")) {
                                    // The token is stored before expires_in is read. If expires_in
                                    // is absent, getInt throws, and the JSONException branch posts
                                    // the server message while the new token stays stored.
                                    MyResManager.getInstance().token = token;
                                    int expiresIn = jsObj.getInt("expires_in");
                                    Calendar calendar = Calendar.getInstance();
                                    // The expiry is the device clock plus expires_in seconds, so
                                    // 7200 gives a moment two hours after this line runs. Time
                                    // spent on the network before this point is not subtracted.
                                    calendar.add(Calendar.SECOND, expiresIn);
                                    MyResManager.getInstance().tokenExpiresTime = calendar.getTime();
                                    // Login posts the exact text "SUCCESS" or a display message
                                    // without the "FAIL_" prefix that most other cases use.
                                    // Subscribers should compare the payload against "SUCCESS".
                                    EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WEB_LOGIN_RESULT, "SUCCESS"));

                                } else {
                                    // A missing token and a non-"0" error code both produce this
                                    // same message, so a subscriber cannot tell them apart.
                                    EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WEB_LOGIN_RESULT, "账号或密码错误"));
                                }
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WEB_LOGIN_RESULT, "账号或密码错误"));
                            }
                        } catch (ConnectException e) {
                            // Each network and parse failure gets its own fixed message. These
                            // specific catches must stay above the catch of Exception, because the
                            // compiler rejects a catch that an earlier, broader one already
                            // covers.
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WEB_LOGIN_RESULT, "您已断开网络"));
                            e.printStackTrace();
                        } catch (SocketTimeoutException e) {
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WEB_LOGIN_RESULT, "登陆超时,请检查您的网络情况"));
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WEB_LOGIN_RESULT, "服务器好像开小差了,请稍等再试"));
                        } catch (ConnectTimeoutException e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WEB_LOGIN_RESULT, "网络状况不佳,请稍后再试"));
                        } catch (Exception e) {
                            // Only the exception's class name is logged. The event carries
                            // getMessage(), which many exceptions leave null, so subscribers can
                            // receive a null payload.
                            Log.i("fffffffffffffffffffff", e.getClass().getName());
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WEB_LOGIN_RESULT, e.getMessage()));
                        }
                        break;
                    case TENANTINFO:
                        try {
                            String result = AppApi.showTenantInfo((String) jsonObject.get("arg1"));
                            // Adding "" turns a null result into the text "null", so Log.i always
                            // gets a non-null message. Parsing "null" then throws, and the catch
                            // reports it.
                            Log.i("result", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            // A missing or non-boolean isSuccess counts as false, so the response
                            // goes to the failure branch.
                            if (jsObj.optBoolean("isSuccess", false)) {
                                JSONObject data = jsObj.getJSONObject("data");
                                JSONObject tenantInfo = data.getJSONObject("tenantInfo");
                                // The tenant id is kept globally before the success event, so
                                // subscribers can read it when "SUCCESS" arrives.
                                MyResManager.getInstance().tenantID = tenantInfo.getInt("id");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SHOW_TENANT_INFO, "SUCCESS"));
                            } else {
                                // Failures carry a "FAIL_" prefix that subscribers test for. If
                                // "error" is absent, getString throws, and the catch below reports
                                // the exception instead.
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SHOW_TENANT_INFO, "FAIL_" + jsObj.getString("error")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The fixed suffix is added after the exception message, which shows
                            // as "null" when the exception carries none.
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SHOW_TENANT_INFO, "FAIL_" + e.getMessage() + "请稍候再试"));
                        }
                        break;
                    case CHECKCODE:
                        try {
                            String result = AppApi.sendSMSByPhoneNumber((String) jsonObject.get("arg1"), (String) jsonObject.get("arg2"));
                            Log.i("result", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            // Only a present result other than "FAILURE" counts as success. A
                            // missing key defaults to "FAILURE" and so fails.
                            String resultCode = jsObj.optString("result", "FAILURE");
                            if (resultCode.equals("FAILURE")) {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SEND_CHECK_CODE, "FAIL_" + jsObj.getString("message")));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SEND_CHECK_CODE, "SUCCESS"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Every exception here, whatever its cause, is reported with the same
                            // fixed text.
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SEND_CHECK_CODE, "FAIL_访问超时"));
                        }
                        break;
                    case VERIFYAUTHCODE:
                        try {
                            // arg3 is passed first, then arg1 and arg2, so callers must fill the
                            // keys in that order of meaning.
                            String result = AppApi.verifySMSCode((String) jsonObject.get("arg3"), (String) jsonObject.get("arg1"), (String) jsonObject.get("arg2"));
                            JSONObject jsObj = new JSONObject(result);
                            String resultCode = jsObj.optString("result", "FAILURE");
                            if (resultCode.equals("FAILURE")) {
                                // The failure text comes from "message". If that key is missing,
                                // getString throws and the exception message is posted instead.
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.VERIFYAUTHCODE, "FAIL_" + jsObj.getString("message")));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.VERIFYAUTHCODE, "SUCCESS"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.VERIFYAUTHCODE, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case REGISTER:
                        try {
                            // All seven arguments must be strings. A number under any of these
                            // keys fails the cast and the registration is reported as failed.
                            String result = AppApi.registerTenant((String) jsonObject.get("arg1"), (String) jsonObject.get("arg2")
                                    , (String) jsonObject.get("arg3"), (String) jsonObject.get("arg4"), (String) jsonObject.get("arg5")
                                    , (String) jsonObject.get("arg6"), (String) jsonObject.get("arg7"));
                            Log.i("result", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            // Same rule as the code check: only an explicit non-"FAILURE" result
                            // means the tenant was registered.
                            String resultCode = jsObj.optString("result", "FAILURE");
                            if (resultCode.equals("FAILURE")) {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.REGISTER_TENANT, "FAIL_" + jsObj.getString("message")));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.REGISTER_TENANT, "SUCCESS"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.REGISTER_TENANT, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case RESETPW:
                        try {
                            String result = AppApi.resetPassword((String) jsonObject.get("arg1"), (String) jsonObject.get("arg2"),
                                    (String) jsonObject.get("arg3"), (String) jsonObject.get("arg4"));
                            Log.i("result", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            // This endpoint signals success with isSuccess and puts failure text
                            // under "message".
                            if (jsObj.optBoolean("isSuccess", false)) {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.RESET_PASSWPRD, "SUCCESS"));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.RESET_PASSWPRD, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.RESET_PASSWPRD, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case GETDETAILINFOR:
                        try {
                            String result = AppApi.getUserDetailInformation((String) jsonObject.get("arg1"));
                            Log.i("result123_info", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            // Validate.isTrue throws IllegalArgumentException when result is not
                            // exactly "SUCCESS". The exception carries the response's "error"
                            // text, which is empty if absent. The catch at the end of this case
                            // posts that text as the event data.
                            Validate.isTrue(jsObj.optString("result", "").equals("SUCCESS"), jsObj.optString("error"));
                            JSONObject data = jsObj.getJSONObject("data");
                            Gson gson = new Gson();
                            String strData = data.toString();
                            // Gson fills every field whose name matches a key in the response. The
                            // setters that follow then set the fields whose values come under
                            // other keys.
                            RemoteTenantInformation remoteTenantInformation = gson.fromJson(strData,
                                    RemoteTenantInformation.class);
                            remoteTenantInformation.setId(data.getInt("tenantId"));
                            remoteTenantInformation.setBranchId(data.getInt("branchId"));
                            remoteTenantInformation.setBranchName(data.getString("branchName"));
                            remoteTenantInformation.setBranchType(data.getInt("branchType"));
                            remoteTenantInformation.setBusiness2(data.getString("business"));
                            remoteTenantInformation.setBusiness3(data.getString("business"));
                            // This value is stored globally before the user fields below are read.
                            // If a later key is missing, it stays stored even though the event
                            // reports the error text.
                            MyResManager.getInstance().remoteTenantInformation = remoteTenantInformation;
                            UserInformation userInformation = new UserInformation();
                            userInformation.setBindMobile(data.getString("phoneNumber"));
                            userInformation.setTenant_code(data.getString("tenantCode"));
                            userInformation.setUser_name(data.getString("username"));
                            userInformation.setRole_name(data.getString("role"));
                            userInformation.setBranch_name(data.getString("branchName"));
                            userInformation.setBranch_id(data.getString("branchId"));
                            userInformation.setUser_id(data.getString("userId"));
                            userInformation.setIsManageGoods(data.getString("isManageGoods"));
                            userInformation.setBusiness1(data.getString("tenantBusiness"));
                            // userType is read as an int to choose the branch, and again with
                            // getString to store it. org.json's getString turns a number into its
                            // text, so 3 is stored as "3".
                            int userType = data.getInt("userType");
                            userInformation.setUserType(data.getString("userType"));
                            // For user types 1 and 3 the business comes from the tenant, and for
                            // 12 and 13 from the branch. Any other type leaves business unset.
                            if (userType == 1 || userType == 3) {
                                // A tenantBusiness of "6" triggers a second request on this same
                                // worker thread, which waits for it before the remaining fields
                                // are filled.
                                if (data.getString("tenantBusiness").equals("6")) {
                                    try {
                                        String _result = AppApi.refreshBusinessByBranchId(data.getString("branchId"));
                                        Log.i("result_branch_id", _result + "");
                                        JSONObject _jsObj = new JSONObject(_result);
                                        // If the lookup throws or isSuccess is false, business
                                        // stays unset. The exception is swallowed below, so the
                                        // outer request still posts the UserInformation as a
                                        // success.
                                        if (_jsObj.optBoolean("isSuccess", false)) {
                                            JSONObject businessMessage = _jsObj.getJSONObject("data");
                                            userInformation.setBusiness(businessMessage.getString("business"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    userInformation.setBusiness(data.getString("tenantBusiness"));
                                }
                            } else if (userType == 12 || userType == 13) {
                                userInformation.setBusiness(data.getString("branchBusiness"));
                            }
                            userInformation.setBranchType(data.getString("branchType"));
                            // Every account loaded through this case gets tenant type "1",
                            // whatever the response holds.
                            userInformation.setTenantType("1");
                            userInformation.setBranchCode(data.getString("branchCode"));
                            // Only the text "true" maps to "1", and a JSON true becomes that text
                            // through getString. Anything else, including "false" or "True", maps
                            // to "0".
                            userInformation.setIsUseHqGoods("true".equals(data.getString("isUseHqGoods")) ? "1" : "0");
                            userInformation.setParentId(data.getString("parentId"));
                            userInformation.setEmployeeId(data.getString("empId"));
                            userInformation.setEmployeeName(data.getString("empName"));
                            userInformation.setEmployeeCode(data.getString("empCode"));
                            // Success posts the UserInformation object. Failure posts only the
                            // exception message, with no "FAIL_" prefix and possibly null, so
                            // subscribers must check the payload's type.
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DETAIL_INFOR, userInformation));
                        } catch (Exception e) {
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DETAIL_INFOR, e.getMessage()));
                        }
                        break;
                    case CHANGEUSERPW:
                        try {
                            // Both arguments are passed to AppApi as given. This case does no
                            // hashing, unlike login.
                            String result = AppApi.changeUserPassword((String) jsonObject.get("arg1"), (String) jsonObject.get("arg2"));
                            Log.i("result111", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_PW, "SUCCESS"));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_PW, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_PW, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case BOUNDPHONE:
                        try {
                            // Three string arguments are required, in arg1 to arg3 order.
                            String result = AppApi.boundUserPhone((String) jsonObject.get("arg1"), (String) jsonObject.get("arg2"), (String) jsonObject.get("arg3"));
                            Log.i("result111", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.BOUND_PHONE, "SUCCESS"));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.BOUND_PHONE, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.BOUND_PHONE, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case UNBOUNDPHONE:
                        try {
                            // Takes no arguments from jsonObject. The request carries only what
                            // AppApi already holds.
                            String result = AppApi.unBoundUserPhone();
                            Log.i("result112", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.UN_BOUND_PHONE, "SUCCESS"));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.UN_BOUND_PHONE, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.UN_BOUND_PHONE, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case GETPOSLIST:
                        try {
                            String result = AppApi.getPosList((String) jsonObject.get("arg1"));
                            Log.i("result112", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                // Success posts only "SUCCESS". The response body is not
                                // forwarded, so the list itself is not delivered by this event.
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_POS_LIST, "SUCCESS"));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_POS_LIST, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_POS_LIST, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case RSA:
                        try {
                            String result = AppApi.rsa((String) jsonObject.get("arg1"));
                            Log.i("123result", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            // RSA, AES and card lookup check a capitalised "Result" key. A
                            // lower-case "result" in their responses would be treated as failure.
                            if (jsObj.optString("Result", "").equals("SUCCESS")) {
                                // The raw response text is posted on success, so the subscriber
                                // parses it again to get the fields.
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.RSA, result));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.RSA, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.RSA, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case FINDPOSINFO:
                        try {
                            String result = AppApi.findPosByCode((String) jsonObject.get("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            // Unlike the RSA case, this endpoint uses a lower-case "result" key.
                            if (jsObj.optString("result", "").equals("SUCCESS")) {
                                // The parsed object is serialised back to text for the event,
                                // rather than the raw response string.
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_POS_INFO, jsObj.toString()));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_POS_INFO, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_POS_INFO, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case AES:
                        try {
                            // arg3 must be an RSAPublicKey object stored in jsonObject as is. Any
                            // other value fails the cast and is reported with "FAIL_".
                            String result = AppApi.aes((String) jsonObject.get("arg1"), (String) jsonObject.get("arg2"), (RSAPublicKey) jsonObject.get("arg3"));
                            Log.i("result", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optString("Result", "").equals("SUCCESS")) {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.AES, result));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.AES, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.AES, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case GETCARDINFO:
                        try {
                            // arg1 to arg4 must be strings and arg5 a SecretKey object stored as
                            // is.
                            String result = AppApi.getVipIdByCardCode((String) jsonObject.get("arg1"), (String) jsonObject.get("arg2"), (String) jsonObject.get("arg3"), (String) jsonObject.get("arg4"), (SecretKey) jsonObject.get("arg5"));
                            Log.i("result123", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optString("Result", "").equals("SUCCESS")) {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_CARD_INFO, result));
                            } else {
                                // This endpoint puts its failure text under a capitalised
                                // "Message" key.
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_CARD_INFO, "FAIL_" + jsObj.getString("Message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_CARD_INFO, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case GETVIPINFO:
                        try {
                            String result = AppApi.getVipByVipId((String) jsonObject.get("arg1"));
                            Log.i("result123", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            // The VIP lookup uses the lower-case "result" key.
                            if (jsObj.optString("result", "").equals("SUCCESS")) {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_VIP_INFO, result));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_VIP_INFO, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_VIP_INFO, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case UPLOADVIPCASH:
                        try {
                            // arg1 must be a JSONArray stored in jsonObject, not its text form.
                            String result = AppApi.updateVipCardCashInfo((JSONArray) jsonObject.get("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.UPLOAD_VIP_CASH, result));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.UPLOAD_VIP_CASH, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.UPLOAD_VIP_CASH, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case GETDISHLIST:
                        try {
                            // The same endpoint as SEARCHDISH, but with the five trailing filters
                            // left empty. getString here also accepts numbers, unlike the String
                            // casts used in earlier cases.
                            String result = AppApi.findDishData(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), "", "", "", "", "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                // WebRequestResult carries the success flag, a message and the raw
                                // response. On success the message is empty, and on failure the
                                // response part is empty.
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DISH_LIST, webRequestResult));
                            } else {
                                // This case reads its failure text from "message", while the
                                // neighbouring WebRequestResult cases read "error".
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("message"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DISH_LIST, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The exception message can be null, so the failure message inside
                            // WebRequestResult can be null too.
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DISH_LIST, webRequestResult));
                        }
                        break;
                    case DELETEDISH:
                        try {
                            String result = AppApi.deleteDishes(jsonObject.getString("arg1"), jsonObject.getString("arg2"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_DISH, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_DISH, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_DISH, webRequestResult));
                        }
                        break;
                    case GETSPECLIST:
                        try {
                            // The fourth argument is always empty here.
                            String result = AppApi.getSpecList(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SPEC_LST, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SPEC_LST, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SPEC_LST, webRequestResult));
                        }
                        break;
                    case DELETESPEC:
                        try {
                            String result = AppApi.deleteSpec(jsonObject.getString("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_SPEC, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_SPEC, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_SPEC, webRequestResult));
                        }
                        break;
                    case ADDORCHANGESPEC:
                        try {
                            String result = AppApi.addOrChangeSpec(jsonObject.getString("arg1"), jsonObject.getString("arg2"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_OR_CHANGE_SPEC, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_OR_CHANGE_SPEC, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_OR_CHANGE_SPEC, webRequestResult));
                        }
                        break;
                    case GETUNITLIST:
                        try {
                            String result = AppApi.getUnitList(jsonObject.getString("arg1"), jsonObject.getString("arg2"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_UNIT_LIST, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_UNIT_LIST, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_UNIT_LIST, webRequestResult));
                        }
                        break;
                    case ADDORCHANGEUNIT:
                        try {
                            String result = AppApi.addOrChangeUnit(jsonObject.getString("arg1"), jsonObject.getString("arg2"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_OR_CHANGE_UNIT, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_OR_CHANGE_UNIT, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_OR_CHANGE_UNIT, webRequestResult));
                        }
                        break;
                    case DELETEUNIT:
                        try {
                            String result = AppApi.deleteUnit(jsonObject.getString("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_UNIT, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_UNIT, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_UNIT, webRequestResult));
                        }
                        break;
                    case GETCATEGORYLIST:
                        try {
                            String result = AppApi.getCategoryList(jsonObject.getString("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_CATEGORY_LIST, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_CATEGORY_LIST, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_CATEGORY_LIST, webRequestResult));
                        }
                        break;
                    case ADDCATEGORY:
                        try {
                            String result = AppApi.addCategory(jsonObject.getString("arg1"), jsonObject.getString("arg2"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_CATEGORY, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_CATEGORY, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_CATEGORY, webRequestResult));
                        }
                        break;
                    case DELETECATEGORY:
                        try {
                            String result = AppApi.deleteCategory(jsonObject.getString("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_CATEGORY, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_CATEGORY, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_CATEGORY, webRequestResult));
                        }
                        break;
                    case CHANGECATEGORY:
                        try {
                            String result = AppApi.changeCategory(jsonObject.getString("arg1"), jsonObject.getString("arg2"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_CATEGORY, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_CATEGORY, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_CATEGORY, webRequestResult));
                        }
                        break;
                    case SEARCHDISH:
                        try {
                            // All eight arguments come from jsonObject. A missing key throws and
                            // is reported as a failed search.
                            String result = AppApi.findDishData(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"),
                                    jsonObject.getString("arg4"), jsonObject.getString("arg5"), jsonObject.getString("arg6"),
                                    jsonObject.getString("arg7"), jsonObject.getString("arg8"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SEARCH_DISH, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SEARCH_DISH, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SEARCH_DISH, webRequestResult));
                        }
                        break;
                    case GETBUSINESSREPORTTODAY:
                        try {
                            // The three report cases send the whole jsonObject unchanged and
                            // differ only in event type. The period must therefore be set by the
                            // caller inside jsonObject.
                            String result = AppApi.getBusinessReport(jsonObject);
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT_TODAY, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT_TODAY, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT_TODAY, webRequestResult));
                        }
                        break;
                    case GETBUSINESSREPORTYESTODAY:
                        try {
                            // Same request as the case above. Only the event type differs.
                            String result = AppApi.getBusinessReport(jsonObject);
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT_YESTODAY, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT_YESTODAY, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT_YESTODAY, webRequestResult));
                        }
                        break;
                    case GETBUSINESSREPORTLAST7:
                        try {
                            // Same request again, told apart only by the event type it posts.
                            String result = AppApi.getBusinessReport(jsonObject);
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT_LAST7, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT_LAST7, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT_LAST7, webRequestResult));
                        }
                        break;
                    case GETBRANCHLIST:
                        try {
                            String result = AppApi.getBranchList(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), jsonObject.getString("arg4"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BRANCH_LIST, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BRANCH_LIST, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BRANCH_LIST, webRequestResult));
                        }
                        break;
                    case GETBUSINESSREPORT:
                        try {
                            // getInt accepts a number or numeric text for arg3. Any other value
                            // throws and is reported as failure.
                            String result = AppApi.getBusinessReport(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getInt("arg3"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_REPORT, webRequestResult));
                        }
                        break;
                    case GETSingleGoodsSummaries:
                        try {
                            String result = AppApi.getSingleGoodsSummary(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), jsonObject.getString("arg4"), jsonObject.getString("arg5"), jsonObject.getString("arg6"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SINGLE_GOODS_SUM, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SINGLE_GOODS_SUM, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SINGLE_GOODS_SUM, webRequestResult));
                        }
                        break;
                    case GETCategorySummaries:
                        try {
                            String result = AppApi.getCategoryGoodsSummary(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), jsonObject.getString("arg4"), jsonObject.getString("arg5"), jsonObject.getString("arg6"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_CATE_GOODS_SUM, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_CATE_GOODS_SUM, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_CATE_GOODS_SUM, webRequestResult));
                        }
                        break;
                    case GETSaleTrendReport:
                        try {
                            String result = AppApi.getSaleTrendReport(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), jsonObject.getString("arg4"), jsonObject.getString("arg5"), jsonObject.getString("arg6"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SALE_TREND, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SALE_TREND, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SALE_TREND, webRequestResult));
                        }
                        break;
                    case GETSaleDetailFlow:
                        try {
                            String result = AppApi.getSaleDetailFlow(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), jsonObject.getString("arg4"), jsonObject.getString("arg5"), jsonObject.getString("arg6"), jsonObject.getString("arg7"), jsonObject.getString("arg8"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SALE_DETAIL_FLOW, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SALE_DETAIL_FLOW, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SALE_DETAIL_FLOW, webRequestResult));
                        }
                        break;
                    case GETEmployeeList:
                        try {
                            String result = AppApi.getEmployeeList(jsonObject.getString("arg1"), jsonObject.getString("arg2"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_EMPLOYEE_LIST, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_EMPLOYEE_LIST, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_EMPLOYEE_LIST, webRequestResult));
                        }
                        break;
                    case GETSaleDuizhangReport:
                        try {
                            String result = AppApi.getSaleDuizhangList(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), jsonObject.getString("arg4"), jsonObject.getString("arg5"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SALE_DUIZHANG_LIST, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SALE_DUIZHANG_LIST, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception here is reported with the same fixed timeout text,
                            // whatever its real cause.
                            WebRequestResult webRequestResult = new WebRequestResult(false, "访问超时", "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SALE_DUIZHANG_LIST, webRequestResult));
                        }
                        break;
                    case GETPosManageList:
                        try {
                            String result = AppApi.getPosManageList(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_POS_MANAGE_LIST, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_POS_MANAGE_LIST, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On any exception this case reports AppConfig.check_network, not the
                            // exception message.
                            WebRequestResult webRequestResult = new WebRequestResult(false, AppConfig.check_network, "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_POS_MANAGE_LIST, webRequestResult));
                        }
                        break;
                    case CancelPos:
                        try {
                            // Only arg1 is read. A missing key throws and posts the fixed timeout
                            // text.
                            String result = AppApi.cancalPos(jsonObject.getString("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CANCEL_POS, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CANCEL_POS, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, "访问超时", "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CANCEL_POS, webRequestResult));
                        }
                        break;
                    case DeletePos:
                        try {
                            String result = AppApi.deletePos(jsonObject.getString("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_POS, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_POS, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, "访问超时", "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_POS, webRequestResult));
                        }
                        break;
                    case GetSaleDetail:
                        try {
                            String result = AppApi.getSaleDetail(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), jsonObject.getString("arg4"), jsonObject.getString("arg5"), jsonObject.getString("arg6"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SALE_DETAIL, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SALE_DETAIL, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, "访问超时", "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_SALE_DETAIL, webRequestResult));
                        }
                        break;
                    case GETPaymentDetail:
                        try {
                            String result = AppApi.getPaymentDetail(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), jsonObject.getString("arg4"), jsonObject.getString("arg5"), jsonObject.getString("arg6"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_PAYMENT_DETAIL, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_PAYMENT_DETAIL, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, "访问超时", "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_PAYMENT_DETAIL, webRequestResult));
                        }
                        break;
                    case GETDishMenu:
                        try {
                            String result = AppApi.getDishMenu(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), jsonObject.getString("arg4"), jsonObject.getString("arg5"), jsonObject.getString("arg6"), jsonObject.getString("arg7"), jsonObject.getString("arg8"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DISH_MENU, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DISH_MENU, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DISH_MENU, webRequestResult));
                        }
                        break;
                    case GETDishMenuDetail:
                        try {
                            String result = AppApi.getDishMenuDetail(jsonObject.getString("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DISH_MENU_DETAIL, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DISH_MENU_DETAIL, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DISH_MENU_DETAIL, webRequestResult));
                        }
                        break;
                    case DELETEDishMenu:
                        try {
                            String result = AppApi.deleteDishMenu(jsonObject.getString("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_DISH_MENU, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_DISH_MENU, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_DISH_MENU, webRequestResult));
                        }
                        break;
                    case GETBranchDetail:
                        try {
                            String result = AppApi.GetBranchDetailById(jsonObject.getString("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BRANCH_DETAIL_BY_ID, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BRANCH_DETAIL_BY_ID, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BRANCH_DETAIL_BY_ID, webRequestResult));
                        }
                        break;
                    case DELETEBranch:
                        try {
                            String result = AppApi.DeleteBranch(jsonObject.getString("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_BRANCH_BY_ID, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_BRANCH_BY_ID, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_BRANCH_BY_ID, webRequestResult));
                        }
                        break;
                    case GETArea:
                        try {
                            String result = AppApi.getAreaList(jsonObject.getString("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_AREA_LIST, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_AREA_LIST, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_AREA_LIST, webRequestResult));
                        }
                        break;
                    case GETPackageList:
                        try {
                            String result = AppApi.getPackageList(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), jsonObject.getString("arg4"), jsonObject.getString("arg5"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_PACKAGE_LIST, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_PACKAGE_LIST, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_PACKAGE_LIST, webRequestResult));
                        }
                        break;
                    case DELETEPackage:
                        try {
                            String result = AppApi.delPackage(jsonObject.getString("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_PACKAGE, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_PACKAGE, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.DELETE_PACKAGE, webRequestResult));
                        }
                        break;
                    case GETPackageDetail:
                        try {
                            String result = AppApi.getPackageDetail(jsonObject.getString("arg1"));
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_PACKAGE_DETAIL, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_PACKAGE_DETAIL, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_PACKAGE_DETAIL, webRequestResult));
                        }
                        break;
                    case PRODUCTLIST:
                        try {
                            // arg1 must be a real string because of the cast.
                            String result = AppApi.productList((String) jsonObject.get("arg1"));
                            Log.i("result", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                ArrayList<ProductGoods> pgList = new ArrayList<>();
                                JSONArray data = jsObj.getJSONArray("data");
                                // "data" is an array whose first element is itself the array of
                                // goods, and only that first element is read. If data is empty,
                                // opt(0) returns null and the length call throws. The outer catch
                                // then posts "FAIL_".
                                JSONArray jsonArray = (JSONArray) data.opt(0);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // opt returns null or a non-object for a malformed entry. The
                                    // cast or the next call then throws, and the whole list fails
                                    // with "FAIL_" instead of skipping that entry.
                                    JSONObject data_ = (JSONObject) jsonArray.opt(i);
                                    JSONObject goods = data_.getJSONObject("goods");
                                    ProductGoods pg = new ProductGoods();
                                    pg.setId(goods.optInt("id", 0));
                                    pg.setBusiness(goods.optInt("business", 0));
                                    pg.setCategoryId(goods.optInt("categoryId", 0));
                                    pg.setCategoryName(goods.optString("categoryName", ""));
                                    pg.setGoods_code(goods.optString("goodsCode", ""));
                                    pg.setGoods_name(goods.optString("goodsName", ""));
                                    pg.setGoodsDesc(goods.optString("goodsDesc", ""));
                                    pg.setGoods_status(goods.optInt("goodsStatus", 0));
                                    // The server's booleans are stored as 1 or 0. optBoolean gives
                                    // false for a missing key, so an absent flag becomes 0, not an
                                    // error.
                                    pg.setIsBranch(goods.optBoolean("isBranch") ? 1 : 0);
                                    pg.setIsBuyOnline(goods.optBoolean("isBuyOnline") ? 1 : 0);
                                    pg.setIs_deleted(goods.optBoolean("isDeleted") ? 1 : 0);
                                    pg.setIs_ranked(goods.optBoolean("isRanked") ? 1 : 0);
                                    pg.setIs_recommended(goods.optBoolean("isRecommended") ? 1 : 0);
                                    pg.setIsSetPrivilege(goods.optBoolean("isSetPrivilege") ? 1 : 0);
                                    pg.setIsSmartmanager(goods.optBoolean("isSmartmanager") ? 1 : 0);
                                    pg.setIsSytadex(goods.optBoolean("isSytadex") ? 1 : 0);
                                    pg.setLast_update_by(goods.optString("lastUpdateBy", ""));
                                    pg.setLast_update_at(goods.optString("lastUpdateAt", ""));
                                    pg.setPhoto(goods.optString("photo", ""));

                                    ArrayList<ProductGoodsSpecs> pgsList = new ArrayList<>();
                                    // getJSONArray throws when goodsSpecs is missing, unlike the
                                    // opt calls above. One goods entry without it therefore fails
                                    // the entire product list.
                                    JSONArray jsonArray_ = data_.getJSONArray("goodsSpecs");
                                    for (int t = 0; t < jsonArray_.length(); t++) {
                                        JSONObject gs = (JSONObject) jsonArray_.opt(t);
                                        ProductGoodsSpecs pgs = new ProductGoodsSpecs();
                                        pgs.setId(gs.optInt("id", 0));
                                        pgs.setGoodsId(gs.optInt("goodsId", 0));
                                        // optDouble returns a double, and the cast to float keeps
                                        // about seven significant digits. For example, 12345678.9
                                        // becomes 12345679.0. A missing price becomes 0.
                                        pgs.setAgentPrice((float) gs.optDouble("agentPrice", 0f));
                                        pgs.setIsAgentBuy(gs.optBoolean("isAgentBuy") ? 1 : 0);
                                        pgs.setIsBranch(gs.optBoolean("isBranch") ? 1 : 0);
                                        pgs.setIs_deleted(gs.optBoolean("isDeleted") ? 1 : 0);
                                        pgs.setIsSetActivation(gs.optBoolean("isSetActivation") ? 1 : 0);
                                        pgs.setIsTenantBuy(gs.optBoolean("isTenantBuy") ? 1 : 0);
                                        pgs.setCreate_by(gs.optString("createBy", ""));
                                        pgs.setCreate_at(gs.optString("createAt", ""));
                                        pgs.setLast_update_by(gs.optString("lastUpdateBy", ""));
                                        pgs.setLast_update_at(gs.optString("lastUpdateAt", ""));
                                        pgs.setName(gs.optString("name", ""));
                                        pgs.setRenewalTime(gs.optInt("renewalTime", 0));
                                        pgs.setTenantPrice((float) gs.optDouble("tenantPrice", 0f));

                                        pgsList.add(pgs);
                                    }
                                    pg.setGoodsSpecs(pgsList);

                                    pgList.add(pg);
                                }
                                // On success the payload is an ArrayList of ProductGoods. Every
                                // failure posts the bare "FAIL_" string with no detail, so
                                // subscribers tell the two apart by payload type.
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.PRODUCT_LIST, pgList));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.PRODUCT_LIST, "FAIL_"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.PRODUCT_LIST, "FAIL_"));
                        }
                        break;
                    case ORDERLIST:
                        try {
                            // The order rows sit under data.rows. A missing key throws and posts
                            // "FAIL_".
                            String result = AppApi.orderList((String) jsonObject.get("arg1"));
                            Log.i("result_order_list", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                ArrayList<ProductBuyGoodsInfo> buyGoodsInfos = new ArrayList<>();
                                JSONObject data = jsObj.getJSONObject("data");
                                JSONArray jsonArray = data.getJSONArray("rows");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ProductBuyGoodsInfo goodsInfo = new ProductBuyGoodsInfo();
                                    JSONObject json = (JSONObject) jsonArray.opt(i);
                                    OrderInfo orderInfo = new OrderInfo();
                                    orderInfo.setId(json.optInt("orderId", 0));
                                    orderInfo.setOrderNo(json.optString("orderNo", ""));
                                    orderInfo.setOrderType(json.optInt("orderType", 0));
                                    orderInfo.setStatus(json.optInt("status", 0));
                                    orderInfo.setAmount((float) json.optDouble("amount", 0.0));
                                    orderInfo.setTotal((float) json.optDouble("total", 0.0));
                                    orderInfo.setCreateAt(json.optString("createAt", ""));
                                    orderInfo.setGoodsName(json.optString("goodsName", ""));

                                    ProductGoodsSpecs goodsSpec = new ProductGoodsSpecs();
                                    // The spec name depends only on whether amount is zero. A zero
                                    // or missing amount picks the first fixed label and any other
                                    // value picks the second. The spec price reuses the order
                                    // total.
                                    goodsSpec.setName(json.optDouble("amount", 0) == 0 ? "永久版" : "年租版");
                                    goodsSpec.setTenantPrice((float) json.optDouble("total", 0.0));

                                    // getJSONArray throws when branchlist is absent, so one order
                                    // without it fails the whole list.
                                    JSONArray branchList = json.getJSONArray("branchlist");
                                    // One BranchInfo is made per order, and each pass of the loop
                                    // overwrites its fields. It ends up holding the values of the
                                    // last entry in branchlist, and an empty list leaves it as
                                    // constructed. Its id is read from the entry's "orderId" key
                                    // and its limit date from the order's own createAt.
                                    BranchInfo branchInfo = new BranchInfo();
                                    for (int t = 0; t < branchList.length(); t++) {
                                        JSONObject object = (JSONObject) branchList.opt(t);
                                        branchInfo.setId(object.optInt("orderId", 0));
                                        branchInfo.setName(object.optString("name", ""));
                                        branchInfo.setCode(object.optString("code", ""));
                                        branchInfo.setLimitDate(json.optString("createAt", ""));
                                    }
                                    goodsInfo.setGoodsName(json.optString("goodsName", ""));
                                    goodsInfo.setOrderInfo(orderInfo);
                                    goodsInfo.setBranchInfo(branchInfo);
                                    goodsInfo.setProductGoodsSpecs(goodsSpec);
                                    Date nowDate = new Date();
                                    // A new SimpleDateFormat per row keeps this formatter, which
                                    // is not thread-safe, local to this worker thread. createAt
                                    // must match the pattern exactly. An empty or differently
                                    // shaped value throws ParseException, which the inner catch
                                    // swallows, so the row is still added with no limit text.
                                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {
                                        Date date = sdf.parse(json.optString("createAt", ""));
                                        Calendar rightNow = Calendar.getInstance();
                                        rightNow.setTime(date);
                                        // The limit shown is the creation time plus one calendar
                                        // year. A createAt in "yyyy-MM-dd HH:mm:ss" form gives the
                                        // same month, day and time one year on. Calendar moves a
                                        // 29 February start to 28 February when the next year is
                                        // not a leap year.
                                        rightNow.add(Calendar.YEAR, 1);
                                        Date dt1 = rightNow.getTime();
                                        String reStr = sdf.format(dt1);
                                        // substring(0, 10) keeps only the "yyyy-MM-dd" part. With
                                        // a four-digit year the pattern always produces 19
                                        // characters, so the cut cannot run past the end.
                                        goodsInfo.setLimitData("（有限期将增至" + reStr.substring(0, 10) + "）");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    buyGoodsInfos.add(goodsInfo);
                                }
                                // On success the payload is an ArrayList of ProductBuyGoodsInfo.
                                // Failures post the bare "FAIL_" string.
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ORDER_LIST, buyGoodsInfos));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ORDER_LIST, "FAIL_"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ORDER_LIST, "FAIL_"));
                        }
                        break;
                    case PRODUCTGOODSINFO:
                        try {
                            String result = AppApi.renewOrder((String) jsonObject.get("arg1"),
                                    (String) jsonObject.get("arg2"),
                                    (String) jsonObject.get("arg3"));
                            Log.i("result_renewOrder", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                ArrayList<BranchInfo> branchInfos = new ArrayList<>();
                                JSONObject data = jsObj.getJSONObject("data");
                                JSONArray jsonArray = data.getJSONArray("branchTree");
                                // Only the first node of branchTree is used, and its children
                                // become the branch list. An empty tree gives null here, the next
                                // call throws, and the event carries "FAIL_" plus the exception
                                // message.
                                JSONObject data_ = (JSONObject) jsonArray.opt(0);
                                JSONArray jsonArray_ = data_.getJSONArray("children");
                                for (int i = 0; i < jsonArray_.length(); i++) {
                                    JSONObject object = (JSONObject) jsonArray_.opt(i);
                                    BranchInfo b = new BranchInfo();
                                    b.setId(object.optInt("id", 0));
                                    b.setCode(object.optString("code", ""));
                                    b.setName(object.optString("name", ""));
                                    b.setLimitDate(object.optString("limitDate", ""));
                                    branchInfos.add(b);
                                }
                                // On success the payload is an ArrayList of BranchInfo. Failures
                                // post "FAIL_" followed by a message.
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.PRODUCT_GOODS_INFO, branchInfos));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.PRODUCT_GOODS_INFO, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.PRODUCT_GOODS_INFO, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case CREATOREDR:
                        try {
                            String result = AppApi.createTenantOrder((String) jsonObject.get("arg1"),
                                    (String) jsonObject.get("arg2"), (String) jsonObject.get("arg3"),
                                    (String) jsonObject.get("arg4"));
                            Log.i("result112", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                JSONObject data = jsObj.getJSONObject("data");
                                // The order sits under data.orderInfo. Missing numeric fields
                                // default to 0 and missing texts to "".
                                JSONObject object = data.getJSONObject("orderInfo");
                                OrderInfo orderInfo = new OrderInfo();
                                orderInfo.setId(object.optInt("id", 0));
                                orderInfo.setOrderNo(object.optString("orderNo", ""));
                                orderInfo.setOrderType(object.optInt("orderType", 0));
                                orderInfo.setStatus(object.optInt("status", 0));
                                orderInfo.setAmount((float) object.optDouble("amount", 0.0));
                                orderInfo.setTotal((float) object.optDouble("total", 0.0));
                                orderInfo.setCreateAt(object.optString("createAt", ""));
                                // On success the payload is the OrderInfo object, so subscribers
                                // check its type against the "FAIL_" string.
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CREATEORDER, orderInfo));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CREATEORDER, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CREATEORDER, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case ACTIVITYCODEPAY:
                        try {
                            String result = AppApi.activationCodePay((String) jsonObject.get("arg1"),
                                    (String) jsonObject.get("arg2"),
                                    (String) jsonObject.get("arg3"));
                            Log.i("result_jhm_pay", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                // Success posts only "SUCCESS" and does not forward the response
                                // data.
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ACTIVITYCODEPAY, "SUCCESS"));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ACTIVITYCODEPAY, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ACTIVITYCODEPAY, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case ALIPAYCALL:
                        try {
                            String result = AppApi.aliPayCallBack((String) jsonObject.get("arg1"));
                            Log.i("result_ali_pay", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ALI_PAY_CALLL, "SUCCESS"));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ALI_PAY_CALLL, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ALI_PAY_CALLL, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case WXPAY:
                        try {
                            String result = AppApi.wxPay((String) jsonObject.get("arg1"));
                            Log.i("result_wx_pay", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                // On success the whole parsed response object is posted. Failure
                                // posts the bare "FAIL_" string with no detail.
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WX_PAY, jsObj));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WX_PAY, "FAIL_"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WX_PAY, "FAIL_"));
                        }
                        break;
                    case WXPAYCALL:
                        try {
                            String result = AppApi.wxPayCallBack((String) jsonObject.get("arg1"));
                            Log.i("result_wx_pay_back", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WX_PAY_CALL, "SUCCESS"));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WX_PAY_CALL, "FAIL_" + jsObj.getString("message")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WX_PAY_CALL, "FAIL_" + e.getMessage()));
                        }
                        break;
                    case TABLEAREALIST:
                        try {
                            // Takes no arguments from jsonObject.
                            String result = AppApi.getTableAreaList();
                            Log.i("result_TABLE-area", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.TABLE_AREA_LIST, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.TABLE_AREA_LIST, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On any exception this case reports AppConfig.check_network.
                            WebRequestResult webRequestResult = new WebRequestResult(false, AppConfig.check_network, "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.TABLE_AREA_LIST, webRequestResult));
                        }
                        break;
                    case TABLELIST:
                        try {
                            String result = AppApi.getTableList((String) jsonObject.get("arg1"));
                            Log.i("result_TABLE", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.TABLE_LIST, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.TABLE_LIST, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, AppConfig.check_network, "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.TABLE_LIST, webRequestResult));
                        }
                        break;
                    case QUERYVIP:
                        try {
                            String result = AppApi.qryVipList((String) jsonObject.get("arg1"));
                            Log.i("result_VIP", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.QUERY_VIP, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.QUERY_VIP, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.QUERY_VIP, webRequestResult));
                        }
                        break;
                    case QUERYVIPTYPE_BYID:
                        try {
                            // toString accepts any type for arg1. A missing key throws and is
                            // reported through the catch.
                            String result = AppApi.qryVipTypeById(jsonObject.get("arg1").toString());
                            Log.i("result_VIP_TYPE", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            // Success here is a "success" key equal to "0". A missing key makes
                            // getString throw, and that is reported as failure.
                            if ("0".equals(jsObj.getString("success"))) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.QUERY_VIP_TYPE_BYID, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.QUERY_VIP_TYPE_BYID, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.QUERY_VIP_TYPE_BYID, webRequestResult));
                        }
                        break;
                    case QUERYLISTORDER:
                        try {
                            // arg1 must be a Map stored in jsonObject. The raw cast does not check
                            // its key or value types.
                            String result = AppApi.listOrderInfoByTelPOS((Map) jsonObject.get("arg1"));
                            Log.i("result_list_order", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.QUERY_LIST_ORDER, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.QUERY_LIST_ORDER, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, AppConfig.check_network, "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.QUERY_LIST_ORDER, webRequestResult));
                        }
                        break;
                    case SAVEORDER:
                        try {
                            // arg1 must be a Map, just as in the order query above.
                            String result = AppApi.saveTakeoutOrderByTelPOS((Map) jsonObject.get("arg1"));
                            Log.i("result_save_order", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SAVE_ORDER, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SAVE_ORDER, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SAVE_ORDER, webRequestResult));
                        }
                        break;
                    case GETBRANCHBYID:
                        try {
                            // Takes no arguments from jsonObject.
                            String result = AppApi.getBranchByID();
                            Log.i("result_branch_id", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BRANCH_BY_ID, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BRANCH_BY_ID, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, AppConfig.check_network, "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BRANCH_BY_ID, webRequestResult));
                        }
                        break;
                    case SHOWORDERINFODETIAL:
                        try {
                            String result = AppApi.showOrderDetailByTelPOS((Map) jsonObject.get("arg1"));
                            Log.i("result_show_order", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SHOW_ORDER_INFO_DETIAL, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SHOW_ORDER_INFO_DETIAL, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SHOW_ORDER_INFO_DETIAL, webRequestResult));
                        }
                        break;
                    case ADDORDERDETIAL:
                        try {
                            String result = AppApi.addOrderByTelPOS((Map) jsonObject.get("arg1"));
                            Log.i("result_add_order_tetail", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_ORDER_DETAIL, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_ORDER_DETAIL, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_ORDER_DETAIL, webRequestResult));
                        }
                        break;
                    case FIND_PARTITION_INFO:
                        try {
                            // The whole jsonObject is passed as the query.
                            String result = AppApi.findPartitionInfo(jsonObject);
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                JSONObject partitionInfo = jsObj.getJSONObject("data");
                                // Success posts the "data" object. Failures post the plain
                                // "FAILURE" string, not the "FAIL_" prefix.
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_PARTITION_INFO, partitionInfo));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_PARTITION_INFO, "FAILURE"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_PARTITION_INFO, "FAILURE"));
                        }
                        break;
                    case FIND_EMPLOYEE_INFO:
                        try {
                            String result = AppApi.findEmployeeInfo(jsonObject);
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                JSONObject employeeInfo = jsObj.getJSONObject("data");
                                // The same payload rule as the partition lookup applies: the data
                                // object on success, "FAILURE" otherwise.
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_EMPLOYEE_INFO, employeeInfo));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_EMPLOYEE_INFO, "FAILURE"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_EMPLOYEE_INFO, "FAILURE"));
                        }
                        break;
                    case SAVE_REDIS:
                        try {

                            // arg2 holds JSON text, which is parsed here. Malformed text throws
                            // before any request is sent and is reported as failure.
                            JSONObject paraJSON = new JSONObject(jsonObject.getString("arg2"));
                            String result = AppApi.saveRedis(jsonObject.getString("arg1"), paraJSON);
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SAVE_REDIS, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SAVE_REDIS, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SAVE_REDIS, webRequestResult));
                        }
                        break;
                    case ScanBarcodeForRest:
                        try {
                            String result = AppApi.scanBarcodeForRest(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), jsonObject.getString("arg4"));
                            Log.i("scanBarcodeForRest", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SCAN_BARCODE_FOR_REST, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SCAN_BARCODE_FOR_REST, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SCAN_BARCODE_FOR_REST, webRequestResult));
                        }
                        break;
                    case GET_BUSINESS_SUMREPORT:
                        try {
                            String result = AppApi.getBusinessSumReport(jsonObject);
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                JSONObject businessSumReportData = jsObj.getJSONObject("data");
                                // Success posts the data object. Failures post "FAILURE".
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_SUMREPORT, businessSumReportData));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_SUMREPORT, "FAILURE"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_BUSINESS_SUMREPORT, "FAILURE"));
                        }
                        break;
                    case FIND_LIMIT_DATE:
                        try {
                            String result = AppApi.getTenantLimitDate(jsonObject);
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                // The limit date comes from "data" and the server's current date
                                // from "message". Both are repackaged under clearer keys for
                                // subscribers.
                                String limitDate = jsObj.optString("data");
                                String nowDate = jsObj.optString("message");
                                // optString returns "" instead of null for a missing key. That
                                // matters here because Hashtable throws on null values.
                                Map<String, String> params = new Hashtable<>();
                                params.put("limitDate", limitDate);
                                params.put("nowDate", nowDate);
                                // The new object holds exactly two keys, limitDate and nowDate.
                                JSONObject limitJsonObject = new JSONObject(params);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_TENANT_LIMIT_DATE, limitJsonObject));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_TENANT_LIMIT_DATE, "FAILURE"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_TENANT_LIMIT_DATE, "FAILURE"));
                        }
                        break;
                    case CHECK_ISNEED_UPDATE_CHECK:

                        try {
                            // toString lets arg1 be a number or a string. A missing arg1 makes get
                            // throw, and the exception message is posted in place of a response.
                            String result = AppApi.checkIsNeedUpdate(jsonObject.get("arg1").toString());
                            Log.i("result_is_need_update", result + "");

                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHECK_ISNEED_UPDATE_CHECK, result));

                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            // Posts only the exception message, which can be null.
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHECK_ISNEED_UPDATE_CHECK, e.getMessage()));
                        }
                        // This break stops CHECK_ISNEED_UPDATE_CHECK from reaching
                        // FIND_PRIVILEGES, so only CHECK_ISNEED_UPDATE goes on to the privileges
                        // query. Adding a break after CHECK_ISNEED_UPDATE would stop that query
                        // from running there.
                        break;
                    case CHECK_ISNEED_UPDATE:
                        try {
                            String result = AppApi.checkIsNeedUpdate(jsonObject.get("arg1").toString());
                            Log.i("result_is_need_update", result + "");
                            // The response text is posted as received, without parsing, so
                            // subscribers decide what it means. A thrown exception posts its
                            // message instead, and that message can be null.
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHECK_ISNEED_UPDATE, result));
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHECK_ISNEED_UPDATE, e.getMessage()));
                        }
                        // falls through: the privileges are queried after the update check
                    case FIND_PRIVILEGES:
                        // Reached directly and also by falling through from CHECK_ISNEED_UPDATE.
                        // On that path the whole jsonObject that carried the update-check arg1 is
                        // sent as the privileges query. The raw response is posted unparsed. Any
                        // exception posts "FAILURE" and prints no stack trace.
                        try {
                            String result = AppApi.findPrivileges(jsonObject);
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_PRIVILEGES, result));
                        } catch (Exception e) {
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_PRIVILEGES, "FAILURE"));
                        }
                        break;
                }
                // Runs once after the chosen case has posted its event. Every case catches its own
                // exceptions, so this is reached on failures too.
                unRegisterEventBus();
            }
        }.start();
    }
}
