/*
 * A typed envelope shared by every reply. Each subclass fixes T, so that data comes back as that
 * path's own object or list.
 */
package com.fenvorio.drawings.bean;

/**
 * The reply every backend path answers: status 0 means OK, otherwise statusText says why.
 */
public class ResponseDao<T> {
    private int status;
    private String statusText;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public T getData() {
        return data;
    }
}
