/*
 * All four fields have setters and no getters, so nothing outside this class reads them through
 * methods; only reflection, such as a JSON mapper, can.
 */
package sytadex.android.app.Entity;

/**
 * Search conditions of the cashier reconciliation, posted with START_SALE_DUIZHANG_SEARCH.
 */
public class SaleDuizhangSearchPara {
    private RemoteBranch branch;
    private Employee employee;
    private String startTime;
    private String endTime;

    public void setBranch(RemoteBranch branch) {
        this.branch = branch;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
