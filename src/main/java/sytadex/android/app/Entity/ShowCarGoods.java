package sytadex.android.app.Entity;

/**
 * One cart line: the goods, its quantity and the chosen taste text.
 */
public class ShowCarGoods {
    private Goods goods;
    private float number;
    private String specStr;

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
    }

    public String getSpecStr() {
        return specStr;
    }

    public void setSpecStr(String specStr) {
        this.specStr = specStr;
    }
}
