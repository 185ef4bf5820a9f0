/*
 * Serves lounge and feedback requests from the shared Data, reading each school's records through
 * NoticeActions.records and paging through NoticeActions.page and nextSeq. Lounge items sort
 * newest first by doc_date, doc_time and doc_ref, and read counts compare an item's recipients
 * with its reads array. A feedback thread keeps its posts in order, so its last post supplies the
 * date, text and attachments a list row shows, and the sort and date filter use that post's posted
 * stamp. A new thread starts in status O with one post. A reply moves an O thread to P and is
 * refused on a C thread.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lounge and feedback area. Lounge: the school's documents (one picture) and albums (several),
 * each with its files (getLoungeData, getLoungeDataById for one, and the paged, searchable
 * getLoungeData_v3 that shows them as posts). Feedback: threads of messages between parents and
 * the school (getFeedBack and addNewPostApi_v1 open one, getFBListApi_v1 lists them by page,
 * search, status, category, staff and date, getFilterdata gives those choices,
 * viewPostListApi_v1 shows one, replyPostApi_v1 answers it with up to four files).
 * Data (seed-notices.json): "lounge_items" (doc_typ D document or F album, con_typ I image, P
 * document or M video, files, thumb, tar_users the "post_contacts" it went to, reads the names of
 * those recipients who have read it), "feedback_threads" (status, category, assigned staff,
 * posts with attachments), "feedback_categories", "feedback_statuses" (s_code, s_name, color);
 * the staff are the S entries of "post_contacts".
 */
final class LoungeActions {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SHOWN_DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    private LoungeActions() {
    }

    static void register(Map<String, Action> api, Map<String, Action> paths) {
        api.put("getLoungeData", LoungeActions::getLoungeData);
        api.put("getLoungeDataById", LoungeActions::getLoungeDataById);
        api.put("getComReadRecp", LoungeActions::getComReadRecp);
        api.put("getLoungeData_v3", LoungeActions::getLoungeDataPaged);
        api.put("getFeedBack", LoungeActions::getFeedBack);
        api.put("addNewPostApi_v1", LoungeActions::addNewPost);
        api.put("getFBListApi_v1", LoungeActions::getFeedbackList);
        api.put("getFilterdata", LoungeActions::getFilterdata);
        api.put("viewPostListApi_v1", LoungeActions::viewPostList);
        api.put("replyPostApi_v1", LoungeActions::replyPost);
    }

    // ---- lounge ----

    /** The lounge's documents and albums, newest first, each with its files (doc_data). */
    static JsonObject getLoungeData(Req req) {
        JsonObject school = StandInServer.data().school(req);
        return documents(NoticeActions.records("lounge_items", Data.text(school, "sch_id")));
    }

    /** One document or album: lon_dat holds it alone, and its doc_data are the pictures the grid shows. */
    static JsonObject getLoungeDataById(Req req) {
        return documents(List.of(item(req, "loung_id")));
    }

    /** Read receipts of one lounge item (cont_id its doc_ref): the names of its recipients who have read it and who haven't. */
    static JsonObject getComReadRecp(Req req) {
        JsonObject item = item(req, "cont_id");
        List<String> readers = readers(item);
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        for (String name : NoticeActions.recipients(item)) {
            (readers.contains(name) ? read : unread).add(name);
        }
        JsonObject resData = new JsonObject();
        resData.add("read", read);
        resData.add("unread", unread);
        return Reply.ok(resData);
    }

    /** The item's recipients (its tar_users, counted as a notice's) whose names its reads hold. */
    private static List<String> readers(JsonObject item) {
        List<String> readers = NoticeActions.recipients(item);
        readers.removeIf(name -> !item.getAsJsonArray("reads").contains(new JsonPrimitive(name)));
        return readers;
    }

