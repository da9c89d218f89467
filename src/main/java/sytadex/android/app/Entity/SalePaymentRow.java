package sytadex.android.app.Entity;

/**
 * A payment line of a bill, from the salePaymentReport reply (Gson-mapped).
 */
public class SalePaymentRow {
    private String payType;
    private String payTotal;

    public String getPayType() {
        return payType;
    }

    public String getPayTotal() {
        return payTotal;
    }
}
