// Stand-in for the WeChat OpenSDK's WXAPIFactory. WeChat is not installed here, so nothing is sent and no
// payment is made; handleIntent hands a response carried in the intent's extras to the handler.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final int COMMAND_PAY_BY_WX = 5;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always false here, whether or not WeChat is installed, unlike the SDK, which
                // checks the device.
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Sends nothing and always fails, where the SDK would launch WeChat with the
                // request.
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent.getExtras();
                if (extras == null || !extras.containsKey("_wxapi_baseresp_errcode")) {
                    return false;
                }
                BaseResp resp;
                if (extras.getInt("_wxapi_command_type") == COMMAND_PAY_BY_WX) {
                    PayResp payResp = new PayResp();
                    payResp.returnKey = extras.getString("_wxapi_payresp_returnkey");
                    resp = payResp;
                } else {
                    resp = new BaseResp();
                }
                resp.errCode = extras.getInt("_wxapi_baseresp_errcode");
                resp.errStr = extras.getString("_wxapi_baseresp_errstr");
                resp.transaction = extras.getString("_wxapi_baseresp_transaction");
                resp.openId = extras.getString("_wxapi_baseresp_openId");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
