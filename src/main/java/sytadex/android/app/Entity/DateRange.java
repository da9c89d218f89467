/*
 * Holds a start and end Date beside three formatters for showing them as date and time, date only
 * or time only. It formats nothing itself, creates no formatters and does not check that start
 * comes before end, so each getter returns null until its setter runs.
 */
package sytadex.android.app.Entity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A time range with the formats used to show it: date and time ("yyyy-MM-dd HH:mm"), date only and
 * time only.
 */
public class DateRange {
    /**
     * SimpleDateFormat is not thread-safe, so a shared instance should be used from one thread.
     */
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat dateSdf;
    private SimpleDateFormat timeSdf;
    private Date startTime;
    private Date endTime;

    public SimpleDateFormat getSimpleDateFormat() {
        return simpleDateFormat;
    }

    public void setSimpleDateFormat(SimpleDateFormat simpleDateFormat) {
        this.simpleDateFormat = simpleDateFormat;
    }

    public SimpleDateFormat getDateSdf() {
        return dateSdf;
    }

    public void setDateSdf(SimpleDateFormat dateSdf) {
        this.dateSdf = dateSdf;
    }

    public SimpleDateFormat getTimeSdf() {
        return timeSdf;
    }

    public void setTimeSdf(SimpleDateFormat timeSdf) {
        this.timeSdf = timeSdf;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
