/*
 * Mutable holder for one spec row: setters fill every field, while only id, name and tenantPrice
 * have getters. The fields carry no access modifier, so other classes in this package can also
 * read and write them directly.
 */
package sytadex.android.app.Entity;

/**
 * One purchasable spec of a product; tenantPrice is what a tenant pays.
 */
public class ProductGoodsSpecs {
    int id;
    int goodsId;
    /**
     * Prices are float, so a value such as 19.9 is stored as the nearest float; round or format it
     * before comparing or showing it.
     */
    float agentPrice;
    /**
     * The int flags here carry no checks; any value passed to a setter is stored unchanged.
     */
    int isAgentBuy;
    int isBranch;
    int is_deleted;
    int isSetActivation;
    int isTenantBuy;
    /**
     * These audit strings start as null, unlike the "" defaults RemoteBranch uses, so check for
     * null before reading them.
     */
    String create_by;
    String create_at;
    String last_update_by;
    String last_update_at;
    String name;
    int renewalTime;
    float tenantPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setAgentPrice(float agentPrice) {
        this.agentPrice = agentPrice;
    }

    public void setIsAgentBuy(int isAgentBuy) {
        this.isAgentBuy = isAgentBuy;
    }

    public void setIsBranch(int isBranch) {
        this.isBranch = isBranch;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setIsSetActivation(int isSetActivation) {
        this.isSetActivation = isSetActivation;
    }

    public void setIsTenantBuy(int isTenantBuy) {
        this.isTenantBuy = isTenantBuy;
    }

    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setLast_update_by(String last_update_by) {
        this.last_update_by = last_update_by;
    }

    public void setLast_update_at(String last_update_at) {
        this.last_update_at = last_update_at;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRenewalTime(int renewalTime) {
        this.renewalTime = renewalTime;
    }

    public float getTenantPrice() {
        return tenantPrice;
    }

    public void setTenantPrice(float tenantPrice) {
        this.tenantPrice = tenantPrice;
    }
}
