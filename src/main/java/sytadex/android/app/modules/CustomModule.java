/*
 * Exposes native Android behavior to React Native JavaScript. Most methods read shared state from
 * the MyResManager singleton (token and its expiry, user and tenant records, server settings) or
 * from MenuDao. They turn that state into bridge maps or arrays and return it through a
 * success/error callback pair or a Promise. The other methods act on the current Activity:
 * finishing it, starting intents, requesting the camera permission, or tearing down the session on
 * logout. Those methods cast and use getCurrentActivity directly, so they depend on a foreground
 * Activity being present.
 */
package sytadex.android.app.modules;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import sytadex.android.app.Activity.LoginActivity;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.DBController.MenuDao;
import sytadex.android.app.Entity.Menu;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.AppApi;

/**
 * 自定义Module
 */
public class CustomModule extends ReactContextBaseJavaModule {

    /**
     * Kept so that the synchronous isCameraAvailable can reach the package manager without going
     * through the current Activity.
     */
    ReactContext _reactContext;

    public CustomModule(ReactApplicationContext reactContext) {
        super(reactContext);
        _reactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript finds this module through NativeModules by this exact string, so renaming it
        // breaks every JS caller.
        return "CustomModule";
    }

    /**
     * 返回首页
     */
    @ReactMethod
    public void backToHomeScene(){
        // Finishing the Activity that hosts the React view leaves whatever Activity is below it in
        // the task in front.
        Activity activity = (Activity) getCurrentActivity();
        activity.finish();
    }

    /**
     * 查找用户信息
     */
    @ReactMethod
    public void findUserInfo(Callback successCallBack, Callback errorCallBack){
        // The token is refreshed first when it is absent, when no expiry is recorded, or when now
        // is after the expiry. For example, an expiry one second in the past triggers
        // AppApi.refreshToken before accessToken is read from MyResManager below.
        MyResManager myResManager = MyResManager.getInstance();
        try {
            Date currentDate = new Date();

            //如果没有token或者token过期，获取token
            if(myResManager.token == null || myResManager.tokenExpiresTime == null || currentDate.after(myResManager.tokenExpiresTime)){
                AppApi.refreshToken();
            }

            // If userInformation is null, the first getter throws and the error callback receives
            // the fixed failure map instead.
            UserInformation userInformation = myResManager.userInformation;

            WritableMap userInfoMap = Arguments.createMap();
            userInfoMap.putString("userName",userInformation.getUser_name());
            userInfoMap.putString("userPassword",userInformation.getUser_password());
            userInfoMap.putString("tenantCode",userInformation.getTenant_code());
            userInfoMap.putString("lastLoginAt",userInformation.getLast_login_at());
            userInfoMap.putString("tenantId",userInformation.getTenant_id());
            userInfoMap.putString("bindMobile",userInformation.getBindMobile());
            userInfoMap.putString("branchName",userInformation.getBranch_name());
            userInfoMap.putString("roleName",userInformation.getRole_name());
            userInfoMap.putString("userCode",userInformation.getUser_code());
            userInfoMap.putString("nowLoginName",userInformation.getNow_login_name());
            userInfoMap.putString("userId",userInformation.getUser_id());
            userInfoMap.putString("branchId",userInformation.getBranch_id());
            userInfoMap.putString("accessToken",myResManager.token);
            userInfoMap.putString("userType",userInformation.getUserType());
            userInfoMap.putString("business",userInformation.getBusiness());
            userInfoMap.putString("partitionCode",userInformation.getPartitionCode());
            userInfoMap.putString("appVersion",userInformation.getAppVersion());
            userInfoMap.putString("branchType",userInformation.getBranchType());
            userInfoMap.putString("employeeId",userInformation.getEmployeeId());
            userInfoMap.putString("employeeCode",userInformation.getEmployeeCode());
            userInfoMap.putString("employeeName",userInformation.getEmployeeName());
            userInfoMap.putString("tenantType",userInformation.getTenantType());
            // Becomes "1" only for the exact string "true"; null, "TRUE" or any other value gives
            // "0".
            userInfoMap.putString("isManageGoods", userInformation.getIsManageGoods() != null && "true".equals(userInformation.getIsManageGoods()) ? "1" : "0");
            userInfoMap.putString("isUseHqGoods",userInformation.getIsUseHqGoods());
            userInfoMap.putString("parentId",userInformation.getParentId());
            userInfoMap.putString("business1",userInformation.getBusiness1());

            // 不记录密码和token
            Log.i(getClass().getSimpleName(), "获取用户信息成功");
            // 成功调用回调
            successCallBack.invoke(userInfoMap);
        }catch (Exception e){
            // Any exception from the refresh or the mapping ends here. The cause is discarded and
            // JS receives only a fixed message under the key error.
            WritableMap errorMap = new WritableNativeMap();
            errorMap.putString("error","获取用户信息失败！");
            // 失败调用回调
            errorCallBack.invoke(errorMap);
        }
    }

