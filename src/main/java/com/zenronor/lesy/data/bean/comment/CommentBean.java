/*
 * Holds one comment with its author, text and counters, plus a reply list of the same type, so a
 * thread forms a tree of nested CommentBeans. All values are Strings, likes included, and only
 * likes and liked have setters, so those two can change after parsing while the rest stay as read.
 */
package com.zenronor.lesy.data.bean.comment;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {
    public String id;
    private String uid;
    private String uname;
    public String cover;
    private String content;
    private String date;
    private String likes;
    private String liked;
    private String vp;
    private String root_id;
    private String reply_id;
    private String to_uname;
    private String more;
    /**
     * Serializing a CommentBean writes its whole reply subtree too, and that needs the List to be
     * a serializable implementation, or writing throws NotSerializableException.
     */
    private List<CommentBean> reply;

    public String getId() {
        return id;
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

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getVp() {
        return vp;
    }

    public String getRoot_id() {
        return root_id;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getTo_uname() {
        return to_uname;
    }

    public String getMore() {
        return more;
    }

    public List<CommentBean> getReply() {
        return reply;
    }
}
