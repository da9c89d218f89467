package sytadex.android.app.Entity;

/**
 * A table area of the branch (queryAreaList row); id -1 stands for all areas.
 */
public class TableArea {
    private int id;
    private String code;
    private String name;
    private String memo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
