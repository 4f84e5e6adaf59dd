/*
 * Holds a numeric status and a message; only msg has a getter.
 */
package com.zenronor.lesy.data.bean;

public class BaseResponse {
    public int status;
    public String msg;

    public String getMsg() {
        return msg;
    }
}
