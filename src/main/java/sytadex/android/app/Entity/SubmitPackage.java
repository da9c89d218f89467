/*
 * Holds the package header and the list of its groups, each group carrying its goods, forming the
 * nested body of the package request.
 */
package sytadex.android.app.Entity;

import java.util.List;

/**
 * 提交给后台的套餐: the package goods and its groups.
 */
public class SubmitPackage {
    private SubmitPackageGoods packageGoods;
    /**
     * The list is kept as given, not copied, so later changes to it show here.
     */
    private List<SubmitGroupAndGoods> submitGroupAndGoodses;

    public SubmitPackageGoods getPackageGoods() {
        return packageGoods;
    }

    public void setPackageGoods(SubmitPackageGoods packageGoods) {
        this.packageGoods = packageGoods;
    }

    public List<SubmitGroupAndGoods> getSubmitGroupAndGoodses() {
        return submitGroupAndGoodses;
    }

    public void setSubmitGroupAndGoodses(List<SubmitGroupAndGoods> submitGroupAndGoodses) {
        this.submitGroupAndGoodses = submitGroupAndGoodses;
    }
}
