/*
 * Sends the app's requests to the back end and reports each result on the default greenrobot
 * EventBus. Each public method puts its arguments into a JSONObject under keys arg1, arg2 and so
 * on, or passes an entity object. It then calls doWebOper with an API_TYPE. doWebOper starts a new
 * thread, calls the matching static AppApi method, parses the reply and posts one EventEntity
 * tagged with an EVENT_TYPE. Most methods register this instance on the bus before the request,
 * and every request thread unregisters it when done. Some cases write the token, its expiry, the
 * tenant id or the tenant information into the MyResManager singleton, which later requests read.
 */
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
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKey;

import org.apache.commons.lang.Validate;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.BranchInfo;
import sytadex.android.app.Entity.DishMenu;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.OrderInfo;
import sytadex.android.app.Entity.PackageGoods;
import sytadex.android.app.Entity.PackageGroup;
import sytadex.android.app.Entity.Pos;
import sytadex.android.app.Entity.ProductBuyGoodsInfo;
import sytadex.android.app.Entity.ProductGoods;
import sytadex.android.app.Entity.ProductGoodsSpecs;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Entity.RemoteTenantInformation;
import sytadex.android.app.Entity.SubmitGroupAndGoods;
import sytadex.android.app.Entity.SubmitGroupGoods;
import sytadex.android.app.Entity.SubmitPackage;
import sytadex.android.app.Entity.SubmitPackageGoods;
import sytadex.android.app.Entity.SubmitPackageGroup;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.WebService.util.MD5Utils;

/**
 * The class has no fields, so its only per-instance state is its EventBus registration. That
 * registration is on or off, not counted. One instance can run several requests at once, and the
 * first request thread to finish unregisters the instance while the others on it may still be
 * running.
 */
public class WebOper {