    /**
     * 查询环境信息
     */
    @ReactMethod
    public void findEnvironmentInfo(Callback successCallBack, Callback errorCallBack){
        MyResManager myResManager = MyResManager.getInstance();

        try {
            // Passes the server settings held on MyResManager as strings; a null field reaches JS
            // as a null value.
            WritableMap environmentInfoMap = Arguments.createMap();
            environmentInfoMap.putString("ipconfig",myResManager.ipconfig);
            environmentInfoMap.putString("port",myResManager.port);
            environmentInfoMap.putString("service",myResManager.service);
            environmentInfoMap.putString("model",myResManager.model);

            Log.i(environmentInfoMap.toString(),getClass().getSimpleName());
            // 成功调用回调
            successCallBack.invoke(environmentInfoMap);
        }catch (Exception e){
            WritableMap errorMap = new WritableNativeMap();
            // Uses the same error text as the user-info methods, so JS cannot tell from the
            // message which call failed.
            errorMap.putString("error","获取用户信息失败！");
            // 失败调用回调
            errorCallBack.invoke(errorMap);
        }
    }

    @ReactMethod
    public void findAllMenus(Callback successCallBack, Callback errorCallBack) {
        try {
            //查询所有菜单
            List<Menu> menuList = new MenuDao(getCurrentActivity()).findAllMenus();

            // Each Menu becomes a map with menuName, componentName, checked and type. saveMenus
            // builds the same shape, so JS can handle both results alike.
            WritableArray menuInfoArray = Arguments.createArray();
            for (Menu menu: menuList) {
                WritableMap menuMap = Arguments.createMap();
                menuMap.putString("menuName", menu.getMenuName());
                menuMap.putString("componentName", menu.getComponentName());
                menuMap.putBoolean("checked", menu.isChecked());
                menuMap.putString("type", menu.getType());
                menuInfoArray.pushMap(menuMap);
            }

            // 成功调用回调
            successCallBack.invoke(menuInfoArray);
        } catch (Exception e){
            WritableMap errorMap = new WritableNativeMap();
            errorMap.putString("error", "查询菜单失败！");
            // 失败调用回调
            errorCallBack.invoke(errorMap);
        }
    }

    @ReactMethod
    public void saveMenus(ReadableArray selectedMenus, ReadableArray cancelMenus, Callback successCallBack, Callback errorCallBack) {
        try {
            // An empty JS array becomes null rather than a zero-length array. For example,
            // selected ["A","B"] and cancel [] reach MenuDao.saveMenus as {"A","B"} and null.
            String[] selectedMenuNames = null;
            int selectedMenuSize = selectedMenus.size();
            if (selectedMenuSize > 0){
                selectedMenuNames = new String[selectedMenuSize];
                for (int index = 0; index < selectedMenuNames.length; index++) {
                    selectedMenuNames[index] = selectedMenus.getString(index);
                }
            }

            String[] cancelMenuNames = null;
            int cancelMenuSize = cancelMenus.size();
            if (cancelMenuSize > 0){
                cancelMenuNames = new String[cancelMenuSize];
                for(int index = 0; index < cancelMenuNames.length; index++){
                    cancelMenuNames[index] = cancelMenus.getString(index);
                }
            }

            // One MenuDao does both the save and the read-back that follows it.
            MenuDao menuDao = new MenuDao(getCurrentActivity());
            //保存设置
            menuDao.saveMenus(selectedMenuNames, cancelMenuNames);

            //查询保存成功的设置
            List<Menu> menuList = menuDao.findAllByChecked(1);

            // Unlike findAllMenus, this result holds only the menus that findAllByChecked(1)
            // returns after the save, not the full list.
            WritableArray menuInfoArray = Arguments.createArray();
            for (Menu menu: menuList) {
                WritableMap menuMap = Arguments.createMap();
                menuMap.putString("menuName", menu.getMenuName());
                menuMap.putString("componentName", menu.getComponentName());
                menuMap.putBoolean("checked", menu.isChecked());
                menuMap.putString("type", menu.getType());
                menuInfoArray.pushMap(menuMap);
            }

            successCallBack.invoke(menuInfoArray);
        } catch (Exception e){
            WritableMap errorMap = new WritableNativeMap();
            errorMap.putString("error","保存菜单失败！");
            // 失败调用回调
            errorCallBack.invoke(errorMap);
        }
    }

