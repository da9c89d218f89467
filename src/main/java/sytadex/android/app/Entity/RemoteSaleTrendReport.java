package sytadex.android.app.Entity;

/**
 * A row of the saleTrendReport reply (Gson-mapped): one hour, day or month with its sale amount,
 * bill count and average amount per bill.
 */
public class RemoteSaleTrendReport {
    private String date;
    private String totalAmount;
    private String count;
    private String averageAmount;

    public String getDate() {
        return date;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getCount() {
        return count;
    }

    public String getAverageAmount() {
        return averageAmount;
    }
}
