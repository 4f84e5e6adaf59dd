/*
 * Mutable holder for a push message, with every field a String except the int type. Each setter
 * stores exactly what it gets, null included, and no method checks or converts a value. pid, sid,
 * songname, type, push_type and word have setters but no getters, so once set they cannot be read
 * back through this class.
 */
package com.zenronor.lesy.data.bean;

public class PushBean {
    private String flag;
    private String pid;
    private String sid;
    private String songname;
    /**
     * A primitive int, so an unset type reads as 0, while each String field starts as null.
     */
    private int type;
    private String push_type;
    private String word;
    private String url;
    private String mid;
    private String mname;
    private String TTid;
    private String TTeps;
    private String TTname;
    private String jobid;
    private String text;
    private String fb_Id;
    private String fb_update_time;

    /**
     * Of the fields flag through word, flag alone can be read back; it is null until setFlag or a
     * parser fills it.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * From url on, each field has both a getter and a setter.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getTTeps() {
        return TTeps;
    }

    public void setTTeps(String TTeps) {
        this.TTeps = TTeps;
    }

    public String getTTname() {
        return TTname;
    }

    public void setTTname(String TTname) {
        this.TTname = TTname;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFb_Id() {
        return fb_Id;
    }

    public void setFb_Id(String fb_Id) {
        this.fb_Id = fb_Id;
    }

    public String getFb_update_time() {
        return fb_update_time;
    }

    public void setFb_update_time(String fb_update_time) {
        this.fb_update_time = fb_update_time;
    }
}
