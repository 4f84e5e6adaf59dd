/*
 * Pairs a type string with a UserInfo; both are final and fixed at construction. Only the UserInfo
 * and the Bitmap field can be read through getters.
 */
package com.zenronor.lesy.data.event;

import android.graphics.Bitmap;

import com.zenronor.lesy.mvc.model.UserInfo;

public class UserInfoEvent {
    private final String type;
    private final UserInfo userInfo;
    private Bitmap userHeader;

    public UserInfoEvent(String type, UserInfo userInfo) {
        this.type = type;
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Bitmap getUserHeader() {
        return userHeader;
    }
}
