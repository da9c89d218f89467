package sytadex.android.app.Entity;

/**
 * One goods of a menu as sent to addOrUpdateMenu (field names are the JSON keys).
 */
public class MenuGoodsSubmit {
    private int goodsId;
    private String salePrice;
    private String vipPrice;
    private String vipPrice2;

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public void setVipPrice2(String vipPrice2) {
        this.vipPrice2 = vipPrice2;
    }
}