    /**
     * 获取用户信息
     * @param promise
     */
    @ReactMethod
    public void getUserInfo(Promise promise) {
        MyResManager myResManager = MyResManager.getInstance();

        try {
            Date currentDate = new Date();

            //如果没有token或者token过期，获取token
            if(myResManager.token == null || myResManager.tokenExpiresTime == null || currentDate.after(myResManager.tokenExpiresTime)){
                AppApi.refreshToken();
            }

            UserInformation userInformation = myResManager.userInformation;

            WritableMap userInfoMap = Arguments.createMap();
            userInfoMap.putString("userName", userInformation.getUser_name());
            userInfoMap.putString("userPassword", userInformation.getUser_password());
            userInfoMap.putString("tenantCode", userInformation.getTenant_code());
            userInfoMap.putString("lastLoginAt", userInformation.getLast_login_at());
            userInfoMap.putString("tenantId", userInformation.getTenant_id());
            userInfoMap.putString("bindMobile", userInformation.getBindMobile());
            userInfoMap.putString("branchName", userInformation.getBranch_name());
            userInfoMap.putString("roleName", userInformation.getRole_name());
            userInfoMap.putString("userCode", userInformation.getUser_code());
            userInfoMap.putString("nowLoginName", userInformation.getNow_login_name());
            userInfoMap.putString("userId", userInformation.getUser_id());
            userInfoMap.putString("branchId", userInformation.getBranch_id());
            userInfoMap.putString("accessToken", myResManager.token);
            userInfoMap.putString("userType", userInformation.getUserType());
            userInfoMap.putString("business", userInformation.getBusiness());
            userInfoMap.putString("partitionCode", userInformation.getPartitionCode());
            userInfoMap.putString("appVersion", userInformation.getAppVersion());
            userInfoMap.putString("branchType", userInformation.getBranchType());
            userInfoMap.putString("employeeId", userInformation.getEmployeeId());
            userInfoMap.putString("employeeCode", userInformation.getEmployeeCode());
            userInfoMap.putString("employeeName", userInformation.getEmployeeName());
            userInfoMap.putString("tenantType", userInformation.getTenantType());
            // Besides findUserInfo's fields, this adds branchCode and the tenant account fields
            // from remoteTenantInformation. A null remoteTenantInformation throws and rejects the
            // promise.
            userInfoMap.putString("branchCode",userInformation.getBranchCode());

            //增加商家账户信息
            userInfoMap.putString("address",MyResManager.getInstance().remoteTenantInformation.getAddress());
            userInfoMap.putString("linkMan",MyResManager.getInstance().remoteTenantInformation.getLinkman());
            userInfoMap.putString("phoneNumber",MyResManager.getInstance().remoteTenantInformation.getPhoneNumber());
            userInfoMap.putString("tenantNumber",MyResManager.getInstance().remoteTenantInformation.getCode());
            userInfoMap.putString("tenantName",MyResManager.getInstance().remoteTenantInformation.getName());

            // userType is written a second time with the same value. WritableMap keeps one entry
            // per key, so the map's content does not change.
            userInfoMap.putString("userType", userInformation.getUserType());

            userInfoMap.putString("isManageGoods", userInformation.getIsManageGoods() != null && "true".equals(userInformation.getIsManageGoods()) ? "1" : "0");
            userInfoMap.putString("isUseHqGoods", userInformation.getIsUseHqGoods());
            userInfoMap.putString("parentId", userInformation.getParentId());
            userInfoMap.putString("business1",userInformation.getBusiness1());

            // 不记录密码和token
            Log.i(getClass().getSimpleName(), "获取用户信息成功");
            // 成功调用回调
            promise.resolve(userInfoMap);
        } catch (Exception e) {
            WritableMap errorMap = new WritableNativeMap();
            errorMap.putString("error","获取用户信息失败！");

            // 失败调用回调
            promise.reject("error", "获取用户信息失败！");
        }
    }

    /**
     * 设置绑定手机号
     * @param bindMobile
     */
    @ReactMethod
    public void setBindMobile(String bindMobile){
        // Changes only the in-memory MyResManager user record. With no catch here, a null
        // userInformation throws out of the bridge call.
        MyResManager.getInstance().userInformation.setBindMobile(bindMobile);
    }

    @ReactMethod
    public void getAbsolutePath(Callback successCallBack, Callback errorCallBack){
        // Only successCallBack is ever called. An exception, for example from a missing Activity,
        // propagates instead of reaching errorCallBack.
        String absolutePath = getCurrentActivity().getFilesDir().getAbsolutePath();

        WritableMap absolutePathMap = Arguments.createMap();
        absolutePathMap.putString("absolutePath", absolutePath);

        successCallBack.invoke(absolutePathMap);
    }

