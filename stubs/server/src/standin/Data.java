package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's data: the seed file (a JSON object of named lists of records) held in memory
 * and changed by the actions that write, plus the files uploaded to it. Callers hold the lock
 * of this object while they read or change it (the server runs each action under it).
 */
public class Data {

    private final JsonObject root;
    private final Path uploadDir;
    private final Path staticDir;
    private final String filesBase;
    private int seq;

    public Data(Path seedFile, Path staticDir, String filesBase) throws IOException {
        this.root = read(seedFile);
        // Each area keeps its lists in a seed-<area>.json beside the main seed file.
        try (DirectoryStream<Path> parts = Files.newDirectoryStream(seedFile.toAbsolutePath().getParent(), "seed-*.json")) {
            for (Path part : parts) {
                for (Map.Entry<String, JsonElement> entry : read(part).entrySet()) {
                    root.add(entry.getKey(), entry.getValue());
                }
            }
        }
        this.staticDir = staticDir;
        this.uploadDir = Files.createTempDirectory("standin-files");
        this.uploadDir.toFile().deleteOnExit();
        this.filesBase = filesBase;
    }

    private static JsonObject read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** The named list, created empty when the seed has none. */
    public JsonArray list(String name) {
        JsonElement list = root.get(name);
        if (list == null || !list.isJsonArray()) {
            list = new JsonArray();
            root.add(name, list);
        }
        return list.getAsJsonArray();
    }

    /** The records of a list, as objects. */
    public List<JsonObject> records(String name) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : list(name)) {
            records.add(element.getAsJsonObject());
        }
        return records;
    }

    /** The first record of the list whose field equals value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonObject record : records(name)) {
            if (value.equals(text(record, field))) {
                return record;
            }
        }
        return null;
    }

    /** Like find, but Fail with errDesc when there is no such record. */
    public JsonObject need(String name, String field, String value, String errDesc) {
        JsonObject record = find(name, field, value);
        if (record == null) {
            throw new Fail(errDesc);
        }
        return record;
    }

    public void add(String name, JsonObject record) {
        list(name).add(record);
    }

    public int nextSeq() {
        return ++seq;
    }

    /** A field of a record as text, or "" when absent or null. */
    public static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public void checkAppKey(String appKey) {
        if (appKey.isEmpty()) {
            throw new Fail("app_key is required");
        }
        need("app_keys", "app_key", appKey, "Invalid app key");
    }

    /** The installation named by the request's inst_key (issued by appActivation). */
    public JsonObject installation(Req req) {
        return installation(req.need("inst_key"));
    }

    public JsonObject installation(String instKey) {
        return need("installations", "ins_key", instKey, "Invalid installation key. Please activate the app again.");
    }

    /** The mobile number record behind an installation. */
    public JsonObject mobileOf(JsonObject installation) {
        return need("mobiles", "rmn_no", text(installation, "rmn_no"), "This mobile number is no longer registered");
    }

    /** The schools that the installation's mobile number may see, in seed order. */
    public List<JsonObject> schoolsOf(JsonObject installation) {
        JsonArray ids = mobileOf(installation).getAsJsonArray("sch_ids");
        List<JsonObject> schools = new ArrayList<>();
        for (JsonObject school : records("schools")) {
            if (ids != null && ids.contains(school.get("sch_id"))) {
                schools.add(school);
            }
        }
        return schools;
    }

    /** The school named by the request's sch_id, which the request's installation must see. */
    public JsonObject school(Req req) {
        JsonObject installation = installation(req);
        String schId = req.need("sch_id");
        for (JsonObject school : schoolsOf(installation)) {
            if (schId.equals(text(school, "sch_id"))) {
                return school;
            }
        }
        throw new Fail("Unknown school: " + schId);
    }

    /** Saves an uploaded file under a new name and returns its URL (served by GET /files/name). */
    public String storeFile(Upload upload) throws IOException {
        String safeName = upload.fileName().replaceAll("[^A-Za-z0-9._-]", "_");
        if (safeName.isEmpty() || safeName.startsWith(".")) {
            safeName = "file" + safeName;
        }
        String name = nextSeq() + "_" + safeName;
        Files.write(uploadDir.resolve(name), upload.bytes());
        return fileUrl(name);
    }

    public String fileUrl(String name) {
        return filesBase + name;
    }

    /** A stored file: an upload, else one of the seed's files (stubs/server/files); null if none. */
    public Path file(String name) {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        for (Path dir : new Path[] {uploadDir, staticDir}) {
            Path file = dir.resolve(name);
            if (Files.isRegularFile(file)) {
                return file;
            }
        }
        return null;
    }
}
