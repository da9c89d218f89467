/*
 * Pairs one Goods with a float count and three spec strings; each accessor reads or writes only
 * its own field, and goods and the strings start null, count 0.
 */
package sytadex.android.app.Entity;

public class GoodsSale {
    public Goods getGoods() {
        return goods;
    }
    public void setGoods(Goods goods) {
        this.goods = goods;
    }
    public float getCount() {
        return count;
    }
    /**
     * float allows fractional counts such as 0.5; nothing here rejects zero or negatives.
     */
    public void setCount(float count) {
        this.count = count;
    }
    public String getSpecStr() {
        return specStr;
    }
    public void setSpecStr(String specStr) {
        this.specStr = specStr;
    }
    public String getSpecID() {
        return specID;
    }
    public void setSpecID(String specID) {
        this.specID = specID;
    }
    private Goods goods;
    private float count;
    private String specStr;//规格
    private String specID;//规格


    public String getSpecStr_beizhu() {
        return specStr_beizhu;
    }

    public void setSpecStr_beizhu(String specStr_beizhu) {
        this.specStr_beizhu = specStr_beizhu;
    }

    private String specStr_beizhu;//规格

}
