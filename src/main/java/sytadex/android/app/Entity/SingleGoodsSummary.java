package sytadex.android.app.Entity;

/**
 * A row of the singleSaleReport reply (Gson-mapped): one goods, its sold quantity, its amount and
 * its share of the total.
 */
public class SingleGoodsSummary {
    private String goodsCode;
    private String goodsName;
    private String saleCount;
    private String totalAmount;
    private String percentage;

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getPercentage() {
        return percentage;
    }
}
