/*
 * Getter-only goods row of a menu: id, code, name and three prices, with every text field starting
 * as an empty string.
 */
package sytadex.android.app.Entity;

/**
 * 菜牌中的商品 (findMenuDetail data.menuGoods).
 */
public class MenuGoods {
    private int goodsId;
    private String goodsCode = "";
    private String goodsName = "";
    /**
     * Prices stay strings; an empty one makes Float.parseFloat throw NumberFormatException, so
     * callers must check it before doing arithmetic.
     */
    private String salePrice = "";
    private String vipPrice = "";
    private String vipPrice2 = "";

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public String getVipPrice2() {
        return vipPrice2;
    }
}
