/*
 * Getter-only pair of a unit id and its name, which defaults to empty.
 */
package sytadex.android.app.Entity;

/**
 * 商品单位 (wsGoodsUnitList rows).
 */
public class GoodsUnit {
    private int id;
    private String unitName = "";

    public int getId() {
        return id;
    }

    public String getUnitName() {
        return unitName;
    }
}
