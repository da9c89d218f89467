/*
 * Holds one branch with its contact data, its area, four ordering-mode switches and its takeout
 * terms. Money and range values are Strings, so they move between form fields and the object
 * without parsing. getTakeoutTime joins the start and end times into one range. The transient
 * check flag lives only in memory; Java serialization and Gson's default settings skip transient
 * fields, so it is neither sent nor read back.
 */
package sytadex.android.app.Entity;

/**
 * 门店 (queryBranch rows). Text fields start as "" because the edit form compares them.
 */
public class RemoteBranch {
    private int id;
    private String code = "";
    private String name = "";
    /**
     * areaId, areaCode and areaName are set separately, so a caller changing the area must update
     * all three to keep them in step.
     */
    private int areaId;
    private String areaCode = "";
    private String areaName = "";
    private int parentId;
    private String contacts = "";
    private String phone = "";
    private String address = "";
    private String geolocation = "";
    /**
     * status, shippingPriceType, code, geolocation and memo have getters but no setters, so apart
     * from reflection they keep their defaults of 0 or "".
     */
    private int status;
    private int shippingPriceType;
    private String memo = "";
    /**
     * The four flags are primitive booleans, so one never set stays false; their setters are named
     * setIsX while their getters are isX.
     */
    private boolean isTinyhall;//微餐厅
    private boolean isBuffet;//自助点餐
    private boolean isInvite;//到店自取
    private boolean isTakeout;//外卖
    /**
     * These three values are kept as text as typed or received; parse them before any arithmetic,
     * and expect "" when unset.
     */
    private String amount = "";//起送金额
    private String takeoutRange = "";//起送半径
    private String takeoutAmount = "";//配送费
    /**
     * Times are plain strings with no format check; getTakeoutTime uses whatever they hold.
     */
    private String startTakeoutTime = "";
    private String endTakeoutTime = "";
    private transient boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGeolocation() {
        return geolocation;
    }

    public int getStatus() {
        return status;
    }

    public int getShippingPriceType() {
        return shippingPriceType;
    }

    public String getMemo() {
        return memo;
    }

    public boolean isTinyhall() {
        return isTinyhall;
    }

    public void setIsTinyhall(boolean isTinyhall) {
        this.isTinyhall = isTinyhall;
    }

    public boolean isBuffet() {
        return isBuffet;
    }

    public void setIsBuffet(boolean isBuffet) {
        this.isBuffet = isBuffet;
    }

    public boolean isInvite() {
        return isInvite;
    }

    public void setIsInvite(boolean isInvite) {
        this.isInvite = isInvite;
    }

    public boolean isTakeout() {
        return isTakeout;
    }

    public void setIsTakeout(boolean isTakeout) {
        this.isTakeout = isTakeout;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTakeoutRange() {
        return takeoutRange;
    }

    public void setTakeoutRange(String takeoutRange) {
        this.takeoutRange = takeoutRange;
    }

    public String getTakeoutAmount() {
        return takeoutAmount;
    }

    public void setTakeoutAmount(String takeoutAmount) {
        this.takeoutAmount = takeoutAmount;
    }

    public String getStartTakeoutTime() {
        return startTakeoutTime;
    }

    public void setStartTakeoutTime(String startTakeoutTime) {
        this.startTakeoutTime = startTakeoutTime;
    }

    public String getEndTakeoutTime() {
        return endTakeoutTime;
    }

    public void setEndTakeoutTime(String endTakeoutTime) {
        this.endTakeoutTime = endTakeoutTime;
    }

    /**
     * Builds the range by plain concatenation, e.g. "10:00" and "22:00" give "10:00-22:00"; with
     * both left at "" it returns just "-", and a null time would appear as "null".
     */
    public String getTakeoutTime() {
        return startTakeoutTime + "-" + endTakeoutTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
