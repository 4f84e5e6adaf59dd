/*
 * Wraps one UserInfo in a single public data field, which is null until assigned.
 */
package com.zenronor.lesy.mvc.model;

public class UserInfoResponse {
    public UserInfo data;
}
