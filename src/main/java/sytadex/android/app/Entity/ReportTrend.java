package sytadex.android.app.Entity;

/**
 * A shown row of the sales trend: period, sale amount, bill count (客单数) and amount per bill (客单价).
 */
public class ReportTrend {
    private String date;
    private String salePrice;
    private String guestSingular;
    private String guestUnitPrice;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getGuestSingular() {
        return guestSingular;
    }

    public void setGuestSingular(String guestSingular) {
        this.guestSingular = guestSingular;
    }

    public String getGuestUnitPrice() {
        return guestUnitPrice;
    }

    public void setGuestUnitPrice(String guestUnitPrice) {
        this.guestUnitPrice = guestUnitPrice;
    }
}