    @ReactMethod
    public void downloadFileToCache(ReadableMap map, Callback successCallBack, Callback errorCallBack){
        try {
            //获取缓存图片文件路径
            String imageFilesAbsolutePath = getCurrentActivity().getCacheDir().getAbsolutePath() + "/paymentConfiguration/images";

            File imageFilesFolder = new File(imageFilesAbsolutePath);
            if (!imageFilesFolder.exists()){
                imageFilesFolder.mkdirs();
            }

            // Keyed by the same keys as the input map; each value describes one file.
            WritableMap fileInfoMap = new WritableNativeMap();

            //创建网络请求定义
            OkHttpClient okHttpClient = new OkHttpClient();

            //循环map，因为可能会多个文件
            ReadableMapKeySetIterator iterator = map.keySetIterator();
            while(iterator.hasNextKey()){
                String filePathKey = iterator.nextKey();
                String filePath = map.getString(filePathKey);

                WritableMap fileObject = new WritableNativeMap();

                //如果filePath有值下载文件，否则采用默认值
                if (filePath != null && !"".equals(filePath)){
                    //打开下载链接，并且下载
                    Request request = new Request.Builder().url(filePath).build();
                    // execute is synchronous, so the URLs are downloaded one after another and
                    // this method blocks its thread until all of them finish.
                    Response response = okHttpClient.newCall(request).execute();

                    //生成随机文件名
                    int dotIndex = filePath.lastIndexOf(".");
                    String fileName = UUID.randomUUID().toString() + (dotIndex > filePath.lastIndexOf("/") ? filePath.substring(dotIndex) : "");

                    //写入文件路径
                    String writeToFilePath = imageFilesAbsolutePath + "/" + fileName;
                    FileOutputStream fos = null;
                    try {
                        // A non-2xx status becomes an IOException before the output file is
                        // opened, so no file is created for it. The finally block still closes the
                        // response.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        fos = new FileOutputStream(writeToFilePath);
                        InputStream inputStream = response.body().byteStream();

                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        byte[] buf = new byte[1024];
                        int length;
                        while ((length = inputStream.read(buf, 0, 1024)) != -1) {
                            fos.write(buf, 0, length);
                        }
                        inputStream.close();
                    } finally {
                        // fos is still null when the status check throws, hence the guard. Closing
                        // the response releases the connection on both success and failure.
                        if (fos != null) {
                            fos.close();
                        }
                        response.close();
                    }

                    fileObject.putString("type", response.header("Content-Type"));
                    fileObject.putString("uri", "file://" + writeToFilePath);
                    fileObject.putString("fileName", fileName);
                    fileObject.putBoolean("isSelected",true);
                }else{
                    // Null or empty URLs are not fetched. The entry gets the placeholder uri
                    // empty_image and isSelected false, so every input key still appears in the
                    // result.
                    fileObject.putString("uri", "empty_image");
                    fileObject.putString("type", "");
                    fileObject.putBoolean("isSelected",false);
                }

                fileInfoMap.putMap(filePathKey, fileObject);
            }

            successCallBack.invoke(fileInfoMap);
        } catch (Exception e) {
            // Any exception, including a failed connection, reaches the error callback.
            // Results gathered for earlier keys are then dropped.
            WritableMap errorDataMap = new WritableNativeMap();
            errorDataMap.putString("error","下载图片失败！");

            errorCallBack.invoke(errorDataMap);
        }
    }


    /**
     * 登出
     */
    @ReactMethod
    public void logout(){
        //清空返回值
        MyResManager.invalidate();

        // MyResManager is invalidated before this point. The Activity then serves as the Context
        // for the login intent, the EventBus unsubscribe, the database delete and the push-alias
        // reset. It is finished last, after those steps no longer need it.
        Activity activity = (Activity) getCurrentActivity();

        //跳转到登录页
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        //取消EventBus订阅
        EventBusUtil.unRegisterEventBus(activity);

        //从SQLite中删除
        DBOper.deleteAllUserInformations(activity);

        //重置推送别名
        JPushInterface.setAlias(activity.getApplicationContext(), "null@null", null);

        activity.finish();
    }

    //拨打电话
    @ReactMethod
    public void callPhone(String phoneNumber){
        Activity activity = (Activity) getCurrentActivity();
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission. Without that
        // permission, startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
        activity.startActivity(intent);
    }

    //打开网页
    @ReactMethod
    public void openExplorer(String url){
        Activity activity = (Activity) getCurrentActivity();
        // Uri.parse does not validate the string. If no installed app handles the VIEW intent,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    //是否有摄像头设备
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isCameraAvailable(){
        // Marked as a blocking synchronous method, so JS receives the boolean directly rather than
        // a Promise. It returns true if either the back camera feature or any camera feature is
        // reported.
        return _reactContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || _reactContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    //检查摄像头权限
    @ReactMethod
    public void checkCameraAuthority(){
        Activity activity = (Activity) getCurrentActivity();
        //未授予权限时直接请求权限
        if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            // Runs only when the permission is not yet granted. The answer goes to the Activity's
            // onRequestPermissionsResult with request code 2, and nothing is reported back to JS
            // from this method.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},2);
        }
    }
}
