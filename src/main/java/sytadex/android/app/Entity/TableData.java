/*
 * Holds a table's id, area id, code, name, memo, headcount, status and type. memo, status and type
 * have setters but no getters.
 */
package sytadex.android.app.Entity;

/**
 * A table of the branch (queryTableList row); num is the headcount shown and sent with an order.
 */
public class TableData {
    private int id;
    /**
     * branchAreaId is an int like TableArea's id, so an area filter can compare the two directly.
     */
    private int branchAreaId;
    private String code;
    private String name;
    private String memo;
    /**
     * num is an int with no range check; 0 or negative values are stored as given.
     */
    private int num;
    private int status;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBranchAreaId() {
        return branchAreaId;
    }

    public void setBranchAreaId(int branchAreaId) {
        this.branchAreaId = branchAreaId;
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

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
