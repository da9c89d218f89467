/*
 * Drives a chain of web calls that logs a user in, then sends them to the main screen that matches
 * their tenant type. login() shows a progress dialog and starts the request. Each reply comes back
 * as an EventBus event to onEventMainThread, which saves the result to the local database and
 * MyResManager and starts the next request: detailed user info, then the tenant's limit date, then
 * privileges. The chain ends in jumpController, which opens the next activity, or in showDialog,
 * which reports an error. Both of these also unregister the handler from the bus.
 */
package sytadex.android.app.handlers;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.Validate;
import org.json.JSONArray;
import org.json.JSONObject;

import sytadex.android.app.Activity.LoginActivity;
import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.Activity.StandAloneEditionMainActivity;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.SystemOperate;
import sytadex.android.app.Entity.SystemPrivilege;
import sytadex.android.app.Entity.SystemResource;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.Util.DatabaseUtils;
import sytadex.android.app.Util.DateUtil;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

public class LoginHandler {

    /**
     * Host activity; used as the Context for database, dialog and navigation calls, and finished
     * when the chain ends.
     */
    private Activity activity;
    private FragmentManager fragmentManager;
    private ProgressBarDialog progressBarDialog;
    /**
     * Simple class name of the host activity; the login-failure branch checks it to choose between
     * the WelcomeActivity and LoginActivity dialogs.
     */
    private String activityName = null;
    /**
     * A limit date equal to this exact string counts as having no expiry. The check is plain
     * string equality on the unparsed server value, so the format must match character for
     * character.
     */
    private static String noLimitDate="1900-01-01 00:00:00";

    /**
     * Credentials and login mode kept by login() so that updateUserInformation can save them once
     * the WEB_LOGIN_RESULT event reports success.
     */
    private String loginName;
    private String loginPass;
    private int pageType;
    private String tenantCode;
    private String userCode;

    /**
     * Registration happens only here, and jumpController and showDialog both unregister. One
     * instance therefore follows one login chain through to a navigation or an error dialog.
     */
    public LoginHandler(Activity activity) {
        this.activity = activity;
        this.activityName = activity.getClass().getSimpleName();
        this.fragmentManager = activity.getFragmentManager();
        //注册EventBus事件监听
        EventBusUtil.registerEventBus(this);
    }

    // 登陆
    public void login(String userCode, String tenantCode, String loginPass, int pageType) {
        // Tenant-style login: builds the login name from the two codes and keeps each code so
        // updateUserInformation can save it when pageType is not 0.
        this.tenantCode = tenantCode;
        this.userCode = userCode;
        // Joins the codes with a colon; for example, userCode "u1" and tenantCode "t9" give
        // "u1:t9".
        this.loginName = String.format("%s:%s", userCode, tenantCode);
        this.loginPass = loginPass;
        this.pageType = pageType;
        // 初始化ProgressBarDialog
        progressBarDialog = ProgressBarDialog.newInstance();
        // The dialog cannot be cancelled, so it stays up until dismissProgressBarDialog runs from
        // jumpController, showDialog or the failure branch.
        progressBarDialog.setCancelable(false);
        progressBarDialog.show(fragmentManager, "");
        // 开始登陆
        new WebOper().Login(this.loginName, this.loginPass, pageType);
    }
    /**
     * Login with a name that is already built; tenantCode and userCode keep whatever an earlier
     * call on this instance set.
     */
    public void login(String loginName, String loginPass,int pageType) {
        this.loginName = loginName;
        this.loginPass = loginPass;
        this.pageType = pageType;
        // 初始化ProgressBarDialog
        progressBarDialog = ProgressBarDialog.newInstance();
        progressBarDialog.setCancelable(false);
        progressBarDialog.show(fragmentManager, "");
        // 开始登陆
        new WebOper().Login(loginName, loginPass, pageType);
    }

