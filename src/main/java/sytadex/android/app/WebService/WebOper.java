package sytadex.android.app.WebService;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.SecretKey;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.UserInformation;

/**
 * Builds request payloads for the server API. Each method puts its values under numbered keys
 * "arg1", "arg2", ... and passes them to doWebOper with an API_TYPE. The key number, not the
 * parameter order, decides where a value goes, so keep each method's numbering as it is.
 */
public class WebOper {

    // 商户登录
    public void Login(String id, String password, int pageType) {
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", id);
            jsonObject.put("arg2", password);
            // pageType is stored as a JSON number, not a string.
            jsonObject.put("arg3", pageType);
            doWebOper(API_TYPE.LOGIN, jsonObject);
        }
        catch (JSONException e) {
            // If a put throws, doWebOper is skipped and the failure is only printed. The caller
            // gets no signal that nothing was sent.
            e.printStackTrace();
        }
    }

    // 查询商户信息
    public void ShowTenantInfo(String loginName) {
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
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", phone);
            // The session id goes in arg2 and the code in arg3, the reverse of the parameter
            // order.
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
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", phone);
            // Here the code is arg2 and the session id arg4, a different slot layout from
            // VerifyAuthCode.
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
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", number);
            // The auth code is arg2 and the session id arg3, again a layout of its own.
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

        // No arguments are sent; doWebOper receives null instead of an empty JSONObject.
        doWebOper(API_TYPE.UNBOUNDPHONE, null);
    }

    // 获取POS列表
    public void GetPosList(String page) {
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
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", posId);
            jsonObject.put("arg2", posCode);
            // The key object itself is stored under arg3, not an encoded string.
            jsonObject.put("arg3", data);
            doWebOper(API_TYPE.AES, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 根据卡号获取会员ID
    public void GetVipIdByCardCode(String cardCode, String posId, String branchCode, String posCode, SecretKey data) {
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", cardCode);
            jsonObject.put("arg2", posId);
            jsonObject.put("arg3", branchCode);
            jsonObject.put("arg4", posCode);
            // As in aes, the SecretKey object itself is stored under arg5.
            jsonObject.put("arg5", data);
            doWebOper(API_TYPE.GETCARDINFO, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取会员信息
    public void GetVipByVipId(String vipId) {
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
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            // The whole array is nested under arg1, so one request carries every recharge record
            // in it.
            jsonObject.put("arg1", jsonString);
            doWebOper(API_TYPE.UPLOADVIPCASH, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取菜品列表
    public void GetDishList(int page) {
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            // The "" + turns the row count and page into strings, so the payload carries text, not
            // numbers.
            jsonObject.put("arg1", "" + AppConfig.DISH_ROW);
            jsonObject.put("arg2", "" + page);
            // Needs userInformation already set. A null there throws a NullPointerException, which
            // the JSONException handler does not catch.
            jsonObject.put("arg3", "" + MyResManager.getInstance().userInformation.getTenant_id());
            doWebOper(API_TYPE.GETDISHLIST, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 删除菜品
    public void DeleteDish(String dishIds) {
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            // arg2 is set before arg1. JSONObject looks values up by name, so the order of the put
            // calls does not matter. The "" + turns a null dishIds into the text "null".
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
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", "" + AppConfig.SPEC_ROW);
            jsonObject.put("arg2", "" + page);
            // The tenant id here comes from remoteTenantInformation, not from userInformation as
            // in GetDishList, so that object must be set before this call.
            jsonObject.put("arg3", MyResManager.getInstance().remoteTenantInformation.getId() + "");
            doWebOper(API_TYPE.GETSPECLIST, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 删除规格
    public void DeleteSpec(String id) {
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
        registerEventBus();
        try {
            // The Goods entity is passed directly instead of a map of numbered arguments. Any
            // exception is caught here, not only JSONException.
            doWebOper(API_TYPE.ADDDISH, goods);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 菜品搜索
    public void SearchDish(String row, String page, String tenantId, String goodsCodeOrName, String goodsStatus, String beginPrice, String endPrice, String categoryId) {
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
        // Unlike most requests here, the report methods do not call registerEventBus before
        // sending. userInformation must already be set; otherwise the first getter throws a
        // NullPointerException, which the JSONException handler below does not catch.
        UserInformation userInformation = MyResManager.getInstance().userInformation;
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("tenantId", userInformation.getTenant_id());
            paramsJson.put("branchId", userInformation.getBranch_id());

            // 今天
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdf.format(new Date());
            String appVersion = userInformation.getAppVersion();
            // Only app version "1" gets startTime/endTime to the minute, and only "2" gets
            // date-only startDate/endDate. Any other value, null included, sends just tenantId and
            // branchId with no range.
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
        UserInformation userInformation = MyResManager.getInstance().userInformation;
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("tenantId", userInformation.getTenant_id());
            paramsJson.put("branchId", userInformation.getBranch_id());

            // 昨天
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            // Calendar.add rolls across month and year ends, so on the first of a month this gives
            // the last day of the previous month.
            cal.add(Calendar.DATE, -1);
            String yestoday = sdf.format(cal.getTime());
            String appVersion = userInformation.getAppVersion();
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
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", startTime);
            jsonObject.put("arg2", endTime);
            // branchId is stored as a JSON number, while startTime and endTime stay strings.
            jsonObject.put("arg3", branchId);

            doWebOper(API_TYPE.GETBUSINESSREPORT, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 销售报表-近7日
    public void GetBusiinessReportLast7() {
        UserInformation userInformation = MyResManager.getInstance().userInformation;
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("tenantId", userInformation.getTenant_id());
            paramsJson.put("branchId", userInformation.getBranch_id());

            // 7天前
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            // Going back seven days and ending today gives a range of 8 calendar days, inclusive:
            // seven days before today through today itself.
            cal.add(Calendar.DATE, -7);
            String sevenDaysAgo = sdf.format(cal.getTime());
            String today = sdf.format(new Date());
            String appVersion = userInformation.getAppVersion();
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
        UserInformation userInformation = MyResManager.getInstance().userInformation;
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("tenantId", userInformation.getTenant_id());
            paramsJson.put("branchId", userInformation.getBranch_id());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdf.format(new Date());
            // Sends a single "today" date whatever the app version, unlike the other report
            // methods.
            paramsJson.put("today", today);
            doWebOper(API_TYPE.GET_BUSINESS_SUMREPORT, paramsJson);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取门店列表
    public void GetBranchList(String page, String codeName, String areaId) {
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", page);
            // The row count is arg2 here, while the dish and spec lists put it in arg1.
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
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", page);
            // Uses the same API type as GetBranchList, but with a fixed page size of 1000 instead
            // of AppConfig.BRANCH_ROW, so one page holds up to 1000 branches.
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
    public void GetSingleGoodsSummary(String page, String goodsId, String categoryId, String startDate, String endDate) {
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", AppConfig.SINGLE_GOODS_SUMMARY_ROW);
            jsonObject.put("arg3", goodsId);
            jsonObject.put("arg4", categoryId);
            jsonObject.put("arg5", startDate);
            jsonObject.put("arg6", endDate);
            doWebOper(API_TYPE.GETSingleGoodsSummaries, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 分类销售汇总
    public void GetCategoryGoodsSummary(String page, String flag, String categoryId, String startDate, String endDate) {
        registerEventBus();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("arg1", page);
            jsonObject.put("arg2", AppConfig.CATEGORY_GOODS_SUMMARY_ROW);
            jsonObject.put("arg3", flag);
            jsonObject.put("arg4", categoryId);
            jsonObject.put("arg5", startDate);
            jsonObject.put("arg6", endDate);
            doWebOper(API_TYPE.GETCategorySummaries, jsonObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
