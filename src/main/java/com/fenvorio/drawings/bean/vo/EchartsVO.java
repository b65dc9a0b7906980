/*
 * Holds the same four int counters as DepartmentVO, which can never be null. It has no month
 * field, so an entry's month can't be read from the entry itself.
 */
package com.fenvorio.drawings.bean.vo;

/**
 * One month of the statistics by month.
 */
public class EchartsVO {
    private int sendCount;
    private int planCount;
    private int receiveCount;
    private int planReceiveCount;

    public int getSendCount() {
        return sendCount;
    }

    public int getPlanCount() {
        return planCount;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public int getPlanReceiveCount() {
        return planReceiveCount;
    }
}
