/*
 * Pairs one group header with its list of goods; both are plain references, so the list is shared
 * with whoever set it and is null until set.
 */
package sytadex.android.app.Entity;

import java.util.List;

/**
 * One group of a submitted package with its goods.
 */
public class SubmitGroupAndGoods {
    private SubmitPackageGroup group;
    private List<SubmitGroupGoods> groupGoodses;

    public SubmitPackageGroup getGroup() {
        return group;
    }

    public void setGroup(SubmitPackageGroup group) {
        this.group = group;
    }

    public List<SubmitGroupGoods> getGroupGoodses() {
        return groupGoodses;
    }

    public void setGroupGoodses(List<SubmitGroupGoods> groupGoodses) {
        this.groupGoodses = groupGoodses;
    }
}
