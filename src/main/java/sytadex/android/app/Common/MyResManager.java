/*
 * Holds app-wide state in one lazily created shared instance: server address parts, login token
 * and expiry, the signed-in user, cached table, category and goods lists, privilege maps, and
 * references to live UI objects. init passes the address parts to AppConfig and keeps the
 * application context, so the address fields must be set before it. invalidate drops the instance,
 * and the next getInstance builds a fresh one.
 */
package sytadex.android.app.Common;

import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.Entity.BusinessReport;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.GoodsCategory;
import sytadex.android.app.Entity.Pos;
import sytadex.android.app.Entity.RemoteTenantInformation;
import sytadex.android.app.Entity.SystemPrivilege;
import sytadex.android.app.Entity.TableArea;
import sytadex.android.app.Entity.TableData;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.Fragment.MainTitleFragment;
import sytadex.android.app.Fragment.RegisterTitleFragment;
import sytadex.android.app.WebService.AppConfig;
import sytadex.android.app.WebService.WebOper;

public class MyResManager {

    private volatile static  MyResManager uniqueInstance;

    private WebOper webOper;

    public Context appContext;



    public IWXAPI msgApi = null;

    public String ipconfig = "www.pos-backend.example";

    public String port = "";

    public String service = "appapi";

    public String model = "";

    public String token = "";

    public Date tokenExpiresTime = null;

    //商家ID
    public int tenantID = 0;

    public UserInformation userInformation;

    public BusinessReport todayBusinessReport;

    public String aes = "";

    public RegisterTitleFragment registerTitleFragment;
    public MainTitleFragment mainTitleFragment;
    public MainActivity mainActivity;





    public String branchCode;

    public LinearLayout bottomLL = null;

    public List<TableArea> tableAreaList = new ArrayList<>();

    public List<TableData> tableDataList = new ArrayList<>();

    public List<GoodsCategory> goodsCategoryList = new ArrayList<>();

    public List<Goods> goodsList = new ArrayList<>();

    public String orderCode = "0";
    public int  orderID = 0;

    public String tryRegisterDeviceCode = "";

    public Map<String,SystemPrivilege> stockSystemPrivileges = null;
    public Map<String,SystemPrivilege> saleSystemPrivileges = null;
    public Map<String,SystemPrivilege> reportSystemPrivileges = null;
    public Map<String,SystemPrivilege> baseSystemPrivileges = null;

    public List<Integer> tabSystemPrivileges = null;

    public RemoteTenantInformation remoteTenantInformation;

    public Pos registeringPos;

    /**
     * While the field is null, each call returns a new WebOper, so callers do not share one.
     */
    public WebOper getWebOper() {
        return webOper == null ? new WebOper() : webOper;
    }

    /**
     * Creates the instance on first use. The method is synchronized and the inner check also locks
     * on the class, so two threads cannot build two instances.
     */
    public static synchronized MyResManager getInstance() {
        if (uniqueInstance == null) {
            synchronized (MyResManager.class) {
                if (uniqueInstance == null)
                    uniqueInstance = new MyResManager();
            }
        }
        return uniqueInstance;
    }

    private MyResManager() {
        if (uniqueInstance == null) {
            // A new instance starts with the device model and an empty UserInformation, so
            // userInformation is non-null until invalidate.
            model = Build.MODEL;
            userInformation = new UserInformation();

        }
    }

    private Object readResolve() {
        return getInstance();
    }

    public void init(Context appContext){
        // It reads ipconfig, port and service through getInstance, so AppConfig is configured from
        // the current shared instance.
        AppConfig.init(MyResManager.getInstance().ipconfig,MyResManager.getInstance().port,MyResManager.getInstance().service);
        this.appContext = appContext;
    }

    public static void invalidate() {
        if (null != uniqueInstance) {

            // Later getInstance callers get a new instance with an empty user, a null appContext
            // and empty lists until init runs again.
            uniqueInstance.userInformation = null;
            uniqueInstance = null;
        }
    }

}
