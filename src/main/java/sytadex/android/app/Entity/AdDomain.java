/*
 * Plain holder for three values named yye, kds and kdj, each with a title_ string of the same
 * suffix, plus an image URL, an id and an ad flag. All values and titles are strings, so any
 * numbers arrive and leave as text.
 */
package sytadex.android.app.Entity;

public class AdDomain {
    /**
     * id and ad have setters only, so nothing in this class reads them back.
     */
    private String id;
    private String yye;
    private String kds;
    private String kdj;
    private String title_yye;
    private String title_kds;
    private String title_kdj;
    private String imgUrl;
    private boolean ad;

    public void setId(String id) {
        this.id = id;
    }

    public String getYye() {
        return yye;
    }

    public void setYye(String yye) {
        this.yye = yye;
    }

    public String getKds() {
        return kds;
    }

    public void setKds(String kds) {
        this.kds = kds;
    }

    public String getKdj() {
        return kdj;
    }

    public void setKdj(String kdj) {
        this.kdj = kdj;
    }

    public String getTitle_yye() {
        return title_yye;
    }

    public void setTitle_yye(String title_yye) {
        this.title_yye = title_yye;
    }

    public String getTitle_kds() {
        return title_kds;
    }

    public void setTitle_kds(String title_kds) {
        this.title_kds = title_kds;
    }

    public String getTitle_kdj() {
        return title_kdj;
    }

    public void setTitle_kdj(String title_kdj) {
        this.title_kdj = title_kdj;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }
}
