package sytadex.android.app.Entity;

import java.util.List;

/**
 * 菜牌搜索条件. Strings start as "" so that the request leaves the filter out; state (1 正常) and type
 * (1 线上线下) start as the choices the search form shows pressed.
 */
public class DishMenuSearchPara {
    private int state = 1;
    private int type = 1;
    private String startDate = "";
    private String endDate = "";
    private String branchIds = "";
    private List<RemoteBranch> remoteBranchList;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBranchIds() {
        return branchIds;
    }

    public void setBranchIds(String branchIds) {
        this.branchIds = branchIds;
    }

    public void setRemoteBranchList(List<RemoteBranch> remoteBranchList) {
        this.remoteBranchList = remoteBranchList;
    }
}
