package sytadex.android.app.Entity;

/**
 * Search bounds are kept as text. Both start as "", and isActive starts at 1 (正常), the choice
 * shown pressed.
 */
public class PackageSearchPara {
    private int isActive = 1;
    private String upPrice = "";
    private String lowPrice = "";


    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getUpPrice() {
        return upPrice;
    }

    public void setUpPrice(String upPrice) {
        this.upPrice = upPrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }
}
