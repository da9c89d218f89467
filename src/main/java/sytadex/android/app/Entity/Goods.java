/*
 * Holds one goods record as a mutable bean: codes and names, prices kept as text, category, spec
 * and unit ids, and a long set of on/off flags. Every method is a plain getter or setter for a
 * single field, with no validation, no derived values and no required call order. Many String
 * fields start as "" (mnemonic and both shipping prices as "0"), so a fresh instance returns
 * non-null text for them. The rest start null, and int and boolean fields start at 0 and false.
 * Three flags each have two setters writing the same field, so whichever is called last wins.
 */
package sytadex.android.app.Entity;

public class Goods {
    /**
     * Defaults to 0 until setId is called; nothing here checks uniqueness or range.
     */
    private int id;
    private String goodsCode = "";//商品编号
    private String goodsName = "";//商品名称
    /**
     * Prices are text rather than numbers, so any arithmetic needs the caller to parse them; a
     * fresh instance holds "" here, which Float.parseFloat rejects with NumberFormatException.
     */
    private String purchasingPrice = "";//商品进价
    private String salePrice = "";//商品售价
    private String vipPrice = "";//会员价 默认为 ""
    private String vipPrice2 = "";//优惠价 默认为空
    private String categoryName = "";//分类名称 默认为空

    /**
     * Starts at 0, the same value an int field gets when never set, so 0 cannot tell an unset id
     * from an explicit 0.
     */
    private int categoryId = 0;// 分类id
    private String specName = "";//规格名称 默认为空
    private int specId = 0;// 规格id
    private int goodsUnitId = 0;// 单位id
    private int jbType = 0;//商品是否提成 默认为0
    /**
     * Written by both setIsDsc and setIsAccDiscount and read by isDsc(); the two setters are
     * interchangeable and the last call wins.
     */
    private boolean isDsc = false;//是否参与打折 默认为false
    /**
     * Written by both setIsTakeout and setIsAccOutsale; separate from isTake further down, which
     * neither setter touches.
     */
    private boolean isTakeout = false;//是否外卖 默认为false
    /**
     * Written by both setIsStore and setIsManaStore; the last call decides the value.
     */
    private boolean isStore = false;//是否管理库存 默认为false
    /**
     * Separate from isWeigh below: setIsWeight changes only this field and setIsWeigh only that
     * one, so the two can disagree.
     */
    private boolean isWeight = false;//是否需要称重 默认为false
    private String barCode = "";
    private String goodsDesc = "";
    private String goodsSpec = "";


    /**
     * No initializer: goodsStatus and goodsType start at 0, and goodsUnitName, instoreCode and
     * photo start null, so their getters can return null where the fields above return "".
     */
    private int goodsStatus;
    private int goodsType;
    private String goodsUnitName;
    private String instoreCode;//立即下单二维码
    /**
     * Starts as "0", not "" or null, so a fresh instance reports a mnemonic of "0".
     */
    private String mnemonic = "0";//助记码
    private String photo;

    /**
     * Every boolean from here to isWeigh starts false; none of them is tied to another field.
     */
    private boolean isChangeprice;
    private boolean isForPoints;
    private boolean isGiveticket;
    private boolean isHere;//是否堂食
    private boolean isHotgood;
    private boolean isModifynum;
    private boolean isMuchspec;
    private boolean isNewgood;
    private boolean isOrder;
    private boolean isPricetag;
    private boolean isRanked;
    private boolean isRecommended;
    private boolean isRevisedPrice;
    private boolean isSaletc;
    private boolean isScore;
    private boolean isSertc;
    private boolean isServicefee;
    private boolean isTake;
    private boolean isTemp;
    private boolean isUseticket;
    private boolean isWeigh;
    /**
     * memo through westName, except the two shipping prices, have no initializer and start null;
     * numeric-looking values such as weight and pointsValue are still text.
     */
    private String memo;
    private String miniOrderNum;
    private String pointsValue;
    private String saleTcrate;
    private String saleTctotal;
    private String saleTctype;
    private String scoreValue;
    /**
     * The shipping prices start as "0" rather than "", so unlike salePrice they parse as a number
     * before anything is set.
     */
    private String shippingPrice1 = "0";
    private String shippingPrice2 = "0";
    private String shortName;
    private String spec;
    private String tag;
    private String takeoutPrice;
    private String weight;
    private String westName;
    /**
     * Starts at 0 like the other int fields; the class attaches no meaning to particular values.
     */
    private int priceType;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVipPrice2() {
        return vipPrice2;
    }

