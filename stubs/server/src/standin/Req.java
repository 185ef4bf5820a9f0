package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * One parsed request: the JSON of the form field "data", the file parts of a multipart body,
 * the path and the headers. The need* helpers throw Fail, which becomes an "E" reply.
 */
public class Req {

    public final String path;
    public final JsonObject data;
    public final List<Upload> uploads;
    private final Map<String, List<String>> headers;

    public Req(String path, JsonObject data, List<Upload> uploads, Map<String, List<String>> headers) {
        this.path = path;
        this.data = data;
        this.uploads = uploads;
        this.headers = headers;
    }

    public String apiName() {
        return opt("api_name");
    }

    /** The field as text, or "" when absent or null. */
    public String opt(String field) {
        JsonElement value = data.get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString().trim() : value.toString();
    }

    public boolean has(String field) {
        JsonElement value = data.get(field);
        return value != null && !value.isJsonNull();
    }

    /** The field as non-empty text, else Fail "&lt;field&gt; is required". */
    public String need(String field) {
        String value = opt(field);
        if (value.isEmpty()) {
            throw new Fail(field + " is required");
        }
        return value;
    }

    /** The field, which must be present but may be empty. */
    public String needPresent(String field) {
        if (!has(field)) {
            throw new Fail(field + " is required");
        }
        return opt(field);
    }

    /** A request header (case-insensitive), or "". */
    public String header(String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0).trim();
            }
        }
        return "";
    }

    public String needHeader(String name) {
        String value = header(name);
        if (value.isEmpty()) {
            throw new Fail(name + " header is required");
        }
        return value;
    }
}
