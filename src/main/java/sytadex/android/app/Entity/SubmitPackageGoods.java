/*
 * Every field has a setter and none has a getter, so values leave the object only through
 * reflection when it is serialized. Prices are strings passed on as typed, and the six is-flags
 * default to false.
 */
package sytadex.android.app.Entity;

/**
 * The package itself as sent to addPackage (field names are the JSON keys); id 0 adds a new one.
 */
public class SubmitPackageGoods {
    private int id;
    private String goodsCode;
    /**
     * goodsUnitId and goodsStatus are ints set without range checks.
     */
    private int goodsUnitId;
    private String goodsName;
    private int goodsStatus;
    /**
     * Setters named setIsX write fields named isX; a serializer keyed on field names emits isDsc
     * and so on, not dsc.
     */
    private boolean isDsc;
    private boolean isHere;
    private boolean isOrder;
    private boolean isScore;
    private boolean isTakeout;
    private boolean isTake;
    private String mnemonic;
    /**
     * salePrice, vipPrice and vipPrice2 are text, so "12.50" is sent as written with no rounding
     * or validation here.
     */
    private String salePrice;
    private String vipPrice;
    private String vipPrice2;

    public void setId(int id) {
        this.id = id;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsUnitId(int goodsUnitId) {
        this.goodsUnitId = goodsUnitId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setIsDsc(boolean isDsc) {
        this.isDsc = isDsc;
    }

    public void setIsHere(boolean isHere) {
        this.isHere = isHere;
    }

    public void setIsOrder(boolean isOrder) {
        this.isOrder = isOrder;
    }

    public void setIsScore(boolean isScore) {
        this.isScore = isScore;
    }

    public void setIsTakeout(boolean isTakeout) {
        this.isTakeout = isTakeout;
    }

    public void setIsTake(boolean isTake) {
        this.isTake = isTake;
    }

    public void setMnemonic(String mnemonic) {
        this.mnemonic = mnemonic;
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
