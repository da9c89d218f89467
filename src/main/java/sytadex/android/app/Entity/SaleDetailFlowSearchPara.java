/*
 * Holds the flow list filters: branch, employee, a start and end time, the refund flag and a bill
 * code. The branch has a setter but no getter, so code outside this class cannot read it back
 * through the object's methods.
 */
package sytadex.android.app.Entity;

/**
 * Search conditions of the sale flow list, kept for the following pages. refund: "0" sale, "1"
 * refund.
 */
public class SaleDetailFlowSearchPara {
    private RemoteBranch branch;
    private Employee employee;
    private String start;
    private String end;
    /**
     * refund is a String, so callers pass "0" or "1" as text; other values are stored without any
     * check.
     */
    private String refund;
    private String saleCode;

    public void setBranch(RemoteBranch branch) {
        this.branch = branch;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getSaleCode() {
        return saleCode;
    }

    public void setSaleCode(String saleCode) {
        this.saleCode = saleCode;
    }
}
