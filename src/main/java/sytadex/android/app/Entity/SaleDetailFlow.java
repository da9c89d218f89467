/*
 * Read-only bill row with no setters; its seven fields are filled by reflection and every amount
 * stays a string as sent, so parse before any arithmetic.
 */
package sytadex.android.app.Entity;

/**
 * A bill row of the saleFlowReport reply (Gson-mapped).
 */
public class SaleDetailFlow {
    private String saleCode;
    private String checkOutAt;
    private String cashierName;
    /**
     * Missing keys leave these amounts null rather than "".
     */
    private String discountAmount;
    private String dealAmount;
    private String giveAmount;
    private String realAmount;

    public String getSaleCode() {
        return saleCode;
    }

    public String getCheckOutAt() {
        return checkOutAt;
    }

    public String getCashierName() {
        return cashierName;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getDealAmount() {
        return dealAmount;
    }

    public String getGiveAmount() {
        return giveAmount;
    }

    public String getRealAmount() {
        return realAmount;
    }
}
