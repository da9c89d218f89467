package sytadex.android.app.Entity;

/**
 * One row of the category tree: name and depth (0 root, 1 top level, 2 child).
 */
public class GoodsKindShow {
    private String name = "";
    private int kindDeep;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getKindDeep() {
        return kindDeep;
    }

    public void setKindDeep(int kindDeep) {
        this.kindDeep = kindDeep;
    }
}
