/*
 * Static entry points for the user_information table, which is read as holding one user: each call
 * builds a fresh UserInformationDB from the Context and forwards one insert, update, read or
 * delete-all to it.
 */
package sytadex.android.app.DBController;

import android.content.Context;

import sytadex.android.app.Entity.UserInformation;
import sytadex.android.app.Util.DateUtil;

/**
 * 关于数据库的操作
 */
public class DBOper {

    /**
     * @Description userInformation表添加一条数据
     * @Method addUserInformation
     * @param user_name
     * @param user_password
     * @param tenant_code
     * @param tenant_id
     * @param bindMobile
     * @param context
     */
    public static void addUserInformation(String user_name, String user_password, String tenant_code, String tenant_id,
            String bindMobile, Context context) {
        UserInformation mUserInformation = new UserInformation();
        // The login time is stamped with the current date here; fields not set below are inserted
        // as the new entity holds them.
        mUserInformation.setLast_login_at(DateUtil.getNowDate());
        mUserInformation.setTenant_code(tenant_code);
        mUserInformation.setUser_name(user_name);
        mUserInformation.setUser_password(user_password);
        mUserInformation.setTenant_id(tenant_id);
        mUserInformation.setBindMobile(bindMobile);
        // insertAData does not open the database itself, so this needs an earlier open() on some
        // BaseDB instance to have set the shared handle.
        new UserInformationDB(context).insertAData(mUserInformation);
    }

    public static void addUserInformation(UserInformation userInformation, Context context) {
        new UserInformationDB(context).insertAData(userInformation);
    }

    public static void updateUserInformation(UserInformation userInformation, Context context) {
        // The static type is UserInformation, so this resolves to the overload that rewrites every
        // row, not the Object overload that returns false.
        new UserInformationDB(context).updateAData(userInformation);
    }

    /**
     * @Description 从表里面获取数据，只有一条数据
     * @Method getUserInformation
     * @param context
     * @return UserInformation
     */
    public static UserInformation getUserInformation(Context context) {
        // Passing null is fine because the query ignores its argument; the result is null when the
        // table has no row.
        UserInformation data = (UserInformation) new UserInformationDB(context).selectAData(null);
        return data;
    }

    /**
     * @Description 删除表中所有数据
     * @Method deleteAllUserInformations
     * @param context
     */
    public static void deleteAllUserInformations(Context context) {
        new UserInformationDB(context).deleteAllUserInformations();
    }

}
