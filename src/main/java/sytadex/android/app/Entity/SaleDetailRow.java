package sytadex.android.app.Entity;

/**
 * A goods line of a bill, from the saleGoodsReport reply (Gson-mapped).
 */
public class SaleDetailRow {
    private String goodsName;
    private String quantity;
    private String dealAmount;

    public String getGoodsName() {
        return goodsName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getDealAmount() {
        return dealAmount;
    }
}
