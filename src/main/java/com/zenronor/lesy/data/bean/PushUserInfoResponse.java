/*
 * data is typed Object, so any parsed shape fits and callers must inspect or cast it.
 */
package com.zenronor.lesy.data.bean;

public class PushUserInfoResponse {
    public Object data;
}
