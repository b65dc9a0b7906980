/*
 * Holds five int counters: actual and planned files sent, files received, business count and
 * planned files to receive. Each field has its own getter and setter that read or write it
 * directly. Nothing is derived from one field to another, and a field that was never set reads as
 * 0.
 */
package com.fenvorio.drawings.bean.vo;

public class DocumentsNumberVO {

    /**
     * 实际发送文件数量
     */
    private int actualFilesSentNumber;

    /**
     * 计划发送文件数量
     */
    private int planSentFilesNumber;
    /**
     * 已接收文件数量
     */
    private int receivedFilesNumber;

    /**
     * 业务数量
     */
    private int worksNumber;

    /**
     * 计划收件数量
     */
    private int planFilesReceivedNumber;

    /**
     * The getters and setters apply no range checks, so a negative or zero count is stored and
     * returned exactly as given.
     */
    public int getActualFilesSentNumber() {
        return actualFilesSentNumber;
    }

    public void setActualFilesSentNumber(int actualFilesSentNumber) {
        this.actualFilesSentNumber = actualFilesSentNumber;
    }

    public int getPlanSentFilesNumber() {
        return planSentFilesNumber;
    }

    public void setPlanSentFilesNumber(int planSentFilesNumber) {
        this.planSentFilesNumber = planSentFilesNumber;
    }

    public int getReceivedFilesNumber() {
        return receivedFilesNumber;
    }

    public void setReceivedFilesNumber(int receivedFilesNumber) {
        this.receivedFilesNumber = receivedFilesNumber;
    }

    public int getWorksNumber() {
        return worksNumber;
    }

    public void setWorksNumber(int worksNumber) {
        this.worksNumber = worksNumber;
    }

    public int getPlanFilesReceivedNumber() {
        return planFilesReceivedNumber;
    }

    public void setPlanFilesReceivedNumber(int planFilesReceivedNumber) {
        this.planFilesReceivedNumber = planFilesReceivedNumber;
    }
}
