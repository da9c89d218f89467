/*
 * Holds a branch search's single filter, the area id, kept as a string.
 */
package sytadex.android.app.Entity;

/**
 * 门店搜索条件; areaId "" means all areas.
 */
public class BranchSearchPara {
    private String areaId = "";

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
