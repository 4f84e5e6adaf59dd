/*
 * Parsed answer whose data is a list of records, each carrying ints, booleans and strings that
 * only getters expose. No setters exist, so reflection-based parsing is the only way values get
 * in, and getData returns null when the list is absent.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class SubscriptionResponse2 {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * The int fields read 0 and the boolean fields false when the answer omits them, so a
         * missing value and a real zero or false look the same.
         */
        private int logout;
        private int value;
        private int val;
        private String fid;
        private String master;
        private String pid;
        private String sub;
        private boolean bb;
        private String app_id;
        private String shelf;
        private String app_os;
        private String uid;
        private String mail;
        private String app_name;
        private boolean tbu;
        private boolean ubt;
        /**
         * Both timestamps are Strings, so comparing them with System.currentTimeMillis needs
         * Long.parseLong first: "1500" becomes 1500L, while null or non-numeric text throws
         * NumberFormatException.
         */
        private String expires_date_ms;
        private String startTimeMillis;
        private String c1;
        private String c2;
        private String c3;

        public int getLogout() {
            return logout;
        }

        public int getValue() {
            return value;
        }

        public int getVal() {
            return val;
        }

        public String getFid() {
            return fid;
        }

        public String getMaster() {
            return master;
        }

        public String getPid() {
            return pid;
        }

        public String getSub() {
            return sub;
        }

        public boolean isBb() {
            return bb;
        }

        public String getApp_id() {
            return app_id;
        }

        public String getShelf() {
            return shelf;
        }

        public String getApp_os() {
            return app_os;
        }

        public String getUid() {
            return uid;
        }

        public String getMail() {
            return mail;
        }

        public String getApp_name() {
            return app_name;
        }

        public boolean isTbu() {
            return tbu;
        }

        public boolean isUbt() {
            return ubt;
        }

        public String getExpires_date_ms() {
            return expires_date_ms;
        }

        public String getStartTimeMillis() {
            return startTimeMillis;
        }

        public String getC1() {
            return c1;
        }

        public String getC2() {
            return c2;
        }

        public String getC3() {
            return c3;
        }
    }
}
