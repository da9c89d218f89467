/*
 * Bundles a goods id and name with one ProductGoodsSpecs, one BranchInfo, one OrderInfo and
 * limitData text. Each accessor reads or writes a single field without checks, storing object
 * references as passed, so they start null and later changes to a passed object show through the
 * getter.
 */
package sytadex.android.app.Entity;

public class ProductBuyGoodsInfo {
    /**
     * Package access: code in the same package can set these fields directly, bypassing the
     * setters.
     */
    int goodsId;
    String goodsName;
    ProductGoodsSpecs productGoodsSpecs;
    BranchInfo branchInfo;
    OrderInfo orderInfo;
    String  limitData;

    public String getLimitData() {
        return limitData;
    }

    public void setLimitData(String limitData) {
        this.limitData = limitData;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public ProductGoodsSpecs getProductGoodsSpecs() {
        return productGoodsSpecs;
    }

    public void setProductGoodsSpecs(ProductGoodsSpecs productGoodsSpecs) {
        this.productGoodsSpecs = productGoodsSpecs;
    }

    public BranchInfo getBranchInfo() {
        return branchInfo;
    }

    public void setBranchInfo(BranchInfo branchInfo) {
        this.branchInfo = branchInfo;
    }
}
