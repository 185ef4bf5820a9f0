/*
 * Holds a comment-load result: com_cnt, like_cnt and base_url kept as strings, plus the list of
 * CommentListData entries.
 */
package com.pelnetra.model.comment;

import java.util.ArrayList;

public class CommentResponseData {
    private String com_cnt;
    private String like_cnt;
    private String base_url;
    /**
     * May be null until it is set. Because CommentListData equality uses com_id ignoring case,
     * contains and remove on this list match entries by id alone. The setter keeps the caller's
     * list itself rather than a copy.
     */
    private ArrayList<CommentListData> com_list;

    public String getCom_cnt() {
        return com_cnt;
    }

    public void setCom_cnt(String com_cnt) {
        this.com_cnt = com_cnt;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public String getBase_url() {
        return base_url;
    }

    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public ArrayList<CommentListData> getCom_list() {
        return com_list;
    }

    public void setCom_list(ArrayList<CommentListData> com_list) {
        this.com_list = com_list;
    }
}
