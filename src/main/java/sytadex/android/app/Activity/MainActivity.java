/*
 * Runs the app's home screen. onCreate starts an update check, registers this activity on the
 * event bus and in the MyResManager singleton, and registers the WeChat API object. It then loads
 * GlobalFragment into the main container and wires the bottom RadioGroup so each tab swaps the
 * main fragment through FragmentFactory and retitles MainTitleFragment. EventEntity objects posted
 * to the bus come back through onEventMainThread, which opens a stored-value card screen, warns of
 * a trial expiring within 30 days, offers a download when the server reports a newer version, or
 * hides tabs whose privilege maps are empty. setAlias hands the push alias to pushHandler, which
 * calls JPush and lets setAliasCallBack retry on timeout, and onDestroy undoes the bus
 * registration and the shared references.
 */
package sytadex.android.app.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.NetworkInfoUtils;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.SystemPrivilege;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.Fragment.CheckCardQRCodeFragment;
import sytadex.android.app.Fragment.FragmentFactory;
import sytadex.android.app.Fragment.GlobalFragment;
import sytadex.android.app.Fragment.MainTitleFragment;
import sytadex.android.app.Fragment.PosManagerFragment;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.Util.refreshview.utils.LogUtils;
import sytadex.android.app.WebService.UpdateService;
import sytadex.android.app.WebService.WebOper;

/**
 * 主页面
 */
public class MainActivity extends Activity {

    // 谷歌api客户端
    private GoogleApiClient client;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebOper webOper=new WebOper();
        webOper.checkIsNeededUpdate("aerp");//最新版


        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //注册事件总线
        EventBusUtil.registerEventBus(this);

