/*
 * Data holder for a sales summary report: an overall count and amount, an average price, and sale,
 * refund and discount figures for each of two payment channels. Every figure is stored as a String
 * exactly as it is set, with no parsing, checks or defaults, so unset fields read as null. Each
 * field has one plain getter and one plain setter and nothing else.
 */
package sytadex.android.app.Entity;

/**
 * Field names match the keys listed in the comment below, so renaming a field breaks that
 * one-to-one correspondence.
 */
public class BusinessReport {
    /**"totalCount": "总计数-累计收款笔数",
     "totalAmount": "总计数-累计收款金额",
     "posSaleAmount": "POS-收款金额 (不含退款,折扣)",
     "posRefundAmount": "POS-退款金额",
     "posSaleCount": "POS-收款笔数(不含退款)",
     "posRefundCount": "POS-退款笔数",
     "posDisAmount": "POS-折扣优惠金额",
     "posDisCount": "POS-折扣优惠笔数",
     "wxSaleAmount": "微信-收款金额(不含退款)",
     "wxRefundAmount": "微信-退款金额",
     "wxSaleCount": "微信-收款笔数(不含退款)",
     "wxRefundCount": "微信-退款笔数",
     "wxDisAmount": "微信-折扣优惠金额",
     "wxDisCount": "微信-折扣优惠笔数",
     "averagePrice": "平均消费金额（元）"**/
    private String wxRefundCount;
    /**
     * Amounts are text, so callers must parse them before doing arithmetic or comparisons, for
     * example with new BigDecimal("12.50"). Compared as strings, "9" sorts after "10".
     */
    private String wxSaleAmount;
    private String posSaleAmount;
    private String wxDisCount;
    private String wxDisAmount;
    private String posRefundAmount;
    private String posSaleCount;
    /**
     * Kept as supplied; nothing here derives it from totalAmount and totalCount.
     */
    private String averagePrice;
    private String posRefundCount;
    private String wxRefundAmount;
    /**
     * The totals are set independently of the per-channel fields, and nothing here checks that
     * they add up.
     */
    private String totalCount;
    private String wxSaleCount;
    private String totalAmount;
    private String posDisAmount;
    private String posDisCount;

    /**
     * Returns the stored reference, or null if the matching setter was never called.
     */
    public String getWxRefundCount() {
        return wxRefundCount;
    }

    public void setWxRefundCount(String wxRefundCount) {
        this.wxRefundCount = wxRefundCount;
    }

    public String getWxSaleAmount() {
        return wxSaleAmount;
    }

    public void setWxSaleAmount(String wxSaleAmount) {
        this.wxSaleAmount = wxSaleAmount;
    }

    public String getPosSaleAmount() {
        return posSaleAmount;
    }

    public void setPosSaleAmount(String posSaleAmount) {
        this.posSaleAmount = posSaleAmount;
    }

    public String getWxDisCount() {
        return wxDisCount;
    }

    public void setWxDisCount(String wxDisCount) {
        this.wxDisCount = wxDisCount;
    }

    public String getWxDisAmount() {
        return wxDisAmount;
    }

    public void setWxDisAmount(String wxDisAmount) {
        this.wxDisAmount = wxDisAmount;
    }

    public String getPosRefundAmount() {
        return posRefundAmount;
    }

    public void setPosRefundAmount(String posRefundAmount) {
        this.posRefundAmount = posRefundAmount;
    }

    public String getPosSaleCount() {
        return posSaleCount;
    }

    public void setPosSaleCount(String posSaleCount) {
        this.posSaleCount = posSaleCount;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getPosRefundCount() {
        return posRefundCount;
    }

    public void setPosRefundCount(String posRefundCount) {
        this.posRefundCount = posRefundCount;
    }

    public String getWxRefundAmount() {
        return wxRefundAmount;
    }

    public void setWxRefundAmount(String wxRefundAmount) {
        this.wxRefundAmount = wxRefundAmount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getWxSaleCount() {
        return wxSaleCount;
    }

    public void setWxSaleCount(String wxSaleCount) {
        this.wxSaleCount = wxSaleCount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPosDisAmount() {
        return posDisAmount;
    }

    public void setPosDisAmount(String posDisAmount) {
        this.posDisAmount = posDisAmount;
    }

    public String getPosDisCount() {
        return posDisCount;
    }

    /**
     * Setters accept null and can overwrite a value any number of times.
     */
    public void setPosDisCount(String posDisCount) {
        this.posDisCount = posDisCount;
    }
}
