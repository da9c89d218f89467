/*
 * Mutable product order whose fields are package-private, so classes in the same package can read
 * them directly. Through methods, only orderNo, status and total can be read back.
 */
package sytadex.android.app.Entity;

/**
 * A product order; status 1 unpaid, 2 paid, 3 refunded, 9 void.
 */
public class OrderInfo {
    int id;
    String orderNo;
    int orderType;
    int status;
    /**
     * amount and total are separate floats, and nothing here derives one from the other.
     */
    float amount;
    float total;
    /**
     * Stays as text and is never parsed here.
     */
    String createAt;
    String goodsName;

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
