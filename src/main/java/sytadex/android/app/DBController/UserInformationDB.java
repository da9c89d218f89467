/*
 * Maps UserInformation entities to and from the user_information table, which is treated as
 * holding one user. Inserts write every entity field to its column, selectAData reads the first
 * row back, the UserInformation overload of updateAData overwrites every row, and
 * deleteAllUserInformations empties the table. Reads, updates and deletes call open() first, while
 * insertAData relies on the shared handle already being open; the remaining interface methods
 * return false or null.
 */
package sytadex.android.app.DBController;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import sytadex.android.app.Entity.UserInformation;

/**
 * 用戶信息
 */
public class UserInformationDB extends BaseDB implements BaseDB.BaseDBInterface {

    /**
     * All state comes from BaseDB; the handle used below is the static one shared with other DAOs.
     */
    public UserInformationDB(Context context) {
        super(context);
    }

    @Override
    public long insertAData(Object obj) {
        // The cast throws ClassCastException for anything but a UserInformation, and nothing here
        // catches it.
        UserInformation mUserInformation = (UserInformation) obj;
        ContentValues values = new ContentValues();
        // Each key is a column name; an unknown column makes SQLiteDatabase.insert log the error
        // and return -1 instead of throwing.
        values.put("user_name", mUserInformation.getUser_name());
        values.put("user_password", mUserInformation.getUser_password());
        values.put("tenant_code", mUserInformation.getTenant_code());
        values.put("last_login_at", mUserInformation.getLast_login_at());
        values.put("tenant_id", mUserInformation.getTenant_id());
        values.put("bindMobile", mUserInformation.getBindMobile());
        values.put("branch_name", mUserInformation.getBranch_name());
        values.put("role_name", mUserInformation.getRole_name());
        values.put("user_code", mUserInformation.getUser_code());
        values.put("now_login_name", mUserInformation.getNow_login_name());
        values.put("user_id", mUserInformation.getUser_id());
        values.put("branch_id", mUserInformation.getBranch_id());
        values.put("user_type", mUserInformation.getUserType());
        values.put("business", mUserInformation.getBusiness());
        values.put("partition_code", mUserInformation.getPartitionCode());
        values.put("app_version", mUserInformation.getAppVersion());
        values.put("version", mUserInformation.getVersion());
        values.put("branch_type", mUserInformation.getBranchType());
        values.put("employee_id", mUserInformation.getEmployeeId());
        values.put("employee_code", mUserInformation.getEmployeeCode());
        values.put("employee_name", mUserInformation.getEmployeeName());
        values.put("tenant_type", mUserInformation.getTenantType());
        values.put("branch_code", mUserInformation.getBranchCode());
        values.put("isManageGoods", mUserInformation.getIsManageGoods());
        values.put("isUseHqGoods", mUserInformation.getIsUseHqGoods());
        values.put("business1", mUserInformation.getBusiness1());
        values.put("parentId", mUserInformation.getParentId());
        // No open() call here: mDb must already be set by an earlier open(), or this throws a
        // NullPointerException when nothing was ever opened.
        long num = mDb.insert("user_information", null, values);

        // Returns the new row id, or -1 when the insert failed.
        return num;
    }

