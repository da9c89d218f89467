/*
 * Holds the signed-in user's profile as text: login name and password, tenant, branch, role,
 * employee, version and several type and flag values. Every field is a String with a getter and
 * setter, including ids such as tenant_id, branch_id and user_id, so callers parse numbers
 * themselves and compare flags as strings. Names mix snake_case and camelCase, and each accessor
 * follows its field's own spelling.
 */
package sytadex.android.app.Entity;

public class UserInformation {
    /**
     * Every field starts null, unlike the "" defaults in RemoteBranch, so a getter called before
     * its setter returns null.
     */
    private String user_name;
    /**
     * user_password is a plain String field like the others, so copying or serializing the whole
     * object includes it.
     */
    private String user_password;
    private String tenant_code;
    /**
     * Ids are strings, so "12" and "012" differ under equals; convert with Integer.parseInt or
     * Long.parseLong before comparing numbers, which throws NumberFormatException on "" or null.
     */
    private String tenant_id;
    private String bindMobile;
    /**
     * last_login_at is plain text with no date parsing; its format is whatever the setter was
     * given.
     */
    private String last_login_at;
    private String branch_name;
    private String branch_id;
    private String role_name;
    private String user_code;
    private String now_login_name;
    private String user_id;
    /**
     * userType, branchType and tenantType are codes stored as text; compare them with equals, not
     * ==, since == on strings compares references.
     */
    private String userType;
    private String business;
    private String partitionCode;
    /**
     * appVersion and version are separate fields with separate accessors; setting one does not
     * change the other.
     */
    private String appVersion;
    private String branchType;
    private String employeeId;
    private String employeeCode;
    private String employeeName;
    private String tenantType;
    private String branchCode;
    /**
     * isManageGoods and isUseHqGoods are flags held as String, not boolean, so a check compares
     * text; writing it with the constant first, as constant.equals(getIsManageGoods()), stays
     * false on null rather than throwing.
     */
    private String isManageGoods;
    private String isUseHqGoods;
    /**
     * business and business1 are independent fields; RemoteTenantInformation carries the same
     * pair.
     */
    private String business1;
    private String version;
    /**
     * parentId is a String here, while SystemResource holds its parentId as int, so moving a value
     * between them needs a parse.
     */
    private String parentId;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getTenant_code() {
        return tenant_code;
    }

    public void setTenant_code(String tenant_code) {
        this.tenant_code = tenant_code;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getLast_login_at() {
        return last_login_at;
    }

    public void setLast_login_at(String last_login_at) {
        this.last_login_at = last_login_at;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getNow_login_name() {
        return now_login_name;
    }

    public void setNow_login_name(String now_login_name) {
        this.now_login_name = now_login_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getPartitionCode() {
        return partitionCode;
    }

    public void setPartitionCode(String partitionCode) {
        this.partitionCode = partitionCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getBranchType() {
        return branchType;
    }

    public void setBranchType(String branchType) {
        this.branchType = branchType;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getTenantType() {
        return tenantType;
    }

    public void setTenantType(String tenantType) {
        this.tenantType = tenantType;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getIsManageGoods() {
        return isManageGoods;
    }

    public void setIsManageGoods(String isManageGoods) {
        this.isManageGoods = isManageGoods;
    }

    public String getIsUseHqGoods() {
        return isUseHqGoods;
    }

    public void setIsUseHqGoods(String isUseHqGoods) {
        this.isUseHqGoods = isUseHqGoods;
    }

    public String getBusiness1() {
        return business1;
    }

    public void setBusiness1(String business1) {
        this.business1 = business1;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
