package standin;

import com.google.gson.JsonObject;

/** The reply envelopes the app reads: res_stat "S", "E" or "N" with res_data. */
public final class Reply {

    private Reply() {
    }

    public static JsonObject ok(JsonObject resData) {
        return envelope("S", resData);
    }

    public static JsonObject error(String errDesc) {
        JsonObject resData = new JsonObject();
        resData.addProperty("err_action", "A");
        resData.addProperty("err_desc", errDesc);
        return envelope("E", resData);
    }

    /** "No data", for the callers that handle it. */
    public static JsonObject none(String message) {
        JsonObject resData = new JsonObject();
        resData.addProperty("err_desc", message);
        return envelope("N", resData);
    }

    private static JsonObject envelope(String stat, JsonObject resData) {
        JsonObject reply = new JsonObject();
        reply.addProperty("res_stat", stat);
        reply.add("res_data", resData);
        return reply;
    }
}
