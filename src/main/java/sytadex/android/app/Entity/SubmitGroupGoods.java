package sytadex.android.app.Entity;

/**
 * Group goods sent to addPackage: id is the goods id (field names are the JSON keys).
 */
public class SubmitGroupGoods {
    private String id;
    private String quantity;
    private String addPrice;

    public void setId(String id) {
        this.id = id;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setAddPrice(String addPrice) {
        this.addPrice = addPrice;
    }
}
