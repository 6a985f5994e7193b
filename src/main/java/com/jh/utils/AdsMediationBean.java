package com.jh.utils;

/**
 * Timing of one ad SDK's initialisation, as recorded for the ads test panel.
 */
public class AdsMediationBean {
    private long startTime;
    private long endTime;
    private String status;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
