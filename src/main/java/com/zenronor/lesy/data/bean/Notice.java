/*
 * Notice only serves as the namespace for DataBean, the stored form of one notice. DataBean keeps
 * its identity in jobid, which LiteOrm uses as the primary key and which the app must set itself.
 * The other fields describe the notice's source ids, text, sender, cover and date. Fields without
 * setters are filled only when the object is built or loaded. Those with setters (jobid, unread,
 * push_time, flag, mid, mname, TTid, TTname) are the ones code outside the class can change
 * afterwards.
 */
package com.zenronor.lesy.data.bean;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

public class Notice {

    // A stored notice (comment reply or push); a server copy replaces the stored one with the same jobid.
    public static class DataBean {
        /**
         * BY_MYSELF means LiteOrm does not generate jobid, so the parsed value or setJobid must
         * supply it before the row is saved.
         */
        @PrimaryKey(AssignType.BY_MYSELF)
        @Column("jobid")
        private String jobid;
        private String id;
        private String a_type;
        private String v_id;
        private String tid;
        private String sid;
        private String root_id;
        private String title;
        private String content;
        private String content1;
        private String uid;
        private String uname;
        private String cover;
        private String date;
        /**
         * unread is an int, not a boolean, so callers compare it against numbers rather than true
         * or false.
         */
        private int unread;
        /**
         * push_time is an int, unlike the String date field, and setPush_time writes it directly.
         */
        private int push_time;
        private String flag;
        private String url;
        private String mid;
        private String mname;
        /**
         * TTid and TTname, like mid and mname, have setters, so they can be filled after the rest
         * of the notice.
         */
        private String TTid;
        private String TTname;

        public String getJobid() {
            return jobid;
        }

        public void setJobid(String jobid) {
            this.jobid = jobid;
        }

        public String getId() {
            return id;
        }

        public String getA_type() {
            return a_type;
        }

        public String getV_id() {
            return v_id;
        }

        public String getTid() {
            return tid;
        }

        public String getSid() {
            return sid;
        }

        public String getRoot_id() {
            return root_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getContent1() {
            return content1;
        }

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getCover() {
            return cover;
        }

        public String getDate() {
            return date;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public int getPush_time() {
            return push_time;
        }

        public void setPush_time(int push_time) {
            this.push_time = push_time;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getUrl() {
            return url;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public String getTTid() {
            return TTid;
        }

        public void setTTid(String TTid) {
            this.TTid = TTid;
        }

        public String getTTname() {
            return TTname;
        }

        public void setTTname(String TTname) {
            this.TTname = TTname;
        }
    }
}
