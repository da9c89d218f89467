/*
 * Pairs each payment name with the amount at the same index, e.g. names ["Cash","Card"] and
 * amounts ["30","70"] read as Cash 30 and Card 70. The two lists are set separately, so callers
 * must keep them the same length. totalAmount has a setter but no getter.
 */
package sytadex.android.app.Entity;

import java.util.List;

/**
 * One cashier's reconciliation: the payment names and their amounts, paired by index.
 */
public class SaleDuizhang {
    private String cashierName;
    private String totalAmount;
    private List<String> paymentName;
    private List<String> paymentAmount;

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<String> getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(List<String> paymentName) {
        this.paymentName = paymentName;
    }

    public List<String> getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(List<String> paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
