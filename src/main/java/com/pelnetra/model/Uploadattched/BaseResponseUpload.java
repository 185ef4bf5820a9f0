package com.pelnetra.model.Uploadattched;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Reply of a multipart upload: its status and, for an upload of content files, the stored files
 * in res_data. res_data is kept raw because the other uploads' replies (and error replies, which
 * are parsed with this class first) carry an object there.
 */
public class BaseResponseUpload {

    @SerializedName("res_stat")
    private String resStat;

    @SerializedName("res_data")
    private JsonElement resData;

    public String getResStat() {
        return resStat;
    }

    /**
     * The stored files, or null when res_data is not a list.
     */
    public List<Datum> getResData() {
        if (resData == null || !resData.isJsonArray()) {
            return null;
        }
        return new Gson().fromJson(resData, new TypeToken<List<Datum>>() { }.getType());
    }
}
