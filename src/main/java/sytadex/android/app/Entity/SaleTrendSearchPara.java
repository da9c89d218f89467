/*
 * Keeps the chosen branch and a start and end date as text.
 */
package sytadex.android.app.Entity;

/**
 * Search conditions of the sales trend, kept for the following pages.
 */
public class SaleTrendSearchPara {
    private RemoteBranch remoteBranch;
    private String startDate;
    /**
     * Dates are plain strings with no format or order check, so an end before the start is stored
     * as given.
     */
    private String endData;

    public RemoteBranch getRemoteBranch() {
        return remoteBranch;
    }

    public void setRemoteBranch(RemoteBranch remoteBranch) {
        this.remoteBranch = remoteBranch;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndData() {
        return endData;
    }

    public void setEndData(String endData) {
        this.endData = endData;
    }
}
