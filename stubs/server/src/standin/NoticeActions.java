package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
 * Notices area: the school's menu with its counters (getHomeStatus, getHomeStatus_v10), the notice
 * board (getNoticeBoard_v4, getNoticeBoard, getSpecificNB, postNoticeBoard, modifyNoticeBoard,
 * removeNoticeBoard), its category filter (loadNbFilter, saveNbFilter), likes and comments
 * (postNblike, loadNblikeList, loadNbComments, postNbComments), recipients (getReciverList,
 * getPostContactList, getContentLibContactList), daily notices (getDailyNotice) and
 * notifications (notificationList).
 * Data (seed-notices.json): "home_menus" (per school: settings and menu entries; an entry's
 * "counts" count the records of a named list, "values" are fixed; "only_in" keeps an entry to
 * HomeActivity's menu, getHomeStatus, for "home", or to the drawers' menu, getHomeStatus_v10, for
 * "drawer"), "notices" (posts: author, category, text, media, targets, likes, comments; stat A
 * active, D deleted, B blocked), "notice_categories", "notice_filters" (per mobile number and
 * school: the categories switched off), "post_contacts" (classes C, groups G and staff S a post can
 * target), "daily_notices", "notifications" (each points at a notice by nb_id). The FA flag is "F"
 * (first time) until the fee area's list "fee_pins" holds the school's PIN, then "N".
 * Times are stored as yyyy-MM-dd HH:mm:ss and shown as dd MMM yyyy hh:mm a.
 */
final class NoticeActions {

