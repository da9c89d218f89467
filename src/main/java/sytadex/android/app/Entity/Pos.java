package sytadex.android.app.Entity;

/**
 * One POS device of the tenant, filled by Gson from the POS list rows (field names are the JSON
 * keys) and sent back by addOrUpdatePos.
 */
public class Pos {
    private int id;
    private String posCode = "";//POS编码
    private String branchName = "";//门店
    private String createAt = "";//注册日期
    private String appName = "";//注册应用
    private String appVersion = "";//注册版本
    private int status;//1 正常, 0 停用
    private String deviceCode = "";//设备码
    private String accessToken = "";//设备注册后才有
    private String password = "";
    private String tenantCode = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPosCode() {
        return posCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
