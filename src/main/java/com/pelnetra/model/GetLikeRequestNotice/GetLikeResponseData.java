/*
 * Gson fills like_list from the reply key of the same name; it stays null if that key is missing.
 */
package com.pelnetra.model.GetLikeRequestNotice;

import com.pelnetra.model.LikeListData;

import java.util.ArrayList;

/**
 * Body of the liked-users reply.
 */
public class GetLikeResponseData {

    private ArrayList<LikeListData> like_list;

    public ArrayList<LikeListData> getLike_list() {
        return like_list;
    }
}
