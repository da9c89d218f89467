package sytadex.android.app.Entity;

/**
 * A row of the cateSaleReport reply (Gson-mapped): one category, its sold quantity, its amount and
 * its share of the total.
 */
public class CategoryGoodsSummary {
    private String categoryName;
    private String saleCount;
    private String saleAmount;
    private String percentage;

    public String getCategoryName() {
        return categoryName;
    }

    public String getSaleCount() {
        return saleCount;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public String getPercentage() {
        return percentage;
    }
}
