/*
 * Holds a response as a String res_stat and an untyped res_data. Callers must check and cast
 * res_data themselves, since any object may be stored there.
 */
package com.pelnetra.model.savedocstatus;

public class SaveDocumentStatusResponse {


    private String res_stat;
    private Object res_data;

    public String getRes_stat() {
        return res_stat;
    }

    public void setRes_stat(String res_stat) {
        this.res_stat = res_stat;
    }

    public Object getRes_data() {
        return res_data;
    }

    public void setRes_data(Object res_data) {
        this.res_data = res_data;
    }
}
