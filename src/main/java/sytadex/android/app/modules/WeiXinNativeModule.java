/*
 * Connects an IWXAPI instance to React Native. registerApp creates and registers the API with an
 * app id, and isWXAppInstalled and sendPayRequest then use it. Responses come in through the
 * static handleIntent, which passes an Intent to the instance saved in initialize. onResp then
 * forwards each response to JavaScript as a WeiXin_Resp event. registerApp must run before the
 * other calls, and initialize must run before handleIntent.
 */
package sytadex.android.app.modules;

import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.commons.lang.Validate;

public class WeiXinNativeModule extends ReactContextBaseJavaModule implements IWXAPIEventHandler{

    private String appId;
    private IWXAPI iwxapi = null;
    /**
     * Static handle set in initialize so that handleIntent, which has no module reference, can
     * reach this instance. It is null until React initializes the module.
     */
    private static WeiXinNativeModule weiXinNativeModule = null;

    public WeiXinNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
        weiXinNativeModule = this;
    }

    @Override
    public String getName() {
        return "WeiXinNativeModule";
    }

    @ReactMethod
    public void registerApp(String appId, Promise promise){
        try {
            this.appId = appId;
            // Each call replaces any earlier IWXAPI. The final true asks the SDK to check the app
            // signature.
            this.iwxapi = WXAPIFactory.createWXAPI(getReactApplicationContext().getBaseContext(), appId, true);

            boolean registerSuccess = this.iwxapi.registerApp(appId);

            promise.resolve(registerSuccess);
        } catch (Exception e){
            promise.reject(e.getMessage(), e.getMessage());
        }
    }

    @ReactMethod
    public void isWXAppInstalled(Promise promise) {
        try {
            // When registerApp has not run, Validate.notNull throws IllegalArgumentException with
            // this message, and that message becomes the rejection.
            Validate.notNull(this.iwxapi, "必须先注册APP！");

            boolean isWXAppInstalled = this.iwxapi.isWXAppInstalled();
            promise.resolve(isWXAppInstalled);
        } catch (Exception e) {
            promise.reject(e.getMessage(), e.getMessage());
        }
    }

    @ReactMethod
    public void sendPayRequest(ReadableMap data, Promise promise) {
        try {
            // All six keys must be present, or the promise is rejected before any request is
            // built; extData is optional.
            Validate.isTrue(data.hasKey("partnerId")
                    && data.hasKey("prepayId")
                    && data.hasKey("nonceStr")
                    && data.hasKey("timeStamp")
                    && data.hasKey("sign")
                    && data.hasKey("package"), "支付失败！");

            PayReq payReq = new PayReq();

            payReq.partnerId = data.getString("partnerId");
            payReq.prepayId = data.getString("prepayId");
            payReq.nonceStr = data.getString("nonceStr");
            payReq.timeStamp = data.getString("timeStamp");
            payReq.sign = data.getString("sign");
            payReq.packageValue = data.getString("package");

            if (data.hasKey("extData")){
                payReq.extData = data.getString("extData");
            }

            // The appId comes from registerApp, not from data.
            payReq.appId = this.appId;

            boolean sendReqSuccess = this.iwxapi.sendReq(payReq);

            promise.resolve(sendReqSuccess);
        } catch (Exception e){
            promise.reject(e.getMessage(), e.getMessage());
        }
    }

    public static void handleIntent(Intent intent) {
        // Throws NullPointerException if called before initialize or before registerApp.
        weiXinNativeModule.iwxapi.handleIntent(intent, weiXinNativeModule);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        WritableMap writableMap = Arguments.createMap();

        // Every response carries these fields. Only a PayResp adds type PayReq_Resp and returnKey,
        // so other responses arrive with no type key.
        writableMap.putInt("errCode", baseResp.errCode);
        writableMap.putString("errStr", baseResp.errStr);
        writableMap.putString("openId", baseResp.openId);
        writableMap.putString("transaction", baseResp.transaction);

        if (baseResp instanceof PayResp){
            PayResp payResp = (PayResp) baseResp;

            writableMap.putString("type", "PayReq_Resp");
            writableMap.putString("returnKey", payResp.returnKey);
        }

        // 向JavaScript端发送事件
        ReactContext reactContext = getReactApplicationContext();
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("WeiXin_Resp", writableMap);
    }
}
