/*
 * Bundles the summary filters: a branch, a goods category, a goods, a goods name and a time range,
 * each with a getter and setter.
 */
package sytadex.android.app.Entity;

/**
 * Search conditions of the sales summary, kept for the following pages.
 */
public class ReportCollectSearchPara {
    /**
     * Holds references to the chosen objects rather than their ids, so changes made to the same
     * branch, category or goods object elsewhere also show here.
     */
    private RemoteBranch branch;
    private GoodsCategory category;
    private Goods goods;
    /**
     * All fields start null and none is required by this class, so a null means that condition was
     * never set.
     */
    private String goodsName;
    private String startTime;
    private String endTime;

    public RemoteBranch getBranch() {
        return branch;
    }

    public void setBranch(RemoteBranch branch) {
        this.branch = branch;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public GoodsCategory getCategory() {
        return category;
    }

    public void setCategory(GoodsCategory category) {
        this.category = category;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
