/*
 * Returns the shared user information kept in MyResManager, first refreshing the token when it is
 * missing, has no expiry time, or is past that time.
 */
package sytadex.android.app.utils;

import java.util.Date;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.WebService.AppApi;

/**
 * 用户信息类工具
 */

public class UserInfoUtils {

    /**
     * 获得用户信息
     */
    public static UserInformation obtainUserInformation(){
        MyResManager myResManager = MyResManager.getInstance();
        Date now = new Date();
        if (myResManager.token == null
                || myResManager.tokenExpiresTime == null
                || now.after(myResManager.tokenExpiresTime)) {
            // token 不存在或已过期,重新获取 token
            AppApi.refreshTokenSafe();
        }
        // The refresh result is not checked here; callers get whatever the shared manager holds
        // afterwards.
        return myResManager.userInformation;
    }
}
