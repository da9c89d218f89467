/*
 * Getter-only area row: id and parentId default to 0, and code and name default to empty strings
 * rather than null.
 */
package sytadex.android.app.Entity;

/**
 * 区域 (queryArea rows).
 */
public class Area {
    private int id;
    private int parentId;
    private String code = "";
    private String name = "";

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
