package sytadex.android.app.Entity;

/**
 * Group header sent to addPackage (field names are the JSON keys).
 */
public class SubmitPackageGroup {
    private String isMain;
    private String total;

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
