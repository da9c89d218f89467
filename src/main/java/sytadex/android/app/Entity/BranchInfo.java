package sytadex.android.app.Entity;

/**
 * A branch offered for a product renewal; limitDate is "yyyy-MM-dd HH:mm:ss", "1900-01-01 00:00:00"
 * meaning no limit.
 */
public class BranchInfo {
    int id;
    String code;
    String name;
    String limitDate;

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

    public String getLimitDate() {
        return limitDate;
    }

    public void setLimitDate(String limitDate) {
        this.limitDate = limitDate;
    }
}