    /** The lists ask for the next page when their last row (of at least ten) shows. */
    static final int PAGE = 10;
    static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.ENGLISH);
    private static final List<String> TYPES = List.of("T", "I", "V", "M", "L");

    private NoticeActions() {
    }

    static void register(Map<String, Action> api, Map<String, Action> paths) {
        api.put("getHomeStatus", NoticeActions::getHomeStatus);
        api.put("getHomeStatus_v10", NoticeActions::getHomeStatus);
        api.put("getNoticeBoard_v4", NoticeActions::getNoticeBoard);
        api.put("getNoticeBoard", NoticeActions::getNoticeBoard);
        api.put("getSpecificNB", NoticeActions::getSpecificNB);
        api.put("loadNbFilter", NoticeActions::loadNbFilter);
        api.put("saveNbFilter", NoticeActions::saveNbFilter);
        api.put("postNoticeBoard", NoticeActions::postNoticeBoard);
        api.put("modifyNoticeBoard", NoticeActions::modifyNoticeBoard);
        api.put("removeNoticeBoard", NoticeActions::removeNoticeBoard);
        api.put("postNblike", NoticeActions::postNblike);
        api.put("loadNblikeList", NoticeActions::loadNblikeList);
        api.put("loadNbComments", NoticeActions::loadNbComments);
        api.put("postNbComments", NoticeActions::postNbComments);
        api.put("getReciverList", NoticeActions::getReciverList);
        api.put("getPostContactList", req -> contactList(req, false));
        api.put("getContentLibContactList", req -> contactList(req, true));
        api.put("getDailyNotice", NoticeActions::getDailyNotice);
        api.put("notificationList", NoticeActions::notificationList);
    }

    // ---- home menu ----

    /** The school's header, settings and menu; men_dat holds what each code's handler reads. */
    static JsonObject getHomeStatus(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        req.need("version_id");
        String schId = Data.text(school, "sch_id");
        JsonObject config = data.need("home_menus", "sch_id", schId, "No menu is set up for this school");
        JsonObject mobile = me(req);
        boolean severalSchools = data.schoolsOf(data.installation(req)).size() > 1;
        String onlyIn = req.apiName().equals("getHomeStatus") ? "home" : "drawer";

        JsonArray menu = new JsonArray();
        for (JsonElement element : config.getAsJsonArray("menu")) {
            JsonObject entry = element.getAsJsonObject();
            String code = Data.text(entry, "men_code");
            if (code.equals("SL") && !severalSchools || entry.has("only_in") && !Data.text(entry, "only_in").equals(onlyIn)) {
                continue;
            }
            JsonArray menDat = new JsonArray();
            if (entry.has("values")) {
                menDat.addAll(entry.getAsJsonArray("values").deepCopy());
            }
            if (entry.has("counts")) {
                for (JsonElement spec : entry.getAsJsonArray("counts")) {
                    JsonObject count = spec.getAsJsonObject();
                    menDat.add(pair(Data.text(count, "data_key"), String.valueOf(count(count, schId))));
                }
            }
            if (code.equals("FA")) {
                menDat.add(pair("fee_flag", hasPin(schId) ? "N" : "F"));
            } else if (code.equals("LC")) {
                menDat.add(pair("uid", Data.text(mobile, "rmn_no")));
            }
            JsonObject row = new JsonObject();
            row.addProperty("men_code", code);
            row.addProperty("men_name", Data.text(entry, "men_name"));
            row.add("men_dat", menDat);
            menu.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("sch_logo", data.fileUrl(Data.text(school, "sch_logo")));
        resData.addProperty("sch_name", Data.text(school, "sch_name"));
        resData.addProperty("start_month", Data.text(school, "start_month"));
        for (String field : List.of("start_year", "socket_url", "eng_txtlmt", "oth_txtlmt", "is_call_option",
                "allow_download_nb_cg_videos")) {
            resData.addProperty(field, Data.text(config, field));
        }
        resData.add("menu_list", menu);
        return Reply.ok(resData);
    }

    /**
     * Records of a list that belong to the school (or to no school) and match "where" (a value
     * "today" also matches today's yyyy-MM-dd date); "sum" adds the sizes of an array field.
     */
    private static int count(JsonObject spec, String schId) {
        int total = 0;
        for (JsonObject record : StandInServer.data().records(Data.text(spec, "list"))) {
            if (record.has("sch_id") && !schId.equals(Data.text(record, "sch_id"))) {
                continue;
            }
            boolean matches = true;
            if (spec.has("where")) {
                for (Map.Entry<String, JsonElement> condition : spec.getAsJsonObject("where").entrySet()) {
                    String wanted = condition.getValue().getAsString();
                    String value = Data.text(record, condition.getKey());
                    matches &= wanted.equals(value)
                            || wanted.equals("today") && value.startsWith(LocalDate.now().toString());
                }
            }
            if (!matches) {
                continue;
            }
            if (spec.has("sum")) {
                JsonElement value = record.get(Data.text(spec, "sum"));
                total += value != null && value.isJsonArray() ? value.getAsJsonArray().size() : 0;
            } else {
                total++;
            }
        }
        return total;
    }

    /** The fee area keeps one PIN per school in "fee_pins". */
    private static boolean hasPin(String schId) {
        return StandInServer.data().find("fee_pins", "sch_id", schId) != null;
    }

    // ---- notice board ----

    /** One page of the active notices of the enabled categories, newest first; ser_key searches. */
    static JsonObject getNoticeBoard(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        String schId = Data.text(school, "sch_id");
        int start = start(req);
        String search = req.opt("ser_key");
        JsonObject mobile = me(req);
        List<String> off = categoriesOff(schId, Data.text(mobile, "rmn_no"));

        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject notice : activeNotices(schId)) {
            if (!off.contains(Data.text(notice, "cat")) && matches(search, Data.text(notice, "msg_text"),
                    authorName(notice), categoryName(notice), targetNames(notice))) {
                shown.add(notice);
            }
        }
        JsonArray msgList = new JsonArray();
        for (JsonObject notice : page(shown, start)) {
            msgList.add(message(notice, mobile, school));
        }
        JsonObject config = data.find("home_menus", "sch_id", schId);
        JsonObject resData = new JsonObject();
        resData.add("msg_list", msgList);
        resData.addProperty("seq_code", nextSeq(start, shown.size()));
        resData.addProperty("show_like_com", config == null ? "Y" : Data.text(config, "show_like_com"));
        return Reply.ok(resData);
    }

    /** The one notice named by nb_id (a notification's target). */
    static JsonObject getSpecificNB(Req req) {
        JsonObject school = StandInServer.data().school(req);
        JsonObject notice = activeNotice(school, req.need("nb_id"));
        JsonArray msgList = new JsonArray();
        msgList.add(message(notice, me(req), school));
        JsonObject resData = new JsonObject();
        resData.add("msg_list", msgList);
        return Reply.ok(resData);
    }

    /** The school's categories, each E (shown) or D (hidden) for this mobile number; res_data is a list. */
    static JsonObject loadNbFilter(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        List<String> off = categoriesOff(schId, Data.text(me(req), "rmn_no"));
        JsonArray list = new JsonArray();
        for (JsonObject category : categories(schId)) {
            JsonObject row = new JsonObject();
            row.addProperty("m_cd", Data.text(category, "m_cd"));
            row.addProperty("m_img", url(Data.text(category, "m_img")));
            row.addProperty("m_nm", Data.text(category, "m_nm"));
            row.addProperty("m_st", off.contains(Data.text(category, "m_cd")) ? "D" : "E");
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("res_stat", "S");
        reply.add("res_data", list);
        return reply;
    }

    /** mn_set[m_cd, m_st E/D]: the categories this mobile number sees on the board from now on. */
    static JsonObject saveNbFilter(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String rmnNo = Data.text(me(req), "rmn_no");
        JsonElement set = req.data.get("mn_set");
        if (set == null || !set.isJsonArray() || set.getAsJsonArray().size() == 0) {
            throw new Fail("mn_set is required");
        }
        List<String> off = new ArrayList<>(categoriesOff(schId, rmnNo));
        for (JsonElement element : set.getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            String code = Data.text(item, "m_cd");
            String state = Data.text(item, "m_st");
            if (categories(schId).stream().noneMatch(c -> code.equals(Data.text(c, "m_cd")))) {
                throw new Fail("Unknown category: " + code);
            }
            if (!state.equals("E") && !state.equals("D")) {
                throw new Fail("m_st must be E or D");
            }
            off.remove(code);
            if (state.equals("D")) {
                off.add(code);
            }
        }
        JsonObject filter = null;
        for (JsonObject record : data.records("notice_filters")) {
            if (schId.equals(Data.text(record, "sch_id")) && rmnNo.equals(Data.text(record, "rmn_no"))) {
                filter = record;
            }
        }
        if (filter == null) {
            filter = new JsonObject();
            filter.addProperty("sch_id", schId);
            filter.addProperty("rmn_no", rmnNo);
            data.add("notice_filters", filter);
        }
        JsonArray offList = new JsonArray();
        off.forEach(offList::add);
        filter.add("off", offList);
        return Reply.ok(new JsonObject());
    }

    /** A new post by this mobile number; files in parts msg_files[i]. */
    static JsonObject postNoticeBoard(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        String schId = Data.text(school, "sch_id");
        JsonObject mobile = me(req);
        JsonObject notice = new JsonObject();
        notice.addProperty("sch_id", schId);
        notice.addProperty("msg_id", "NB" + (5000 + data.nextSeq()));
        notice.addProperty("cat", categories(schId).isEmpty() ? "" : Data.text(categories(schId).get(0), "m_cd"));
        notice.addProperty("posted", LocalDateTime.now().format(STORED));
        notice.addProperty("author_rmn", Data.text(mobile, "rmn_no"));
        notice.addProperty("author_role", "Administrator");
        notice.add("likes", new JsonArray());
        notice.add("comments", new JsonArray());
        notice.addProperty("read_count", "0");
        notice.addProperty("stat", "A");
        fillPost(req, notice, schId, new JsonArray());
        data.add("notices", notice);
        return Reply.ok(new JsonObject());
    }

    /** The author edits text, type, targets; mid_dat lists the media ids to keep, new files are added. */
    static JsonObject modifyNoticeBoard(Req req) {
        JsonObject school = StandInServer.data().school(req);
        JsonObject notice = activeNotice(school, req.need("msg_id"));
        if (!isMine(notice, me(req))) {
            throw new Fail("Only the author can edit this post");
        }
        JsonArray kept = new JsonArray();
        JsonElement keep = req.data.get("mid_dat");
        for (JsonElement item : notice.getAsJsonArray("media")) {
            if (keep == null || !keep.isJsonArray() || keep.getAsJsonArray().contains(item.getAsJsonObject().get("m_id"))) {
                kept.add(item);
            }
        }
        fillPost(req, notice, Data.text(school, "sch_id"), kept);
        notice.addProperty("edited", "Y");
        return Reply.ok(new JsonObject());
    }

    /**
     * Checks the request, then sets text, type, targets, alert and language and the media: the
     * kept ones plus the uploaded files. Nothing changes when a check fails.
     */
    private static void fillPost(Req req, JsonObject notice, String schId, JsonArray media) {
        Data data = StandInServer.data();
        String type = req.need("msg_typ");
        if (!TYPES.contains(type)) {
            throw new Fail("msg_typ must be one of " + TYPES);
        }
        JsonElement targets = req.data.get("tar_users");
        if (targets == null || !targets.isJsonArray() || targets.getAsJsonArray().size() == 0) {
            throw new Fail("Choose at least one recipient (tar_users)");
        }
        for (JsonElement target : targets.getAsJsonArray()) {
            if (contact(schId, target.getAsString()) == null) {
                throw new Fail("Unknown recipient: " + target.getAsString());
            }
        }
        List<Upload> files = new ArrayList<>();
        for (Upload upload : req.uploads) {
            if (upload.field().startsWith("msg_files")) {
                files.add(upload);
            }
        }
        String text = req.opt("msg_text");
        if (type.equals("T") && text.isEmpty()) {
            throw new Fail("Enter the text of the post");
        }
        if ((type.equals("I") || type.equals("V") || type.equals("M")) && media.size() + files.size() == 0) {
            throw new Fail("Attach a file for this type of post");
        }
        String link = firstUrl(text);
        if (type.equals("L") && link.isEmpty()) {
            throw new Fail("A link post needs a link in its text");
        }

        for (Upload upload : files) {
            JsonObject item = new JsonObject();
            item.addProperty("m_id", "M" + data.nextSeq());
            try {
                item.addProperty("file", data.storeFile(upload));
            } catch (IOException e) {
                throw new Fail("Cannot store " + upload.fileName());
            }
            media.add(item);
        }
        notice.add("media", media);
        notice.remove("link");
        if (type.equals("L")) {
            JsonObject meta = new JsonObject();
            meta.addProperty("title", link);
            meta.addProperty("description", text);
            meta.addProperty("image", "");
            meta.addProperty("url", link);
            notice.add("link", meta);
        }
        notice.addProperty("msg_typ", type);
        notice.addProperty("msg_text", text);
        notice.add("tar_users", targets.deepCopy());
        notice.addProperty("alt_stat", req.opt("alt_stat").isEmpty() ? "N" : req.opt("alt_stat"));
        notice.addProperty("lang_id", req.opt("lang_id").isEmpty() ? "en" : req.opt("lang_id"));
    }

    /** The author's own post is deleted (D); another's is blocked (B). Either leaves the board. */
    static JsonObject removeNoticeBoard(Req req) {
        JsonObject school = StandInServer.data().school(req);
        JsonObject notice = activeNotice(school, req.need("msg_id"));
        notice.addProperty("stat", isMine(notice, me(req)) ? "D" : "B");
        return Reply.ok(new JsonObject());
    }

    /** Likes the post for this mobile number, or takes the like back. */
    static JsonObject postNblike(Req req) {
        JsonObject school = StandInServer.data().school(req);
        JsonObject notice = activeNotice(school, req.need("msg_id"));
        JsonObject mobile = me(req);
        JsonArray likes = notice.getAsJsonArray("likes");
        JsonElement mine = null;
        for (JsonElement like : likes) {
            if (Data.text(like.getAsJsonObject(), "rmn_no").equals(Data.text(mobile, "rmn_no"))) {
                mine = like;
            }
        }
        if (mine != null) {
            likes.remove(mine);
        } else {
            JsonObject like = new JsonObject();
            like.addProperty("rmn_no", Data.text(mobile, "rmn_no"));
            like.addProperty("usr_name", Data.text(mobile, "usr_name"));
            likes.add(like);
        }
        return Reply.ok(new JsonObject());
    }

    static JsonObject loadNblikeList(Req req) {
        JsonObject school = StandInServer.data().school(req);
        JsonObject notice = activeNotice(school, req.need("msg_id"));
        JsonArray list = new JsonArray();
        for (JsonElement element : notice.getAsJsonArray("likes")) {
            JsonObject row = new JsonObject();
            row.addProperty("usr_name", Data.text(element.getAsJsonObject(), "usr_name"));
            row.addProperty("usr_img", logo(school));
            list.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.add("like_list", list);
        return Reply.ok(resData);
    }

    static JsonObject loadNbComments(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        JsonObject notice = activeNotice(school, req.need("msg_id"));
        JsonObject mobile = me(req);
        JsonArray list = new JsonArray();
        for (JsonElement element : notice.getAsJsonArray("comments")) {
            JsonObject comment = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("usr_nam", Data.text(comment, "usr_nam"));
            row.addProperty("usr_img", logo(school));
            row.addProperty("com_time", shown(Data.text(comment, "com_time")));
            row.addProperty("com_cont", Data.text(comment, "com_cont"));
            row.addProperty("com_id", Data.text(comment, "com_id"));
            row.addProperty("edi_del_acc", Data.text(comment, "rmn_no").equals(Data.text(mobile, "rmn_no")) ? "Y" : "N");
            list.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("com_cnt", String.valueOf(list.size()));
        resData.addProperty("like_cnt", String.valueOf(notice.getAsJsonArray("likes").size()));
        resData.addProperty("base_url", data.fileUrl(""));
        resData.add("com_list", list);
        return Reply.ok(resData);
    }

    static JsonObject postNbComments(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        JsonObject notice = activeNotice(school, req.need("msg_id"));
        String text = req.need("com_cont");
        JsonObject mobile = me(req);
        JsonObject comment = new JsonObject();
        comment.addProperty("com_id", "CM" + (100 + data.nextSeq()));
        comment.addProperty("rmn_no", Data.text(mobile, "rmn_no"));
        comment.addProperty("usr_nam", Data.text(mobile, "usr_name"));
        comment.addProperty("com_time", LocalDateTime.now().format(STORED));
        comment.addProperty("com_cont", text);
        notice.getAsJsonArray("comments").add(comment);
        return Reply.ok(new JsonObject());
    }

    /** Everyone a post reached: the members of its classes and groups and the staff it names. */
    static JsonObject getReciverList(Req req) {
        JsonObject school = StandInServer.data().school(req);
        String schId = Data.text(school, "sch_id");
        JsonObject notice = notice(schId, req.need("msg_id"));
        List<String> names = recipients(notice);
        JsonArray users = new JsonArray();
        for (String name : names) {
            JsonObject user = new JsonObject();
            user.addProperty("std_name", name);
            user.addProperty("img", "");
            user.addProperty("img_flag", "N");
            user.addProperty("msg_dat", shown(Data.text(notice, "posted")));
            user.addProperty("first_char", name.substring(0, 1).toUpperCase());
            users.add(user);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("tot_cnt", String.valueOf(names.size()));
        resData.addProperty("del_cnt", String.valueOf(names.size()));
        resData.addProperty("fail_cnt", "0");
        resData.addProperty("ndlr_cnt", "0");
        resData.addProperty("type_V", "N");
        resData.add("fail_list", new JsonArray());
        resData.add("del_list", users.deepCopy());
        resData.add("nodlr_list", new JsonArray());
        resData.add("tot_usr_list", users);
        return Reply.ok(resData);
    }

    /** The recipient picker: classes and groups (content library: classes only), and staff. */
    static JsonObject contactList(Req req, boolean contentLibrary) {
        JsonObject school = StandInServer.data().school(req);
        JsonArray groups = new JsonArray();
        JsonArray persons = new JsonArray();
        for (JsonObject contact : records("post_contacts", Data.text(school, "sch_id"))) {
            String kind = Data.text(contact, "kind");
            if (kind.equals("S")) {
                JsonObject person = new JsonObject();
                person.addProperty("cname", Data.text(contact, "cname"));
                person.addProperty("subtitle", Data.text(contact, "subtitle"));
                person.addProperty("con_id", Data.text(contact, "con_id"));
                person.addProperty("usr_img", logo(school));
                persons.add(person);
            } else if (kind.equals("C") || !contentLibrary) {
                JsonObject group = new JsonObject();
                group.addProperty("cname", Data.text(contact, "cname"));
                group.addProperty("subtitle", Data.text(contact, "subtitle"));
                group.addProperty("con_id", Data.text(contact, "con_id"));
                group.addProperty("grp_cnt", String.valueOf(contact.getAsJsonArray("members").size()));
                group.addProperty("grp_icon", logo(school));
                groups.add(group);
            }
        }
        JsonObject resData = new JsonObject();
        resData.add("con_group", groups);
        resData.add("person", persons);
        return Reply.ok(resData);
    }

    // ---- daily notices and notifications ----

    /** One page of the school's daily notices, newest first; ser_str searches text, target and category. */
    static JsonObject getDailyNotice(Req req) {
        JsonObject school = StandInServer.data().school(req);
        int start = start(req);
        String search = req.opt("ser_str");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject notice : records("daily_notices", Data.text(school, "sch_id"))) {
            if (matches(search, Data.text(notice, "msg_cont"), Data.text(notice, "msg_tar_head"),
                    Data.text(notice, "msg_catg"))) {
                shown.add(notice);
            }
        }
        shown.sort(Comparator.comparing((JsonObject n) -> Data.text(n, "msg_tsmp") + Data.text(n, "msg_id")).reversed());
        JsonArray msgList = new JsonArray();
        for (JsonObject notice : page(shown, start)) {
            JsonObject row = new JsonObject();
            for (String field : List.of("msg_id", "msg_type", "msg_cont", "msg_catg", "del_cnt", "tot_cnt",
                    "msg_tsmp", "lang_code", "msg_src", "msg_tar_head", "msg_sta")) {
                row.addProperty(field, Data.text(notice, field));
            }
            msgList.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("seq_code", nextSeq(start, shown.size()));
        resData.add("msg_list", msgList);
        return Reply.ok(resData);
    }

    /** One page of notifications about notices still on the board, newest first. */
    static JsonObject notificationList(Req req) {
        JsonObject school = StandInServer.data().school(req);
        String schId = Data.text(school, "sch_id");
        int start = start(req);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject notification : records("notifications", schId)) {
            JsonObject notice = findNotice(schId, Data.text(notification, "nb_id"));
            if (notice != null && Data.text(notice, "stat").equals("A")) {
                shown.add(notification);
            }
        }
        shown.sort(Comparator.comparing((JsonObject n) -> Data.text(n, "not_time") + Data.text(n, "not_id")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject notification : page(shown, start)) {
            JsonObject row = new JsonObject();
            row.addProperty("usr_img", url(Data.text(notification, "usr_img")));
            row.addProperty("not_time", shown(Data.text(notification, "not_time")));
            row.addProperty("nb_id", Data.text(notification, "nb_id"));
            row.addProperty("not_text", Data.text(notification, "not_text"));
            row.addProperty("usr_name", Data.text(notification, "usr_name"));
            list.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("seq_code", nextSeq(start, shown.size()));
        resData.add("not_list", list);
        return Reply.ok(resData);
    }

    // ---- a notice as the app's MessageList ----

    private static JsonObject message(JsonObject notice, JsonObject mobile, JsonObject school) {
        boolean mine = isMine(notice, mobile);
        String type = Data.text(notice, "msg_typ");
        JsonArray media = new JsonArray();
        for (JsonElement element : notice.getAsJsonArray("media")) {
            JsonObject item = element.getAsJsonObject();
            String fileUrl = url(Data.text(item, "file"));
            JsonObject row = new JsonObject();
            row.addProperty("m_url", fileUrl);
            row.addProperty("m_img", type.equals("I") ? fileUrl : logo(school));
            row.addProperty("m_id", Data.text(item, "m_id"));
            row.addProperty("type", type.equals("M") ? "O" : type);
            row.addProperty("identity", "");
            media.add(row);
        }
        if (type.equals("L") && notice.has("link")) {
            JsonObject link = notice.getAsJsonObject("link");
            JsonObject row = new JsonObject();
            row.addProperty("m_url", Data.text(link, "url"));
            row.addProperty("m_img", url(Data.text(link, "image")));
            row.addProperty("m_id", Data.text(notice, "msg_id") + "L");
            row.addProperty("type", "L");
            row.addProperty("identity", "");
            media.add(row);
        }
        JsonArray targets = new JsonArray();
        String schId = Data.text(notice, "sch_id");
        for (JsonElement id : notice.getAsJsonArray("tar_users")) {
            JsonObject contact = contact(schId, id.getAsString());
            if (contact == null) {
                continue;
            }
            JsonObject target = new JsonObject();
            target.addProperty("con_id", Data.text(contact, "con_id"));
            target.addProperty("cname", Data.text(contact, "cname"));
            boolean staff = Data.text(contact, "kind").equals("S");
            target.addProperty("staff_id", staff ? Data.text(contact, "con_id") : "");
            target.addProperty("staff_name", staff ? Data.text(contact, "cname") : "");
            targets.add(target);
        }
        JsonArray likes = notice.getAsJsonArray("likes");
        boolean liked = false;
        for (JsonElement like : likes) {
            liked |= Data.text(like.getAsJsonObject(), "rmn_no").equals(Data.text(mobile, "rmn_no"));
        }
        JsonObject message = new JsonObject();
        message.addProperty("msg_id", Data.text(notice, "msg_id"));
        message.addProperty("msg_tit", authorName(notice));
        message.addProperty("msg_stit", Data.text(notice, "author_role"));
        message.addProperty("msg_time", shown(Data.text(notice, "posted")));
        message.addProperty("msg_img", logo(school));
        message.addProperty("msg_text", Data.text(notice, "msg_text"));
        message.addProperty("com_cnt", String.valueOf(notice.getAsJsonArray("comments").size()));
        message.addProperty("like_cnt", String.valueOf(likes.size()));
        message.addProperty("msg_typ", type);
        message.addProperty("like_stat", liked ? "Y" : "N");
        message.addProperty("edi_stat", mine ? "Y" : "N");
        message.addProperty("del_stat", "Y");
        message.addProperty("edi_name", "Edit");
        message.addProperty("del_name", mine ? "Delete" : "Block");
        message.addProperty("stat", Data.text(notice, "stat"));
        message.addProperty("shr_stat", "N");
        message.addProperty("con_cat", categoryName(notice));
        message.addProperty("cont_cat_id", Data.text(notice, "cat"));
        message.addProperty("sta_msg", Data.text(notice, "edited").equals("Y") ? "Edited" : "");
        message.addProperty("tit_name", targetNames(notice));
        message.addProperty("read_count", Data.text(notice, "read_count"));
        message.addProperty("total_count", String.valueOf(recipients(notice).size()));
        message.addProperty("lang_id", Data.text(notice, "lang_id"));
        message.addProperty("msg_src", "M");
        message.add("media_cont", media);
        message.add("tar_users", targets);
        if (notice.has("link")) {
            JsonObject link = notice.getAsJsonObject("link").deepCopy();
            link.addProperty("image", url(Data.text(link, "image")));
            message.add("cont_src", link);
        }
        return message;
    }

    /** The names a record's tar_users reach (a notice's, a lounge item's): members of classes and groups, staff by name, each once. */
    static List<String> recipients(JsonObject notice) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : notice.getAsJsonArray("tar_users")) {
            JsonObject contact = contact(Data.text(notice, "sch_id"), id.getAsString());
            if (contact == null) {
                continue;
            }
            if (contact.has("members")) {
                for (JsonElement member : contact.getAsJsonArray("members")) {
                    if (!names.contains(member.getAsString())) {
                        names.add(member.getAsString());
                    }
                }
            } else if (!names.contains(Data.text(contact, "cname"))) {
                names.add(Data.text(contact, "cname"));
            }
        }
        return names;
    }

    private static String targetNames(JsonObject notice) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : notice.getAsJsonArray("tar_users")) {
            JsonObject contact = contact(Data.text(notice, "sch_id"), id.getAsString());
            if (contact != null) {
                names.add(Data.text(contact, "cname"));
            }
        }
        return String.join(", ", names);
    }

    private static String authorName(JsonObject notice) {
        String rmnNo = Data.text(notice, "author_rmn");
        if (!rmnNo.isEmpty()) {
            JsonObject mobile = StandInServer.data().find("mobiles", "rmn_no", rmnNo);
            return mobile == null ? rmnNo : Data.text(mobile, "usr_name");
        }
        return Data.text(notice, "author_name");
    }

    private static String categoryName(JsonObject notice) {
        for (JsonObject category : categories(Data.text(notice, "sch_id"))) {
            if (Data.text(category, "m_cd").equals(Data.text(notice, "cat"))) {
                return Data.text(category, "m_nm");
            }
        }
        return "";
    }

    private static boolean isMine(JsonObject notice, JsonObject mobile) {
        return Data.text(notice, "author_rmn").equals(Data.text(mobile, "rmn_no"));
    }

    // ---- lookups ----

    private static List<JsonObject> activeNotices(String schId) {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject notice : records("notices", schId)) {
            if (Data.text(notice, "stat").equals("A")) {
                notices.add(notice);
            }
        }
        notices.sort(Comparator.comparing((JsonObject n) -> Data.text(n, "posted") + Data.text(n, "msg_id")).reversed());
        return notices;
    }

    private static JsonObject findNotice(String schId, String msgId) {
        for (JsonObject notice : records("notices", schId)) {
            if (msgId.equals(Data.text(notice, "msg_id"))) {
                return notice;
            }
        }
        return null;
    }

    private static JsonObject notice(String schId, String msgId) {
        JsonObject notice = findNotice(schId, msgId);
        if (notice == null) {
            throw new Fail("No such post: " + msgId);
        }
        return notice;
    }

    private static JsonObject activeNotice(JsonObject school, String msgId) {
        JsonObject notice = notice(Data.text(school, "sch_id"), msgId);
        if (!Data.text(notice, "stat").equals("A")) {
            throw new Fail("This post has been removed");
        }
        return notice;
    }

    private static List<JsonObject> categories(String schId) {
        return records("notice_categories", schId);
    }

    private static List<String> categoriesOff(String schId, String rmnNo) {
        List<String> off = new ArrayList<>();
        for (JsonObject filter : records("notice_filters", schId)) {
            if (rmnNo.equals(Data.text(filter, "rmn_no"))) {
                filter.getAsJsonArray("off").forEach(code -> off.add(code.getAsString()));
            }
        }
        return off;
    }

    private static JsonObject contact(String schId, String conId) {
        for (JsonObject contact : records("post_contacts", schId)) {
            if (conId.equals(Data.text(contact, "con_id"))) {
                return contact;
            }
        }
        return null;
    }

    // ---- shared by the lounge and feedback actions ----

    /** The mobile number record behind the request's installation. */
    static JsonObject me(Req req) {
        Data data = StandInServer.data();
        return data.mobileOf(data.installation(req));
    }

    /** The records of a list that belong to the school. */
    static List<JsonObject> records(String list, String schId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : StandInServer.data().records(list)) {
            if (schId.equals(Data.text(record, "sch_id"))) {
                records.add(record);
            }
        }
        return records;
    }

    /** A stored URL as is, a seed file name as its URL, "" as "". */
    static String url(String nameOrUrl) {
        if (nameOrUrl.isEmpty() || nameOrUrl.startsWith("http")) {
            return nameOrUrl;
        }
        return StandInServer.data().fileUrl(nameOrUrl);
    }

    static String logo(JsonObject school) {
        return url(Data.text(school, "sch_logo"));
    }

    /** The list offset named by seq_code: "0" (or "") is the first page. */
    static int start(Req req) {
        String seq = req.needPresent("seq_code");
        if (seq.isEmpty()) {
            return 0;
        }
        try {
            int start = Integer.parseInt(seq);
            if (start >= 0) {
                return start;
            }
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        throw new Fail("Invalid seq_code: " + seq);
    }

    static <T> List<T> page(List<T> all, int start) {
        return all.subList(Math.min(start, all.size()), Math.min(start + PAGE, all.size()));
    }

    /** The seq_code of the next page, or "0" when this page is the last. */
    static String nextSeq(int start, int total) {
        return start + PAGE < total ? String.valueOf(start + PAGE) : "0";
    }

    /** True when the query is empty or some text contains it, ignoring case. */
    static boolean matches(String query, String... texts) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            return true;
        }
        for (String text : texts) {
            if (text.toLowerCase(Locale.ROOT).contains(q)) {
                return true;
            }
        }
        return false;
    }

    static String shown(String stored) {
        return stored.isEmpty() ? "" : LocalDateTime.parse(stored, STORED).format(SHOWN);
    }

    static JsonObject pair(String key, String value) {
        JsonObject pair = new JsonObject();
        pair.addProperty("data_key", key);
        pair.addProperty("data_value", value);
        return pair;
    }

    private static String firstUrl(String text) {
        for (String word : text.split("\\s+")) {
            if (word.startsWith("http://") || word.startsWith("https://")) {
                return word;
            }
        }
        return "";
    }
}