        //将主Activity入缓存中方便调用
        MyResManager.getInstance().mainActivity = this;
        //将要用到微信支付的APPID入缓存
        MyResManager.getInstance().msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);
        // createWXAPI and registerApp must receive the same app ID string, and the registered
        // object stays in the shared MyResManager.msgApi slot.
        MyResManager.getInstance().msgApi.registerApp("YOUR_WECHAT_APP_ID");

        // 设置布局
        setContentView(R.layout.activity);

        // 加载主内容布局
        getFragmentManager().beginTransaction().replace(R.id.id_fragment_main, new GlobalFragment()).commit();

        // 底部导航刷新
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_tab);
        //将底部控件放入缓存方便调用
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bottomLL);
        // The bottom bar is kept in the singleton so overlay screens can hide it, as the scan
        // button handler below does with INVISIBLE; onDestroy clears the slot again.
        MyResManager.getInstance().bottomLL = linearLayout;

        //获取用户数据
        final UserInformation userInformation = MyResManager.getInstance().userInformation;
        // Both calls read userInformation straight away, so MyResManager must already hold a
        // logged-in user before this activity starts; a null user would throw here.
        setAlias(userInformation);
        // getTenantLimitDate only sends the request; the expiry warning appears only if a
        // FIND_TENANT_LIMIT_DATE event later reaches onEventMainThread.
        getTenantLimitDate(userInformation);


        // 当以仓库类型登录时，不显示库存按钮
        String branchType = userInformation.getBranchType();
        // Branch type codes "5" and "6" hide the stock tab at startup; the IS_POWER event can hide
        // more tabs later, and nothing in this class makes a hidden tab visible again.
        if (("5".equals(branchType)) || ("6".equals(branchType))) {
            Button tab2Button = (Button) findViewById(R.id.tab2);
            tab2Button.setVisibility(View.GONE);
        }

        // Every tab change first replaces the main fragment and then retitles the shared title
        // fragment; only tab1 gets the scan button on the right.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String business = userInformation.getBusiness();


                // 改变Tab后，切换Fragment，同时切换Title
                FragmentManager fm = getFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // 根据Tab的ID，得到需要实例化的Fragment的唯一标识
                Fragment fragment = FragmentFactory.getInstanceByIndex(checkedId);
                transaction.replace(R.id.id_fragment_main, fragment);
                transaction.commit();

                // 切换Title
                String title = "";
                // An id that matches no case leaves the title empty and the scan button hidden.
                boolean isScan = false; // 是否显示扫码功能
                switch (checkedId) {
                    case R.id.tab1:
                        // Reads the singleton at click time rather than the userInformation
                        // captured in onCreate, so the branch name comes from whatever user object
                        // is current.
                        title = MyResManager.getInstance().userInformation.getBranch_name();
                        isScan = true;
                        break;
                    case R.id.tab2:
                        title = "库存";
                        isScan = false;
                        break;
                    case R.id.tab3:
                        title = "销售";
                        isScan = false;
                        break;
                    case R.id.tab4:
                        title = "报表";
                        isScan = false;
                        break;
                    case R.id.tab5:
                        title = "基础";
                        isScan = false;
                        break;
                }
                // The title lives in its own container and is looked up on each change; if it is
                // not attached, the fragment still switches but the title stays as it was.
                MainTitleFragment titleFragment = (MainTitleFragment) MainActivity.this.getFragmentManager().findFragmentById(R.id.id_fragment_title);
                if (titleFragment != null) {
                    titleFragment.setTitleAndLeftButton(title, 0);
                    // The scan button opens PosManagerFragment on top of the current tab with
                    // add(), so the tab fragment stays underneath, then sets the POS manager title
                    // and hides the bottom bar.
                    titleFragment.setRightButton(false, isScan, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PosManagerFragment fragment = new PosManagerFragment();
                            // The camera flag is set before the transaction is committed, so the
                            // fragment already has it when it is created.
                            fragment.isOpenCam=1;
                            getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.id_fragment_main, fragment).commit();
                            MainTitleFragment f = (MainTitleFragment) getFragmentManager().findFragmentById(R.id.id_fragment_title);
                            if (f != null) {
                                f.setTitleAndLeftButton("POS管理", 1);
                            }
                            // 隐藏底部控件
                            MyResManager.getInstance().bottomLL.setVisibility(View.INVISIBLE);

                        }
                    }, 0, R.drawable.icon_scan);
                }

            }
        });

        // 填充TenantCode与TenantName
        MainTitleFragment fragment = (MainTitleFragment) getFragmentManager().findFragmentById(R.id.id_fragment_title);
        // The change listener only runs on later tab changes, so the first screen's tenant fields
        // and branch title are filled in here.
        if (fragment != null) {
            fragment.setTenantCodeAndTenantName();
            //进入主页面时，使用服务器返回的机构名称。
            fragment.setTitleAndLeftButton(userInformation.getBranch_name(), 0);
        }

        Log.i("tryRegisterDeviceCode2",MyResManager.getInstance().tryRegisterDeviceCode+"");
        // tryRegisterDeviceCode must be non-null because length() is called on it; any non-empty
        // value opens PosManagerFragment over the home screen at startup, with its camera flag
        // left unset.
        if(MyResManager.getInstance().tryRegisterDeviceCode.length()>0){
            //进入POS管理页面
            getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.id_fragment_main, new PosManagerFragment()).commit();
            MainTitleFragment f = (MainTitleFragment) getFragmentManager().findFragmentById(R.id.id_fragment_title);
            if (f != null) {
                // Left-button mode 1 is the value every overlay screen in this class passes, while
                // the tab titles use 0.
                f.setTitleAndLeftButton("POS管理", 1);
            }
        }

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * The MainThread suffix makes EventBus deliver these events on the UI thread, so fragment
     * transactions and dialogs run directly; a null event or an unmatched type does nothing.
     */
    public void onEventMainThread(EventEntity event) {
        if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.GET_QRCODE_CARD) { // 根据二维码生成储值卡信息
            try {
                CheckCardQRCodeFragment fragment = new CheckCardQRCodeFragment();
                // The argument is a JSON array string and only its first element is used, so an
                // empty array raises JSONException and the failure dialog appears instead.
                JSONArray jsonArray = new JSONArray((String) event.getArg());
                fragment.setJson(jsonArray.getJSONObject(0));
                // commitAllowingStateLoss lets the card screen open even after the activity state
                // has been saved, where commit() would throw.
                getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commitAllowingStateLoss();
                MainTitleFragment f = (MainTitleFragment) getFragmentManager().findFragmentById(R.id.id_fragment_title);
                if (f != null) {
                    f.setTenantCodeAndTenantName();
                    f.setTitleAndLeftButton("储值卡核销", 1);
                    f.setRightButton(false, false, null, null, 0, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("操作失败:" + e.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        } else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.FIND_TENANT_LIMIT_DATE) {   // 试用用户查询过期时间
            try {
                // A missing limitDate or nowDate becomes an empty string that parse rejects, so it
                // ends in the failure dialog, as does any date not in yyyy-MM-dd HH:mm:ss.
                JSONObject limitDateInfo = (JSONObject) event.getArg();
                String limitDate = limitDateInfo.optString("limitDate");
                String nowDate = limitDateInfo.optString("nowDate");
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date limitDf = df.parse(limitDate);
                Date nowDf = df.parse(nowDate);
                long diff = limitDf.getTime() - nowDf.getTime();
                // Whole days are truncated toward zero and then one is added. A 36-hour gap gives
                // 1 + 1 = 2 days, a 5-hour gap gives 0 + 1 = 1, and a gap of minus 5 hours also
                // gives 1. Only results from 1 to 30 raise the warning.
                int day = (int) (diff / (1000 * 60 * 60 * 24)) + 1;
                if (day > 0 && day <= 30) {
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("产品还有" + day + "天过期，请及时续费！", "好的", "");
                    dialog.show(getFragmentManager(), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("获取过期时间失败:" + e.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        }else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.CHECK_ISNEED_UPDATE_CHECK) {   // 检查更新;//设置的检查更新
            try{
                String result = (String) event.getArg();
                JSONObject resultJsonobject = new JSONObject(result);

                String latestVersion = resultJsonobject.optString("Version");  //最新版的版本号
                String currentVersion="1.33.4";//当前版本号
                String[] latestVersionSplit=latestVersion.split("\\.");
                String[] currentVersionSplit=currentVersion.split("\\.");
                boolean isUpdate=false;
                final String downloadUrl=resultJsonobject.optString("Download");//下载地址
                // An empty Version shows no dialog at all, not even the up-to-date message.
                if((latestVersion!=null)&&(latestVersion.length()>0)) {
                    // 逐段比较版本号，遇到第一处不同即得出结果
                    for(int i=0;i<latestVersionSplit.length;i++){
                        Integer n1=Integer.valueOf(latestVersionSplit[i]);
                        Integer n2=i<currentVersionSplit.length?Integer.valueOf(currentVersionSplit[i]):0;

                        int flag=n1.compareTo(n2);
                        if(flag==0){
                            continue;
                        }else if(flag==1){
                            isUpdate=true;
                        }else{
                            isUpdate=false;
                        }
                        break;
                    }

                    //打开提示是否更新界面
                    if(isUpdate){
                        // The confirm button starts UpdateService with the server's Download
                        // address; both buttons call dialog.onStop().
                        final CommonDialog dialog = CommonDialog.newInstance(1, false);
                        dialog.setContent("检测到新版本是否立即升级？", "好的", "取消");
                        dialog.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //开始下载更新
                                startUpdateService(downloadUrl);
                                dialog.onStop();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.onStop();
                            }
                        });
                        dialog.show(getFragmentManager(), "");
                    }else{

                        // This branch also reports when no update is found, unlike the
                        // CHECK_ISNEED_UPDATE branch below, which stays silent in that case.
                        CommonDialog dialog = CommonDialog.newInstance(0, true);
                        dialog.setContent("已是最新版本", "好的", "");
                        dialog.show(getFragmentManager(), "");
                    }

                }

            }catch(Exception e){
                e.printStackTrace();
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("检查更新失败:" + e.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        }
        else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.CHECK_ISNEED_UPDATE) {   // 检查更新
            try{
                String result = (String) event.getArg();
                JSONObject resultJsonobject = new JSONObject(result);

                final String latestVersion = resultJsonobject.optString("Version");  //最新版的版本号
                UserInformation userInformation = MyResManager.getInstance().userInformation;
                String currentVersion="1.33.4";//当前版本号
                // A version saved through the "don't remind" prompt replaces the built-in one. The
                // same server version then compares equal and stays silent until a higher one is
                // published.
                if(userInformation.getVersion()!=null&&!"".equals(userInformation.getVersion())){
                    currentVersion=userInformation.getVersion();
                }
                String[] latestVersionSplit=latestVersion.split("\\.");
                String[] currentVersionSplit=currentVersion.split("\\.");
                boolean isUpdate=false;
                final String downloadUrl=resultJsonobject.optString("Download");//下载地址
                // Uses the same segment comparison as the branch above; an empty Version or an
                // equal or lower version shows nothing.
                if((latestVersion!=null)&&(latestVersion.length()>0)) {
                    // 逐段比较版本号，遇到第一处不同即得出结果
                    for(int i=0;i<latestVersionSplit.length;i++){
                        Integer n1=Integer.valueOf(latestVersionSplit[i]);
                        Integer n2=i<currentVersionSplit.length?Integer.valueOf(currentVersionSplit[i]):0;

                        int flag=n1.compareTo(n2);
                        if(flag==0){
                            continue;
                        }else if(flag==1){
                            isUpdate=true;
                        }else{
                            isUpdate=false;
                        }
                        break;
                    }

                    if(isUpdate){
                        final CommonDialog dialog = CommonDialog.newInstance(1, false);
                        dialog.setContent("检测到新版本是否立即升级？", "好的", "取消");
                        dialog.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //开始下载更新
                                startUpdateService(downloadUrl);
                                dialog.onStop();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.onStop();
                                // Cancelling leads to a second prompt. Confirming it stores
                                // latestVersion on the shared user record and saves it through
                                // DBOper, which the version check at the top of this branch then
                                // reads.
                                final CommonDialog dialog1 = CommonDialog.newInstance(1, false);
                                dialog1.setContent("本次更新不再提醒？", "好的", "取消");
                                dialog1.setListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        MyResManager.getInstance().userInformation.setVersion(latestVersion);
                                        DBOper.updateUserInformation(MyResManager.getInstance().userInformation,MainActivity.this);
                                        dialog1.onStop();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.onStop();
                                    }
                                });
                                dialog1.show(getFragmentManager(), "");
                            }
                        });
                        dialog.show(getFragmentManager(), "");
                    }


                }
            }catch(Exception e){

            }
        }else if (event != null && event.getEventType() == EventEntity.EVENT_TYPE.IS_POWER) {   // 匹配权限
            // size() is called on each map directly, so all four must be non-null. An empty map
            // hides its tab: stock is tab2, sale tab3, report tab4 and base tab5.
            Map<String, SystemPrivilege> stockSystemPrivileges = MyResManager.getInstance().stockSystemPrivileges;
            Map<String, SystemPrivilege> saleSystemPrivileges = MyResManager.getInstance().saleSystemPrivileges;
            Map<String, SystemPrivilege> reportSystemPrivileges = MyResManager.getInstance().reportSystemPrivileges;
            Map<String, SystemPrivilege> baseSystemPrivileges = MyResManager.getInstance().baseSystemPrivileges;

            //当权限为0时隐藏按钮
            if (stockSystemPrivileges.size()==0){
                Button tab2Button = (Button) findViewById(R.id.tab2);
                tab2Button.setVisibility(View.GONE);
            }
            if (saleSystemPrivileges.size()==0){
                Button tab2Button = (Button) findViewById(R.id.tab3);
                tab2Button.setVisibility(View.GONE);
            }
            if (reportSystemPrivileges.size()==0){
                Button tab2Button = (Button) findViewById(R.id.tab4);
                tab2Button.setVisibility(View.GONE);
            }
            if (baseSystemPrivileges.size()==0){
                Button tab2Button = (Button) findViewById(R.id.tab5);
                tab2Button.setVisibility(View.GONE);
            }

        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果
        switch (resultCode){
            // Only resultCode 200 is handled and its content extra is only logged; data must be
            // non-null in that case.
            case 200:
                String content=data.getStringExtra("content");
                Log.i("content11",content+"");
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared slots are cleared only while they still point at this instance, so a newer
        // MainActivity that has already replaced them keeps its references.
        if (MyResManager.getInstance().mainActivity == this) {
            MyResManager.getInstance().mainActivity = null;
            MyResManager.getInstance().bottomLL = null;
        }
        // Balances EventBusUtil.registerEventBus from onCreate; the isRegistered check skips the
        // call when no registration happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // moveTaskToBack(false) sends the whole task to the background and only acts when this
        // activity is the task's root.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回桌面
            moveTaskToBack(false);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**设置极光推送别名
     */
    private final int MSG_SET_ALIAS = 1001;
    private void setAlias(UserInformation userInformation) {
        // The alias joins the tenant and branch ids with @, so tenant 12 and branch 3 give "12@3".
        // It is sent through pushHandler so the timeout retry in setAliasCallBack can reuse the
        // same path.
        String alias = userInformation.getTenant_id() + "@" + userInformation.getBranch_id();
        pushHandler.sendMessage(pushHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * 处理设置推送别名的消息
     */
    private final Handler pushHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is created during activity construction on the UI thread, so these
            // messages run on the main looper; other what codes are only logged.
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    //调用JPush API设置Alias
                    LogUtils.d("Set alias in handler.");
                    JPushInterface.setAlias(getApplicationContext(), (String) msg.obj, setAliasCallBack);
                    break;
                default:
                    LogUtils.d("Unhandled msg - " + msg.what);
            }
        }
    };


    /**
     * 设置别名 回调
     */
    private final TagAliasCallback setAliasCallBack = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is success. 6002, which the log calls a timeout, is retried after 5 seconds
            // with the same alias, but only while the network is connected. Every other code is
            // only logged.
            switch (code) {
                case 0:
                    LogUtils.d("JPUSH >> Set alias success");
                    break;
                case 6002:
                    if (NetworkInfoUtils.isConnected(getApplicationContext())) {
                        pushHandler.sendMessageDelayed(pushHandler.obtainMessage(MSG_SET_ALIAS, alias), 5 * 1000);
                        LogUtils.d("JPUSH >> Error:Set alias timeout ");
                    }
                    break;
                default:
                    LogUtils.d("JPUSH >> Failed with errorCode = " + code);
            }
        }
    };

    /**
     * 利用机构ID，查询机构（租户）收费应用截止日期
     */
    private void getTenantLimitDate(UserInformation userInformation) {
        try {
            JSONObject paramsJson = new JSONObject();
            // JSONObject.put can throw JSONException; the catch turns any failure into the same
            // expiry error dialog used by the reply handler.
            paramsJson.put("tenantId", String.valueOf(userInformation.getTenant_id()));
            paramsJson.put("branchId", String.valueOf(userInformation.getBranch_id()));

            new WebOper().findTenantLimitDate(paramsJson);
        } catch (Exception e) {
            e.printStackTrace();
            CommonDialog dialog = CommonDialog.newInstance(0, true);
            dialog.setContent("获取过期时间失败:" + e.getMessage(), "好的", "");
            dialog.show(getFragmentManager(), "");
        }
    }

    private void startUpdateService(String downloadUrl){
        try{
            // The URL reaches UpdateService as the downloadUrl extra; a missing Download field
            // arrives here as an empty string and is passed on unchanged.
            Intent intent=new Intent(this, UpdateService.class);
            intent.putExtra("downloadUrl", downloadUrl);
            startService(intent);
        }catch (Exception e){
            e.getMessage();
        }
    }




}
