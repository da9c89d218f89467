/*
 * Mutable order header that carries its dish lines in jsonMap and goes to and from the server
 * through Gson. Gson reads and writes the fields themselves, so field names are the JSON keys and
 * having a getter or setter changes nothing there. Most fields have only setters, for building an
 * outgoing order; orderCode has only a getter, so its value comes from replies.
 */
package sytadex.android.app.Entity;

import java.util.List;

/**
 * A dine-in order; Gson maps it to and from the server's order JSON, jsonMap holding its lines.
 */
public class DietOrderInfo {
    private int id;
    private String orderCode;
    /**
     * amount is an int while totalAmount and receivedAmount are floats; each is set on its own,
     * and nothing here derives one from another.
     */
    private int amount;
    private int orderMode;
    private int orderStatus;
    private int payStatus;
    private float totalAmount;
    private float receivedAmount;
    private String tableCode;
    private String remark;
    /**
     * Kept as the text the server sends; nothing here parses or checks its format.
     */
    private String allocationDate;
    private String cashier;
    private String consignee;
    private String vipAddressName;
    private String mobilePhone;
    private String posCode;
    /**
     * Travels under the key isDeleted, the field name, regardless of the setter's name.
     */
    private boolean isDeleted;
    private int vipAddressId;
    private int vipId;
    private int tenantId;
    private int branchId;
    /**
     * code and orderCode are separate keys: code can only be set and orderCode only read.
     */
    private String code;
    private int eatPeople;
    /**
     * Has no getter; a list set here is written out with the order, and under Gson's default
     * settings a null list is left out of the JSON instead of appearing as null.
     */
    private List<DietOrderDetail> jsonMap;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(int orderMode) {
        this.orderMode = orderMode;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public float getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(float receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public String getTableCode() {
        return tableCode;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAllocationDate() {
        return allocationDate;
    }

    public void setAllocationDate(String allocationDate) {
        this.allocationDate = allocationDate;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setVipAddressName(String vipAddressName) {
        this.vipAddressName = vipAddressName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setVipAddressId(int vipAddressId) {
        this.vipAddressId = vipAddressId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getEatPeople() {
        return eatPeople;
    }

    public void setEatPeople(int eatPeople) {
        this.eatPeople = eatPeople;
    }

    public void setJsonMap(List<DietOrderDetail> jsonMap) {
        this.jsonMap = jsonMap;
    }
}