    @Override
    public Object selectAData(Object obj) {
        // open() refreshes the shared handle, so this read works even after another DAO called
        // close().
        open();
        UserInformation mUserInformation = null;
        Cursor cur = null;
        try {
            // The argument obj is ignored; every row is selected, in the order SQLite returns
            // them.
            cur = mDb.rawQuery("select * from user_information", new String[] {});
            if (cur != null) {
                cur.moveToFirst();
                // An empty table leaves the cursor after the last row, so the method returns null.
                if (!cur.isAfterLast()) {
                    mUserInformation = new UserInformation();
                    // The do-while(false) body runs exactly once, so only the first row is copied
                    // even if the table holds several.
                    do {
                        // getColumnIndexOrThrow throws if a column is absent; the catch below
                        // prints that and the method returns whatever mUserInformation holds at
                        // that point.
                        mUserInformation.setBindMobile(cur.getString(cur.getColumnIndexOrThrow("bindMobile")));
                        mUserInformation.setBranch_name(cur.getString(cur.getColumnIndexOrThrow("branch_name")));
                        mUserInformation.setLast_login_at(cur.getString(cur.getColumnIndexOrThrow("last_login_at")));
                        mUserInformation.setRole_name(cur.getString(cur.getColumnIndexOrThrow("role_name")));
                        mUserInformation.setTenant_code(cur.getString(cur.getColumnIndexOrThrow("tenant_code")));
                        mUserInformation.setTenant_id(cur.getString(cur.getColumnIndexOrThrow("tenant_id")));
                        mUserInformation.setUser_name(cur.getString(cur.getColumnIndexOrThrow("user_name")));
                        mUserInformation.setUser_password(cur.getString(cur.getColumnIndexOrThrow("user_password")));
                        mUserInformation.setUser_code(cur.getString(cur.getColumnIndexOrThrow("user_code")));
                        mUserInformation.setNow_login_name(cur.getString(cur.getColumnIndexOrThrow("now_login_name")));
                        mUserInformation.setUser_id(cur.getString(cur.getColumnIndexOrThrow("user_id")));
                        mUserInformation.setBranch_id(cur.getString(cur.getColumnIndexOrThrow("branch_id")));
                        mUserInformation.setUserType(cur.getString(cur.getColumnIndexOrThrow("user_type")));
                        mUserInformation.setBusiness(cur.getString(cur.getColumnIndexOrThrow("business")));
                        mUserInformation.setPartitionCode(cur.getString(cur.getColumnIndexOrThrow("partition_code")));
                        mUserInformation.setAppVersion(cur.getString(cur.getColumnIndexOrThrow("app_version")));
                        mUserInformation.setVersion(cur.getString(cur.getColumnIndexOrThrow("version")));
                        mUserInformation.setBranchType(cur.getString(cur.getColumnIndexOrThrow("branch_type")));
                        mUserInformation.setEmployeeId(cur.getString(cur.getColumnIndexOrThrow("employee_id")));
                        mUserInformation.setEmployeeCode(cur.getString(cur.getColumnIndexOrThrow("employee_code")));
                        mUserInformation.setEmployeeName(cur.getString(cur.getColumnIndexOrThrow("employee_name")));
                        mUserInformation.setTenantType(cur.getString(cur.getColumnIndexOrThrow("tenant_type")));
                        mUserInformation.setBranchCode(cur.getString(cur.getColumnIndexOrThrow("branch_code")));
                        mUserInformation.setIsManageGoods(cur.getString(cur.getColumnIndexOrThrow("isManageGoods")));
                        mUserInformation.setIsUseHqGoods(cur.getString(cur.getColumnIndexOrThrow("isUseHqGoods")));
                        mUserInformation.setParentId(cur.getString(cur.getColumnIndexOrThrow("parentId")));
                        mUserInformation.setBusiness1(cur.getString(cur.getColumnIndexOrThrow("business1")));
                    } while (false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cur != null) {
                cur.close();
            }
            // closeclose() returns without doing anything, so the database stays open for later
            // calls on the shared handle.
            closeclose();
        }

        return mUserInformation;

    }

    /**
     * Interface stub that returns null without reading the table.
     */
    public Object selectAllData() {
        return null;
    }

    /**
     * Picked only when the argument's static type is not UserInformation; it changes nothing and
     * reports failure.
     */
    public boolean updateAData(Object obj) {
        return false;
    }

    /**
     * @Description userInformation表更新数据 更新表中所有数据
     * @Method updateAData
     * @param userInformation
     * @return boolean
     */
    public boolean updateAData(UserInformation userInformation) {
        // Stays false if building the values or the update throws, so true means the update ran
        // without an exception, not that a row changed.
        boolean flag = false;
        try {
            open();
            ContentValues updateCV = new ContentValues();
            updateCV.put("user_name", userInformation.getUser_name());
            updateCV.put("user_password", userInformation.getUser_password());
            updateCV.put("tenant_code", userInformation.getTenant_code());
            updateCV.put("last_login_at", userInformation.getLast_login_at());
            updateCV.put("tenant_id", userInformation.getTenant_id());
            updateCV.put("bindMobile", userInformation.getBindMobile());
            updateCV.put("branch_name", userInformation.getBranch_name());
            updateCV.put("role_name", userInformation.getRole_name());
            updateCV.put("user_code", userInformation.getUser_code());
            updateCV.put("now_login_name", userInformation.getNow_login_name());
            updateCV.put("user_id", userInformation.getUser_id());
            updateCV.put("branch_id", userInformation.getBranch_id());
            updateCV.put("user_type", userInformation.getUserType());
            updateCV.put("business", userInformation.getBusiness());
            updateCV.put("partition_code", userInformation.getPartitionCode());
            updateCV.put("app_version", userInformation.getAppVersion());
            updateCV.put("version", userInformation.getVersion());
            updateCV.put("branch_type", userInformation.getBranchType());
            updateCV.put("employee_id", userInformation.getEmployeeId());
            updateCV.put("employee_code", userInformation.getEmployeeCode());
            updateCV.put("employee_name", userInformation.getEmployeeName());
            updateCV.put("tenant_type", userInformation.getTenantType());
            updateCV.put("branch_code", userInformation.getBranchCode());
            updateCV.put("isManageGoods", userInformation.getIsManageGoods());
            updateCV.put("isUseHqGoods", userInformation.getIsUseHqGoods());
            updateCV.put("parentId", userInformation.getParentId());
            updateCV.put("business1", userInformation.getBusiness1());
            // An empty where clause adds no WHERE, so every row is overwritten; with one stored
            // user this updates that user, and on an empty table it changes nothing but still
            // returns true.
            mDb.update("user_information", updateCV, "", new String[] {});
            flag = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Stub returning false; deleteAllUserInformations is the way to clear the table.
     */
    public boolean deleteAData(Object obj) {
        return false;
    }

    public boolean deleteAllUserInformations() {
        open();
        // A null where clause deletes every row.
        mDb.delete("user_information", null, null);
        // Closing the helper also closes the shared handle, so other DAOs must open() again before
        // their next query.
        close();
        // Always true; the deleted-row count from delete() is discarded.
        return true;
    }

    /**
     * Returns false for every code.
     */
    public boolean checkCode(String code) {
        return false;
    }

}
