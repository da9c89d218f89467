package sytadex.android.app.Entity;

import java.math.BigDecimal;

/**
 * A member grade: preferentialPolicy 2 sells at the member price, 3 at discountRate percent.
 */
public class VipType {
    private int preferentialPolicy;
    private BigDecimal discountRate;

    public int getPreferentialPolicy() {
        return preferentialPolicy;
    }

    public BigDecimal getDiscountRate() {
        return discountRate;
    }
}
