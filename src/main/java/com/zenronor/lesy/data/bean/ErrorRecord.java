/*
 * Holds one failed request's URL, parameters, result, error message and timestamps.
 */
package com.zenronor.lesy.data.bean;

public class ErrorRecord {
    public String url;
    public String requestParam;
    public String result;
    public String errorMsg;
    public String startTime;
    public String endTime;
}