    private void findParitionInfo() {
        try {
            UserInformation userInformation = MyResManager.getInstance().userInformation;
            // 根据公司，获取应用类型
            String tenantType = userInformation.getTenantType();
            String appName = null;
            if ("1".equals(tenantType)) {
                String business = userInformation.getBusiness();
                if ("1".equals(business)) {
                    appName = "rest"; // 餐饮
                } else if ("2".equals(business)) {
                    appName = "retail"; // 零售
                } else if ("5".equals(business)) {
                    appName = "rest";
                }
            } else if ("3".equals(tenantType)) {
                appName = "erp-store"; // ERP单机
            }

            JSONObject paramsJson = new JSONObject();
            // 所属应用名称
            paramsJson.put("appName", appName);
            paramsJson.put("partitionCode", userInformation.getPartitionCode());
            // 开始获取分区信息
            new WebOper().findParitionInfo(paramsJson);
        } catch (Exception e) {
            e.printStackTrace();
            showDialog(0, true, "登录失败：" + e.getMessage(), "好的", "");
        }
    }


    /**
     * Asks for the employee record of the stored tenant and user ids; the reply arrives as a
     * FIND_EMPLOYEE_INFO event.
     */
    private void findEmployeeInfo() {
        try {
            UserInformation userInformation = MyResManager.getInstance().userInformation;

            JSONObject paramsJson = new JSONObject();

            paramsJson.put("tenantId", userInformation.getTenant_id());
            paramsJson.put("userId", userInformation.getUser_id());
            // 开始获取员工信息
            new WebOper().findEmployeeInfo(paramsJson);
        } catch (Exception e) {
            // Any exception while building or sending the request ends the chain through
            // showDialog, which also unregisters from the bus.
            e.printStackTrace();

            showDialog(0, true, "登录失败：" + e.getMessage(), "好的", "");
        }
    }


    /**
     * Asks for the tenant's expiry date for the stored tenant and branch; the reply arrives as a
     * FIND_TENANT_LIMIT_DATE event.
     */
    private void findTenantLimitDate() {
        try {
            UserInformation userInformation = MyResManager.getInstance().userInformation;
            JSONObject paramsJson = new JSONObject();

            paramsJson.put("tenantId", userInformation.getTenant_id());
            paramsJson.put("branchId", userInformation.getBranch_id());
            paramsJson.put("limitDate", "1");
            // 开始获取到期时间
            new WebOper().findTenantLimitDate(paramsJson);
        } catch (Exception e) {
            e.printStackTrace();

            showDialog(0, true, "登录失败：" + e.getMessage(), "好的", "");
        }
    }

    /**
     * Null-guarded because login() creates the dialog, and error paths can run before or after it
     * exists.
     */
    private void dismissProgressBarDialog() {
        if (progressBarDialog != null) {
            progressBarDialog.dismiss();
        }
    }


    /**
     * Asks for the user's privilege tree, keyed by tenant, branch, user and business; the reply
     * arrives as a FIND_PRIVILEGES event and is handled by the last branch of onEventMainThread.
     */
    private void findPrivileges(){

        try {
            UserInformation userInformation = MyResManager.getInstance().userInformation;
            // 获取权限信息
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("tenantId",userInformation.getTenant_id());
            paramsJson.put("branchId",userInformation.getBranch_id());
            paramsJson.put("userId",userInformation.getUser_id());
            paramsJson.put("business",userInformation.getBusiness());
            paramsJson.put("packageName","saas.app");
            new WebOper().findPrivileges(paramsJson);
        } catch (Exception e) {
            e.printStackTrace();
            showDialog(0, true, "登录失败：" + e.getMessage(), "好的", "");
        }

    }

