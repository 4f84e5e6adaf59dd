/*
 * Plain data holder for one user's record, made of public fields only with no logic, so every
 * field is read and written directly. The strings start null, val starts at 0, and the four
 * booleans start false until assigned.
 */
package com.zenronor.lesy.mvc.model;

public class UserInfo {
    public String uid;
    public String user_name;
    public String email;
    public String phone;
    public String user_face;
    public String user_gender;
    public String user_birth;
    public String logtype;
    public String msync;
    public String fid;
    public String master;
    public int val;
    public String pid;
    public String sub;
    public String pn;
    public String expires_date_ms;
    public String app_id;
    public String app_name;
    public String app_os;
    public String shelf;
    public String brand_uid;
    public String brand_mail;
    public boolean bb;
    public boolean tbu;
    public boolean ubt;
    public boolean resubPromptEnabled;
}
