/*
 * Carries the values SaveFilterServiceProxy posts through RestHelper: four String fields and
 * mn_set, a list of FilterResponseData, each with a plain getter and setter.
 */
package com.pelnetra.model.savefilter;

import com.pelnetra.model.filter.FilterResponseData;

import java.util.ArrayList;

public class SaveFilterRequest {



    private String api_name;
    private String inst_key;
    private String app_key;

    /**
     * Returns the same list the setter stored, not a copy, so any change made to that list after
     * setting becomes part of the request.
     */
    public ArrayList<FilterResponseData> getMn_set() {
        return mn_set;
    }

    /**
     * Keeps the caller's list reference, so passing null leaves mn_set null.
     */
    public void setMn_set(ArrayList<FilterResponseData> mn_set) {
        this.mn_set = mn_set;
    }

    private String sch_id;
    private ArrayList<FilterResponseData> mn_set;

    public String getApi_name() {
        return api_name;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public String getInst_key() {
        return inst_key;
    }

    public void setInst_key(String inst_key) {
        this.inst_key = inst_key;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getSch_id() {
        return sch_id;
    }

    public void setSch_id(String sch_id) {
        this.sch_id = sch_id;
    }


}