    /** The school's lounge item whose doc_ref the request gives in that field. */
    private static JsonObject item(Req req, String field) {
        JsonObject school = StandInServer.data().school(req);
        String docRef = req.need(field);
        for (JsonObject item : NoticeActions.records("lounge_items", Data.text(school, "sch_id"))) {
            if (docRef.equals(Data.text(item, "doc_ref"))) {
                return item;
            }
        }
        throw new Fail("No such lounge item: " + docRef);
    }

    /** One page of the lounge as posts (msg_list) with a picture per file, newest first; ser_key searches names. */
    static JsonObject getLoungeDataPaged(Req req) {
        JsonObject school = StandInServer.data().school(req);
        int start = NoticeActions.start(req);
        String search = req.opt("ser_key");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject item : NoticeActions.records("lounge_items", Data.text(school, "sch_id"))) {
            if (NoticeActions.matches(search, Data.text(item, "doc_name"))) {
                shown.add(item);
            }
        }
        shown.sort(newestFirst());
        JsonArray msgList = new JsonArray();
        for (JsonObject item : NoticeActions.page(shown, start)) {
            String type = Data.text(item, "con_typ");
            JsonArray mediaCont = new JsonArray();
            int index = 0;
            for (JsonElement file : item.getAsJsonArray("files")) {
                String fileUrl = NoticeActions.url(file.getAsString());
                JsonObject media = new JsonObject();
                media.addProperty("m_url", fileUrl);
                media.addProperty("m_img", type.equals("I") ? fileUrl : NoticeActions.url(Data.text(item, "thumb")));
                media.addProperty("m_id", Data.text(item, "doc_ref") + "-" + ++index);
                media.addProperty("type", type.equals("M") ? "O" : type);
                media.addProperty("identity", "");
                mediaCont.add(media);
            }
            JsonObject message = new JsonObject();
            message.addProperty("msg_id", Data.text(item, "doc_ref"));
            message.addProperty("msg_typ", type);
            message.addProperty("msg_text", Data.text(item, "doc_name"));
            message.addProperty("msg_date", LocalDate.parse(Data.text(item, "doc_date"), DAY).format(SHOWN_DAY));
            message.addProperty("tit_name", Data.text(item, "doc_name"));
            message.addProperty("read_count", String.valueOf(readers(item).size()));
            message.addProperty("total_count", String.valueOf(NoticeActions.recipients(item).size()));
            message.add("media_cont", mediaCont);
            msgList.add(message);
        }
        JsonObject resData = new JsonObject();
        resData.add("msg_list", msgList);
        resData.addProperty("seq_code", NoticeActions.nextSeq(start, shown.size()));
        return Reply.ok(resData);
    }

    private static JsonObject documents(List<JsonObject> items) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort(newestFirst());
        JsonArray list = new JsonArray();
        for (JsonObject item : sorted) {
            JsonArray files = new JsonArray();
            for (JsonElement file : item.getAsJsonArray("files")) {
                JsonObject row = new JsonObject();
                row.addProperty("doc_url", NoticeActions.url(file.getAsString()));
                files.add(row);
            }
            JsonObject document = new JsonObject();
            document.addProperty("doc_ref", Data.text(item, "doc_ref"));
            document.addProperty("doc_name", Data.text(item, "doc_name"));
            document.addProperty("doc_typ", Data.text(item, "doc_typ"));
            document.addProperty("con_typ", Data.text(item, "con_typ"));
            document.addProperty("doc_date", Data.text(item, "doc_date"));
            document.addProperty("doc_time", Data.text(item, "doc_time"));
            document.addProperty("doc_thumb", NoticeActions.url(Data.text(item, "thumb")));
            document.add("doc_data", files);
            list.add(document);
        }
        JsonObject resData = new JsonObject();
        resData.add("lon_dat", list);
        return Reply.ok(resData);
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparing((JsonObject i) -> Data.text(i, "doc_date") + " " + Data.text(i, "doc_time") + " "
                + Data.text(i, "doc_ref")).reversed();
    }

    // ---- feedback ----

    /** The lounge's feedback form: fed_cat is the category's name. Opens a thread by this mobile number. */
    static JsonObject getFeedBack(Req req) {
        JsonObject school = StandInServer.data().school(req);
        String schId = Data.text(school, "sch_id");
        String categoryName = req.need("fed_cat");
        JsonObject category = null;
        for (JsonObject candidate : NoticeActions.records("feedback_categories", schId)) {
            if (categoryName.equalsIgnoreCase(Data.text(candidate, "cat_name"))) {
                category = candidate;
            }
        }
        if (category == null) {
            throw new Fail("Unknown feedback category: " + categoryName);
        }
        JsonObject mobile = NoticeActions.me(req);
        openThread(schId, Data.text(category, "cat_id"), Data.text(mobile, "rmn_no"), Data.text(mobile, "usr_name"),
                "A", req.need("fed_til"), req.need("com_mag"));
        return Reply.ok(new JsonObject());
    }

    /** A new thread for user_id in category cat_id. */
    static JsonObject addNewPost(Req req) {
        JsonObject school = StandInServer.data().school(req);
        String schId = Data.text(school, "sch_id");
        String catId = req.need("cat_id");
        category(schId, catId);
        String userTyp = req.opt("usr_typ").isEmpty() ? "A" : req.opt("usr_typ");
        openThread(schId, catId, req.need("user_id"), Data.text(NoticeActions.me(req), "usr_name"), userTyp,
                req.need("subject"), req.need("msg"));
        return Reply.ok(new JsonObject());
    }

    private static void openThread(String schId, String catId, String userId, String userName, String userTyp,
                                   String subject, String msg) {
        Data data = StandInServer.data();
        String masterId = String.valueOf(9000 + data.nextSeq());
        JsonObject thread = new JsonObject();
        thread.addProperty("sch_id", schId);
        thread.addProperty("master_id", masterId);
        thread.addProperty("ticketid", "TKT-" + masterId);
        thread.addProperty("user_id", userId);
        thread.addProperty("user_name", userName);
        thread.addProperty("cat_id", catId);
        thread.addProperty("status", "O");
        thread.addProperty("staff_id", "");
        thread.addProperty("subject", subject);
        thread.addProperty("post_src", "M");
        thread.addProperty("app_flag", "M");
        thread.addProperty("user_typ", userTyp);
        JsonArray posts = new JsonArray();
        posts.add(post(msg, userName, userTyp, new JsonArray()));
        thread.add("posts", posts);
        data.add("feedback_threads", thread);
    }

    /** One page of threads, latest activity first, filtered by ser_key, status, cat_id, staff and date (yyyy-MM-dd). */
    static JsonObject getFeedbackList(Req req) {
        JsonObject school = StandInServer.data().school(req);
        String schId = Data.text(school, "sch_id");
        int start = NoticeActions.start(req);
        String search = req.opt("ser_key");
        String status = req.opt("status");
        String catId = req.opt("cat_id");
        String staff = req.opt("staff");
        String date = req.opt("date");
        if (!date.isEmpty() && !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Fail("date must be yyyy-MM-dd");
        }
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject thread : NoticeActions.records("feedback_threads", schId)) {
            JsonObject last = lastPost(thread);
            if ((status.isEmpty() || status.equals(Data.text(thread, "status")))
                    && (catId.isEmpty() || catId.equals(Data.text(thread, "cat_id")))
                    && (staff.isEmpty() || staff.equals(Data.text(thread, "staff_id")))
                    && (date.isEmpty() || Data.text(last, "posted").startsWith(date))
                    && NoticeActions.matches(search, Data.text(thread, "subject"), Data.text(thread, "ticketid"),
                    Data.text(thread, "user_name"), Data.text(last, "msg"))) {
                shown.add(thread);
            }
        }
        shown.sort(Comparator.comparing((JsonObject t) -> Data.text(lastPost(t), "posted") + Data.text(t, "master_id"))
                .reversed());
        JsonArray msgList = new JsonArray();
        for (JsonObject thread : NoticeActions.page(shown, start)) {
            JsonObject last = lastPost(thread);
            JsonObject statusRecord = status(Data.text(thread, "status"));
            JsonObject row = new JsonObject();
            for (String field : List.of("master_id", "user_id", "post_src", "app_flag", "subject", "ticketid", "user_typ")) {
                row.addProperty(field, Data.text(thread, field));
            }
            row.addProperty("post_dt", day(last));
            row.addProperty("post_tm", clock(last));
            row.addProperty("status", Data.text(statusRecord, "s_name"));
            row.addProperty("status_color", Data.text(statusRecord, "color"));
            row.addProperty("updated_by", Data.text(last, "updated_by"));
            row.addProperty("msg", Data.text(last, "msg"));
            row.addProperty("upd_cont", thread.getAsJsonArray("posts").size() > 1 ? "Last reply" : "");
            row.addProperty("cat_name", Data.text(category(schId, Data.text(thread, "cat_id")), "cat_name"));
            row.add("feed_att", attachments(last));
            msgList.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("seq_code", NoticeActions.nextSeq(start, shown.size()));
        resData.add("msg_list", msgList);
        return Reply.ok(resData);
    }

    /** The filter choices: statuses, the school's categories and its staff. */
    static JsonObject getFilterdata(Req req) {
        JsonObject school = StandInServer.data().school(req);
        String schId = Data.text(school, "sch_id");
        JsonArray statuses = new JsonArray();
        for (JsonObject status : StandInServer.data().records("feedback_statuses")) {
            JsonObject row = new JsonObject();
            row.addProperty("s_code", Data.text(status, "s_code"));
            row.addProperty("s_name", Data.text(status, "s_name"));
            statuses.add(row);
        }
        JsonArray categories = new JsonArray();
        for (JsonObject category : NoticeActions.records("feedback_categories", schId)) {
            JsonObject row = new JsonObject();
            row.addProperty("cat_id", Data.text(category, "cat_id"));
            row.addProperty("cat_name", Data.text(category, "cat_name"));
            categories.add(row);
        }
        JsonArray staff = new JsonArray();
        for (JsonObject contact : NoticeActions.records("post_contacts", schId)) {
            if (Data.text(contact, "kind").equals("S")) {
                JsonObject row = new JsonObject();
                row.addProperty("staff_id", Data.text(contact, "con_id"));
                row.addProperty("staff_name", Data.text(contact, "cname"));
                staff.add(row);
            }
        }
        JsonObject resData = new JsonObject();
        resData.add("status", statuses);
        resData.add("category", categories);
        resData.add("staff_name", staff);
        return Reply.ok(resData);
    }

    /** One thread: subject, ticket and every post, oldest first. */
    static JsonObject viewPostList(Req req) {
        JsonObject school = StandInServer.data().school(req);
        JsonObject thread = thread(Data.text(school, "sch_id"), req.need("master_id"));
        JsonArray posts = new JsonArray();
        for (JsonElement element : thread.getAsJsonArray("posts")) {
            JsonObject post = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("msg", Data.text(post, "msg"));
            row.addProperty("post_dt", day(post));
            row.addProperty("post_tm", clock(post));
            row.addProperty("updated_by", Data.text(post, "updated_by"));
            row.addProperty("user_typ", Data.text(post, "user_typ"));
            row.add("feed_att", attachments(post));
            posts.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("subject", Data.text(thread, "subject"));
        resData.addProperty("ticketid", Data.text(thread, "ticketid"));
        resData.add("data", posts);
        return Reply.ok(resData);
    }

    /** This mobile number answers a thread: msg and/or up to four files in parts msg_files[i]. */
    static JsonObject replyPost(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        JsonObject thread = thread(Data.text(school, "sch_id"), req.need("master_id"));
        String msg = req.opt("msg");
        List<Upload> files = new ArrayList<>();
        for (Upload upload : req.uploads) {
            if (upload.field().startsWith("msg_files")) {
                files.add(upload);
            }
        }
        if (msg.isEmpty() && files.isEmpty()) {
            throw new Fail("Enter a message or attach a file");
        }
        if (files.size() > 4) {
            throw new Fail("At most 4 attachments");
        }
        if (Data.text(thread, "status").equals("C")) {
            throw new Fail("This feedback is closed");
        }
        JsonArray attachments = new JsonArray();
        for (Upload upload : files) {
            JsonObject attachment = new JsonObject();
            String name = upload.fileName().toLowerCase(Locale.ROOT);
            attachment.addProperty("att_typ", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "file");
            try {
                attachment.addProperty("file", data.storeFile(upload));
            } catch (IOException e) {
                throw new Fail("Cannot store " + upload.fileName());
            }
            attachments.add(attachment);
        }
        String userTyp = req.opt("user_typ").isEmpty() ? "A" : req.opt("user_typ");
        thread.getAsJsonArray("posts").add(post(msg, Data.text(NoticeActions.me(req), "usr_name"), userTyp, attachments));
        if (Data.text(thread, "status").equals("O")) {
            thread.addProperty("status", "P");
        }
        return Reply.ok(new JsonObject());
    }

    private static JsonObject post(String msg, String by, String userTyp, JsonArray attachments) {
        JsonObject post = new JsonObject();
        post.addProperty("msg", msg);
        post.addProperty("posted", LocalDateTime.now().format(NoticeActions.STORED));
        post.addProperty("updated_by", by);
        post.addProperty("user_typ", userTyp);
        post.add("att", attachments);
        return post;
    }

    /** A post's files as feed_att: att_typ is the extension (pdf, mp4, jpg ...); images are their own thumbnail. */
    private static JsonArray attachments(JsonObject post) {
        JsonArray list = new JsonArray();
        for (JsonElement element : post.getAsJsonArray("att")) {
            JsonObject attachment = element.getAsJsonObject();
            String type = Data.text(attachment, "att_typ");
            String fileUrl = NoticeActions.url(Data.text(attachment, "file"));
            boolean image = List.of("jpg", "jpeg", "png", "gif", "webp").contains(type);
            JsonObject row = new JsonObject();
            row.addProperty("att_typ", type);
            row.addProperty("att_img", image ? fileUrl : NoticeActions.url("logo_sch001.png"));
            row.addProperty("att_url", fileUrl);
            list.add(row);
        }
        return list;
    }

    private static JsonObject lastPost(JsonObject thread) {
        JsonArray posts = thread.getAsJsonArray("posts");
        return posts.get(posts.size() - 1).getAsJsonObject();
    }

    private static String day(JsonObject post) {
        return LocalDateTime.parse(Data.text(post, "posted"), NoticeActions.STORED).format(DAY);
    }

    private static String clock(JsonObject post) {
        return LocalDateTime.parse(Data.text(post, "posted"), NoticeActions.STORED).format(CLOCK);
    }

    private static JsonObject thread(String schId, String masterId) {
        for (JsonObject thread : NoticeActions.records("feedback_threads", schId)) {
            if (masterId.equals(Data.text(thread, "master_id"))) {
                return thread;
            }
        }
        throw new Fail("No such feedback: " + masterId);
    }

    private static JsonObject category(String schId, String catId) {
        for (JsonObject category : NoticeActions.records("feedback_categories", schId)) {
            if (catId.equals(Data.text(category, "cat_id"))) {
                return category;
            }
        }
        throw new Fail("Unknown feedback category: " + catId);
    }

    private static JsonObject status(String code) {
        return StandInServer.data().need("feedback_statuses", "s_code", code, "Unknown feedback status: " + code);
    }
}