    /**
     * Stores the argument as given; passing null replaces the "" default, after which getVipPrice2
     * returns null.
     */
    public void setVipPrice2(String vipPrice2) {
        this.vipPrice2 = vipPrice2;
    }

    /**
     * Same effect as setIsAccDiscount: both assign isDsc.
     */
    public void setIsDsc(boolean dsc) {
        isDsc = dsc;
    }

    /**
     * Same effect as setIsAccOutsale; does not change isTake.
     */
    public void setIsTakeout(boolean takeout) {
        isTakeout = takeout;
    }

    /**
     * Same effect as setIsManaStore: both assign isStore.
     */
    public void setIsStore(boolean store) {
        isStore = store;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsUnitName() {
        return goodsUnitName;
    }

    public void setGoodsUnitName(String goodsUnitName) {
        this.goodsUnitName = goodsUnitName;
    }

    public String getInstoreCode() {
        return instoreCode;
    }

    public void setInstoreCode(String instoreCode) {
        this.instoreCode = instoreCode;
    }

    public boolean isChangeprice() {
        return isChangeprice;
    }

    public void setIsChangeprice(boolean changeprice) {
        isChangeprice = changeprice;
    }

    public boolean isForPoints() {
        return isForPoints;
    }

    public void setIsForPoints(boolean forPoints) {
        isForPoints = forPoints;
    }

    public boolean isGiveticket() {
        return isGiveticket;
    }

    public void setIsGiveticket(boolean giveticket) {
        isGiveticket = giveticket;
    }

    public boolean isHere() {
        return isHere;
    }

    public void setIsHere(boolean here) {
        isHere = here;
    }

    public boolean isHotgood() {
        return isHotgood;
    }

    public void setIsHotgood(boolean hotgood) {
        isHotgood = hotgood;
    }

    public boolean isModifynum() {
        return isModifynum;
    }

    public void setIsModifynum(boolean modifynum) {
        isModifynum = modifynum;
    }

    public boolean isMuchspec() {
        return isMuchspec;
    }

    public void setIsMuchspec(boolean muchspec) {
        isMuchspec = muchspec;
    }

    public boolean isNewgood() {
        return isNewgood;
    }

    public void setIsNewgood(boolean newgood) {
        isNewgood = newgood;
    }

    public boolean isOrder() {
        return isOrder;
    }

    public void setIsOrder(boolean order) {
        isOrder = order;
    }

    public boolean isPricetag() {
        return isPricetag;
    }

    public void setIsPricetag(boolean pricetag) {
        isPricetag = pricetag;
    }

    public boolean isRanked() {
        return isRanked;
    }

    public void setIsRanked(boolean ranked) {
        isRanked = ranked;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public boolean isRevisedPrice() {
        return isRevisedPrice;
    }

    public void setIsRevisedPrice(boolean revisedPrice) {
        isRevisedPrice = revisedPrice;
    }

    public boolean isSaletc() {
        return isSaletc;
    }

    public void setIsSaletc(boolean saletc) {
        isSaletc = saletc;
    }

    public boolean isScore() {
        return isScore;
    }

    public void setIsScore(boolean score) {
        isScore = score;
    }

    public boolean isSertc() {
        return isSertc;
    }

    public void setIsSertc(boolean sertc) {
        isSertc = sertc;
    }

    public boolean isServicefee() {
        return isServicefee;
    }

    public void setIsServicefee(boolean servicefee) {
        isServicefee = servicefee;
    }

    /**
     * Reads isTake, which is independent of isTakeout and its two setters.
     */
    public boolean isTake() {
        return isTake;
    }

    public void setIsTake(boolean take) {
        isTake = take;
    }

    public boolean isTemp() {
        return isTemp;
    }

    public void setIsTemp(boolean temp) {
        isTemp = temp;
    }

    public boolean isUseticket() {
        return isUseticket;
    }

    public void setIsUseticket(boolean useticket) {
        isUseticket = useticket;
    }

    /**
     * Returns isWeigh, not isWeight; an instance set only through setIsWeight still reports false
     * here.
     */
    public boolean isWeigh() {
        return isWeigh;
    }

    public void setIsWeigh(boolean weigh) {
        isWeigh = weigh;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMiniOrderNum() {
        return miniOrderNum;
    }

    public void setMiniOrderNum(String miniOrderNum) {
        this.miniOrderNum = miniOrderNum;
    }

    public String getMnemonic() {
        return mnemonic;
    }

    /**
     * Overwrites the "0" default; null is accepted and then returned as is.
     */
    public void setMnemonic(String mnemonic) {
        this.mnemonic = mnemonic;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPointsValue() {
        return pointsValue;
    }

    public void setPointsValue(String pointsValue) {
        this.pointsValue = pointsValue;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getSaleTcrate() {
        return saleTcrate;
    }

    public void setSaleTcrate(String saleTcrate) {
        this.saleTcrate = saleTcrate;
    }

    public String getSaleTctotal() {
        return saleTctotal;
    }

    public void setSaleTctotal(String saleTctotal) {
        this.saleTctotal = saleTctotal;
    }

    public String getSaleTctype() {
        return saleTctype;
    }

    public void setSaleTctype(String saleTctype) {
        this.saleTctype = saleTctype;
    }

    public String getScoreValue() {
        return scoreValue;
    }

    public void setScoreValue(String scoreValue) {
        this.scoreValue = scoreValue;
    }

    public String getShippingPrice1() {
        return shippingPrice1;
    }

    /**
     * Replaces the "0" default with whatever text is given, including "" or null; no parsing or
     * checking happens here.
     */
    public void setShippingPrice1(String shippingPrice1) {
        this.shippingPrice1 = shippingPrice1;
    }

    public String getShippingPrice2() {
        return shippingPrice2;
    }

    public void setShippingPrice2(String shippingPrice2) {
        this.shippingPrice2 = shippingPrice2;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTakeoutPrice() {
        return takeoutPrice;
    }

    public void setTakeoutPrice(String takeoutPrice) {
        this.takeoutPrice = takeoutPrice;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWestName() {
        return westName;
    }

    public void setWestName(String westName) {
        this.westName = westName;
    }


    /**
     * Declared among the methods but behaves like any other field: starts false and changes only
     * through setIsCheck.
     */
    private boolean isCheck = false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        // No null check; like the other String setters it keeps the reference given, so null here
        // makes getGoodsCode return null instead of "".
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPurchasingPrice() {
        return purchasingPrice;
    }

    public void setPurchasingPrice(String purchasingPrice) {
        this.purchasingPrice = purchasingPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        // Any text is accepted, including values that are not numbers; callers parsing salePrice
        // must handle that.
        this.salePrice = salePrice;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public int getGoodsUnitId() {
        return goodsUnitId;
    }

    public void setGoodsUnitId(int goodsUnitId) {
        this.goodsUnitId = goodsUnitId;
    }

    public int getJbType() {
        return jbType;
    }

    public void setJbType(int jbType) {
        this.jbType = jbType;
    }

    public boolean isDsc() {
        return isDsc;
    }

    /**
     * Another setter for isDsc; calling it after setIsDsc overwrites that value, e.g.
     * setIsDsc(true) then setIsAccDiscount(false) leaves isDsc() false.
     */
    public void setIsAccDiscount(boolean isAccDiscount) {
        this.isDsc = isAccDiscount;
    }

    public boolean isTakeout() {
        return isTakeout;
    }

    /**
     * Another setter for isTakeout; whichever of it and setIsTakeout runs last sets isTakeout().
     */
    public void setIsAccOutsale(boolean isAccOutsale) {
        this.isTakeout = isAccOutsale;
    }

    public boolean isStore() {
        return isStore;
    }

    /**
     * Another setter for isStore, read back through isStore().
     */
    public void setIsManaStore(boolean isManaStore) {
        this.isStore = isManaStore;
    }

    public boolean isWeight() {
        return isWeight;
    }

    /**
     * Changes only isWeight; isWeigh() is unaffected.
     */
    public void setIsWeight(boolean isWeight) {
        this.isWeight = isWeight;
    }
}