    /**
     * EventBus calls this on the main thread for every posted EventEntity; it dispatches on event
     * type, and any other type is ignored. Each branch either calls the next request in the chain
     * or ends it.
     */
    public void onEventMainThread(EventEntity event) {
        if (event!= null && event.getEventType() == EventEntity.EVENT_TYPE.WEB_LOGIN_RESULT) {
            // On "SUCCESS" the credentials are saved locally first, then detailed user info is
            // requested for the same login name. Any other argument is treated as a failure
            // message.
            try {
                // 登陆操作执行结果
                if (event.getArg().equals("SUCCESS")) {
                    // 登陆成功
                    loginSuccess();
                    // 开始获取登陆用户信息
                    new WebOper().GetDetailUserInfomation(loginName);
                } else {
                    // 登陆失败
                    dismissProgressBarDialog();
                    // The failure dialog depends on the host: from WelcomeActivity a two-button
                    // dialog is shown, from LoginActivity a simple one. Any other host only gets
                    // the progress dialog dismissed.
                    if ("WelcomeActivity".equals(activityName)) {
                        showDialog(0, false, "登录失败：" + event.getArg(), "好的",
                                "", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The OK button clears the saved user records, so the
                                        // welcome screen will not retry the same credentials, then
                                        // opens the login screen and closes this one; Cancel does
                                        // nothing.
                                        DBOper.deleteAllUserInformations(activity);
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    }

                                }, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    } else if ("LoginActivity".equals(activityName)) {
                        showDialog(0, true, "登录失败：" + event.getArg(), "好的", "");
                    }
                }
            } catch (Exception e) {
                // An exception here, for example a null argument when equals is called, is
                // reported the same way as a server failure.
                dismissProgressBarDialog();
                showDialog(0, true, "登录失败：" + e.getMessage(), "好的", "");
            }
        } else if (event!= null && event.getEventType() == EventEntity.EVENT_TYPE.GET_DETAIL_INFOR) {
            // 获取详细用户信息
            try {
                // A reply that is not a UserInformation is taken to be an error and its text is
                // shown as the dialog message.
                if (event.getArg() instanceof UserInformation) {
                    UserInformation returnUserInformation = (UserInformation) event.getArg();
                    if (returnUserInformation != null) {
                        // Merges server fields into the locally stored record written by
                        // loginSuccess instead of replacing it, so the saved login name and
                        // password stay.
                        UserInformation userInformation = DBOper
                                .getUserInformation(activity);
                        if (userInformation != null) {
                            userInformation.setBindMobile(returnUserInformation.getBindMobile());
                            userInformation.setTenant_code(returnUserInformation.getTenant_code());
                            userInformation.setUser_name(returnUserInformation.getUser_name());
                            userInformation.setRole_name(returnUserInformation.getRole_name());
                            userInformation.setBranch_name(returnUserInformation.getBranch_name());
                            userInformation.setUser_id(returnUserInformation.getUser_id());
                            userInformation.setBranch_id(returnUserInformation.getBranch_id());
                            // The tenant id comes from MyResManager.remoteTenantInformation, not
                            // from the reply, and is turned into a string by concatenation.
                            userInformation.setTenant_id(MyResManager.getInstance().remoteTenantInformation.getId() + "");
                            userInformation.setUserType(returnUserInformation.getUserType());// 用户类型

                            userInformation.setBusiness(returnUserInformation.getBusiness());// 商圈类型
                            userInformation.setPartitionCode(returnUserInformation.getPartitionCode());
                            userInformation.setBranchType(returnUserInformation.getBranchType());// 门店类型
                            // Tenant type is forced to "1", so jumpController later opens
                            // MainActivity for this path; the app version flag is likewise fixed
                            // to "2".
                            userInformation.setTenantType("1");// 公司类型
                            userInformation.setBranchCode(returnUserInformation.getBranchCode());// 门店编号

                            userInformation.setIsManageGoods(returnUserInformation.getIsManageGoods());// 是否管理总部商品
                            userInformation.setIsUseHqGoods(returnUserInformation.getIsUseHqGoods());// 是否使用总部商品
                            userInformation.setParentId(returnUserInformation.getParentId());// 上级门店ID

                            userInformation.setBusiness1(returnUserInformation.getBusiness1());// 商圈细分

                            userInformation.setAppVersion("2");// 版本标识

                            userInformation.setEmployeeId(returnUserInformation.getEmployeeId());
                            userInformation.setEmployeeCode(returnUserInformation.getEmployeeCode());
                            userInformation.setEmployeeName(returnUserInformation.getEmployeeName());

                            // Updates the shared copy before the database, so the later
                            // findTenantLimitDate and FIND_TENANT_LIMIT_DATE steps read the merged
                            // values from MyResManager.
                            MyResManager.getInstance().userInformation = userInformation;
                            // 保存详细用户信息到本地数据库
                            DBOper.updateUserInformation(userInformation, activity);

                            //是否过期检测
                           findTenantLimitDate();

                        }
                    }
                } else {
                    showDialog(0, true, event.getArg().toString(), "好的", "");
                }
            } catch (Exception e) {
                showDialog(0, true, "操作失败：" + e.getMessage(), "好的", "");
            }
        } else if (event!= null && event.getEventType() == EventEntity.EVENT_TYPE.FIND_PARTITION_INFO) {
            // 获取分区
            try {
                // The string "FAILURE" marks an error; any other argument is cast to JSONObject,
                // so a different type throws and is reported through the catch block.
                if ("FAILURE".equals(event.getArg())) {
                    showDialog(0, true, "登录失败！", "好的", "");
                } else {
                    UserInformation userInformation = DBOper.getUserInformation(activity);
                    JSONObject partitionInfo = (JSONObject) event.getArg();
                    // 版本标识
                    userInformation.setAppVersion(partitionInfo.getInt("appVersion") + "");
                    // The app version set from the reply is saved here; the FIND_EMPLOYEE_INFO
                    // branch reads it back to decide where the employee fields are.
                    MyResManager.getInstance().userInformation = userInformation;
                    // 保存详细用户信息到本地数据库
                    DBOper.updateUserInformation(userInformation, activity);
                    // 获取员工信息
                    findEmployeeInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showDialog(0, true, "登录失败：" + e.getMessage(), "好的", "");
            }
        } else if (event!= null && event.getEventType() == EventEntity.EVENT_TYPE.FIND_EMPLOYEE_INFO) {
            // 获取员工信息
            try {
                // Same FAILURE convention as the other branches; otherwise the argument is
                // expected to be a JSONObject.
                if ("FAILURE".equals(event.getArg())) {
                    showDialog(0, true, "登录失败！", "好的", "");
                } else {
                    UserInformation userInformation = DBOper.getUserInformation(activity);
                    JSONObject employeeInfo = (JSONObject) event.getArg();

                    String appVersion = userInformation.getAppVersion();
                    // With app version "2" the employee fields are nested under "employee";
                    // otherwise they are read from the top level of the reply.
                    if ("2".equals(appVersion)) {
                        employeeInfo = employeeInfo.getJSONObject("employee");
                    }
                    // getString throws if id, code or name is missing, which ends the chain with a
                    // login-failure dialog.
                    userInformation.setEmployeeId(employeeInfo.getString("id"));
                    userInformation.setEmployeeCode(employeeInfo.getString("code"));
                    userInformation.setEmployeeName(employeeInfo.getString("name"));

                    MyResManager.getInstance().userInformation = userInformation;
                    // 保存详细用户信息到本地数据库
                    DBOper.updateUserInformation(userInformation, activity);

                    //是否过期检测
                    findTenantLimitDate();

                }
            } catch (Exception e) {
                e.printStackTrace();
                showDialog(0, true, "登录失败：" + e.getMessage(), "好的", "");
            }
        } else if (event!= null && event.getEventType() == EventEntity.EVENT_TYPE.FIND_TENANT_LIMIT_DATE) {

            try {
                // A "FAILURE" argument ends the chain; otherwise the reply must hold limitDate and
                // nowDate strings.
                if ("FAILURE".equals(event.getArg())) {
                    showDialog(0, true, "登录失败！", "好的", "");
                } else {
                    // JPush is set up as soon as a limit-date reply arrives, before and regardless
                    // of the expiry decision below.
                    JPushInterface.setDebugMode(true);
                    JPushInterface.init(activity.getApplicationContext());

                    JSONObject limitDateInfo = (JSONObject) event.getArg();
                    // optString returns an empty string for a missing key, and parsing that throws
                    // ParseException, which the catch block reports as a login failure.
                    String limitDate = limitDateInfo.optString("limitDate");
                    String nowDate = limitDateInfo.optString("nowDate");

                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date  limitDf = df.parse(limitDate);
                    // Both dates use the server clock. Access continues when the limit is strictly
                    // after now, or when the raw limit string equals noLimitDate. If the two dates
                    // are equal, after() is false and the tenant counts as expired.
                    Date  nowDf = df.parse(nowDate);

                    //过期检测,noLimitDate 是用于无到期限制的处理
                    if( (limitDf.after(nowDf)) || noLimitDate.equals(limitDate)  ){

                        // 清除系统资源
                        DatabaseUtils.delete(activity, "system_resource", null, null);
                        // The privilege tables are emptied before findPrivileges inserts fresh
                        // rows, so no resources from a previous login remain.
                        DatabaseUtils.delete(activity, "system_operate", null, null);

                        UserInformation userInformation = MyResManager.getInstance().userInformation;
                        // parseInt throws on a missing or non-numeric user type, and the catch
                        // block turns that into a login-failure dialog.
                        Integer userType = Integer.parseInt(userInformation.getUserType());
                        // User types 12 and 13 skip the privilege request and go straight to
                        // navigation, so no privilege maps or tables are filled for them.
                        if (userType.intValue() == 12
                                || userType.intValue() == 13) {
                            // 模块跳转
                            jumpController(userInformation.getTenantType());
                        } else {
                            // 获取系统权限
                            findPrivileges();
                        }
                    }else {
                        // Expired tenant: OK clears the saved user records and returns to the
                        // login screen; Cancel only closes the dialog. The progress dialog is
                        // dismissed and the bus unregistered either way.
                        showDialog(0, false, "产品已过期，请及时续费！", "好的",
                                "", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        DBOper.deleteAllUserInformations(activity);
                                        Intent intent = new Intent(activity, LoginActivity.class);
                                        activity.startActivity(intent);
                                        activity.finish();
                                    }

                                }, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showDialog(0, true, "登录失败：" + e.getMessage(), "好的", "");
            }
        }else if(event!= null&&event.getEventType() == EventEntity.EVENT_TYPE.FIND_PRIVILEGES){

            try {
                // toString runs before the FAILURE check, so a null argument throws here and is
                // reported by the catch block.
                String result = event.getArg().toString();

                if ("FAILURE".equals(event.getArg())) {
                    showDialog(0, true, "登录失败！", "好的", "");
                    return;
                }

                JSONObject resultJsonObject = new JSONObject(result);
                boolean isSuccess = resultJsonObject.getBoolean("isSuccess");
                // When the server reports isSuccess false, Validate.isTrue throws
                // IllegalArgumentException with the server's error text, and the catch block shows
                // it after the login-failure prefix.
                Validate.isTrue(isSuccess, resultJsonObject.getString("error"));
                JSONArray dataJsonArray = resultJsonObject.getJSONArray("data");
                int length = dataJsonArray.length();

                // 库存权限
                Map<String, SystemPrivilege> stockSystemPrivileges = new HashMap<String, SystemPrivilege>();
                // 销售权限
                Map<String, SystemPrivilege> saleSystemPrivileges = new HashMap<String, SystemPrivilege>();
                // 报表权限
                Map<String, SystemPrivilege> reportSystemPrivileges = new HashMap<String, SystemPrivilege>();
                // 基础信息权限
                Map<String, SystemPrivilege> baseSystemPrivileges = new HashMap<String, SystemPrivilege>();

                // Filled only from the entry whose resId is 8018; if no such entry comes back,
                // MyResManager.tabSystemPrivileges keeps its earlier value.
                List<Integer> tabPrivilege= new ArrayList<Integer>();
                //获取权限
                for (int index = 0; index < length; index++) {
                    JSONObject jsonObject = dataJsonArray.getJSONObject(index);
                    int id = jsonObject.getInt("resId");
                    // Entry 8018 is handled apart from the rest: only the resIds of its children
                    // are collected, and nothing from it is written to the database.
                    if(id==8018){
                        JSONArray resListJsonArray = jsonObject.getJSONArray("resList");
                        int resListJsonArrayLength = resListJsonArray.length();

                        for (int i = 0; i < resListJsonArrayLength; i++) {
                            JSONObject resListItem = resListJsonArray.getJSONObject(i);
                            tabPrivilege.add(resListItem.getInt("resId"));
                        }
                        MyResManager.getInstance().tabSystemPrivileges=tabPrivilege;
                        continue;
                    }
                    // 存入SystemResource
                    SystemResource systemResource = new SystemResource();
                    // Each other top-level entry is stored as a root resource with parentId 0, and
                    // its children below are stored with their own parentId.
                    systemResource.setId(id);
                    systemResource.setResourceName(jsonObject.getString("resName"));
                    systemResource.setParentId(0);
                    DatabaseUtils.insert(activity, systemResource);

                    JSONArray resListJsonArray = jsonObject.getJSONArray("resList");
                    int resListJsonArrayLength = resListJsonArray.length();
                    for (int i = 0; i < resListJsonArrayLength; i++) {
                        JSONObject resListItem = resListJsonArray.getJSONObject(i);

                        // 存入SystemResource
                        SystemResource systemResource2 = new SystemResource();
                        int resId = resListItem.getInt("resId");
                        systemResource2.setId(resId);
                        String resourceName = resListItem.getString("resName");
                        systemResource2.setResourceName(resourceName);
                        int parentId = resListItem.getInt("parentId");
                        systemResource2.setParentId(parentId);
                        DatabaseUtils.insert(activity, systemResource2);

                        JSONArray opListJsonArray = resListItem
                                .getJSONArray("opList");
                        int opListJsonArrayLength = opListJsonArray.length();
                        // Every operation of a child resource becomes a SystemOperate row linked
                        // to that resource and a SystemPrivilege kept in memory.
                        for (int j = 0; j < opListJsonArrayLength; j++) {
                            JSONObject opListItem = opListJsonArray
                                    .getJSONObject(j);

                            // 存入SystemOperate
                            SystemOperate systemOperate = new SystemOperate();
                            int operateId = opListItem.getInt("opId");
                            systemOperate.setId(operateId);
                            String operateName = opListItem.getString("opName");
                            systemOperate.setOperateName(operateName);
                            systemOperate.setResourceId(resId);
                            DatabaseUtils.insert(activity, systemOperate);

                            SystemPrivilege systemPrivilege = new SystemPrivilege();
                            systemPrivilege.setResourceId(resId);
                            systemPrivilege.setResourceName(resourceName);
                            systemPrivilege.setParentId(parentId);
                            systemPrivilege.setOperateId(operateId);
                            systemPrivilege.setOperateName(operateName);

                            // The privilege goes into one of four maps chosen by the child's
                            // parentId. Keys are resId and operateId joined by an underscore, for
                            // example resId 12 and operateId 3 give "12_3", so a repeated pair
                            // overwrites the earlier value. Other parentIds are stored in the
                            // database only.
                            if (parentId == 8001) {
                                stockSystemPrivileges.put("" + resId + "_" + operateId, systemPrivilege);
                            }else if(parentId == 8019){
                                saleSystemPrivileges.put("" + resId + "_"+ operateId, systemPrivilege);
                            }else if (parentId == 8027){
                                reportSystemPrivileges.put("" + resId + "_"+ operateId, systemPrivilege);
                            }else if (parentId == 8039){
                                baseSystemPrivileges.put("" + resId + "_"+ operateId, systemPrivilege);
                            }
                        }
                    }
                }

                SystemPrivilege systemPrivilege = new SystemPrivilege();

                // 设置库存权限
                MyResManager.getInstance().stockSystemPrivileges = stockSystemPrivileges;
                // 设置销售权限
                MyResManager.getInstance().saleSystemPrivileges = saleSystemPrivileges;
                // 设置报表权限
                MyResManager.getInstance().reportSystemPrivileges = reportSystemPrivileges;
                // 设置基础信息权限
                MyResManager.getInstance().baseSystemPrivileges = baseSystemPrivileges;

                // Tenant type is read from the database record updated earlier in the chain, and
                // it picks the target activity.
                String tenantType = DBOper.getUserInformation(activity).getTenantType();

                jumpController(tenantType);

            } catch (Exception e) {
                // Any JSON parse error, missing key or failed validation in this branch ends the
                // chain with a single login-failure dialog.
                showDialog(0, true, "登录失败：" + e.getMessage(), "好的", "");
            }

        }
    }


    /**
     * Last step of a successful chain. For tenant type "1" it opens MainActivity, for "3"
     * StandAloneEditionMainActivity; any other value opens nothing. In every case the current
     * activity is finished and the handler unregistered.
     */
    private void jumpController(String tenantType) {
        dismissProgressBarDialog();
        if ("1".equals(tenantType)) {
            // Extras passed to the current activity are copied to MainActivity so that data the
            // caller sent on to the main screen still gets there.
            Bundle bd = activity.getIntent().getExtras();
            if (bd != null) {
                Intent mIntent = new Intent(activity, MainActivity.class);
                mIntent.putExtras(bd);
                activity.startActivity(mIntent);
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
        } else if ("3".equals(tenantType)) {
            // 单机版或者ERP单机版
            activity.startActivity(new Intent(activity,
                    StandAloneEditionMainActivity.class));
        }

        activity.finish();
        // 登陆成功后注销EventBus事件监听
        EventBusUtil.unRegisterEventBus(this);
    }

    /**
     * Shorthand for a dialog with no button listeners; CommonDialog then keeps its own default
     * button behaviour.
     */
    private void showDialog(int type, boolean simpleDialog, String content,
                            String okTitle, String cancelTitle) {
        showDialog(type, simpleDialog, content, okTitle, cancelTitle, null,
                null);
    }

    /**
     * Every error path comes through here, so showing a dialog also dismisses the progress dialog
     * and stops this handler from receiving more events.
     */
    private void showDialog(int type, boolean simpleDialog, String content,
                            String okTitle, String cancelTitle, View.OnClickListener okListener,
                            View.OnClickListener cancelListener) {
        // 取消ProgressBarDialog显示
        dismissProgressBarDialog();
        // 操作失败后注销EventBus事件监听
        EventBusUtil.unRegisterEventBus(this);
        // 初始化消息对话框
        CommonDialog commonDialog = CommonDialog.newInstance(type,
                simpleDialog);
        commonDialog.setContent(content, okTitle, cancelTitle);
        // Custom listeners are set only when both are given; if just one is passed, neither is
        // used.
        if (okListener != null && cancelListener != null) {
            commonDialog.setListener(okListener, cancelListener);
        }
        commonDialog.show(fragmentManager, "");
    }

    // 登陆成功
    private void loginSuccess() {
        // Called when the server reports success, before detailed info is requested, so the
        // credentials are saved even if a later step fails.
        Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();
        // 存储当前账号的用户信息存储到本地
        updateUserInformation();

    }

    private void loginOut() {
        if (progressBarDialog != null) {
            progressBarDialog.dismiss();
        }
        MyResManager.invalidate();
        EventBusUtil.unRegisterEventBus(activity);
        DBOper.deleteAllUserInformations(activity);
        JPushInterface.setAlias(activity.getApplicationContext(),"null@null",  null);
        activity.finish();
    }

    private void finishActivity() {
        activity.finish();
    }

    /**
     * Loads the single local user record, or creates one if none exists. It writes the credentials
     * and login time from this login, then updates or inserts to match.
     */
    private void updateUserInformation() {

        boolean isInsert = false;
        UserInformation userInformation = DBOper.getUserInformation(activity);
        // 本地无用户信息时新建
        if (userInformation == null) {
            userInformation =  new UserInformation();
            isInsert = true;
        }
        // pageType 0 stores only the password and login name. Any other value also stores the
        // tenant and user codes kept by the four-argument login().
        if (pageType == 0) {
            // 普通登陆
            userInformation.setUser_password(loginPass);
            userInformation.setNow_login_name(loginName);
        } else {
            // Tenant登陆
            userInformation.setTenant_code(tenantCode);
            userInformation.setUser_code(userCode);
            userInformation.setUser_password(loginPass);
            userInformation.setNow_login_name(loginName);
        }
        // 更新最后一次登陆时间
        userInformation.setLast_login_at(DateUtil.getNowDate());

        // isInsert is true only when no record was stored, so the first login inserts and later
        // logins update the same record.
        if (!isInsert) {
            // 存储当前账号的用户信息存储到本地
            DBOper.updateUserInformation(userInformation, activity);
        } else {
            // 存储当前账号的用户信息存储到本地
            DBOper.addUserInformation(userInformation, activity);
        }
    }
}
