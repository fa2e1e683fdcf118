package com.dalmelia.mzg.ws.datasource;

/**
 * Outcome of a data source operation that returns no entity: the status code and message.
 */
public class DataSourceResult {

    private int statusCode;
    private String msg;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
