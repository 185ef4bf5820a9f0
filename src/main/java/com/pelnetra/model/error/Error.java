package com.pelnetra.model.error;

/**
 * A reply whose res_stat is not "S": res_data.err_desc is the message to show.
 */
public class Error {

    private String res_stat;
    private ErrorData res_data;

    public ErrorData getRes_data() {
        return res_data;
    }

    public static class ErrorData {

        private String err_desc;

        public String getErr_desc() {
            return err_desc;
        }
    }
}
