/*
 * Holds one goods record with mostly snake_case fields: codes and names as text, prices as float,
 * flags as int, audit text, and a list of ProductGoodsSpecs. Every method is a getter or setter
 * for a single field, with no checks and no derived values. Fields have package access, so classes
 * in the same package can bypass the accessors. Most fields start at 0 or null; goods_unit_id,
 * goods_spec_id, countedPrice and photo have explicit starting values.
 */
package sytadex.android.app.Entity;

import java.util.ArrayList;

public class ProductGoods {

    int id;
    /**
     * cat_id is text and categoryId further down is an int; they are separate fields and nothing
     * keeps them in step, and categoryName is a third, independent one.
     */
    String cat_id;
    String goods_code;
    String goods_name;
    String bar_code;
    String short_name;
    String mnemonic;
    /**
     * Despite the _id suffix this is a String, and it starts as the text "盘" rather than null or a
     * number.
     */
    String goods_unit_id = "盘";
    /**
     * Prices are float: most two-decimal amounts, such as 19.99, have no exact float value and are
     * stored as the nearest one, so sums can drift by tiny amounts.
     */
    float sale_price;
    float mem_price;
    float mem_price2;
    float takeout_price;
    /**
     * to_weigh and is_for_points are int flags rather than booleans; the class accepts any int,
     * not just 0 and 1.
     */
    int to_weigh;
    int is_for_points;
    public int getIsBranch() {
        return isBranch;
    }

    public void setIsBranch(int isBranch) {
        this.isBranch = isBranch;
    }

    /**
     * Like the snake_case flags, isBranch, isBuyOnline, isSetPrivilege, isSmartmanager and
     * isSytadex are ints that start at 0 and take any value.
     */
    int isBranch;

    public int getIsBuyOnline() {
        return isBuyOnline;
    }

    public void setIsBuyOnline(int isBuyOnline) {
        this.isBuyOnline = isBuyOnline;
    }

    public int getIsSetPrivilege() {
        return isSetPrivilege;
    }

    public void setIsSetPrivilege(int isSetPrivilege) {
        this.isSetPrivilege = isSetPrivilege;
    }

    public int getIsSmartmanager() {
        return isSmartmanager;
    }

    public void setIsSmartmanager(int isSmartmanager) {
        this.isSmartmanager = isSmartmanager;
    }

    public int getIsSytadex() {
        return isSytadex;
    }

    public void setIsSytadex(int isSytadex) {
        this.isSytadex = isSytadex;
    }

    int isBuyOnline;
    int isSetPrivilege;
    int isSmartmanager;

    public ArrayList<ProductGoodsSpecs> getGoodsSpecs() {
        return goodsSpecs;
    }

    /**
     * Keeps the list reference passed in, not a copy, so later changes to that list show through
     * getGoodsSpecs; before any call it returns null.
     */
    public void setGoodsSpecs(ArrayList<ProductGoodsSpecs> goodsSpecs) {
        this.goodsSpecs = goodsSpecs;
    }

    int isSytadex;

    ArrayList<ProductGoodsSpecs> goodsSpecs;
    int points_value;
    int is_open_price;
    int is_ranked;
    int is_recommended;
    int goods_status;
    /**
     * last_sync_at is an int while create_at and last_update_at are Strings; nothing here converts
     * or compares them.
     */
    int last_sync_at;
    /**
     * is_dirty and is_deleted are plain ints with no logic attached; setting them changes nothing
     * else in the object.
     */
    int is_dirty;
    String   create_by;
    String   create_at;
    String   last_update_by;
    String   last_update_at;
    int is_deleted;
    int goods_spec_id = 0;
    /**
     * Starts at 0 and is never computed from sale_price or the other prices here; only
     * setCountedPrice changes it.
     */
    float   countedPrice = 0;
    String   categoryName;
    /**
     * Starts as "", so getPhoto returns empty text rather than null until set, unlike most other
     * String fields of this class.
     */
    String   photo = "";

    int  business;
    int categoryId;

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    /**
     * Declared after its accessors and starts null; field order has no effect on behavior.
     */
    String goodsDesc;

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(String mnemonic) {
        this.mnemonic = mnemonic;
    }

    public String getGoods_unit_id() {
        return goods_unit_id;
    }

    /**
     * Overwrites the "盘" default with any text, including null.
     */
    public void setGoods_unit_id(String goods_unit_id) {
        this.goods_unit_id = goods_unit_id;
    }

    public float getSale_price() {
        return sale_price;
    }

    public void setSale_price(float sale_price) {
        this.sale_price = sale_price;
    }

    public float getMem_price() {
        return mem_price;
    }

    public void setMem_price(float mem_price) {
        this.mem_price = mem_price;
    }

    public float getMem_price2() {
        return mem_price2;
    }

    public void setMem_price2(float mem_price2) {
        this.mem_price2 = mem_price2;
    }

    public float getTakeout_price() {
        return takeout_price;
    }

    public void setTakeout_price(float takeout_price) {
        this.takeout_price = takeout_price;
    }

    public int getTo_weigh() {
        return to_weigh;
    }

    public void setTo_weigh(int to_weigh) {
        this.to_weigh = to_weigh;
    }

    public int getIs_for_points() {
        return is_for_points;
    }

    public void setIs_for_points(int is_for_points) {
        this.is_for_points = is_for_points;
    }

    public int getPoints_value() {
        return points_value;
    }

    public void setPoints_value(int points_value) {
        this.points_value = points_value;
    }

    public int getIs_open_price() {
        return is_open_price;
    }

    public void setIs_open_price(int is_open_price) {
        this.is_open_price = is_open_price;
    }

    public int getIs_ranked() {
        return is_ranked;
    }

    public void setIs_ranked(int is_ranked) {
        this.is_ranked = is_ranked;
    }

    public int getIs_recommended() {
        return is_recommended;
    }

    public void setIs_recommended(int is_recommended) {
        this.is_recommended = is_recommended;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public void setGoods_status(int goods_status) {
        this.goods_status = goods_status;
    }

    public int getLast_sync_at() {
        return last_sync_at;
    }

    public void setLast_sync_at(int last_sync_at) {
        this.last_sync_at = last_sync_at;
    }

    public int getIs_dirty() {
        return is_dirty;
    }

    public void setIs_dirty(int is_dirty) {
        this.is_dirty = is_dirty;
    }

    public String getCreate_by() {
        return create_by;
    }

    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getLast_update_by() {
        return last_update_by;
    }

    public void setLast_update_by(String last_update_by) {
        this.last_update_by = last_update_by;
    }

    public String getLast_update_at() {
        return last_update_at;
    }

    public void setLast_update_at(String last_update_at) {
        this.last_update_at = last_update_at;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public int getGoods_spec_id() {
        return goods_spec_id;
    }

    /**
     * Replaces the 0 default; nothing checks that the id matches an entry in goodsSpecs.
     */
    public void setGoods_spec_id(int goods_spec_id) {
        this.goods_spec_id = goods_spec_id;
    }

    public float getCountedPrice() {
        return countedPrice;
    }

    /**
     * Plain store; changing sale_price afterwards does not update this value.
     */
    public void setCountedPrice(float countedPrice) {
        this.countedPrice = countedPrice;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Independent of cat_id and categoryId; setting the name changes neither id.
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
