/*
 * Mutable goods line of a package being edited: identity and price, the long groupId that places
 * it in a group, a quantity, a deletion tick and a main-group flag, each with a plain getter and
 * setter.
 */
package sytadex.android.app.Entity;

/**
 * A goods line of a package being edited: goodsId, its group and counts.
 * selected = its quantity, shown with +/-; isChecked 1 = ticked for deletion.
 */
public class PackageGoods {
    private int goodsId;
    private String code = "";
    private String name = "";
    private float price;
    private long groupId;
    /**
     * Starts at 0; the setter takes any int, so any bound on the quantity is up to its callers.
     */
    private int selected;
    /**
     * An int, not a boolean: it starts at 0, and any value other than 1 counts as unticked.
     */
    private int isChecked;
    private boolean isMainGroupGoods;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isMainGroupGoods() {
        return isMainGroupGoods;
    }

    public void setIsMainGroupGoods(boolean isMainGroupGoods) {
        this.isMainGroupGoods = isMainGroupGoods;
    }
}