    // 商户登录
    public void Login(String id, String password, int pageType) {
        // The password is stored under arg2 exactly as given. The LOGIN case hashes it with
        // MD5Utils.stringMD5 just before AppApi.oauth, so the value passed here is the plain text.
        // The result comes back as a WEB_LOGIN_RESULT event whose payload is the string "SUCCESS"
        // or a message string.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", id);
            jsonObject.put("arg2", password);
            jsonObject.put("arg3", pageType);
            doWebOper(API_TYPE.LOGIN, jsonObject);
        }
        catch (JSONException e) {
            // Any JSONException comes from a put before doWebOper is reached. Then no thread
            // starts, no event is posted, and the instance stays registered until some later
            // request thread unregisters it.
            e.printStackTrace();
        }
    }

    // 查询商户信息
    public void ShowTenantInfo(String loginName) {
        // On success the TENANTINFO case stores the tenant id in MyResManager.tenantID before
        // posting SHOW_TENANT_INFO. A subscriber can therefore read the id while it handles the
        // "SUCCESS" event.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", loginName);
            doWebOper(API_TYPE.TENANTINFO, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取验证码
    public void GetCheckCode(String phone, String sessionId) {
        // The phone and session id are sent as a pair. The same pair appears again in
        // VerifyAuthCode and resetPassword, so callers keep the session id from this step for the
        // later ones.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", phone);
            jsonObject.put("arg2", sessionId);
            doWebOper(API_TYPE.CHECKCODE, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 验证码校验
    public void VerifyAuthCode(String phone, String code, String sessionId) {
        // Watch the slot order: the session id goes in arg2 and the code in arg3. The
        // VERIFYAUTHCODE case passes (arg3, arg1, arg2) to AppApi.verifySMSCode, which is code,
        // phone, session id. Changing the slots on only one side swaps the values the server
        // receives.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", phone);
            jsonObject.put("arg2", sessionId);
            jsonObject.put("arg3", code);
            doWebOper(API_TYPE.VERIFYAUTHCODE, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 重置密码
    public void resetPassword(String phone, String code, String newPW, String sessionId) {
        // The slots follow the parameter order: phone, code, new password, session id. The RESETPW
        // case passes arg1 to arg4 to AppApi.resetPassword in that same order. Unlike the login
        // password, the new password is not hashed anywhere in this class.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", phone);
            jsonObject.put("arg2", code);
            jsonObject.put("arg3", newPW);
            jsonObject.put("arg4", sessionId);
            doWebOper(API_TYPE.RESETPW, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 注册
    public void RegisterTenant(String loginPass, String tenantName, String linkman, String phoneNumber, String business, String business1, String inviteCode) {
        // The seven slots map one to one onto AppApi.registerTenant's seven parameters in the
        // REGISTER case. org.json's put with a null value removes the key rather than storing
        // null. A null argument therefore makes the later get throw, and REGISTER_TENANT then
        // carries "FAIL_" plus the exception message.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", loginPass);
            jsonObject.put("arg2", tenantName);
            jsonObject.put("arg3", linkman);
            jsonObject.put("arg4", phoneNumber);
            jsonObject.put("arg5", business);
            jsonObject.put("arg6", business1);
            jsonObject.put("arg7", inviteCode);
            doWebOper(API_TYPE.REGISTER, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取用户信息
    public void GetDetailUserInfomation(String loginName) {
        // This request fills MyResManager.remoteTenantInformation and posts a UserInformation as
        // GET_DETAIL_INFOR. GetSpecList reads remoteTenantInformation.getId(), so this request has
        // to have finished first.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", loginName);
            doWebOper(API_TYPE.GETDETAILINFOR, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取商品信息
    public void getProductList(String tenantID) {
        // The PRODUCTLIST case does not post the raw reply. It converts the reply into an
        // ArrayList of ProductGoods, each holding its ProductGoodsSpecs, and posts that list.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", tenantID);
            doWebOper(API_TYPE.PRODUCTLIST, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 修改用户密码
    public void ChangeUserPassword(String oldPass, String newPass) {
        // Only the old and new passwords are sent. No login name or user id is part of this
        // payload, and the CHANGEUSERPW case passes just those two values to
        // AppApi.changeUserPassword.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", oldPass);
            jsonObject.put("arg2", newPass);
            doWebOper(API_TYPE.CHANGEUSERPW, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //绑定手机号码
    public void BoundUserPhone(String number, String authCode, String sessionId) {
        // Unlike VerifyAuthCode, this method puts the code in arg2 and the session id in arg3.
        // That matches the order in which the BOUNDPHONE case passes them to
        // AppApi.boundUserPhone.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", number);
            jsonObject.put("arg2", authCode);
            jsonObject.put("arg3", sessionId);

            doWebOper(API_TYPE.BOUNDPHONE, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解绑手机号码
    public void UnBoundUserPhone() {
        registerEventBus();

        // Both doWebOper overloads can take a literal null. The compiler picks the JSONObject
        // overload because it is the more specific one, and that overload holds the UNBOUNDPHONE
        // case. That case never reads the payload.
        doWebOper(API_TYPE.UNBOUNDPHONE, null);
    }

    // 获取POS列表
    public void GetPosList(String page) {
        // On success the GETPOSLIST case posts only "SUCCESS", not the list in the reply. A
        // subscriber that needs the POS data cannot get it from this event.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", page);
            doWebOper(API_TYPE.GETPOSLIST, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取RSA
    public void rsa(String posId) {
        // On success the RSA case posts the entire reply string. aes takes an RSAPublicKey object
        // and GetVipIdByCardCode a SecretKey object; turning these replies into keys is left to
        // the caller.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", posId);
            doWebOper(API_TYPE.RSA, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 根据code查找pos机
    public void FindPosByCode(String posCode) {
        // FINDPOSINFO judges success by a lowercase "result" field equal to SUCCESS. It posts
        // jsObj.toString(), so the subscriber receives the re-serialised reply, not the original
        // text.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", posCode);
            doWebOper(API_TYPE.FINDPOSINFO, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取AES
    public void aes(String posId, String posCode, RSAPublicKey data) {
        // The RSAPublicKey is stored in the JSONObject as a plain object, and the AES case casts
        // it straight back from get. Here the JSONObject only carries values from this thread to
        // the worker thread; nothing in this class serialises it.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", posId);
            jsonObject.put("arg2", posCode);
            jsonObject.put("arg3", data);
            doWebOper(API_TYPE.AES, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 根据卡号获取会员ID
    public void GetVipIdByCardCode(String cardCode, String posId, String branchCode, String posCode, SecretKey data) {
        // The SecretKey in arg5 travels as an object and is cast back in the GETCARDINFO case.
        // That case tests the capitalised "Result" field and reads failure text from "Message",
        // also capitalised. Most other cases use lowercase field names.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", cardCode);
            jsonObject.put("arg2", posId);
            jsonObject.put("arg3", branchCode);
            jsonObject.put("arg4", posCode);
            jsonObject.put("arg5", data);
            doWebOper(API_TYPE.GETCARDINFO, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取会员信息
    public void GetVipByVipId(String vipId) {
        // On success the GETVIPINFO case posts the whole reply string, judged by a lowercase
        // "result" equal to SUCCESS. On a refusal it posts "FAIL_" plus the reply's message.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", vipId);
            doWebOper(API_TYPE.GETVIPINFO, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 上传充值数据
    public void UploadVipCash(JSONArray jsonString) {
        // The JSONArray is stored as is. The UPLOADVIPCASH case casts it back with (JSONArray) and
        // hands it to AppApi.updateVipCardCashInfo.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", jsonString);
            doWebOper(API_TYPE.UPLOADVIPCASH, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取菜品列表
    public void GetDishList(int page) {
        // The row count, page and tenant id are all turned into strings with "" +. The tenant id
        // comes from MyResManager.userInformation, which must already be set: the
        // NullPointerException from a null value is not a JSONException, so it escapes to the
        // caller. The GETDISHLIST case calls the same AppApi.findDishData as SearchDish, with the
        // filter slots left empty.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", "" + AppConfig.DISH_ROW);
            jsonObject.put("arg2", "" + page);
            jsonObject.put("arg3", "" + MyResManager.getInstance().userInformation.getTenant_id());
            doWebOper(API_TYPE.GETDISHLIST, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 删除菜品
    public void DeleteDish(String dishIds) {
        // The dish ids travel as one string. "" + dishIds turns a null into the text "null"
        // instead of dropping the key. The order of the puts does not matter: the DELETEDISH case
        // passes arg1 (tenant id) then arg2 (ids) to AppApi.deleteDishes.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg2", "" + dishIds);
            jsonObject.put("arg1", "" + MyResManager.getInstance().userInformation.getTenant_id());
            doWebOper(API_TYPE.DELETEDISH, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取规格信息列表
    public void GetSpecList(String page) {
        // The tenant id here comes from remoteTenantInformation.getId(), which the GETDETAILINFOR
        // case sets from the reply's tenantId. GetDishList uses userInformation instead. Both
        // objects must be present, or a NullPointerException escapes this method.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", "" + AppConfig.SPEC_ROW);
            jsonObject.put("arg2", "" + page);
            jsonObject.put("arg3", MyResManager.getInstance().remoteTenantInformation.getId() + "");
            doWebOper(API_TYPE.GETSPECLIST, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 删除规格
    public void DeleteSpec(String id) {
        // The DELETESPEC case wraps the result in a WebRequestResult under DELETE_SPEC. On a
        // refusal the message comes from the reply's "error" field.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", id);
            doWebOper(API_TYPE.DELETESPEC, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 添加或者修改规格
    public void AddOrChangeSpec(String property, String id) {
        // One call serves both adding and changing a spec. The ADDORCHANGESPEC case passes the
        // property then the id to AppApi.addOrChangeSpec. A null id removes arg2, getString then
        // throws, and ADD_OR_CHANGE_SPEC carries the exception text as a failure.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", property);
            jsonObject.put("arg2", id);
            doWebOper(API_TYPE.ADDORCHANGESPEC, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取商品单位列表
    public void GetGoodsUnitList(String page, String code) {
        // page and code become the two arguments of AppApi.getUnitList. There is no row-count slot
        // here, unlike GetDishList and GetSpecList, which take theirs from AppConfig.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", code);
            doWebOper(API_TYPE.GETUNITLIST, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 添加或者修改单位
    public void AddOrChangeUnit(String unitName, String unitId) {
        // This has the same add-or-change shape as AddOrChangeSpec: the name goes in arg1 and the
        // id in arg2. The ADDORCHANGEUNIT case passes them to AppApi.addOrChangeUnit in that
        // order.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", unitName);
            jsonObject.put("arg2", unitId);
            doWebOper(API_TYPE.ADDORCHANGEUNIT, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 删除单位
    public void DeleteUnit(String unitId) {
        // On success the WebRequestResult posted as DELETE_UNIT holds the raw reply text as its
        // data.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", unitId);
            doWebOper(API_TYPE.DELETEUNIT, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取分类列表
    public void GetCategoryList(String page) {
        // Only the page is sent. This class adds no tenant id or row count, so whatever scoping
        // the list gets happens in AppApi.getCategoryList.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", page);
            doWebOper(API_TYPE.GETCATEGORYLIST, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 添加分类
    public void AddCategoty(String parentId, String catName) {
        // The parent id comes first. The ADDCATEGORY case passes arg1 and arg2 to
        // AppApi.addCategory in that order, so swapping the parameters here would send the name as
        // the parent.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", parentId);
            jsonObject.put("arg2", catName);
            doWebOper(API_TYPE.ADDCATEGORY, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 删除分类
    public void DeleteCategoty(String id) {
        // The single id slot goes to AppApi.deleteCategory, and the result arrives as
        // DELETE_CATEGORY.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", id);
            doWebOper(API_TYPE.DELETECATEGORY, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 修改分类
    public void ChangeCategoty(String id, String catName) {
        // The id goes first, then the new name, which matches the argument order of
        // AppApi.changeCategory in the CHANGECATEGORY case.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", id);
            jsonObject.put("arg2", catName);
            doWebOper(API_TYPE.CHANGECATEGORY, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 新增菜品
    public void AddDish(Goods goods) {
        // The Goods entity goes through the private Object overload of doWebOper, whose ADDDISH
        // case hands it unchanged to AppApi.addDish. This catch only guards starting the thread;
        // every failure inside the request is posted as an ADD_DISH event.
        registerEventBus();
        try {
            doWebOper(API_TYPE.ADDDISH, goods);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 菜品搜索
    public void SearchDish(String row, String page, String tenantId, String goodsCodeOrName, String goodsStatus, String beginPrice, String endPrice, String categoryId) {
        // The SEARCHDISH case reads all eight slots with getString, so no argument may be null. A
        // null removes its key, the read throws, and SEARCH_DISH then reports a failure. For an
        // unused filter, pass an empty string, as GetDishList does for the same
        // AppApi.findDishData.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", row);
            jsonObject.put("arg2", page);
            jsonObject.put("arg3", tenantId);
            jsonObject.put("arg4", goodsCodeOrName);
            jsonObject.put("arg5", goodsStatus);
            jsonObject.put("arg6", beginPrice);
            jsonObject.put("arg7", endPrice);
            jsonObject.put("arg8", categoryId);
            doWebOper(API_TYPE.SEARCHDISH, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 销售报表-今日
    public void GetBusiinessReportToday() {
        // Unlike most methods here, this one does not call registerEventBus, yet its request
        // thread still calls unRegisterEventBus, which acts only if the instance is registered.
        // The keys are named rather than argN, because the case hands the whole JSONObject to
        // AppApi.getBusinessReport. userInformation must already be set in MyResManager, or a
        // NullPointerException escapes.
        UserInformation userInformation = MyResManager.getInstance().userInformation;
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("tenantId", userInformation.getTenant_id());
            paramsJson.put("branchId", userInformation.getBranch_id());

            // 今天
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // SimpleDateFormat uses the device's default time zone, so "today" is the local
            // calendar day in yyyy-MM-dd form.
            String today = sdf.format(new Date());
            String appVersion = userInformation.getAppVersion();
            // Which date keys are sent depends on the app version. With "1", startTime and endTime
            // are sent as the day plus " 00:00" and " 23:59". With "2", startDate and endDate are
            // sent as the bare day. With any other value, or null, neither key goes out, and the
            // server receives only tenantId and branchId.
            if ("1".equals(appVersion)) {
                paramsJson.put("startTime", today + " 00:00");
                paramsJson.put("endTime", today + " 23:59");

            } else if ("2".equals(appVersion)) {
                paramsJson.put("startDate", today);
                paramsJson.put("endDate", today);
            }
            doWebOper(API_TYPE.GETBUSINESSREPORTTODAY, paramsJson);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 销售报表-昨天
    public void GetBusiinessReportYestoday() {
        // This has the same shape as the today report, and it also skips registerEventBus.
        // Calendar.add rolls back across month and year ends, so the first of a month correctly
        // yields the last day of the month before.
        UserInformation userInformation = MyResManager.getInstance().userInformation;
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("tenantId", userInformation.getTenant_id());
            paramsJson.put("branchId", userInformation.getBranch_id());

            // 昨天
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -1);
            String yestoday = sdf.format(cal.getTime());
            String appVersion = userInformation.getAppVersion();
            // The version switch matches the today report. Version "1" sends yesterday from 00:00
            // to 23:59, and version "2" sends the same date as both start and end.
            if ("1".equals(appVersion)) {
                paramsJson.put("startTime", yestoday + " 00:00");
                paramsJson.put("endTime", yestoday + " 23:59");

            } else if ("2".equals(appVersion)) {
                paramsJson.put("startDate", yestoday);
                paramsJson.put("endDate", yestoday);
            }
            doWebOper(API_TYPE.GETBUSINESSREPORTYESTODAY, paramsJson);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 销售报表
    public void GetBusiinessReport(String startTime, String endTime, int branchId) {
        // This variant uses positional slots and an int branch id. The GETBUSINESSREPORT case
        // reads arg3 with getInt and calls a three-argument AppApi.getBusinessReport. That is a
        // different overload from the one the today, yesterday and seven-day reports use, which
        // takes the whole JSONObject.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", startTime);
            jsonObject.put("arg2", endTime);
            jsonObject.put("arg3", branchId);

            doWebOper(API_TYPE.GETBUSINESSREPORT, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 销售报表-近7日
    public void GetBusiinessReportLast7() {
        // Like the other named-key reports, this method skips registerEventBus and needs
        // MyResManager.userInformation to be set.
        UserInformation userInformation = MyResManager.getInstance().userInformation;
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("tenantId", userInformation.getTenant_id());
            paramsJson.put("branchId", userInformation.getBranch_id());

            // 7天前
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            // Going back six days and ending today gives a range of 7 calendar days, inclusive:
            // six days before today through today itself.
            cal.add(Calendar.DATE, -6);
            String sevenDaysAgo = sdf.format(cal.getTime());
            String today = sdf.format(new Date());
            String appVersion = userInformation.getAppVersion();
            // With version "1", the range runs from 00:00 on the first day to 23:59 today. With
            // version "2", the server receives only the two date strings and decides itself how to
            // treat the times.
            if ("1".equals(appVersion)) {
                paramsJson.put("startTime", sevenDaysAgo + " 00:00");
                paramsJson.put("endTime", today + " 23:59");

            } else if ("2".equals(appVersion)) {
                paramsJson.put("startDate", sevenDaysAgo);
                paramsJson.put("endDate", today);
            }
            doWebOper(API_TYPE.GETBUSINESSREPORTLAST7, paramsJson);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 今日汇总信息
    public void getBusinessSumReport() {
        // Only a single "today" date goes out with the tenant and branch ids, and there is no
        // app-version switch. On success GET_BUSINESS_SUMREPORT carries the reply's data object;
        // every failure posts the string "FAILURE". This method also skips registerEventBus.
        UserInformation userInformation = MyResManager.getInstance().userInformation;
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("tenantId", userInformation.getTenant_id());
            paramsJson.put("branchId", userInformation.getBranch_id());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdf.format(new Date());
            paramsJson.put("today", today);
            doWebOper(API_TYPE.GET_BUSINESS_SUMREPORT, paramsJson);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取门店列表
    public void GetBranchList(String page, String codeName, String areaId) {
        // The page size comes from AppConfig.BRANCH_ROW. codeName and areaId pass unchanged into
        // arg3 and arg4, and the GETBRANCHLIST case passes all four to AppApi.getBranchList.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", AppConfig.BRANCH_ROW);
            jsonObject.put("arg3", codeName);
            jsonObject.put("arg4", areaId);
            doWebOper(API_TYPE.GETBRANCHLIST, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取全部门店
    public void GetBranchList_(String page, String codeName, String areaId) {
        // This is identical to GetBranchList except that the row count is fixed at "1000", so one
        // page can hold up to 1000 branches. Both methods post GET_BRANCH_LIST, so a subscriber
        // cannot tell which of the two calls a result answers.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", "1000");
            jsonObject.put("arg3", codeName);
            jsonObject.put("arg4", areaId);
            doWebOper(API_TYPE.GETBRANCHLIST, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 单品销售汇总
    public void GetSingleGoodsSummary(String page, String goodsId, String categoryId, String startDate, String endDate, String goodsName, String branchId) {
        // The configured row count goes into arg2, between page and goodsId. That way the eight
        // slots line up with the eight parameters of AppApi.getSingleGoodsSummary in the
        // GETSingleGoodsSummaries case.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", AppConfig.SINGLE_GOODS_SUMMARY_ROW);
            jsonObject.put("arg3", goodsId);
            jsonObject.put("arg4", categoryId);
            jsonObject.put("arg5", startDate);
            jsonObject.put("arg6", endDate);
            jsonObject.put("arg7", goodsName);
            jsonObject.put("arg8", branchId);
            doWebOper(API_TYPE.GETSingleGoodsSummaries, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 分类销售汇总
    public void GetCategoryGoodsSummary(String page, String flag, String categoryId, String startDate, String endDate, String branchId) {
        // There are seven slots, again with the configured row count in second place. flag passes
        // unchanged as arg3 to AppApi.getCategoryGoodsSummary.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", AppConfig.CATEGORY_GOODS_SUMMARY_ROW);
            jsonObject.put("arg3", flag);
            jsonObject.put("arg4", categoryId);
            jsonObject.put("arg5", startDate);
            jsonObject.put("arg6", endDate);
            jsonObject.put("arg7", branchId);
            doWebOper(API_TYPE.GETCategorySummaries, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description: 通过webservice 进行数据操作
     */

    /**
     * 获取销售趋势报表接口
     * @param trendType 趋势类型
     * @param page 当前页
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param branchId 分店ID
     */
    public void GetSaleTrendReport(String trendType, String page, String startDate, String endDate, String branchId) {
        // Here the row count is in arg2 and the page in arg3, the reverse of the summary methods
        // above. This matches the order in which AppApi.getSaleTrendReport receives them in the
        // GETSaleTrendReport case.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", trendType);
            jsonObject.put("arg2", AppConfig.SALE_TREND_ROW);
            jsonObject.put("arg3", page);
            jsonObject.put("arg4", startDate);
            jsonObject.put("arg5", endDate);
            jsonObject.put("arg6", branchId);
            doWebOper(API_TYPE.GETSaleTrendReport, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取销售日流水
     *
     * @param page       当前页
     * @param saleCode   流水号
     * @param posId      POS号
     * @param cashierId  操作员工
     * @param refund     单据状态
     * @param startTime  开始时间
     * @param endTime    结束时间
     */
    public void GetSaleDetailFlow(String page, String saleCode, String posId, String cashierId,
                                  String refund, String startTime, String endTime) {
        // There are eight slots, with AppConfig.SALE_DETAIL_FLOW_ROW as arg2. No branch id is part
        // of this payload.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", AppConfig.SALE_DETAIL_FLOW_ROW);
            jsonObject.put("arg3", saleCode);
            jsonObject.put("arg4", posId);
            jsonObject.put("arg5", cashierId);
            jsonObject.put("arg6", refund);
            jsonObject.put("arg7", startTime);
            jsonObject.put("arg8", endTime);

            doWebOper(API_TYPE.GETSaleDetailFlow, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


 /**
     * 获取员工列表
     *
     * @param page          当前页
     * @param employeeInfo  员工信息
     */
    public void GetEmployeeList(String page, String employeeInfo) {
        // No row count is added. employeeInfo is a single text filter passed as arg2 to
        // AppApi.getEmployeeList.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", employeeInfo);
            doWebOper(API_TYPE.GETEmployeeList, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取销售对账列表接口
     *
     * @param page      当前页
     * @param cashierId 收银员ID
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @param branchId  分店ID
     */
    public void GetSaleDuiZhangList(String page, String cashierId, String startDate, String endDate, String branchId) {
        // There is no row-count slot. When an exception is thrown, the GETSaleDuizhangReport case
        // posts a fixed timeout message instead of the exception's own text.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", cashierId);
            jsonObject.put("arg3", startDate);
            jsonObject.put("arg4", endDate);
            jsonObject.put("arg5", branchId);

            doWebOper(API_TYPE.GETSaleDuizhangReport, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 获取POS机管理列表接口
     * @param page      当前页
     * @param posCode   POS编号
     * @param status    状态
     */
    public void GetPosManageList(String page, String posCode, String status) {
        // When an exception is thrown, the GETPosManageList case reports AppConfig.check_network
        // as the message, not the exception text.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", posCode);
            jsonObject.put("arg3", status);

            doWebOper(API_TYPE.GETPosManageList, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

       /**
     * 作废POS机、注销POS机
     *
     * @param id POS机ID
     */
    public void CancelPos(String id) {
        // This goes to AppApi.cancalPos. As in DeletePos, an exception is reported with the fixed
        // timeout message, not its own text.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", id);
            doWebOper(API_TYPE.CancelPos, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

      /**
     * 删除POS机
     *
     * @param id POS机ID
     */
    public void DeletePos(String id) {
        // The DeletePos case calls AppApi.deletePos with the single id and posts DELETE_POS. It
        // reports exceptions with the same fixed timeout text.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", id);
            doWebOper(API_TYPE.DeletePos, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

      /**
     * 修改POS机状态
     * @param pos POS机信息
     */
    public void UpdatePosStatus(Pos pos) {
        // UpdatePosStatus, AddPos and AddPosWithBarcode all reach AppApi.addOrUpdatePos with a Pos
        // entity. Only the event type posted differs: CHANGE_POS_STATUS, ADD_POS or
        // ADD_POS_WITH_BARCODE.
        registerEventBus();
        doWebOper(API_TYPE.ChangePosStatus, pos);
    }

    /**
     * 新增POS机
     * @param pos POS机信息
     */
    public void AddPos(Pos pos) {
        // On success the ADD_POS result holds the raw reply text. On a refusal it holds the
        // reply's error field.
        registerEventBus();
        doWebOper(API_TYPE.ADDPos, pos);
     }
    


    /**
     * 通过条码新增POS机
     * @param pos POS机信息
     */
    public void AddPosWithBarcode(Pos pos) {
        // The server call is the same as for AddPos. On success the ADDPosWithBarCode case adds
        // the Pos's deviceCode to the parsed reply and posts that re-serialised JSON. The
        // subscriber therefore gets the device code back together with the result.
        registerEventBus();
        doWebOper(API_TYPE.ADDPosWithBarCode, pos);
     }
    
    


    /**
     * 删除套餐
     * @param packageId
     */
     public void DelPackage(int packageId) {
         // The int id is converted to a string before the put, and the DELETEPackage case reads it
         // back with getString for AppApi.delPackage.
         registerEventBus();

         JSONObject jsonObject = new JSONObject();
         try {
             jsonObject.put("arg1", String.valueOf(packageId));

             doWebOper(API_TYPE.DELETEPackage, jsonObject);
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }


  /**
     * 获取销售明细
     *
     * @param page      当前页
     * @param saleCode  小票号
     * @param cateId    分类ID
     * @param is_refund 单据状态
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void GetSaleDetail(String page, String saleCode, String cateId, String is_refund, String startTime, String endTime) {
        // There are six slots and no row count. On an exception the GetSaleDetail case posts the
        // fixed timeout message.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", saleCode);
            jsonObject.put("arg3", cateId);
            jsonObject.put("arg4", is_refund);
            jsonObject.put("arg5", startTime);
            jsonObject.put("arg6", endTime);

            doWebOper(API_TYPE.GetSaleDetail, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


  /**
     * 获取支付明细
     *
     * @param page      当前页
     * @param saleCode  小票号
     * @param payId     支付方式ID
     * @param is_refund 单据状态
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public void GetPaymentDetail(String page, String saleCode, String payId, String is_refund, String startTime, String endTime) {
        // The slot layout is the same as GetSaleDetail, except that arg3 holds the payment-method
        // id instead of a category id. Exceptions also get the fixed timeout message.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", saleCode);
            jsonObject.put("arg3", payId);
            jsonObject.put("arg4", is_refund);
            jsonObject.put("arg5", startTime);
            jsonObject.put("arg6", endTime);

            doWebOper(API_TYPE.GETPaymentDetail, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

   /**
     * 获取门店菜单列表接口
     *
     * @param page 当前页
     * @param branchId 门店ID
     * @param status 状态
     * @param menuType 菜单类型
     * @param menuCodeOrName 搜索关键字，菜单名称或者编码
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param isAllData 获取全部数据
     */
   public void GetDishMenuList(String page, String branchId, String status, String menuType, String menuCodeOrName,
                               String startTime, String endTime, String isAllData) {
       // All eight values are strings. isAllData in arg8 is passed unchanged to AppApi.getDishMenu
       // along with the paging and filter values.
       registerEventBus();

       JSONObject jsonObject = new JSONObject();

       try {
           jsonObject.put("arg1", page);
           jsonObject.put("arg2", branchId);
           jsonObject.put("arg3", status);
           jsonObject.put("arg4", menuType);
           jsonObject.put("arg5", menuCodeOrName);
           jsonObject.put("arg6", startTime);
           jsonObject.put("arg7", endTime);
            jsonObject.put("arg8", isAllData);
           doWebOper(API_TYPE.GETDishMenu, jsonObject);
       } catch (JSONException e) {
           e.printStackTrace();
       }
   }

    /**
     * 新增或修改 菜单
     *
     * @param dishMenu 菜单信息
     */
    public void AddOrUpdateDishMenu(DishMenu dishMenu) {
        // The DishMenu entity goes through the Object overload to AppApi.AddOrUpdateDishMenu. The
        // result arrives as ADD_DISH_MENU whether the menu was added or updated.
        registerEventBus();
        try {
            doWebOper(API_TYPE.ADDDishMenu, dishMenu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指定 菜单详情信息
     *
     * @param id 菜单ID
     */
    public void GetDishMenuDetail(int id) {
        // The id is stored as an int, but the GETDishMenuDetail case reads it with getString. On
        // Android's org.json that returns the number's text form, so AppApi receives the id as a
        // string.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", id);

            doWebOper(API_TYPE.GETDishMenuDetail, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


   /**
     * 删除 菜单信息
     * @param id
     */
    public void DeleteDishMenu(int id) {
        // This also stores an int id that the DELETEDishMenu case reads back with getString.
        // DelPackage and GetBranchDetail, by contrast, convert the id to a string before storing
        // it.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", id);
            doWebOper(API_TYPE.DELETEDishMenu, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 获取分店详情
     * @param branchId
     */
    public void GetBranchDetail(int branchId) {
        // The GETBranchDetail case calls AppApi.GetBranchDetailById and posts the result as
        // GET_BRANCH_DETAIL_BY_ID.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", String.valueOf(branchId));
            doWebOper(API_TYPE.GETBranchDetail, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



  /**
     * 作废分店
     * @param branchId
     */
    public void DeleteBranch(int branchId) {
        // The int branch id is stored as a number and read back as text by getString. The result
        // arrives as DELETE_BRANCH_BY_ID.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", branchId);
            doWebOper(API_TYPE.DELETEBranch, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


   /**
     * 根据分店id 获取区域列表
     * @param branchId 分店ID
     */
    public void GetAreaList(int branchId){

        // The branch id is an int here too. The GETArea case passes its text form to
        // AppApi.getAreaList and posts GET_AREA_LIST.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("arg1", branchId);
             doWebOper(API_TYPE.GETArea, jsonObject);
         } catch (JSONException e) {
             e.printStackTrace();
          }
    }



    /**
     * 获取套餐列表
     * @param page 当前页
     * @param goodsCodeOrName 商品名称或者编码
     * @param goodsStatus 商品状态
     * @param beginPrice 起始价格
     * @param endPrice 结束价格
     */
     public void GetPackageList(String page, String goodsCodeOrName, String goodsStatus, String beginPrice, String endPrice){
        // There are five slots and no row count. The price bounds travel as strings, so any number
        // formatting is left to the caller.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();

         try {
             jsonObject.put("arg1", page);
             jsonObject.put("arg2", goodsCodeOrName);
             jsonObject.put("arg3", goodsStatus);
             jsonObject.put("arg4", beginPrice);
             jsonObject.put("arg5", endPrice);
             doWebOper(API_TYPE.GETPackageList, jsonObject);
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }



     /**
      * The ORDERLIST case builds one ProductBuyGoodsInfo for each row of the reply and posts the
      * list. On any failure it posts the bare string "FAIL_", with no reason.
      */
     public void getOrderList(String tenantID) {
         registerEventBus();
         JSONObject jsonObject = new JSONObject();

         try {
             jsonObject.put("arg1", tenantID);
             doWebOper(API_TYPE.ORDERLIST, jsonObject);
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }

    /**
     * 添加套餐
     * @param packageGroups
     * @param allPackageGoodses
     * @param packageGoods
     */
     public void AddPackage(List<PackageGroup> packageGroups, List<PackageGoods> allPackageGoodses,
                            SubmitPackageGoods packageGoods){
         // Turns the screen's groups and goods into the SubmitPackage structure that the
         // ADDPackage case sends. Example: group A is the main group, and groups B and C are not.
         // Goods g1 and g2 are flagged main, g3 and g4 belong to B, and g5 belongs to C. The list
         // sent is B{g3,g4} with B's selected count, then C{g5}, then the main group {g1,g2} with
         // total 2.
         registerEventBus();

         List<SubmitGroupAndGoods> submitGroupAndGoodses = new ArrayList<SubmitGroupAndGoods>();
         List<SubmitGroupGoods> mainSubmitGroupGoodses = new ArrayList<SubmitGroupGoods>();


         // Goods flagged as main go into the main group; every other entry of packageGroups
         // becomes one non-main group holding the goods whose group id matches.
         for(int j = 0; j < allPackageGoodses.size(); j++){
             if(allPackageGoodses.get(j).isMainGroupGoods()){
                 SubmitGroupGoods submitGroupGoods = new SubmitGroupGoods();
                 submitGroupGoods.setAddPrice("0");
                 submitGroupGoods.setId(String.valueOf(allPackageGoodses.get(j).getGoodsId()));
                 // The quantity is the goods' selected count, sent as text. Goods flagged main are
                 // collected here whatever group id they carry.
                 submitGroupGoods.setQuantity(String.valueOf(allPackageGoodses.get(j).getSelected()));
                 mainSubmitGroupGoodses.add(submitGroupGoods);
             }
         }
         for(int i = 0; i < packageGroups.size(); i++){
             // A group marked main in packageGroups is skipped. Its goods were already collected
             // above by their own main flag, and the single main entry is built after this loop.
             if(packageGroups.get(i).getIsMain() == 1)
                 continue;
             SubmitGroupAndGoods submitGroupAndGoods = new SubmitGroupAndGoods();
             SubmitPackageGroup submitPackageGroup = new SubmitPackageGroup();

             submitPackageGroup.setIsMain("0");
             // A non-main group's total is how many of its goods may be chosen.
             submitPackageGroup.setTotal(String.valueOf(packageGroups.get(i).getSelected()));
             List<SubmitGroupGoods> submitGroupGoodses = new ArrayList<SubmitGroupGoods>();

             // Each non-main group scans the whole goods list, so the work grows with the number
             // of groups times the number of goods. Goods flagged main are excluded even if their
             // group id matches.
             for(int j = 0; j < allPackageGoodses.size(); j++){
                 // Goods whose group id matches the current group go into that group's list.
                 if(allPackageGoodses.get(j).getGroupId() == packageGroups.get(i).getId() && !allPackageGoodses.get(j).isMainGroupGoods()){
                     SubmitGroupGoods submitGroupGoods = new SubmitGroupGoods();
                     // The added price is always sent as "0", as for the main group.
                     submitGroupGoods.setAddPrice("0");
                     submitGroupGoods.setId(String.valueOf(allPackageGoodses.get(j).getGoodsId()));
                     submitGroupGoods.setQuantity(String.valueOf(allPackageGoodses.get(j).getSelected()));
                     submitGroupGoodses.add(submitGroupGoods);
                 }
             }
             // A group that no goods match is still sent, with an empty goods list and the total
             // it had on screen.
             submitGroupAndGoods.setGroupGoodses(submitGroupGoodses);
             submitGroupAndGoods.setGroup(submitPackageGroup);
             submitGroupAndGoodses.add(submitGroupAndGoods);
         }

         // The main group is appended after the non-main groups, so main is last. For example,
         // two non-main groups give three entries.
         SubmitGroupAndGoods mainSubmitGroupAndGoods = new SubmitGroupAndGoods();
         SubmitPackageGroup submitPackageGroup = new SubmitPackageGroup();

         submitPackageGroup.setIsMain("1");
         // The main group's total is the count of its own goods.
         submitPackageGroup.setTotal(String.valueOf(mainSubmitGroupGoodses.size()));
         mainSubmitGroupAndGoods.setGroup(submitPackageGroup);
         mainSubmitGroupAndGoods.setGroupGoodses(mainSubmitGroupGoodses);
         submitGroupAndGoodses.add(mainSubmitGroupAndGoods);


         SubmitPackage submitPackage = new SubmitPackage(); // 提交给后台的大实体

         submitPackage.setPackageGoods(packageGoods);
         submitPackage.setSubmitGroupAndGoodses(submitGroupAndGoodses);

         // The Object overload carries the whole SubmitPackage to AppApi.addPackage. The result
         // returns as ADD_PACKAGE, with the raw reply on success.
         doWebOper(API_TYPE.ADDPackage, submitPackage);
     }

    /**
     * 新增或修改分店
     *
     * @param branch
     */
    public void AddOrChangeBranch(RemoteBranch branch) {
        // The RemoteBranch entity is passed unchanged to AppApi.addOrChangeBranch. The result is
        // posted as CHANGE_BRANCH whether the branch was added or changed.
        registerEventBus();
        doWebOper(API_TYPE.AddOrChangeBranch, branch);
    }

     /**
     * 根据套餐ID返回指定套餐的详细
     * @param packageId
     */
     public void GetPackageDetail(int packageId){

         // The id is converted to a string before the put. The GETPackageDetail case posts the raw
         // reply on success as GET_PACKAGE_DETAIL.
         registerEventBus();

         JSONObject jsonObject = new JSONObject();

         try {
             jsonObject.put("arg1", String.valueOf(packageId));

             doWebOper(API_TYPE.GETPackageDetail, jsonObject);
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }



     /**
      * The three slots go in order to AppApi.activationCodePay. The ACTIVITYCODEPAY case posts
      * only "SUCCESS", or "FAIL_" plus the server's message, never the reply itself.
      */
     public void activationCodePay(String tenantID,String orderId, String activationCode){
         registerEventBus();

         JSONObject jsonObject = new JSONObject();
         try {
             jsonObject.put("arg1", tenantID);
             jsonObject.put("arg2", orderId);
             jsonObject.put("arg3", activationCode);

             doWebOper(API_TYPE.ACTIVITYCODEPAY, jsonObject);
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }

    //wx pay.
    public void wxPay(String payData){
        // payData is a single string passed on as is. On success the WXPAY case posts the parsed
        // reply JSONObject itself, not text; on any failure the payload is the bare "FAIL_".
        registerEventBus();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", payData);

            doWebOper(API_TYPE.WXPAY, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //wx pay result of an order.
    public void wxPayCallBack(String orderNo){
        // Asks for the result of one order by its number. The WXPAYCALL case reduces the reply to
        // "SUCCESS", or "FAIL_" plus the message.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", orderNo);

            doWebOper(API_TYPE.WXPAYCALL, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 商品查询接口
     *
     * @param tenantID 租户号
     * @param branchID 门店编号
     * @param goodsID 商品ID
     */
    public void getProductGoodsInfo(String tenantID,String branchID,String goodsID){
        // The PRODUCTGOODSINFO case calls AppApi.renewOrder with these three slots and, on
        // success, posts a list of BranchInfo rather than goods data.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", tenantID);
            jsonObject.put("arg2", branchID);

            jsonObject.put("arg3", goodsID);

            doWebOper(API_TYPE.PRODUCTGOODSINFO, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

     //create order
     public void createTenantOrder(String tenantID,String branchID,String goodsID,String goodsSpecId){
         // On success the CREATOREDR case posts an OrderInfo; on failure it posts a "FAIL_"
         // string. Subscribers have to check the payload's type before using it.
         registerEventBus();

         JSONObject jsonObject = new JSONObject();
         try {
             jsonObject.put("arg1", tenantID);
             jsonObject.put("arg2", branchID);
             jsonObject.put("arg3", goodsID);
             jsonObject.put("arg4", goodsSpecId);


             doWebOper(API_TYPE.CREATOREDR, jsonObject);
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }


     //查找餐厅的区域列表。
    public void getTableAraeList(){
        // An empty JSONObject is sent, and the TABLEAREALIST case calls AppApi.getTableAreaList
        // with no arguments at all.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();
        try {

            doWebOper(API_TYPE.TABLEAREALIST, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //查找餐厅中的桌子列表。
    public void getTableList(String areaID){
        // The area id goes in arg1. The TABLELIST case casts it to String and posts TABLE_LIST,
        // using the AppConfig.check_network text when an exception is thrown.
        registerEventBus();

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("arg1", areaID);
            doWebOper(API_TYPE.TABLELIST, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //query vip, according to the vip phone number.
    public void queryVip(String tel) {
        // Looks up members by the phone text. On success the whole reply is wrapped in a
        // WebRequestResult and posted as QUERY_VIP.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", tel);
            doWebOper(API_TYPE.QUERYVIP, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //query vip type information by id.
    public void queryVipTypeById (int vipId) {
        // The int id is read back with get(...).toString(), which gives its decimal text. Only
        // this case treats a reply field "success" equal to "0" as success. If that field is
        // missing, getString throws and a failure is posted.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", vipId);
            doWebOper(API_TYPE.QUERYVIPTYPE_BYID, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //query order list.
    public void  queryListOrder(Map<String, String> paramMap) {
        // The Map is stored under arg1, and the QUERYLISTORDER case casts it back to a raw Map,
        // relying on put keeping the map itself. saveOrder, showOrderInfoDetial and addOrderDetial
        // carry their maps the same way. Exceptions here are reported as AppConfig.check_network.
        this.registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", paramMap);
            doWebOper(API_TYPE.QUERYLISTORDER, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存订单接口saveOrder
     * @param paramMap  parameters.
     */
    public void  saveOrder(Map<String, String> paramMap) {
        // The map goes to AppApi.saveTakeoutOrderByTelPOS. Unlike queryListOrder, this request
        // reports exceptions with their own message.
        this.registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", paramMap);
            doWebOper(API_TYPE.SAVEORDER, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * query branch information.
     */
    public void getBranchByID() {
        // No argument is sent. The GETBRANCHBYID case calls AppApi.getBranchByID() with none, so
        // this class does not choose which branch comes back.
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            doWebOper(API_TYPE.GETBRANCHBYID, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查看订单明细接口showOrderInfoDetial
     * @param paramMap parameters.
     */
    public void showOrderInfoDetial (Map<String, String> paramMap) {
        // The map goes to AppApi.showOrderDetailByTelPOS. The result arrives as
        // SHOW_ORDER_INFO_DETIAL, with the raw reply on success.
        this.registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", paramMap);
            doWebOper(API_TYPE.SHOWORDERINFODETIAL, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加订单明细接口addOrderDetial
     * @param paramMap parameters.
     */
    public void addOrderDetial (Map<String, String> paramMap) {
        // The map goes to AppApi.addOrderByTelPOS, and the result arrives as ADD_ORDER_DETAIL.
        this.registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", paramMap);
            doWebOper(API_TYPE.ADDORDERDETIAL, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's JSONObject is passed untouched to AppApi.findPartitionInfo. On success the
     * reply's data object, not a string, is posted as FIND_PARTITION_INFO.
     */
    public void findParitionInfo (JSONObject paramsJson) {
        this.registerEventBus();
            doWebOper(API_TYPE.FIND_PARTITION_INFO, paramsJson);
    }

    /**
     * This is passed through just like findParitionInfo. On success FIND_EMPLOYEE_INFO carries the
     * data object, and on failure the string "FAILURE".
     */
    public void findEmployeeInfo (JSONObject paramsJson) {
        this.registerEventBus();
        doWebOper(API_TYPE.FIND_EMPLOYEE_INFO, paramsJson);
    }

    /**
     * The caller's JSONObject must hold arg1, which becomes the first argument, and arg2, a JSON
     * text that the SAVE_REDIS case parses before calling AppApi.saveRedis. A missing key, or an
     * arg2 that is not JSON, throws and is posted as a failed SAVE_REDIS.
     */
    public void saveRedis (JSONObject paramsJson) {
        this.registerEventBus();
        doWebOper(API_TYPE.SAVE_REDIS, paramsJson);
    }

    /**
     * The caller's JSONObject must contain arg1 to arg4. All four are read with getString and
     * passed by position to AppApi.scanBarcodeForRest.
     */
    public void scanBarcodeForRest (JSONObject paramsJson) {
        this.registerEventBus();
        doWebOper(API_TYPE.ScanBarcodeForRest, paramsJson);
    }

    /**
     * The object goes to AppApi.getTenantLimitDate unchanged. On success the case repackages the
     * reply's data and message fields as limitDate and nowDate in a new JSONObject.
     */
    public void findTenantLimitDate(JSONObject paramsJson) {
        this.registerEventBus();
        doWebOper(API_TYPE.FIND_LIMIT_DATE, paramsJson);
    }

    /**
     * The CHECK_ISNEED_UPDATE case posts the raw reply text without parsing it.
     * checkIsNeededUpdate2 makes the same server call but posts CHECK_ISNEED_UPDATE_CHECK, so
     * subscribers can tell the two requests apart by event type.
     */
    public void checkIsNeededUpdate(String acn) {
        this.registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", acn);
            doWebOper(API_TYPE.CHECK_ISNEED_UPDATE, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkIsNeededUpdate2(String acn) {
        this.registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", acn);
            doWebOper(API_TYPE.CHECK_ISNEED_UPDATE_CHECK, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取系统角色权限
    public void findPrivileges (JSONObject paramsJson) {
        // The object passes through to AppApi.findPrivileges. The FIND_PRIVILEGES case posts
        // either the raw reply or "FAILURE".
        this.registerEventBus();
        doWebOper(API_TYPE.FIND_PRIVILEGES, paramsJson);
    }

    /**
     * Starts one thread per call and returns at once, so requests run at the same time and their
     * events can arrive in any order. Each case reads its argN slots, calls AppApi, parses the
     * reply and posts one event, whether the call succeeds, is refused or throws. Payload types
     * differ by case: a String, a WebRequestResult, an entity, a list or a JSONObject.
     */
    public void doWebOper(final API_TYPE api_type, final JSONObject jsonObject) {

        // EventBus.post is called from this worker thread. A subscriber's onEventMainThread method
        // still receives the event on the UI thread, as greenrobot EventBus delivers those.
        new Thread() {
            @Override
            public void run() {

                switch (api_type) {
                    case LOGIN:
                        try {
                            // The password in arg2 is MD5-hashed here, just before AppApi.oauth.
                            // The login name in arg1 is sent as is.
                            String result = AppApi.oauth((String) jsonObject.get("arg1"), MD5Utils.stringMD5((String) jsonObject.get("arg2")));
                            JSONObject jsObj = new JSONObject(result);
                            // A missing error field defaults to "0", so a reply without it counts
                            // as no error. Any other error value gets the same
                            // wrong-account-or-password message as a missing token.
                            String error = jsObj.optString("error", "0");
                            if (error.equals("0")) {
                                // A token equal to "0" and a missing access_token are both treated
                                // as failure.
                                String token = jsObj.optString("access_token", "0");
                                if (!token.equals("0")) {
                                    // The token is stored in MyResManager before expires_in is
                                    // read. A reply that has a token but no expires_in therefore
                                    // leaves the token set, while the JSONException handler posts
                                    // the server-error message.
                                    MyResManager.getInstance().token = token;
                                    int expiresIn = jsObj.getInt("expires_in");
                                    Calendar calendar = Calendar.getInstance();
                                    // expires_in counts seconds from now. For a value of 7200,
                                    // tokenExpiresTime becomes the current time plus two hours.
                                    calendar.add(Calendar.SECOND, expiresIn);
                                    MyResManager.getInstance().tokenExpiresTime = calendar.getTime();
                                    // Subscribers check for the exact string "SUCCESS". Every
                                    // other WEB_LOGIN_RESULT payload is a message string.
                                    EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WEB_LOGIN_RESULT, "SUCCESS"));

                                } else {
                                    EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WEB_LOGIN_RESULT, "账号或密码错误"));
                                }
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WEB_LOGIN_RESULT, "账号或密码错误"));
                            }
                        } catch (ConnectException e) {
                            // A refused or unreachable connection arrives as ConnectException and
                            // gets the offline message. Socket timeouts, unparseable replies and
                            // connect timeouts each get their own text below.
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
                            // Any other exception posts getMessage(), which can be null, so a
                            // WEB_LOGIN_RESULT payload may be null. The class name is written to
                            // logcat first.
                            Log.i("fffffffffffffffffffff", e.getClass().getName());
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.WEB_LOGIN_RESULT, e.getMessage()));
                        }
                        break;
                    case TENANTINFO:
                        try {
                            String result = AppApi.showTenantInfo((String) jsonObject.get("arg1"));
                            Log.i("result", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            // Success is read from the boolean isSuccess. The id comes from
                            // data.tenantInfo, and a missing level throws into the catch, which
                            // posts "FAIL_" with the exception text and an added retry phrase.
                            if (jsObj.optBoolean("isSuccess", false)) {
                                JSONObject data = jsObj.getJSONObject("data");
                                JSONObject tenantInfo = data.getJSONObject("tenantInfo");
                                MyResManager.getInstance().tenantID = tenantInfo.getInt("id");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SHOW_TENANT_INFO, "SUCCESS"));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SHOW_TENANT_INFO, "FAIL_" + jsObj.getString("error")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SHOW_TENANT_INFO, "FAIL_" + e.getMessage() + "请稍候再试"));
                        }
                        break;
                    case CHECKCODE:
                        try {
                            String result = AppApi.sendSMSByPhoneNumber((String) jsonObject.get("arg1"), (String) jsonObject.get("arg2"));
                            Log.i("result", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            // result defaults to FAILURE, and only that exact text counts as
                            // failure. A missing field fails, while any other value, not only
                            // SUCCESS, counts as success. A failure reply without message throws
                            // into the catch, which posts a fixed timeout text whatever the real
                            // exception was.
                            String resultCode = jsObj.optString("result", "FAILURE");
                            if (resultCode.equals("FAILURE")) {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SEND_CHECK_CODE, "FAIL_" + jsObj.getString("message")));
                            } else {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SEND_CHECK_CODE, "SUCCESS"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SEND_CHECK_CODE, "FAIL_访问超时"));
                        }
                        break;
                    case VERIFYAUTHCODE:
                        try {
                            String result = AppApi.verifySMSCode((String) jsonObject.get("arg3"), (String) jsonObject.get("arg1"), (String) jsonObject.get("arg2"));
                            JSONObject jsObj = new JSONObject(result);
                            // This uses the same FAILURE-only test as CHECKCODE. The catch,
                            // however, forwards the exception's own message.
                            String resultCode = jsObj.optString("result", "FAILURE");
                            if (resultCode.equals("FAILURE")) {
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
                            String result = AppApi.registerTenant((String) jsonObject.get("arg1"), (String) jsonObject.get("arg2")
                                    , (String) jsonObject.get("arg3"), (String) jsonObject.get("arg4"), (String) jsonObject.get("arg5")
                                    , (String) jsonObject.get("arg6"), (String) jsonObject.get("arg7"));
                            // The raw reply is logged at info level before parsing. The test uses
                            // the same FAILURE-only rule on the result field.
                            Log.i("result", result + "");
                            JSONObject jsObj = new JSONObject(result);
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
                            // This case uses the isSuccess boolean instead of the result text used
                            // by the SMS cases above. Failure text is taken from message.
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
                            // The payload is a UserInformation on success and a String on any
                            // failure. Subscribers must check its type.
                            String result = AppApi.getUserDetailInformation((String) jsonObject.get("arg1"));
                            Log.i("result123_info", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            // If result is not SUCCESS, Validate.isTrue throws an
                            // IllegalArgumentException carrying the reply's error text. The outer
                            // catch posts that text, so the server's error reaches subscribers
                            // unchanged.
                            Validate.isTrue(jsObj.optString("result", "").equals("SUCCESS"), jsObj.optString("error"));
                            JSONObject data = jsObj.getJSONObject("data");
                            Gson gson = new Gson();
                            String strData = data.toString();
                            // Gson first fills whatever fields match in data. The setters after it
                            // then override the id from tenantId and the branch fields, and copy
                            // business into both business2 and business3.
                            RemoteTenantInformation remoteTenantInformation = gson.fromJson(strData,
                                    RemoteTenantInformation.class);
                            remoteTenantInformation.setId(data.getInt("tenantId"));
                            remoteTenantInformation.setBranchId(data.getInt("branchId"));
                            remoteTenantInformation.setBranchName(data.getString("branchName"));
                            remoteTenantInformation.setBranchType(data.getInt("branchType"));
                            remoteTenantInformation.setBusiness2(data.getString("business"));
                            remoteTenantInformation.setBusiness3(data.getString("business"));
                            // remoteTenantInformation is placed in MyResManager before the
                            // UserInformation is complete. A getString failure below still leaves
                            // it replaced, even though a failure string is posted.
                            MyResManager.getInstance().remoteTenantInformation = remoteTenantInformation;
                            // This UserInformation is only posted; this class never stores it in
                            // MyResManager.userInformation. GetDishList and the report methods
                            // read that field, so whoever handles the event has to store it there.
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
                            // userType is read twice: as an int to pick the business source and as
                            // text to store it. A non-numeric value makes getInt throw, and the
                            // whole request then fails.
                            int userType = data.getInt("userType");
                            userInformation.setUserType(data.getString("userType"));
                            // The business source depends on the user type. Types 1 and 3 take
                            // tenantBusiness, except that "6" triggers a second request. Types 12
                            // and 13 take branchBusiness, and any other type leaves business
                            // unset. Example: userType 3 with tenantBusiness "2" stores "2", while
                            // userType 3 with "6" stores what refreshBusinessByBranchId returns.
                            if (userType == 1 || userType == 3) {
                                if (data.getString("tenantBusiness").equals("6")) {
                                    // The nested catch swallows any failure of the extra request.
                                    // Business then simply stays unset, and the outer request
                                    // still posts a UserInformation.
                                    try {
                                        String _result = AppApi.refreshBusinessByBranchId(data.getString("branchId"));
                                        Log.i("result_branch_id", _result + "");
                                        JSONObject _jsObj = new JSONObject(_result);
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
                            // The tenant type is always "1" here, whatever the reply contains.
                            userInformation.setTenantType("1");
                            userInformation.setBranchCode(data.getString("branchCode"));
                            // isUseHqGoods becomes "1" only for the exact text "true"; anything
                            // else, including "TRUE", becomes "0".
                            userInformation.setIsUseHqGoods("true".equals(data.getString("isUseHqGoods")) ? "1" : "0");
                            userInformation.setParentId(data.getString("parentId"));
                            userInformation.setEmployeeId(data.getString("empId"));
                            userInformation.setEmployeeName(data.getString("empName"));
                            userInformation.setEmployeeCode(data.getString("empCode"));
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DETAIL_INFOR, userInformation));
                        } catch (Exception e) {
                            // This catch prints no stack trace, and e.getMessage() may be null, so
                            // the failure payload can be null.
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DETAIL_INFOR, e.getMessage()));
                        }
                        break;
                    case CHANGEUSERPW:
                        try {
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
                            // This is the only case that ignores jsonObject entirely, which is why
                            // UnBoundUserPhone can pass null.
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
                            // Success here is a capitalised Result field equal to SUCCESS, while
                            // failure text comes from a lowercase message field. A reply with
                            // neither throws, and "FAIL_" plus the exception text is posted.
                            if (jsObj.optString("Result", "").equals("SUCCESS")) {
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
                            if (jsObj.optString("result", "").equals("SUCCESS")) {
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
                            // arg3 is cast back to RSAPublicKey. Anything else stored there throws
                            // ClassCastException, which is caught and posted as an AES failure.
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
                            // The slots reach AppApi.getVipIdByCardCode in order: card code, POS
                            // id, branch code, POS code, key.
                            String result = AppApi.getVipIdByCardCode((String) jsonObject.get("arg1"), (String) jsonObject.get("arg2"), (String) jsonObject.get("arg3"), (String) jsonObject.get("arg4"), (SecretKey) jsonObject.get("arg5"));
                            Log.i("result123", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optString("Result", "").equals("SUCCESS")) {
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_CARD_INFO, result));
                            } else {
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
                            // On success UPLOAD_VIP_CASH carries the whole reply string directly,
                            // not wrapped in a WebRequestResult.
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
                            // The five trailing empty strings take the place of the search filters
                            // that SearchDish fills in. From here on, most cases wrap their
                            // results as WebRequestResult(success, message, data): data holds the
                            // raw reply on success, and message holds the error text otherwise.
                            String result = AppApi.findDishData(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), "", "", "", "", "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", result);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DISH_LIST, webRequestResult));
                            } else {
                                // This failure reads the reply's message field, while the
                                // WebRequestResult cases after it read error.
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsObj.getString("message"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DISH_LIST, webRequestResult));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_DISH_LIST, webRequestResult));
                        }
                        break;
                    case DELETEDISH:
                        try {
                            // The tenant id (arg1) is passed first and the dish ids (arg2) second,
                            // whatever order the puts used.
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
                            // A fourth, empty argument is added for AppApi.getSpecList; callers
                            // have no way to set it.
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
                            // The single id goes to AppApi.deleteSpec. On a refusal the message
                            // comes from error; on an exception it is the exception text.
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
                            // The property is passed first and the id second. A reply without
                            // isSuccess counts as a refusal, because optBoolean defaults to false.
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
                            // The page and code go to AppApi.getUnitList, and GET_UNIT_LIST
                            // carries the raw reply on success.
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
                            // The name is passed first and the id second, to
                            // AppApi.addOrChangeUnit. This request's result is ADD_OR_CHANGE_UNIT.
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
                            // The unit id goes to AppApi.deleteUnit. The posted result is a
                            // DELETE_UNIT event.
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
                            // The page is passed alone to AppApi.getCategoryList, and the raw
                            // reply comes back as GET_CATEGORY_LIST.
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
                            // The parent id is passed first and the name second; the result is
                            // posted as ADD_CATEGORY.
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
                            // The id goes to AppApi.deleteCategory, and the result is posted as
                            // DELETE_CATEGORY.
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
                            // The id and the new name go in that order to AppApi.changeCategory,
                            // and the result is posted as CHANGE_CATEGORY.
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
                            // All eight filter slots are read with getString, so a missing key
                            // ends in the catch and a failed SEARCH_DISH.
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
                            // The today, yesterday and seven-day reports all send the whole
                            // JSONObject through this one call. They differ only in the event type
                            // posted, which is how a screen tells their results apart.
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
                            // The call matches the today case; only the
                            // GET_BUSINESS_REPORT_YESTODAY event type differs.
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
                            // The call matches the today case; only the GET_BUSINESS_REPORT_LAST7
                            // event type differs.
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
                            // This serves both GetBranchList and GetBranchList_. arg2 holds either
                            // the configured row count or "1000", and in both cases it is read
                            // with getString.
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
                            // getInt on arg3 matches the int branch id that GetBusiinessReport
                            // stored.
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
                            // The eight slots, including the row count in arg2, are passed by
                            // position to AppApi.getSingleGoodsSummary.
                            String result = AppApi.getSingleGoodsSummary(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), jsonObject.getString("arg4"), jsonObject.getString("arg5"), jsonObject.getString("arg6"), jsonObject.getString("arg7"), jsonObject.getString("arg8"));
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
                            // The seven slots are passed by position to
                            // AppApi.getCategoryGoodsSummary, and the result is posted as
                            // GET_CATE_GOODS_SUM.
                            String result = AppApi.getCategoryGoodsSummary(jsonObject.getString("arg1"), jsonObject.getString("arg2"), jsonObject.getString("arg3"), jsonObject.getString("arg4"), jsonObject.getString("arg5"), jsonObject.getString("arg6"), jsonObject.getString("arg7"));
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
                            // The six slots go to AppApi.getSaleTrendReport with the row count
                            // before the page, as stored.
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
                            // The eight slots go to AppApi.getSaleDetailFlow, and the result is
                            // posted as GET_SALE_DETAIL_FLOW.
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
                            // Page and filter go to AppApi.getEmployeeList, and the result is
                            // posted as GET_EMPLOYEE_LIST.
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
                            // The fixed timeout text is used for every exception in this case,
                            // parse errors included.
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
                            // AppConfig.check_network is the message for any exception in this
                            // case.
                            WebRequestResult webRequestResult = new WebRequestResult(false, AppConfig.check_network, "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.GET_POS_MANAGE_LIST, webRequestResult));
                        }
                        break;
                    case CancelPos:
                        try {
                            // The id goes to AppApi.cancalPos. A refusal carries the reply's
                            // error, and an exception carries the fixed timeout text.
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
                            // The id goes to AppApi.deletePos, with the same failure texts as
                            // CancelPos.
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
                            // The six slots go to AppApi.getSaleDetail. Exceptions post the fixed
                            // timeout text.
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
                            // The six slots go to AppApi.getPaymentDetail. Exceptions again post
                            // the fixed timeout text.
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
                            // The eight slots, including isAllData, go to AppApi.getDishMenu.
                            // Exceptions post their own message.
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
                            // The menu id, read as text, goes to AppApi.getDishMenuDetail, and the
                            // result is posted as GET_DISH_MENU_DETAIL.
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
                            // The menu id, read as text, goes to AppApi.deleteDishMenu, and the
                            // result is posted as DELETE_DISH_MENU.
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
                            // The branch id text goes to AppApi.GetBranchDetailById, and the raw
                            // reply comes back on success.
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
                            // The branch id text goes to AppApi.DeleteBranch, and the result is
                            // posted as DELETE_BRANCH_BY_ID.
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
                            // The branch id text goes to AppApi.getAreaList, and the result is
                            // posted as GET_AREA_LIST.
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
                            // The five slots go to AppApi.getPackageList, and the result is posted
                            // as GET_PACKAGE_LIST.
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
                            // The package id text goes to AppApi.delPackage, and the result is
                            // posted as DELETE_PACKAGE.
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
                            // The package id text goes to AppApi.getPackageDetail, and the raw
                            // reply comes back on success.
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
                            String result = AppApi.productList((String) jsonObject.get("arg1"));
                            Log.i("result", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                ArrayList<ProductGoods> pgList = new ArrayList<>();
                                JSONArray data = jsObj.getJSONArray("data");
                                // The reply's data is an array whose first element is itself the
                                // array of goods entries. Each entry holds a goods object and a
                                // goodsSpecs array. If data is empty, opt(0) returns null, the
                                // loop throws, and "FAIL_" is posted.
                                JSONArray jsonArray = (JSONArray) data.opt(0);
                                for (int i = 0; i < jsonArray.length(); i++) {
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
                                    // Boolean flags are stored as 1 or 0. A missing or unreadable
                                    // flag reads as false through optBoolean and becomes 0.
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
                                    JSONArray jsonArray_ = data_.getJSONArray("goodsSpecs");
                                    for (int t = 0; t < jsonArray_.length(); t++) {
                                        JSONObject gs = (JSONObject) jsonArray_.opt(t);
                                        ProductGoodsSpecs pgs = new ProductGoodsSpecs();
                                        pgs.setId(gs.optInt("id", 0));
                                        pgs.setGoodsId(gs.optInt("goodsId", 0));
                                        // Prices arrive as doubles and are narrowed to float. A
                                        // missing price becomes 0.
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
                                // Success posts an ArrayList of ProductGoods. Both failure paths
                                // post the bare "FAIL_" with no reason.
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
                            String result = AppApi.orderList((String) jsonObject.get("arg1"));
                            Log.i("result_order_list", result + "");
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                ArrayList<ProductBuyGoodsInfo> buyGoodsInfos = new ArrayList<>();
                                // Rows are read from data.rows. Each row becomes a
                                // ProductBuyGoodsInfo holding an OrderInfo, a spec built here and
                                // one BranchInfo.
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
                                    // The spec name is one fixed label when amount is zero or
                                    // missing, and the other label otherwise. The spec's price is
                                    // the order's total.
                                    goodsSpec.setName(json.optDouble("amount", 0) == 0 ? "永久版" : "年租版");
                                    goodsSpec.setTenantPrice((float) json.optDouble("total", 0.0));

                                    JSONArray branchList = json.getJSONArray("branchlist");
                                    // One BranchInfo is created per order and overwritten on each
                                    // pass of the loop, so only the last entry of branchlist
                                    // remains. Its id comes from the entry's orderId, and its
                                    // limit date from the order's createAt. An empty branchlist
                                    // leaves the BranchInfo at its defaults.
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
                                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    try {
                                        // createAt is parsed to the second, moved one year
                                        // forward, formatted again and cut to its first ten
                                        // characters, the yyyy-MM-dd part. If createAt is missing
                                        // or in another format, parse throws, the inner catch
                                        // keeps the row, and limitData stays unset.
                                        Date date = sdf.parse(json.optString("createAt", ""));
                                        Calendar rightNow = Calendar.getInstance();
                                        rightNow.setTime(date);
                                        rightNow.add(Calendar.YEAR, 1);
                                        Date dt1 = rightNow.getTime();
                                        String reStr = sdf.format(dt1);
                                        goodsInfo.setLimitData("（有限期将增至" + reStr.substring(0, 10) + "）");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    buyGoodsInfos.add(goodsInfo);
                                }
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
                                // Only the children of the first node in data.branchTree become
                                // BranchInfo entries. If the tree is empty, opt(0) returns null
                                // and the case fails with the exception's message.
                                ArrayList<BranchInfo> branchInfos = new ArrayList<>();
                                JSONObject data = jsObj.getJSONObject("data");
                                JSONArray jsonArray = data.getJSONArray("branchTree");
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
                                // The order comes from data.orderInfo, and its id is read from id,
                                // unlike the ORDERLIST rows, which use orderId.
                                JSONObject data = jsObj.getJSONObject("data");
                                JSONObject object = data.getJSONObject("orderInfo");
                                OrderInfo orderInfo = new OrderInfo();
                                orderInfo.setId(object.optInt("id", 0));
                                orderInfo.setOrderNo(object.optString("orderNo", ""));
                                orderInfo.setOrderType(object.optInt("orderType", 0));
                                orderInfo.setStatus(object.optInt("status", 0));
                                orderInfo.setAmount((float) object.optDouble("amount", 0.0));
                                orderInfo.setTotal((float) object.optDouble("total", 0.0));
                                orderInfo.setCreateAt(object.optString("createAt", ""));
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
                            // Reduces the reply to "SUCCESS", or "FAIL_" plus the message, under
                            // ALI_PAY_CALLL, the same shape as WXPAYCALL.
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
                                // Posting jsObj gives the subscriber the parsed reply, with all of
                                // its fields, as a JSONObject.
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
                            // No arguments are sent. Exceptions post AppConfig.check_network
                            // instead of their own message.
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
                            WebRequestResult webRequestResult = new WebRequestResult(false, AppConfig.check_network, "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.TABLE_AREA_LIST, webRequestResult));
                        }
                        break;
                    case TABLELIST:
                        try {
                            // arg1 is cast to String. Exceptions post AppConfig.check_network.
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
                            // The phone text goes to AppApi.qryVipList. Exceptions post their own
                            // message.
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
                            // toString covers the int stored by queryVipTypeById, which a String
                            // cast would reject.
                            String result = AppApi.qryVipTypeById(jsonObject.get("arg1").toString());
                            Log.i("result_VIP_TYPE", result + "");
                            JSONObject jsObj = new JSONObject(result);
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
                            // The raw Map cast accepts whatever Map the caller stored. This case
                            // reports exceptions as AppConfig.check_network, while saveOrder and
                            // the order-detail cases forward the exception text.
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
                            // The map goes to AppApi.saveTakeoutOrderByTelPOS, and the result is
                            // posted as SAVE_ORDER.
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
                            // The call takes no arguments; the payload is ignored. Exceptions post
                            // AppConfig.check_network.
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
                            // The map goes to AppApi.showOrderDetailByTelPOS, and the result is
                            // posted as SHOW_ORDER_INFO_DETIAL.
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
                            // The map goes to AppApi.addOrderByTelPOS, and the result is posted as
                            // ADD_ORDER_DETAIL.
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
                            // The caller's object is passed as is. Every failure, whether refusal
                            // or exception, posts the same "FAILURE" string.
                            String result = AppApi.findPartitionInfo(jsonObject);
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                JSONObject partitionInfo = jsObj.getJSONObject("data");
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
                            // The caller's object is passed as is. On success the data object is
                            // posted, and on every failure "FAILURE".
                            String result = AppApi.findEmployeeInfo(jsonObject);
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                JSONObject employeeInfo = jsObj.getJSONObject("data");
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

                            // arg2 is parsed as JSON text. If the caller stored a JSONObject
                            // rather than a string there, getString returns its text and the parse
                            // still works.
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
                            // The four slots go by position to AppApi.scanBarcodeForRest, and the
                            // raw reply is logged first.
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
                            // The whole JSONObject goes to AppApi.getBusinessSumReport. On success
                            // only the data object is posted.
                            String result = AppApi.getBusinessSumReport(jsonObject);
                            JSONObject jsObj = new JSONObject(result);
                            if (jsObj.optBoolean("isSuccess", false)) {
                                JSONObject businessSumReportData = jsObj.getJSONObject("data");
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
                                // optString returns "" for a missing field, never null, so the
                                // Hashtable below, which rejects nulls, always accepts both
                                // values.
                                String limitDate = jsObj.optString("data");
                                String nowDate = jsObj.optString("message");
                                Map<String, String> params = new Hashtable<>();
                                params.put("limitDate", limitDate);
                                params.put("nowDate", nowDate);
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
                            // The reply is posted as raw text without parsing. On an exception the
                            // payload is the exception message, so a subscriber cannot tell a
                            // failure from a reply by type alone.
                            String result = AppApi.checkIsNeedUpdate(jsonObject.get("arg1").toString());
                            Log.i("result_is_need_update", result + "");

                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHECK_ISNEED_UPDATE_CHECK, result));

                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHECK_ISNEED_UPDATE_CHECK, e.getMessage()));
                        }
                        break;
                    case CHECK_ISNEED_UPDATE:
                        try {
                            // This makes the same call as the case above. Only the
                            // CHECK_ISNEED_UPDATE event type differs.
                            String result = AppApi.checkIsNeedUpdate(jsonObject.get("arg1").toString());
                            Log.i("result_is_need_update", result + "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHECK_ISNEED_UPDATE, result));
                        } catch (Exception e) {
                            e.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, e.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHECK_ISNEED_UPDATE, e.getMessage()));
                        }
                        break;
                    case FIND_PRIVILEGES:
                        // The raw response is posted unparsed. Any exception posts "FAILURE" and
                        // prints no stack trace.
                        try {
                            String result = AppApi.findPrivileges(jsonObject);
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_PRIVILEGES, result));
                        } catch (Exception e) {
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.FIND_PRIVILEGES, "FAILURE"));
                        }
                        break;
                }
                // This runs after every case, including API_TYPE values this overload has no case
                // for, so the instance is unregistered even when nothing was posted. Methods that
                // never registered are unaffected, because unRegisterEventBus checks first.
                unRegisterEventBus();
            }
        }.start();
    }

    /**
     * Runs the web API calls on a background thread, posts their results on the
     * event bus, manages event bus registration, and defines the API type enum.
     */

    private void doWebOper(final API_TYPE api_type, final Object object) {
        // Handles requests whose payload is an entity object. The compiler picks this overload
        // whenever the argument's static type is not JSONObject. Each case casts object to the
        // entity its AppApi call expects, so a mismatched entity throws ClassCastException, which
        // the case catches and posts as a failure. In every case here, a refusal's message comes
        // from the reply's error field.
        new Thread() {
            public void run() {
                switch (api_type) {
                    case ChangePosStatus:
                        try {
                            // Changing a POS status uses the same AppApi.addOrUpdatePos call as
                            // adding one. Only the CHANGE_POS_STATUS event type sets this case
                            // apart.
                            String res = AppApi.addOrUpdatePos((Pos) object);
                            JSONObject jsonObject = new JSONObject(res);
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);

                            if (isSuccess) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", res);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_POS_STATUS, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsonObject.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_POS_STATUS, webRequestResult));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, ex.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_POS_STATUS, webRequestResult));
                        }
                        break;
                    case ADDDISH:
                        try {
                            // The Goods entity goes to AppApi.addDish, and the result is posted as
                            // ADD_DISH.
                            String res = AppApi.addDish((Goods) object);
                            JSONObject jsonObject = new JSONObject(res);
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);

                            if (isSuccess) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", res);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_DISH, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsonObject.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_DISH, webRequestResult));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, ex.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_DISH, webRequestResult));
                        }
                        break;
                    case ADDDishMenu:
                        try {
                            // The DishMenu entity goes to AppApi.AddOrUpdateDishMenu, and the
                            // result is posted as ADD_DISH_MENU.
                            String res = AppApi.AddOrUpdateDishMenu((DishMenu) object);
                            JSONObject jsonObject = new JSONObject(res);
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);

                            if (isSuccess) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", res);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_DISH_MENU, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsonObject.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_DISH_MENU, webRequestResult));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, ex.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_DISH_MENU, webRequestResult));
                        }
                        break;
                    case ADDPos:
                        try {
                            // The Pos entity goes to AppApi.addOrUpdatePos, and on success the raw
                            // reply is posted as ADD_POS.
                            String res = AppApi.addOrUpdatePos((Pos) object);
                            JSONObject jsonObject = new JSONObject(res);
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);

                            if (isSuccess) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", res);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_POS, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsonObject.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_POS, webRequestResult));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, ex.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_POS, webRequestResult));
                        }
                        break;
                    case ADDPosWithBarCode:
                        try {
                            String res = AppApi.addOrUpdatePos((Pos) object);
                            JSONObject jsonObject = new JSONObject(res);
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);

                            if (isSuccess) {
                                // deviceCode is added to the parsed reply before it is serialised
                                // again, so the data string differs from the raw reply. This put
                                // overwrites any deviceCode the server sent.
                                jsonObject.put("deviceCode", ((Pos) object).getDeviceCode());
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", jsonObject.toString());
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_POS_WITH_BARCODE, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsonObject.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_POS_WITH_BARCODE, webRequestResult));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, ex.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_POS_WITH_BARCODE, webRequestResult));
                        }
                        break;
                    case AddOrChangeBranch:
                        try {
                            // The RemoteBranch entity goes to AppApi.addOrChangeBranch, and the
                            // result is posted as CHANGE_BRANCH.
                            String res = AppApi.addOrChangeBranch((RemoteBranch) object);
                            JSONObject jsonObject = new JSONObject(res);
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);

                            if (isSuccess) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", res);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_BRANCH, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsonObject.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_BRANCH, webRequestResult));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, ex.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.CHANGE_BRANCH, webRequestResult));
                        }
                        break;
                    case ADDPackage:
                        try {
                            // The SubmitPackage built by AddPackage goes to AppApi.addPackage, and
                            // the result is posted as ADD_PACKAGE.
                            String res = AppApi.addPackage((SubmitPackage) object);
                            JSONObject jsonObject = new JSONObject(res);
                            boolean isSuccess = jsonObject.optBoolean("isSuccess", false);

                            if (isSuccess) {
                                WebRequestResult webRequestResult = new WebRequestResult(true, "", res);
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_PACKAGE, webRequestResult));
                            } else {
                                WebRequestResult webRequestResult = new WebRequestResult(false, jsonObject.getString("error"), "");
                                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_PACKAGE, webRequestResult));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            WebRequestResult webRequestResult = new WebRequestResult(false, ex.getMessage(), "");
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.ADD_PACKAGE, webRequestResult));
                        }
                        break;
                }

                // This is the same closing step as in the other overload. Every entity method
                // registers before calling here, so this undoes that registration.
                unRegisterEventBus();
            }
        }.start();
    }


    /**
     * greenrobot EventBus 2 refuses to register an object that has no onEvent methods, so this
     * empty handler is what lets registerEventBus succeed. Because it takes EventEntity, this
     * instance also receives the events it posts itself while registered, and ignores them.
     */
    public void onEventMainThread(EventEntity event) {
    }

    /**
     * The isRegistered check prevents the exception that registering the same object twice would
     * throw. Back-to-back requests on one instance therefore register only once.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * This is guarded the same way. Calling it when the instance was never registered, as happens
     * after the named-key report methods, does nothing.
     */
    private void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each constant has a case in exactly one of the two doWebOper overloads. Seven of them
     * (ADDDISH, ChangePosStatus, ADDDishMenu, ADDPos, ADDPosWithBarCode, AddOrChangeBranch,
     * ADDPackage) belong to the Object overload, and the rest to the JSONObject overload. Pairing
     * a constant with the wrong overload compiles but posts nothing.
     */
    public enum API_TYPE {
        LOGIN, CHECKCODE, VERIFYAUTHCODE, REGISTER, RESETPW, GETDETAILINFOR,
        CHANGEUSERPW, BOUNDPHONE, UNBOUNDPHONE, GETPOSLIST, TENANTINFO,
        PRODUCTLIST, RSA, AES, FINDPOSINFO, GETCARDINFO, GETVIPINFO,
        UPLOADVIPCASH, GETDISHLIST, DELETEDISH, GETSPECLIST, DELETESPEC,
        ADDORCHANGESPEC, GETUNITLIST, ADDORCHANGEUNIT, DELETEUNIT,
        GETCATEGORYLIST, ADDCATEGORY, DELETECATEGORY, CHANGECATEGORY,
        ADDDISH, SEARCHDISH, GETBUSINESSREPORTTODAY, GETBUSINESSREPORTYESTODAY,
        GETBUSINESSREPORTLAST7, GETBRANCHLIST, GETBUSINESSREPORT,
        GETSingleGoodsSummaries, GETCategorySummaries, GETSaleTrendReport,
        GETSaleDetailFlow, GETEmployeeList, GETSaleDuizhangReport, GETPosManageList,
        CancelPos, DeletePos, ChangePosStatus, GetSaleDetail, GETPaymentDetail, GETDishMenu,
        ADDDishMenu, GETDishMenuDetail, DELETEDishMenu, ADDPos, ADDPosWithBarCode, ScanBarcodeForRest, GETBranchDetail,
        DELETEBranch, GETArea, GETPackageList, AddOrChangeBranch, DELETEPackage, ADDPackage, GETPackageDetail,ORDERLIST,PRODUCTGOODSINFO,CREATOREDR, ACTIVITYCODEPAY, ALIPAYCALL,WXPAYCALL,WXPAY,
        TABLEAREALIST,TABLELIST,QUERYVIP,QUERYLISTORDER, SAVEORDER,GETBRANCHBYID,SHOWORDERINFODETIAL,
        ADDORDERDETIAL, FIND_PARTITION_INFO, FIND_EMPLOYEE_INFO, SAVE_REDIS,GET_BUSINESS_SUMREPORT,FIND_LIMIT_DATE,
        QUERYVIPTYPE_BYID,CHECK_ISNEED_UPDATE,CHECK_ISNEED_UPDATE_CHECK,FIND_PRIVILEGES
    }
}
