/*
 * Mutable category node tied to its parent through parentId. A new instance has id and parentId 0
 * and an empty name, so it is not top level until parentId is set to -1.
 */
package sytadex.android.app.Entity;

/**
 * 商品分类 (queryCatList rows); parentId -1 means top level.
 */
public class GoodsCategory {
    private int id;
    private int parentId;
    private String categoryName = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
