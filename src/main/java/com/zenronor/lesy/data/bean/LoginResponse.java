/*
 * A login reply: status, plus data with uid, fav_plid, fid, pid and other account strings, an int
 * val, and expires_date_ms kept as a string.
 */
package com.zenronor.lesy.data.bean;

public class LoginResponse {
    public int status;
    public DataBean data;

    public static class DataBean {
        public String uid;
        public String fav_plid;
        public String fid;
        public String master;
        public int val;
        public String pid;
        public String sub;
        public String pn;
        public String expires_date_ms;
        public String appname;
        public String iconlink;
    }
}
