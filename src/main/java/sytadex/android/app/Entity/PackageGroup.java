package sytadex.android.app.Entity;

/**
 * A group of a package being edited. isMain 1 = 必选 group, 0 = 可选组; selected = how many to choose.
 */
public class PackageGroup {
    private long id;
    private String code = "";
    private int isMain;
    private int total;
    private int selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIsMain() {
        return isMain;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
