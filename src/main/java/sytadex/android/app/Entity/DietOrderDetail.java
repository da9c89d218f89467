/*
 * Mutable line of a dine-in order: ids tying it to its order and goods, prices and amounts as
 * floats, package and refund flags, and the chosen size. Only goodsName, quantity, totalAmount and
 * tasteName can be read back through methods; Gson reads the other fields directly when the
 * order's lines are serialized.
 */
package sytadex.android.app.Entity;

/**
 * One line of a dine-in order; tasteName holds the chosen tastes and remark.
 */
public class DietOrderDetail {
    private int orderInfoId;
    private int goodsId;
    private String goodsName;
    private float salePrice;
    private float salePriceActual;
    private float quantity;
    private float totalAmount;
    private float receivedAmount;
    /**
     * Gson uses field names as JSON keys, so these two travel as isPackage and isRefund whatever
     * the setters are called.
     */
    private boolean isPackage;
    private boolean isRefund;
    private String tasteName;
    private String sizeName;
    /**
     * size is an int kept beside the sizeName text; nothing here keeps the two consistent.
     */
    private int size;

    public void setOrderInfoId(int orderInfoId) {
        this.orderInfoId = orderInfoId;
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

    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public void setSalePriceActual(float salePriceActual) {
        this.salePriceActual = salePriceActual;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setReceivedAmount(float receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public void setIsPackage(boolean isPackage) {
        this.isPackage = isPackage;
    }

    public void setIsRefund(boolean isRefund) {
        this.isRefund = isRefund;
    }

    public String getTasteName() {
        return tasteName;
    }

    public void setTasteName(String tasteName) {
        this.tasteName = tasteName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
