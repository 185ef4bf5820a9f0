package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import standin.ContentActions.Kit;

/**
 * Content area: assignments and the class diary (one list; the diary's entries have kind "CD"),
 * the submissions of an assignment with marks and remarks, the content library, and online
 * classes with their attendance; also the subject, class/student and staff lists their screens
 * pick from. The document vault is {@link DocumentActions}.
 * Data (seed-content.json): "ct_subjects" (sub_id, subject_name, code, color), "ct_groups" (classes
 * with a cls_key, class_nm and section; groups with members: con_id, cname), "ct_students" (stu_id,
 * stu_name, con_id, roll_no), "ct_staff" (staff_id, staff_name, staff_role, img, rmn_no of a user of
 * the app, con_id when the recipients list names the person),
 * "ct_assignments" (assign_id, kind AS/CD, title, details, sub_id, staff_id, tar_users, ass_dt,
 * ass_duedt, start_time, end_time, replay_assign, enter_marks, max_marks, asg_typ C/H, files),
 * "ct_submissions" (refid, assign_id, stu_id, stat C on time / L late, subm_dt, subm_tm, file, marks,
 * feedback), "ct_library" (refid, title, desc, sub_id, staff_id, tar_users, sch_dt, sch_tm, is_sch,
 * media[con_id, type P/L/Y/I/A/V/W, url, identity, thumb], reads), "ct_session_types" (id, name),
 * "ct_live_classes" (live_id, title, detail, sub_id, staff_id, session_type, meeting_url, password,
 * tar_users, live_dt, live_tm, end_tm, attendance[stu_id, stat P/A, join_tm], media).
 * tar_users hold the con_ids of the recipients list (classes, groups, staff) or student ids; the
 * classes and groups use the con_ids of the notices area's "post_contacts", which the recipients
 * picker of the compose screens shows. A date in the seed may be "+n"/"-n" days from today.
 * Actions: getContentLibSubjects, getContactList, getStaffList, getAssignments, uploadAssignment,
 * postAssignments_v2, removeAssignment, getAssignmentStats, getAssignmentStudentList,
 * updateAssignmentFeedback, getContentLib_v2, uploadContentLib, postContentLib, removeContentLib, getContentLibReadRecp,
 * getLiveClass, checkSlotExists, postLiveClass, removeLiveClass, joinZoomLiveClass,
 * joinNeverskipLiveClass, getLiveClassStats, getLiveClassStudentList, updateManualLiveClassAtt,
 * uploadLCSessionVideo.
 */
final class ContentActions {

    private static final int PAGE = 10;

    private ContentActions() {
    }

    /** The school's academic year today, labelled as the fee and people actions label it ("2026-27"). */
    private static String accYear(Data data, String schId) {
        JsonObject school = Kit.need(data, "schools", "", "sch_id", schId, "Unknown school");
        return PeopleActions.yearLabel(school, PeopleActions.academicYear(school, Kit.today()));
    }

    static void register(Map<String, Action> api, Map<String, Action> paths) {
        api.put("getContentLibSubjects", ContentActions::getSubjects);
        api.put("getContactList", ContentActions::getContactList);
        api.put("getStaffList", ContentActions::getStaffList);
        api.put("getAssignments", ContentActions::getAssignments);
        api.put("uploadAssignment", ContentActions::uploadAssignment);
        api.put("postAssignments_v2", ContentActions::postAssignment);
        api.put("removeAssignment", ContentActions::removeAssignment);
        api.put("getAssignmentStats", ContentActions::getAssignmentStats);
        api.put("getAssignmentStudentList", ContentActions::getAssignmentStudentList);
        api.put("updateAssignmentFeedback", ContentActions::updateAssignmentFeedback);
        api.put("getContentLib_v2", ContentActions::getContentLib);
        api.put("uploadContentLib", ContentActions::uploadContentLib);
        api.put("postContentLib", ContentActions::postContentLib);
        api.put("removeContentLib", ContentActions::removeContentLib);
        api.put("getContentLibReadRecp", ContentActions::getContentLibReadRecp);
        api.put("getLiveClass", ContentActions::getLiveClass);
        api.put("checkSlotExists", ContentActions::checkSlotExists);
        api.put("postLiveClass", ContentActions::postLiveClass);
        api.put("removeLiveClass", ContentActions::removeLiveClass);
        api.put("joinZoomLiveClass", req -> joinLiveClass(req, "Z"));
        api.put("joinNeverskipLiveClass", req -> joinLiveClass(req, "N"));
        api.put("getLiveClassStats", ContentActions::getLiveClassStats);
        api.put("getLiveClassStudentList", ContentActions::getLiveClassStudentList);
        api.put("updateManualLiveClassAtt", ContentActions::updateLiveClassAttendance);
        api.put("uploadLCSessionVideo", ContentActions::uploadSessionVideo);
        DocumentActions.register(api, paths);
    }

    // ---- lists to pick from ----

    /** The school's subjects: res_data is the list (sub_id, subject_name). */
    static JsonObject getSubjects(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonArray list = new JsonArray();
        for (JsonObject subject : Kit.rows(data, "ct_subjects", schId)) {
            JsonObject row = new JsonObject();
            row.addProperty("sub_id", Data.text(subject, "sub_id"));
            row.addProperty("subject_name", Data.text(subject, "subject_name"));
            list.add(row);
        }
        return Kit.reply("S", list);
    }

    /** The classes (con_group) and students (person) to filter by or send to. */
    static JsonObject getContactList(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonArray groups = new JsonArray();
        for (JsonObject group : Kit.rows(data, "ct_groups", schId)) {
            int count = studentsOf(data, schId, List.of(Data.text(group, "con_id"))).size();
            JsonObject row = new JsonObject();
            row.addProperty("cname", Data.text(group, "cname"));
            row.addProperty("subtitle", count + " students");
            row.addProperty("con_id", Data.text(group, "con_id"));
            row.addProperty("grp_cnt", String.valueOf(count));
            row.addProperty("grp_icon", Kit.fileUrl(data, Data.text(data.school(req), "sch_logo")));
            groups.add(row);
        }
        JsonArray people = new JsonArray();
        for (JsonObject student : Kit.rows(data, "ct_students", schId)) {
            JsonObject row = new JsonObject();
            row.addProperty("cname", Data.text(student, "stu_name"));
            row.addProperty("subtitle", targetName(data, schId, Data.text(student, "con_id")));
            row.addProperty("con_id", Data.text(student, "stu_id"));
            row.addProperty("usr_img", Kit.fileUrl(data, Data.text(data.school(req), "sch_logo")));
            people.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("grp_base_url", data.fileUrl(""));
        resData.addProperty("pers_base_url", data.fileUrl(""));
        resData.add("con_group", groups);
        resData.add("person", people);
        return Reply.ok(resData);
    }

    /** The school's staff: staff_details (staff_id, staff_name, staff_img, staff_role). */
    static JsonObject getStaffList(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonArray list = new JsonArray();
        for (JsonObject staff : Kit.rows(data, "ct_staff", schId)) {
            list.add(staffRow(data, staff));
        }
        JsonObject resData = new JsonObject();
        resData.add("staff_details", list);
        return Reply.ok(resData);
    }

    // ---- assignments and class diary ----

    /**
     * One page of assignments (scr_flg "CD": diary entries), newest first, filtered by ser_key,
     * sub_id, dt_filter (yyyy-MM-dd) and tar_filter_val; seq_code "0" when there is no next page.
     */
    static JsonObject getAssignments(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String kind = req.opt("scr_flg").equals("CD") ? "CD" : "AS";
        String subId = req.opt("sub_id");
        LocalDate day = Kit.optDate(req, "dt_filter");
        List<String> targets = Kit.targets(req, "tar_filter_val");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject item : Kit.rows(data, "ct_assignments", schId, "ass_dt", "ass_duedt")) {
            if (!kind.equals(Data.text(item, "kind"))
                    || (!Kit.isAny(subId) && !subId.equals(Data.text(item, "sub_id")))
                    || (day != null && !Kit.ymd(day).equals(Data.text(item, "ass_dt")))
                    || !Kit.sharesTarget(item, targets)
                    || !Kit.matches(req.opt("ser_key"), Data.text(item, "title"), Data.text(item, "details"),
                            subjectName(data, schId, Data.text(item, "sub_id")), staffName(data, schId, Data.text(item, "staff_id")))) {
                continue;
            }
            matches.add(item);
        }
        matches.sort(Comparator.comparing((JsonObject item) -> Data.text(item, "ass_dt"))
                .thenComparing(item -> Kit.number(Data.text(item, "assign_id"))).reversed());
        int from = Kit.offset(req.opt("seq_code"));
        JsonArray list = new JsonArray();
        for (JsonObject item : Kit.page(matches, from, PAGE)) {
            list.add(assignmentRow(data, schId, item));
        }
        JsonObject resData = new JsonObject();
        resData.add("assignment_list", list);
        resData.addProperty("periodic_code", req.opt("periodic_code").isEmpty() ? "T" : req.opt("periodic_code"));
        resData.addProperty("seq_code", from + PAGE < matches.size() ? String.valueOf(from + PAGE) : "0");
        return Reply.ok(resData);
    }

    /** Keeps the uploaded file(s) of a diary entry; res_data.file_path is what postAssignments_v2 then sends as ass_files. */
    static JsonObject uploadAssignment(Req req) {
        Data data = StandInServer.data();
        data.school(req);
        List<String> urls = Kit.storeUploads(data, req);
        if (urls.isEmpty()) {
            throw new Fail("Attach a file to upload");
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("file_path", String.join(",", urls));
        return Reply.ok(resData);
    }

    /**
     * Creates (assign_id "0" or empty) or updates an assignment, or a diary entry when asg_typ is
     * sent (C class work / H home work). Attached files (multipart) or ass_files replace the file.
     */
    static JsonObject postAssignment(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String assignId = req.opt("assign_id");
        JsonObject item = null;
        if (!Kit.isAny(assignId)) {
            item = Kit.need(data, "ct_assignments", schId, "assign_id", assignId, "Unknown assignment: " + assignId);
        }
        String kind = item != null ? Data.text(item, "kind") : req.has("asg_typ") ? "CD" : "AS";
        String title = req.need("ass_title");
        String subId = subjectId(data, schId, req.need("subject_id"));
        List<String> targets = Kit.strings(req, "tar_users");
        if (targets.isEmpty()) {
            throw new Fail("Select at least one class or student");
        }
        LocalDate start = Kit.needDate(req, "ass_dt");
        String staffId = req.opt("staff_id");
        if (!Kit.isAny(staffId)) {
            Kit.need(data, "ct_staff", schId, "staff_id", staffId, "Unknown staff: " + staffId);
        } else {
            staffId = Data.text(Kit.me(data, req, schId), "staff_id");
        }
        JsonObject values = new JsonObject();
        if (kind.equals("AS")) {
            LocalTime startTime = Kit.needTime(req, "start_time");
            LocalDate due = Kit.needDate(req, "ass_duedt");
            LocalTime dueTime = Kit.needTime(req, "end_time");
            if (!LocalDateTime.of(due, dueTime).isAfter(LocalDateTime.of(start, startTime))) {
                throw new Fail("Due date time can not be less than assignment date time");
            }
            String enterMarks = req.opt("enter_marks").equals("Y") ? "Y" : "N";
            String maxMarks = "";
            if (enterMarks.equals("Y")) {
                maxMarks = req.need("max_marks");
                if (Kit.decimal(maxMarks) == null || Kit.decimal(maxMarks) <= 0) {
                    throw new Fail("Enter the maximum marks as a number");
                }
            }
            values.addProperty("ass_duedt", Kit.ymd(due));
            values.addProperty("start_time", Kit.hhmm(startTime));
            values.addProperty("end_time", Kit.hhmm(dueTime));
            values.addProperty("replay_assign", req.opt("replay_assign").equals("N") ? "N" : "Y");
            values.addProperty("enter_marks", enterMarks);
            values.addProperty("max_marks", maxMarks);
        } else {
            values.addProperty("asg_typ", diaryType(req.need("asg_typ")));
        }
        List<String> files = Kit.storeUploads(data, req);
        for (String path : req.opt("ass_files").split(",")) {
            if (!path.isBlank()) {
                files.add(path.trim());
            }
        }
        if (item == null) {
            item = new JsonObject();
            item.addProperty("sch_id", schId);
            item.addProperty("assign_id", Kit.newId(data.records("ct_assignments"), "assign_id", ""));
            item.addProperty("kind", kind);
            item.add("files", new JsonArray());
            data.add("ct_assignments", item);
        }
        item.addProperty("title", title);
        item.addProperty("details", req.opt("ass_details"));
        item.addProperty("sub_id", subId);
        item.addProperty("staff_id", staffId);
        item.add("tar_users", Kit.array(targets));
        item.addProperty("ass_dt", Kit.ymd(start));
        for (Map.Entry<String, JsonElement> value : values.entrySet()) {
            item.add(value.getKey(), value.getValue());
        }
        if (!files.isEmpty()) {
            item.add("files", Kit.array(files));
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("assign_id", Data.text(item, "assign_id"));
        resData.addProperty("msg", kind.equals("CD") ? "Class diary saved" : "Assignment saved");
        return Reply.ok(resData);
    }

    /** Deletes an assignment or diary entry (assign_id) with its submissions. */
    static JsonObject removeAssignment(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject item = Kit.need(data, "ct_assignments", schId, "assign_id", req.need("assign_id"),
                "Unknown assignment: " + req.opt("assign_id"));
        data.list("ct_assignments").remove(item);
        for (JsonObject submission : Kit.rows(data, "ct_submissions", schId)) {
            if (Data.text(submission, "assign_id").equals(Data.text(item, "assign_id"))) {
                data.list("ct_submissions").remove(submission);
            }
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("msg", "Deleted");
        return Reply.ok(resData);
    }

    /** The four status tiles of an assignment: all, completed, not submitted, late (val = count). */
    static JsonObject getAssignmentStats(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject item = assignment(data, schId, req.need("assignment_id"));
        int[] counts = new int[4];
        for (JsonObject student : studentsOf(data, schId, Kit.strings(item, "tar_users"))) {
            String stat = submissionStat(submission(data, schId, item, student));
            counts[0]++;
            counts[stat.equals("C") ? 1 : stat.equals("N") ? 2 : 3]++;
        }
        String[] labels = {"All", "Completed", "Not Submitted", "Late Submission"};
        JsonArray tiles = new JsonArray();
        for (int i = 0; i < labels.length; i++) {
            JsonObject tile = new JsonObject();
            tile.addProperty("val", String.valueOf(counts[i]));
            tile.addProperty("lbl", labels[i]);
            tiles.add(tile);
        }
        return Kit.reply("S", tiles);
    }

    /** The students an assignment was sent to, with their submission; statflag C/N/L filters, "-1" ends paging. */
    static JsonObject getAssignmentStudentList(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject item = assignment(data, schId, req.need("assignment_id"));
        String flag = req.opt("statflag");
        if (!flag.isEmpty() && !List.of("C", "N", "L", "A").contains(flag)) {
            throw new Fail("statflag must be C, N or L");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject student : studentsOf(data, schId, Kit.strings(item, "tar_users"))) {
            JsonObject submission = submission(data, schId, item, student);
            String stat = submissionStat(submission);
            if ((flag.isEmpty() || flag.equals("A") || flag.equals(stat))
                    && Kit.matches(req.opt("ser_key"), Data.text(student, "stu_name"), Data.text(student, "roll_no"))) {
                rows.add(studentRow(data, schId, item, student, submission));
            }
        }
        int size = 20;
        int from = Kit.offset(req.opt("seq_code"));
        JsonArray list = new JsonArray();
        for (JsonObject row : Kit.page(rows, from, size)) {
            list.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("seq_code", from + size < rows.size() ? String.valueOf(from + size) : "-1");
        resData.addProperty("periodic_code", "");
        resData.add("assignment_list", list);
        return Reply.ok(resData);
    }

    /** Gives a submission (refid) a mark and/or a remark (feedback). */
    static JsonObject updateAssignmentFeedback(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String refid = req.need("refid");
        JsonObject submission = Kit.find(data, "ct_submissions", schId, "refid", refid);
        if (submission == null) {
            String[] parts = refid.split("-", 2);
            if (parts.length == 2 && Kit.find(data, "ct_assignments", schId, "assign_id", parts[0]) != null) {
                throw new Fail("This student has not submitted the assignment yet");
            }
            throw new Fail("Unknown submission: " + refid);
        }
        JsonObject item = assignment(data, schId, Data.text(submission, "assign_id"));
        String mark = req.opt("mark");
        String feedback = req.opt("feedback");
        if (mark.isEmpty() && feedback.isEmpty()) {
            throw new Fail("Enter a mark or a remark");
        }
        if (!mark.isEmpty()) {
            if (!Data.text(item, "enter_marks").equals("Y")) {
                throw new Fail("This assignment is not marked");
            }
            Double value = Kit.decimal(mark);
            Double max = Kit.decimal(Data.text(item, "max_marks"));
            if (value == null || value < 0 || (max != null && value > max)) {
                throw new Fail("The mark must be a number from 0 to " + Data.text(item, "max_marks"));
            }
            submission.addProperty("marks", String.format(Locale.US, "%.2f", value));
        }
        if (!feedback.isEmpty()) {
            submission.addProperty("feedback", feedback);
        }
        JsonObject student = Kit.find(data, "ct_students", schId, "stu_id", Data.text(submission, "stu_id"));
        JsonArray list = new JsonArray();
        if (student != null) {
            list.add(studentRow(data, schId, item, student, submission));
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("seq_code", "-1");
        resData.addProperty("periodic_code", "");
        resData.add("assignment_list", list);
        return Reply.ok(resData);
    }

    // ---- content library ----

    /** One page of library items, newest first, filtered like getAssignments; seq_code "E" on the last page. */
    static JsonObject getContentLib(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String subId = req.opt("sub_id");
        LocalDate day = Kit.optDate(req, "dt_filter");
        List<String> targets = Kit.targets(req, "tar_filter_val");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject item : Kit.rows(data, "ct_library", schId, "sch_dt")) {
            if ((!Kit.isAny(subId) && !subId.equals(Data.text(item, "sub_id")))
                    || (day != null && !Kit.ymd(day).equals(Data.text(item, "sch_dt")))
                    || !Kit.sharesTarget(item, targets)
                    || !Kit.matches(req.opt("ser_key"), Data.text(item, "title"), Data.text(item, "desc"),
                            subjectName(data, schId, Data.text(item, "sub_id")))) {
                continue;
            }
            matches.add(item);
        }
        matches.sort(Comparator.comparing((JsonObject item) -> Data.text(item, "sch_dt"))
                .thenComparing(item -> Kit.number(Data.text(item, "refid"))).reversed());
        int from = Kit.offset(req.opt("seq_code"));
        JsonArray list = new JsonArray();
        for (JsonObject item : Kit.page(matches, from, PAGE)) {
            list.add(libraryRow(data, schId, item));
        }
        JsonObject resData = new JsonObject();
        resData.add("data", list);
        resData.addProperty("seq_code", from + PAGE < matches.size() ? String.valueOf(from + PAGE) : "E");
        return Reply.ok(resData);
    }

    /** Keeps uploaded library files; res_data is the list of their file_url, for postContentLib's mid_dat. */
    static JsonObject uploadContentLib(Req req) {
        Data data = StandInServer.data();
        data.school(req);
        List<String> urls = Kit.storeUploads(data, req);
        if (urls.isEmpty()) {
            throw new Fail("Attach a file to upload");
        }
        JsonArray list = new JsonArray();
        for (String url : urls) {
            JsonObject row = new JsonObject();
            row.addProperty("file_url", url);
            list.add(row);
        }
        return Kit.reply("S", list);
    }

    /**
     * Creates (con_id "0" or empty) or updates a library item. mid_dat entries with m_r "0" add media
     * (mt type, ms url); del_up_id removes media by con_id; files sent with the request are added.
     */
    static JsonObject postContentLib(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String conId = req.opt("con_id");
        JsonObject item = null;
        if (!Kit.isAny(conId)) {
            item = Kit.need(data, "ct_library", schId, "refid", conId, "Unknown content: " + conId);
        }
        String title = req.need("con_tit");
        String subId = subjectId(data, schId, req.need("sub_id"));
        List<String> targets = Kit.strings(req, "tar_users");
        if (targets.isEmpty() && item == null) { // an edit without targets keeps them
            throw new Fail("Select at least one class or student");
        }
        boolean scheduled = req.opt("is_sch").equals("Y");
        LocalDate date = scheduled ? Kit.needDate(req, "sch_dt") : Kit.today();
        LocalTime time = scheduled ? Kit.needTime(req, "sch_tm") : LocalTime.now();
        JsonArray media = item == null ? new JsonArray() : item.getAsJsonArray("media").deepCopy();
        List<String> removed = Kit.strings(req, "del_up_id");
        for (JsonObject medium : Kit.objects(media)) {
            if (removed.contains(Data.text(medium, "con_id"))) {
                media.remove(medium);
            }
        }
        JsonElement midDat = req.data.get("mid_dat");
        if (midDat != null && midDat.isJsonArray()) {
            for (JsonElement element : midDat.getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                if (Kit.isAny(Data.text(entry, "m_r")) && !Data.text(entry, "ms").isEmpty()) {
                    media.add(medium(data, media, Data.text(entry, "mt"), Data.text(entry, "ms")));
                }
            }
        }
        for (String url : Kit.storeUploads(data, req)) {
            media.add(medium(data, media, Kit.mediaType(url), url));
        }
        if (item == null) {
            item = new JsonObject();
            item.addProperty("sch_id", schId);
            item.addProperty("refid", Kit.newId(data.records("ct_library"), "refid", ""));
            item.addProperty("staff_id", Data.text(Kit.me(data, req, schId), "staff_id"));
            item.add("reads", new JsonArray());
            data.add("ct_library", item);
        }
        item.addProperty("title", title);
        item.addProperty("desc", req.opt("con_desc"));
        item.addProperty("sub_id", subId);
        if (!targets.isEmpty()) {
            item.add("tar_users", Kit.array(targets));
        }
        item.addProperty("is_sch", scheduled ? "Y" : "N");
        item.addProperty("sch_dt", Kit.ymd(date));
        item.addProperty("sch_tm", Kit.hhmm(time));
        item.add("media", media);
        JsonObject resData = new JsonObject();
        resData.addProperty("refid", Data.text(item, "refid"));
        resData.addProperty("msg", "Content saved");
        return Reply.ok(resData);
    }

    static JsonObject removeContentLib(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject item = Kit.need(data, "ct_library", schId, "refid", req.need("con_id"),
                "Unknown content: " + req.opt("con_id"));
        data.list("ct_library").remove(item);
        JsonObject resData = new JsonObject();
        resData.addProperty("msg", "Deleted");
        return Reply.ok(resData);
    }

    /** Read receipts of one library item: the names of its students who read it (read) and who didn't (unread). */
    static JsonObject getContentLibReadRecp(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject item = Kit.need(data, "ct_library", schId, "refid", req.need("cont_id"),
                "Unknown content: " + req.opt("cont_id"));
        List<String> reads = Kit.strings(item, "reads");
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        for (JsonObject student : studentsOf(data, schId, Kit.strings(item, "tar_users"))) {
            (reads.contains(Data.text(student, "stu_id")) ? read : unread).add(Data.text(student, "stu_name"));
        }
        JsonObject resData = new JsonObject();
        resData.add("read", read);
        resData.add("unread", unread);
        return Reply.ok(resData);
    }

    // ---- online classes ----

    /** One page of online classes (latest first) with the session types; seq_code "-1" on the last page. */
    static JsonObject getLiveClass(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String subId = req.opt("sub_id");
        LocalDate day = Kit.optDate(req, "dt_filter");
        List<String> targets = Kit.targets(req, "tar_filter_val");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject live : Kit.rows(data, "ct_live_classes", schId, "live_dt")) {
            if ((!Kit.isAny(subId) && !subId.equals(Data.text(live, "sub_id")))
                    || (day != null && !Kit.ymd(day).equals(Data.text(live, "live_dt")))
                    || !Kit.sharesTarget(live, targets)
                    || !Kit.matches(req.opt("ser_key"), Data.text(live, "title"), Data.text(live, "detail"),
                            subjectName(data, schId, Data.text(live, "sub_id")), staffName(data, schId, Data.text(live, "staff_id")))) {
                continue;
            }
            matches.add(live);
        }
        matches.sort(Comparator.comparing((JsonObject live) -> Data.text(live, "live_dt") + " " + Data.text(live, "live_tm")).reversed());
        int from = Kit.offset(req.opt("seq_code"));
        JsonArray list = new JsonArray();
        for (JsonObject live : Kit.page(matches, from, PAGE)) {
            list.add(liveRow(data, schId, live));
        }
        JsonObject resData = new JsonObject();
        resData.add("data", list);
        resData.addProperty("seq_code", from + PAGE < matches.size() ? String.valueOf(from + PAGE) : "-1");
        resData.add("session_types", sessionTypes(data));
        return Reply.ok(resData);
    }

    /** flag "E" when a class sharing a target overlaps live_dt live_tm..end_time, else "A". */
    static JsonObject checkSlotExists(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        Slot slot = Slot.of(req);
        JsonObject clash = clash(data, schId, slot, req.opt("live_id"), Kit.strings(req, "tar_users"));
        JsonObject resData = new JsonObject();
        resData.addProperty("flag", clash == null ? "A" : "E");
        resData.addProperty("msg", clash == null ? "Slot available" : "Clashes with \"" + Data.text(clash, "title") + "\"");
        return Reply.ok(resData);
    }

    /**
     * Schedules (live_id "0"; src_id names the class copied) or updates an online class; no staff_id
     * means the user. flg "AS" added / "US" updated, "SE" (with msg) when the slot is taken.
     */
    static JsonObject postLiveClass(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String liveId = req.opt("live_id");
        JsonObject live = null;
        if (!Kit.isAny(liveId)) {
            live = Kit.need(data, "ct_live_classes", schId, "live_id", liveId, "Unknown online class: " + liveId);
        }
        String title = req.need("live_title");
        Slot slot = Slot.of(req);
        if (live == null && LocalDateTime.of(slot.date, slot.start).isBefore(LocalDateTime.now().withSecond(0).withNano(0))) {
            throw new Fail("The class can't start in the past");
        }
        String subId = subjectId(data, schId, req.need("sub_id"));
        String staffId = req.opt("staff_id");
        if (Kit.isAny(staffId)) {
            staffId = Data.text(Kit.me(data, req, schId), "staff_id");
        } else {
            Kit.need(data, "ct_staff", schId, "staff_id", staffId, "Unknown staff: " + staffId);
        }
        String type = req.need("sessiontype");
        if (Kit.find(data, "ct_session_types", "", "id", type) == null) {
            throw new Fail("Unknown session type: " + type);
        }
        String url = req.opt("meeting_url");
        if (type.equals("C") && !url.matches("https?://\\S+")) {
            throw new Fail("Enter a valid meeting link");
        }
        List<String> targets = Kit.strings(req, "tar_users");
        if (targets.isEmpty()) {
            throw new Fail("Select at least one class or student");
        }
        JsonObject clash = clash(data, schId, slot, liveId, targets);
        JsonObject resData = new JsonObject();
        if (clash != null) {
            resData.addProperty("flg", "SE");
            resData.addProperty("msg", "The slot is taken by \"" + Data.text(clash, "title") + "\"");
            return Reply.ok(resData);
        }
        boolean added = live == null;
        if (added) {
            live = new JsonObject();
            live.addProperty("sch_id", schId);
            live.addProperty("live_id", Kit.newId(data.records("ct_live_classes"), "live_id", ""));
            live.addProperty("src_id", Kit.isAny(req.opt("src_id")) ? "" : req.opt("src_id"));
            live.add("attendance", new JsonArray());
            live.add("media", new JsonArray());
            data.add("ct_live_classes", live);
        }
        live.addProperty("title", title);
        live.addProperty("detail", req.opt("live_detail"));
        live.addProperty("sub_id", subId);
        live.addProperty("staff_id", staffId);
        live.addProperty("session_type", type);
        live.addProperty("meeting_url", type.equals("C") ? url : "https://live.schoolapp.example/" + (type.equals("Z") ? "z/" : "n/")
                + Data.text(live, "live_id"));
        live.addProperty("password", type.equals("C") ? req.opt("liv_pass") : "");
        live.add("tar_users", Kit.array(targets));
        live.addProperty("live_dt", Kit.ymd(slot.date));
        live.addProperty("live_tm", Kit.hhmm(slot.start));
        live.addProperty("end_tm", Kit.hhmm(slot.end));
        resData.addProperty("flg", added ? "AS" : "US");
        resData.addProperty("msg", added ? "Online class scheduled" : "Online class updated");
        resData.addProperty("live_id", Data.text(live, "live_id"));
        return Reply.ok(resData);
    }

    static JsonObject removeLiveClass(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject live = Kit.need(data, "ct_live_classes", schId, "live_id", req.need("live_id"),
                "Unknown online class: " + req.opt("live_id"));
        if (liveStat(live).equals("L")) {
            throw new Fail("A class in progress can't be deleted");
        }
        data.list("ct_live_classes").remove(live);
        JsonObject resData = new JsonObject();
        resData.addProperty("msg", "Deleted");
        return Reply.ok(resData);
    }

    /** The address that starts a class of the given session type (Z or N); refused once it has ended. */
    static JsonObject joinLiveClass(Req req, String type) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject live = liveClass(data, schId, req.need("live_id"));
        if (!type.equals(Data.text(live, "session_type"))) {
            throw new Fail("This class is not held on " + sessionName(data, type));
        }
        if (liveStat(live).equals("C")) {
            throw new Fail("This class has ended");
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("starturl", Data.text(live, "meeting_url") + "?host=" + Data.text(live, "staff_id"));
        return Reply.ok(resData);
    }

    /** Attendance tiles of a class: all, present, absent, late (val = count). */
    static JsonObject getLiveClassStats(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject live = liveClass(data, schId, req.need("live_id"));
        int[] counts = new int[4];
        for (JsonObject student : studentsOf(data, schId, Kit.strings(live, "tar_users"))) {
            JsonObject mark = attendance(live, Data.text(student, "stu_id"));
            counts[0]++;
            if (mark != null && Data.text(mark, "stat").equals("P")) {
                counts[1]++;
                counts[3] += isLate(live, mark) ? 1 : 0;
            } else {
                counts[2]++;
            }
        }
        String[] labels = {"All", "Present", "Absent", "Late"};
        JsonArray tiles = new JsonArray();
        for (int i = 0; i < labels.length; i++) {
            JsonObject tile = new JsonObject();
            tile.addProperty("val", String.valueOf(counts[i]));
            tile.addProperty("lbl", labels[i]);
            tiles.add(tile);
        }
        return Kit.reply("S", tiles);
    }

    /** The students of a class with their attendance (stat P present / A absent, join time). */
    static JsonObject getLiveClassStudentList(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject live = liveClass(data, schId, req.need("live_id"));
        JsonArray list = new JsonArray();
        String logo = Kit.fileUrl(data, Data.text(data.school(req), "sch_logo"));
        String accYear = accYear(data, schId);
        for (JsonObject student : studentsOf(data, schId, Kit.strings(live, "tar_users"))) {
            String stuId = Data.text(student, "stu_id");
            JsonObject mark = attendance(live, stuId);
            boolean present = mark != null && Data.text(mark, "stat").equals("P");
            LocalTime joined = present ? Kit.time(Data.text(mark, "join_tm")) : null;
            JsonObject group = Kit.find(data, "ct_groups", schId, "con_id", Data.text(student, "con_id"));
            JsonObject row = new JsonObject();
            row.addProperty("refid", Data.text(live, "live_id") + "-" + stuId);
            row.addProperty("student_id", stuId);
            row.addProperty("stat", present ? "P" : "A");
            row.addProperty("join_tm", joined == null ? "" : Kit.hms(joined));
            row.addProperty("join_tm_lbl", joined == null ? "" : "Joined at " + Kit.ampm(joined));
            row.addProperty("is_late", present && isLate(live, mark) ? "Y" : "N");
            row.addProperty("stu_name", Data.text(student, "stu_name"));
            row.addProperty("class_rollno", Data.text(student, "roll_no"));
            row.addProperty("stu_image", logo);
            row.addProperty("stu_img", logo);
            row.addProperty("class_name", group == null ? "" : Data.text(group, "class_nm"));
            row.addProperty("section_name", group == null ? "" : Data.text(group, "section"));
            row.addProperty("acc_year", accYear);
            row.addProperty("stat_txt", present ? (isLate(live, mark) ? "Late" : "Present") : "Absent");
            row.addProperty("stat_clr", present ? "#43A047" : "#E53935");
            list.add(row);
        }
        return Kit.reply("S", list);
    }

    /** Marks a student (stu_id) present ("P") or absent ("A") in a class that has started. */
    static JsonObject updateLiveClassAttendance(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject live = liveClass(data, schId, req.need("live_id"));
        String stuId = req.need("stu_id");
        String flag = req.need("statflag");
        if (!flag.equals("P") && !flag.equals("A")) {
            throw new Fail("statflag must be P or A");
        }
        if (liveStat(live).equals("U")) {
            throw new Fail("Attendance can be marked once the class has started");
        }
        boolean invited = false;
        for (JsonObject student : studentsOf(data, schId, Kit.strings(live, "tar_users"))) {
            invited |= stuId.equals(Data.text(student, "stu_id"));
        }
        if (!invited) {
            throw new Fail("This student is not in the class");
        }
        JsonObject mark = attendance(live, stuId);
        if (mark == null) {
            mark = new JsonObject();
            mark.addProperty("stu_id", stuId);
            live.getAsJsonArray("attendance").add(mark);
        }
        mark.addProperty("stat", flag);
        mark.addProperty("join_tm", flag.equals("P") ? Data.text(live, "live_tm") : "");
        JsonObject resData = new JsonObject();
        resData.addProperty("msg", "Attendance updated");
        return Reply.ok(resData);
    }

    /** Adds the uploaded recording(s) to the session media of a class (refid = live_id). */
    static JsonObject uploadSessionVideo(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject live = liveClass(data, schId, req.need("refid"));
        List<String> urls = Kit.storeUploads(data, req);
        if (urls.isEmpty()) {
            throw new Fail("Attach the session video");
        }
        JsonArray list = new JsonArray();
        for (String url : urls) {
            JsonObject medium = new JsonObject();
            medium.addProperty("lbl", "Recording " + (live.getAsJsonArray("media").size() + 1));
            medium.addProperty("key", url);
            live.getAsJsonArray("media").add(medium);
            JsonObject row = new JsonObject();
            row.addProperty("file_url", url);
            list.add(row);
        }
        return Kit.reply("S", list);
    }

    // ---- rows ----

    private static JsonObject assignmentRow(Data data, String schId, JsonObject item) {
        JsonObject subject = Kit.find(data, "ct_subjects", schId, "sub_id", Data.text(item, "sub_id"));
        LocalDate start = Kit.date(Data.text(item, "ass_dt"));
        LocalDate due = Kit.date(Data.text(item, "ass_duedt"));
        LocalTime startTime = Kit.time(Data.text(item, "start_time"));
        LocalTime endTime = Kit.time(Data.text(item, "end_time"));
        List<String> files = Kit.strings(item, "files");
        String url = files.isEmpty() ? "" : Kit.fileUrl(data, files.get(0));
        String maxMarks = Data.text(item, "max_marks");
        JsonObject row = new JsonObject();
        row.addProperty("assign_id", Data.text(item, "assign_id"));
        row.addProperty("title", Data.text(item, "title"));
        row.addProperty("description", Data.text(item, "details"));
        row.addProperty("ass_details", Data.text(item, "details"));
        row.add("tar_users", targetUsers(data, schId, item));
        row.addProperty("code", subject == null ? "" : Data.text(subject, "code"));
        row.addProperty("circle_clr", subject == null ? "#757575" : Data.text(subject, "color"));
        row.addProperty("assignment_date", start == null ? "" : Kit.dmy(start));
        row.addProperty("due_date", due == null ? "" : Kit.dmy(due));
        row.addProperty("start_time", startTime == null ? "" : Kit.ampm(startTime));
        row.addProperty("end_time", endTime == null ? "" : Kit.ampm(endTime));
        row.addProperty("url", url);
        row.addProperty("extension", url.contains(".") ? url.substring(url.lastIndexOf('.') + 1) : "");
        row.addProperty("subject", subject == null ? "" : Data.text(subject, "subject_name"));
        row.addProperty("staff", staffName(data, schId, Data.text(item, "staff_id")));
        row.addProperty("show_edit", "Y");
        row.addProperty("show_delete", "Y");
        row.addProperty("edit", "Y");
        row.addProperty("Delet", "Y");
        row.addProperty("assignment_dt", start == null ? "" : Kit.ymd(start));
        row.addProperty("assignment_due_dt", due == null ? "" : Kit.ymd(due));
        row.addProperty("start_tm", startTime == null ? "" : Kit.ampm(startTime));
        row.addProperty("end_tm", endTime == null ? "" : Kit.ampm(endTime));
        row.addProperty("staff_id", Data.text(item, "staff_id"));
        row.addProperty("subject_id", Data.text(item, "sub_id"));
        row.addProperty("replay_assign", Data.text(item, "replay_assign").isEmpty() ? "N" : Data.text(item, "replay_assign"));
        row.addProperty("enter_marks", Data.text(item, "enter_marks").isEmpty() ? "N" : Data.text(item, "enter_marks"));
        Double max = Kit.decimal(maxMarks);
        row.addProperty("max_marks", String.format(Locale.US, "%.2f", max == null ? 0.0 : max));
        row.addProperty("asg_typ", Data.text(item, "asg_typ"));
        return row;
    }

    private static JsonObject studentRow(Data data, String schId, JsonObject item, JsonObject student, JsonObject submission) {
        String stat = submissionStat(submission);
        JsonObject group = Kit.find(data, "ct_groups", schId, "con_id", Data.text(student, "con_id"));
        JsonObject row = new JsonObject();
        row.addProperty("stu_name", Data.text(student, "stu_name"));
        row.addProperty("class_rollno", Data.text(student, "roll_no"));
        row.addProperty("class_name", group == null ? "" : Data.text(group, "class_nm"));
        row.addProperty("section_name", group == null ? "" : Data.text(group, "section"));
        row.addProperty("stu_img", Kit.fileUrl(data, Data.text(Kit.need(data, "schools", "", "sch_id", schId, "Unknown school"), "sch_logo")));
        row.addProperty("replay_assign", Data.text(item, "replay_assign"));
        row.addProperty("acc_year", accYear(data, schId));
        if (submission == null) {
            row.addProperty("subm_dt_lbl", "");
            row.addProperty("stat_txt", "Pending");
            row.addProperty("enable_download", "N");
            row.addProperty("enable_remark", "N");
            row.addProperty("marks", "0.00");
            row.addProperty("fb_details", "");
            row.addProperty("refid", Data.text(item, "assign_id") + "-" + Data.text(student, "stu_id"));
            row.addProperty("submited_file", "");
            return row;
        }
        LocalDate date = Kit.date(Data.text(submission, "subm_dt"));
        LocalTime time = Kit.time(Data.text(submission, "subm_tm"));
        row.addProperty("subm_dt_lbl", "Submitted on " + (date == null ? "" : Kit.dmy(date))
                + (time == null ? "" : " " + Kit.ampm(time)));
        row.addProperty("stat_txt", stat.equals("L") ? "Late Submission" : "Completed");
        row.addProperty("enable_download", Data.text(submission, "file").isEmpty() ? "N" : "Y");
        row.addProperty("enable_remark", "Y");
        Double marks = Kit.decimal(Data.text(submission, "marks"));
        row.addProperty("marks", String.format(Locale.US, "%.2f", marks == null ? 0.0 : marks));
        row.addProperty("fb_details", Data.text(submission, "feedback"));
        row.addProperty("refid", Data.text(submission, "refid"));
        row.addProperty("submited_file", Data.text(submission, "file").isEmpty() ? "" : Kit.fileUrl(data, Data.text(submission, "file")));
        return row;
    }

    private static JsonObject libraryRow(Data data, String schId, JsonObject item) {
        JsonObject row = new JsonObject();
        String subject = subjectName(data, schId, Data.text(item, "sub_id"));
        LocalDate date = Kit.date(Data.text(item, "sch_dt"));
        String desc = Data.text(item, "desc");
        row.addProperty("refid", Data.text(item, "refid"));
        row.addProperty("con_tit", Data.text(item, "title"));
        row.addProperty("con_desc", desc.length() > 80 ? desc.substring(0, 77) + "..." : desc);
        row.addProperty("full_desc", desc);
        row.addProperty("subject_date", subject + " | " + (date == null ? "" : Kit.dmy(date)));
        row.addProperty("subject_name", subject);
        JsonArray targets = targetUsers(data, schId, item);
        List<String> names = new ArrayList<>();
        for (JsonElement target : targets) {
            names.add(Data.text(target.getAsJsonObject(), "name"));
        }
        row.addProperty("tar_name", String.join(", ", names));
        row.addProperty("read_count", String.valueOf(Kit.strings(item, "reads").size()));
        row.addProperty("total_count", String.valueOf(studentsOf(data, schId, Kit.strings(item, "tar_users")).size()));
        row.addProperty("edit", "Y");
        row.addProperty("delet", "Y");
        row.addProperty("forward", "Y");
        JsonArray media = new JsonArray();
        JsonArray seedMedia = item.getAsJsonArray("media");
        for (JsonObject medium : Kit.objects(seedMedia == null ? new JsonArray() : seedMedia)) {
            String url = Kit.fileUrl(data, Data.text(medium, "url"));
            String thumb = Kit.fileUrl(data, Data.text(medium, "thumb"));
            JsonObject out = new JsonObject();
            out.addProperty("con_id", Data.text(medium, "con_id"));
            out.addProperty("media_type", Data.text(medium, "type"));
            out.addProperty("media_url", url);
            out.addProperty("video_src", Data.text(medium, "type").equals("V") ? "vimeo" : "");
            out.addProperty("file_loc", url);
            out.addProperty("thump_url", thumb);
            out.addProperty("identity", Data.text(medium, "identity"));
            out.addProperty("vthump_url", thumb);
            out.addProperty("m_r", Data.text(medium, "con_id"));
            media.add(out);
        }
        row.add("media", media);
        return row;
    }

    private static JsonObject liveRow(Data data, String schId, JsonObject live) {
        LocalDate date = Kit.date(Data.text(live, "live_dt"));
        LocalTime start = Kit.time(Data.text(live, "live_tm"));
        LocalTime end = Kit.time(Data.text(live, "end_tm"));
        String stat = liveStat(live);
        boolean soon = stat.equals("U") && !LocalDateTime.now().plusMinutes(15).isBefore(LocalDateTime.of(date, start));
        JsonArray targets = targetUsers(data, schId, live);
        List<String> names = new ArrayList<>();
        for (JsonElement target : targets) {
            names.add(Data.text(target.getAsJsonObject(), "name"));
        }
        JsonArray actions = new JsonArray();
        if (stat.equals("U")) {
            actions.add(action("Edit", "EDT"));
        }
        actions.add(action("Copy", "CPY"));
        if (!stat.equals("L")) {
            actions.add(action("Delete", "DEL"));
        }
        JsonObject row = new JsonObject();
        row.add("tar_users", targets);
        row.add("session_types", sessionTypes(data));
        row.addProperty("title", Data.text(live, "title"));
        row.addProperty("description", Data.text(live, "detail"));
        row.addProperty("acc_year", accYear(data, schId));
        row.add("actions", actions);
        row.addProperty("enable_join", stat.equals("L") || soon ? "Y" : "N");
        row.addProperty("duration", Duration.between(start, end).toMinutes() + " mins");
        row.addProperty("sub_id", Data.text(live, "sub_id"));
        row.addProperty("staff_id", Data.text(live, "staff_id"));
        row.addProperty("subject_name", subjectName(data, schId, Data.text(live, "sub_id")));
        row.addProperty("staff_name", staffName(data, schId, Data.text(live, "staff_id")));
        row.addProperty("live_id", Data.text(live, "live_id"));
        row.addProperty("src_id", Data.text(live, "src_id"));
        row.addProperty("meeting_url", Data.text(live, "meeting_url"));
        row.addProperty("meeting_password", Data.text(live, "password"));
        row.addProperty("live_dt", Kit.ymd(date));
        row.addProperty("live_tm", Kit.hms(start));
        row.addProperty("end_time", Kit.hms(end));
        row.addProperty("session_on", Kit.dmy(date));
        row.addProperty("session_at", Kit.ampm(start));
        row.addProperty("session_end_at", Kit.ampm(end));
        row.addProperty("session_for", String.join(", ", names));
        row.addProperty("status_lbl", stat.equals("L") ? "Live" : stat.equals("C") ? "Completed" : "Upcoming");
        row.addProperty("stat", stat);
        row.addProperty("enable_man_att", stat.equals("U") ? "N" : "Y");
        row.addProperty("show_join", stat.equals("C") ? "N" : "Y");
        JsonArray media = live.getAsJsonArray("media");
        row.add("session_media", media == null ? new JsonArray() : media.deepCopy());
        row.addProperty("session_type", Data.text(live, "session_type"));
        return row;
    }

    // ---- helpers ----

    private static JsonObject action(String label, String key) {
        JsonObject action = new JsonObject();
        action.addProperty("lbl", label);
        action.addProperty("key", key);
        return action;
    }

    private static JsonArray sessionTypes(Data data) {
        JsonArray list = new JsonArray();
        for (JsonObject type : data.records("ct_session_types")) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Data.text(type, "id"));
            row.addProperty("name", Data.text(type, "name"));
            list.add(row);
        }
        return list;
    }

    private static String sessionName(Data data, String id) {
        JsonObject type = Kit.find(data, "ct_session_types", "", "id", id);
        return type == null ? id : Data.text(type, "name");
    }

    static JsonObject staffRow(Data data, JsonObject staff) {
        JsonObject row = new JsonObject();
        row.addProperty("staff_id", Data.text(staff, "staff_id"));
        row.addProperty("staff_name", Data.text(staff, "staff_name"));
        row.addProperty("staff_img", Kit.fileUrl(data, Data.text(staff, "img")));
        row.addProperty("staff_role", Data.text(staff, "staff_role"));
        return row;
    }

    static String staffName(Data data, String schId, String staffId) {
        JsonObject staff = Kit.find(data, "ct_staff", schId, "staff_id", staffId);
        return staff == null ? "" : Data.text(staff, "staff_name");
    }

    private static String subjectName(Data data, String schId, String subId) {
        JsonObject subject = Kit.find(data, "ct_subjects", schId, "sub_id", subId);
        return subject == null ? "" : Data.text(subject, "subject_name");
    }

    /** A subject by id, or by its name (the assignment edit screen sends the name). */
    private static String subjectId(Data data, String schId, String idOrName) {
        for (JsonObject subject : Kit.rows(data, "ct_subjects", schId)) {
            if (idOrName.equals(Data.text(subject, "sub_id")) || idOrName.equalsIgnoreCase(Data.text(subject, "subject_name"))) {
                return Data.text(subject, "sub_id");
            }
        }
        throw new Fail(Kit.isAny(idOrName) ? "Select a subject" : "Unknown subject: " + idOrName);
    }

    /** The name of a class or group (con_id), student (stu_id) or staff member (con_id); the id itself when unknown. */
    static String targetName(Data data, String schId, String id) {
        JsonObject group = Kit.find(data, "ct_groups", schId, "con_id", id);
        if (group != null) {
            return Data.text(group, "cname");
        }
        JsonObject student = Kit.find(data, "ct_students", schId, "stu_id", id);
        if (student != null) {
            return Data.text(student, "stu_name");
        }
        JsonObject staff = Kit.find(data, "ct_staff", schId, "con_id", id);
        return staff == null ? id : Data.text(staff, "staff_name");
    }

    private static JsonArray targetUsers(Data data, String schId, JsonObject item) {
        JsonArray list = new JsonArray();
        for (String id : Kit.strings(item, "tar_users")) {
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("name", targetName(data, schId, id));
            list.add(user);
        }
        return list;
    }

    /** The students of the given classes and groups (members) plus the students named directly, each once. */
    static List<JsonObject> studentsOf(Data data, String schId, List<String> targets) {
        Set<String> members = new LinkedHashSet<>();
        for (String target : targets) {
            JsonObject group = Kit.find(data, "ct_groups", schId, "con_id", target);
            if (group != null) {
                members.addAll(Kit.strings(group, "members"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject student : Kit.rows(data, "ct_students", schId)) {
            String stuId = Data.text(student, "stu_id");
            if (targets.contains(Data.text(student, "con_id")) || targets.contains(stuId) || members.contains(stuId)) {
                list.add(student);
            }
        }
        return list;
    }

    private static JsonObject assignment(Data data, String schId, String assignId) {
        return Kit.need(data, "ct_assignments", schId, "assign_id", assignId, "Unknown assignment: " + assignId);
    }

    private static JsonObject submission(Data data, String schId, JsonObject item, JsonObject student) {
        for (JsonObject submission : Kit.rows(data, "ct_submissions", schId, "subm_dt")) {
            if (Data.text(submission, "assign_id").equals(Data.text(item, "assign_id"))
                    && Data.text(submission, "stu_id").equals(Data.text(student, "stu_id"))) {
                return submission;
            }
        }
        return null;
    }

    /** C on time, L late, N not submitted. */
    private static String submissionStat(JsonObject submission) {
        return submission == null ? "N" : Data.text(submission, "stat").equals("L") ? "L" : "C";
    }

    private static String diaryType(String value) {
        if (value.equals("C") || value.equalsIgnoreCase("Class Work")) {
            return "C";
        }
        if (value.equals("H") || value.equalsIgnoreCase("Home Work")) {
            return "H";
        }
        throw new Fail("asg_typ must be C (class work) or H (home work)");
    }

    /** A new library medium; its con_id is unique over the library and the media being built. */
    private static JsonObject medium(Data data, JsonArray building, String type, String url) {
        if (!List.of("P", "L", "Y", "I", "A", "V", "W").contains(type)) {
            throw new Fail("Unknown media type: " + type);
        }
        JsonObject medium = new JsonObject();
        List<JsonObject> all = new ArrayList<>(Kit.objects(building));
        for (JsonObject item : data.records("ct_library")) {
            all.addAll(Kit.objects(item.getAsJsonArray("media")));
        }
        medium.addProperty("con_id", Kit.newId(all, "con_id", "M"));
        medium.addProperty("type", type);
        medium.addProperty("url", url);
        medium.addProperty("identity", type.equals("V") ? url.replaceAll(".*/", "") : "");
        medium.addProperty("thumb", type.equals("I") ? url : "");
        return medium;
    }


    private static JsonObject liveClass(Data data, String schId, String liveId) {
        return Kit.need(data, "ct_live_classes", schId, "live_id", liveId, "Unknown online class: " + liveId);
    }

    /** U upcoming, L live now, C completed. */
    private static String liveStat(JsonObject live) {
        LocalDate date = Kit.date(Kit.resolveDay(live, "live_dt"));
        LocalDateTime start = LocalDateTime.of(date, Kit.time(Data.text(live, "live_tm")));
        LocalDateTime end = LocalDateTime.of(date, Kit.time(Data.text(live, "end_tm")));
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(start) ? "U" : now.isAfter(end) ? "C" : "L";
    }

    private static JsonObject attendance(JsonObject live, String stuId) {
        JsonArray marks = live.getAsJsonArray("attendance");
        for (JsonObject mark : Kit.objects(marks == null ? new JsonArray() : marks)) {
            if (stuId.equals(Data.text(mark, "stu_id"))) {
                return mark;
            }
        }
        return null;
    }

    private static boolean isLate(JsonObject live, JsonObject mark) {
        LocalTime joined = Kit.time(Data.text(mark, "join_tm"));
        LocalTime start = Kit.time(Data.text(live, "live_tm"));
        return joined != null && joined.isAfter(start.plusMinutes(5));
    }

    /** Another class on the same date that overlaps and shares a target, or null. */
    private static JsonObject clash(Data data, String schId, Slot slot, String liveId, List<String> targets) {
        for (JsonObject other : Kit.rows(data, "ct_live_classes", schId, "live_dt")) {
            if (Data.text(other, "live_id").equals(liveId) || !Data.text(other, "live_dt").equals(Kit.ymd(slot.date))) {
                continue;
            }
            LocalTime start = Kit.time(Data.text(other, "live_tm"));
            LocalTime end = Kit.time(Data.text(other, "end_tm"));
            boolean overlaps = slot.start.isBefore(end) && start.isBefore(slot.end);
            boolean shared = false;
            for (String target : Kit.strings(other, "tar_users")) {
                shared |= targets.contains(target);
            }
            if (overlaps && (shared || targets.isEmpty())) {
                return other;
            }
        }
        return null;
    }

    /** A class's date and times from live_dt, live_tm and end_time (end after start). */
    private record Slot(LocalDate date, LocalTime start, LocalTime end) {
        static Slot of(Req req) {
            LocalDate date = Kit.needDate(req, "live_dt");
            LocalTime start = Kit.needTime(req, "live_tm");
            LocalTime end = Kit.needTime(req, "end_time");
            if (!end.isAfter(start)) {
                throw new Fail("The end time must be after the start time");
            }
            return new Slot(date, start, end);
        }
    }

    /**
     * Helpers shared by TransportActions, TimetableActions, ContentActions and DocumentActions: the
     * school's records of a list, dates and times in the formats the app sends and shows, paging,
     * uploads, and replies whose res_data is a list.
     */
    static final class Kit {

        private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        private static final DateTimeFormatter AMPM = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
        private static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HH:mm");
        private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");
        private static final List<DateTimeFormatter> DATE_INPUTS = List.of(
                DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT),
                DateTimeFormatter.ofPattern("d-M-uuuu").withResolverStyle(ResolverStyle.STRICT),
                DateTimeFormatter.ofPattern("d/M/uuuu").withResolverStyle(ResolverStyle.STRICT));
        private static final List<DateTimeFormatter> TIME_INPUTS = List.of(
                new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("h:mm a").toFormatter(Locale.US),
                new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("h:mm:ss a").toFormatter(Locale.US),
                DateTimeFormatter.ofPattern("H:mm"),
                DateTimeFormatter.ofPattern("H:mm:ss"));

        private Kit() {
        }

        /** An envelope whose res_data is any JSON (a list, for the callers that read one). */
        static JsonObject reply(String stat, JsonElement resData) {
            JsonObject reply = new JsonObject();
            reply.addProperty("res_stat", stat);
            reply.add("res_data", resData);
            return reply;
        }

        /** The records of a list that belong to the school (every record when schId is ""), seed day offsets resolved. */
        static List<JsonObject> rows(Data data, String list, String schId, String... dateFields) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : data.records(list)) {
                if (schId.isEmpty() || schId.equals(Data.text(record, "sch_id"))) {
                    for (String field : dateFields) {
                        resolveDay(record, field);
                    }
                    rows.add(record);
                }
            }
            return rows;
        }

        static JsonObject find(Data data, String list, String schId, String field, String value) {
            for (JsonObject record : rows(data, list, schId)) {
                if (value.equals(Data.text(record, field))) {
                    return record;
                }
            }
            return null;
        }

        static JsonObject need(Data data, String list, String schId, String field, String value, String errDesc) {
            JsonObject record = find(data, list, schId, field, value);
            if (record == null) {
                throw new Fail(errDesc);
            }
            return record;
        }

        /** A seed date written "+n" or "-n" (days from today) becomes yyyy-MM-dd, once; returns the field. */
        static String resolveDay(JsonObject record, String field) {
            String value = Data.text(record, field);
            if (value.matches("[+-]\\d{1,4}")) {
                value = ymd(today().plusDays(Integer.parseInt(value)));
                record.addProperty(field, value);
            }
            return value;
        }

        /** The installation user's staff record in the school (by mobile number), or a stand-in record. */
        static JsonObject me(Data data, Req req, String schId) {
            JsonObject mobile = data.mobileOf(data.installation(req));
            String number = Data.text(mobile, "rmn_no");
            JsonObject staff = find(data, "ct_staff", schId, "rmn_no", number);
            if (staff != null) {
                return staff;
            }
            JsonObject user = new JsonObject();
            user.addProperty("staff_id", "U" + number);
            user.addProperty("staff_name", Data.text(mobile, "usr_name"));
            user.addProperty("img", "");
            return user;
        }

        static LocalDate today() {
            return LocalDate.now();
        }

        /** yyyy-MM-dd, dd-MM-yyyy (also unpadded) or dd/MM/yyyy; null when blank or not a date. */
        static LocalDate date(String text) {
            if (text == null || text.isBlank()) {
                return null;
            }
            for (DateTimeFormatter format : DATE_INPUTS) {
                try {
                    return LocalDate.parse(text.trim(), format);
                } catch (DateTimeParseException e) {
                    // try the next format
                }
            }
            return null;
        }

        static LocalDate needDate(Req req, String field) {
            LocalDate date = date(req.need(field));
            if (date == null) {
                throw new Fail(field + " is not a valid date: " + req.opt(field));
            }
            return date;
        }

        static LocalDate optDate(Req req, String field) {
            return req.opt(field).isEmpty() ? null : needDate(req, field);
        }

        /** "02:30 PM", "2:30 pm", "14:30" or "14:30:00"; null when blank or not a time. */
        static LocalTime time(String text) {
            if (text == null || text.isBlank()) {
                return null;
            }
            for (DateTimeFormatter format : TIME_INPUTS) {
                try {
                    return LocalTime.parse(text.trim(), format);
                } catch (DateTimeParseException e) {
                    // try the next format
                }
            }
            return null;
        }

        static LocalTime needTime(Req req, String field) {
            LocalTime time = time(req.need(field));
            if (time == null) {
                throw new Fail(field + " is not a valid time: " + req.opt(field));
            }
            return time;
        }

        static String ymd(LocalDate date) {
            return date.format(YMD);
        }

        static String dmy(LocalDate date) {
            return date.format(DMY);
        }

        static String ampm(LocalTime time) {
            return time.format(AMPM);
        }

        static String hhmm(LocalTime time) {
            return time.format(HHMM);
        }

        static String hms(LocalTime time) {
            return time.format(HMS);
        }

        /** A seed file name as a served URL; a URL stays as it is; "" stays "". */
        static String fileUrl(Data data, String name) {
            if (name.isEmpty()) {
                return "";
            }
            return name.startsWith("http://") || name.startsWith("https://") ? name : data.fileUrl(name);
        }

        /** Stores every uploaded file of the request; their URLs. */
        static List<String> storeUploads(Data data, Req req) {
            List<String> urls = new ArrayList<>();
            for (Upload upload : req.uploads) {
                try {
                    urls.add(data.storeFile(upload));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return urls;
        }

        /** The library media type of a file URL by its extension. */
        static String mediaType(String url) {
            String name = url.toLowerCase(Locale.US);
            if (name.endsWith(".pdf")) {
                return "P";
            }
            if (name.matches(".*\\.(png|jpg|jpeg|gif|webp)")) {
                return "I";
            }
            if (name.matches(".*\\.(mp4|3gp|mov|mkv)")) {
                return "V";
            }
            if (name.matches(".*\\.(mp3|aac|m4a|wav|ogg)")) {
                return "A";
            }
            return "W";
        }

        /** A request field holding a JSON list (or comma-separated text) as strings. */
        static List<String> strings(Req req, String field) {
            return strings(req.data, field);
        }

        static List<String> strings(JsonObject record, String field) {
            List<String> list = new ArrayList<>();
            JsonElement value = record.get(field);
            if (value == null || value.isJsonNull()) {
                return list;
            }
            if (value.isJsonArray()) {
                for (JsonElement element : value.getAsJsonArray()) {
                    if (!element.isJsonNull() && !element.getAsString().isBlank()) {
                        list.add(element.getAsString().trim());
                    }
                }
            } else {
                for (String part : value.getAsString().split(",")) {
                    if (!part.isBlank()) {
                        list.add(part.trim());
                    }
                }
            }
            return list;
        }

        /** The target ids of a filter; "0" (All) means no filter. */
        static List<String> targets(Req req, String field) {
            List<String> list = new ArrayList<>(strings(req, field));
            list.removeIf(Kit::isAny);
            return list;
        }

        /** True when no target filter is given or the record is sent to one of the targets. */
        static boolean sharesTarget(JsonObject record, List<String> targets) {
            if (targets.isEmpty()) {
                return true;
            }
            for (String target : strings(record, "tar_users")) {
                if (targets.contains(target)) {
                    return true;
                }
            }
            return false;
        }

        static JsonArray array(List<String> values) {
            JsonArray array = new JsonArray();
            for (String value : new LinkedHashSet<>(values)) {
                array.add(value);
            }
            return array;
        }

        static List<JsonObject> objects(JsonArray array) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement element : array) {
                list.add(element.getAsJsonObject());
            }
            return list;
        }

        /** "", "0" or "ALL" stand for "any" in filters and for "new" in ids. */
        static boolean isAny(String value) {
            return value == null || value.isEmpty() || value.equals("0") || value.equalsIgnoreCase("ALL");
        }

        /** True when query is blank or every word of it occurs in one of the texts. */
        static boolean matches(String query, String... texts) {
            if (query == null || query.isBlank()) {
                return true;
            }
            String all = String.join(" ", texts).toLowerCase(Locale.ROOT);
            for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                if (!all.contains(word)) {
                    return false;
                }
            }
            return true;
        }

        /** A paging code as an offset: "0", "", null or anything not a number is the first page. */
        static int offset(String seq) {
            int value = number(seq);
            return Math.max(0, value);
        }

        /** prefix + one more than the largest number after prefix in the field over the records (ids stay unique). */
        static String newId(List<JsonObject> records, String field, String prefix) {
            int max = 0;
            for (JsonObject record : records) {
                String id = Data.text(record, field);
                if (id.startsWith(prefix)) {
                    max = Math.max(max, number(id.substring(prefix.length())));
                }
            }
            return prefix + (max + 1);
        }

        static int number(String text) {
            try {
                return Integer.parseInt(text.trim());
            } catch (RuntimeException e) {
                return 0;
            }
        }

        static Double decimal(String text) {
            try {
                return Double.valueOf(text.trim());
            } catch (RuntimeException e) {
                return null;
            }
        }

        static <T> List<T> page(List<T> rows, int from, int size) {
            if (from >= rows.size()) {
                return new ArrayList<>();
            }
            return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
        }
    }

}

/**
 * Document vault (part of the content area): documents with approvers, watchers, attachments,
 * comments, a status and per-user bookmarks.
 * Data (seed-content.json): "ct_documents" (doc_id, title, desc, owner staff_id, crd_dat, crd_tm,
 * due_date, cur_stat, app_1, app_2, watcher (staff ids), attachments[attach_id, url],
 * comments[staff_id, text, dat, tm], bk_users), "ct_doc_statuses" (stat_code, stat_name,
 * stat_color). The user is the staff member whose rmn_no is the installation's mobile number.
 * Actions: getDocList, manageBkMark, getDocView, postDocComments, saveDocStatus, getDocVaultbyId,
 * saveDocVault. manageBkMark, postDocComments and saveDocStatus answer "N" on success, which is
 * what their callers act on.
 */
final class DocumentActions {

    private static final int PAGE = 10;

    private DocumentActions() {
    }

    static void register(Map<String, Action> api, Map<String, Action> paths) {
        api.put("getDocList", DocumentActions::getDocList);
        api.put("manageBkMark", DocumentActions::manageBookmark);
        api.put("getDocView", DocumentActions::getDocView);
        api.put("postDocComments", DocumentActions::postComment);
        api.put("saveDocStatus", DocumentActions::saveStatus);
        api.put("getDocVaultbyId", DocumentActions::getDocVaultById);
        api.put("saveDocVault", DocumentActions::saveDocVault);
    }

    /**
     * One page of documents, newest first: sel_dat (created on, dd-MM-yyyy), ser_str, and filters
     * {status_list[], bk_stat, a1, a2, w: "Y" keeps my bookmarks / where I am approver 1, 2 or watcher}.
     */
    static JsonObject getDocList(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String me = Data.text(Kit.me(data, req, schId), "staff_id");
        LocalDate day = Kit.optDate(req, "sel_dat");
        JsonObject filters = req.data.has("filters") && req.data.get("filters").isJsonObject()
                ? req.data.getAsJsonObject("filters") : new JsonObject();
        List<String> statuses = Kit.strings(filters, "status_list");
        boolean bookmarks = Data.text(filters, "bk_stat").equals("Y");
        boolean a1 = Data.text(filters, "a1").equals("Y");
        boolean a2 = Data.text(filters, "a2").equals("Y");
        boolean watch = Data.text(filters, "w").equals("Y");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject doc : docs(data, schId)) {
            boolean roleOk = !(a1 || a2 || watch)
                    || (a1 && Kit.strings(doc, "app_1").contains(me))
                    || (a2 && Kit.strings(doc, "app_2").contains(me))
                    || (watch && Kit.strings(doc, "watcher").contains(me));
            if ((day != null && !Kit.ymd(day).equals(Data.text(doc, "crd_dat")))
                    || (!statuses.isEmpty() && !statuses.contains(Data.text(doc, "cur_stat")))
                    || (bookmarks && !Kit.strings(doc, "bk_users").contains(me))
                    || !roleOk
                    || !Kit.matches(req.opt("ser_str"), Data.text(doc, "title"), Data.text(doc, "desc"),
                            ContentActions.staffName(data, schId, Data.text(doc, "owner")))) {
                continue;
            }
            matches.add(doc);
        }
        matches.sort(Comparator.comparing((JsonObject doc) -> Data.text(doc, "crd_dat") + " " + Data.text(doc, "crd_tm"))
                .thenComparing(doc -> Kit.number(Data.text(doc, "doc_id"))).reversed());
        int from = Kit.offset(req.opt("seq_id"));
        JsonArray list = new JsonArray();
        for (JsonObject doc : Kit.page(matches, from, PAGE)) {
            list.add(docRow(data, schId, me, doc));
        }
        JsonArray statusList = new JsonArray();
        for (JsonObject status : data.records("ct_doc_statuses")) {
            statusList.add(status(status, statuses.contains(Data.text(status, "stat_code"))));
        }
        JsonObject resData = new JsonObject();
        resData.add("doc_list", list);
        resData.add("status_list", statusList);
        resData.addProperty("seq_id", from + PAGE < matches.size() ? String.valueOf(from + PAGE) : "0");
        return Reply.ok(resData);
    }

    /** Bookmarks the document for the user, or removes the bookmark. */
    static JsonObject manageBookmark(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String me = Data.text(Kit.me(data, req, schId), "staff_id");
        JsonObject doc = doc(data, schId, req.need("doc_id"));
        List<String> users = Kit.strings(doc, "bk_users");
        boolean added = !users.remove(me);
        if (added) {
            users.add(me);
        }
        doc.add("bk_users", Kit.array(users));
        return Reply.none(added ? "Bookmark added" : "Bookmark removed");
    }

    /** A document with its attachments, comments, the statuses the user may set (usr_sta) and all statuses. */
    static JsonObject getDocView(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String me = Data.text(Kit.me(data, req, schId), "staff_id");
        JsonObject doc = doc(data, schId, req.need("doc_id"));
        JsonObject row = docRow(data, schId, me, doc);
        JsonArray comments = new JsonArray();
        for (JsonObject comment : Kit.objects(doc.getAsJsonArray("comments"))) {
            JsonObject staff = Kit.find(data, "ct_staff", schId, "staff_id", Data.text(comment, "staff_id"));
            LocalDate date = Kit.date(Kit.resolveDay(comment, "dat"));
            LocalTime time = Kit.time(Data.text(comment, "tm"));
            JsonObject out = new JsonObject();
            out.addProperty("u_img", Kit.fileUrl(data, staff == null ? "" : Data.text(staff, "img")));
            out.addProperty("u_nam", staff == null ? Data.text(comment, "staff_id") : Data.text(staff, "staff_name"));
            out.addProperty("u_tsp_dt", date == null ? "" : Kit.dmy(date));
            out.addProperty("u_tsp_tm", time == null ? "" : Kit.ampm(time));
            out.addProperty("u_com", Data.text(comment, "text"));
            comments.add(out);
        }
        boolean mayChange = mayChangeStatus(doc, me);
        JsonArray userStatuses = new JsonArray();
        JsonArray statuses = new JsonArray();
        for (JsonObject status : data.records("ct_doc_statuses")) {
            boolean current = Data.text(status, "stat_code").equals(Data.text(doc, "cur_stat"));
            statuses.add(status(status, current));
            if (mayChange) {
                userStatuses.add(status(status, current));
            }
        }
        JsonObject resData = new JsonObject();
        for (String key : List.of("doc_tit", "doc_des", "doc_id", "usr_nm", "usr_img", "post_dat", "cur_stat",
                "bk_stat", "usr_alo", "user_roll")) {
            resData.add(key, row.get(key));
        }
        resData.add("doc_att", row.get("doc_att"));
        resData.add("com_lst", comments);
        resData.add("usr_sta", userStatuses);
        resData.add("status_list", statuses);
        return Reply.ok(resData);
    }

    /** Adds the user's comment (doc_com) to a document. */
    static JsonObject postComment(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String me = Data.text(Kit.me(data, req, schId), "staff_id");
        JsonObject doc = doc(data, schId, req.need("doc_id"));
        String text = req.need("doc_com");
        JsonObject comment = new JsonObject();
        comment.addProperty("staff_id", me);
        comment.addProperty("text", text);
        comment.addProperty("dat", Kit.ymd(Kit.today()));
        comment.addProperty("tm", Kit.hhmm(LocalTime.now()));
        doc.getAsJsonArray("comments").add(comment);
        return Reply.none("Comment posted");
    }

    /** Sets a document's status (doc_stat, a stat_code); only its owner and approvers may. */
    static JsonObject saveStatus(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String me = Data.text(Kit.me(data, req, schId), "staff_id");
        JsonObject doc = doc(data, schId, req.need("doc_id"));
        String code = req.need("doc_stat");
        data.need("ct_doc_statuses", "stat_code", code, "Unknown status: " + code);
        if (!mayChangeStatus(doc, me)) {
            throw new Fail("Only the owner or an approver can change the status");
        }
        doc.addProperty("cur_stat", code);
        return Reply.none("Status updated");
    }

    /** A document for its owner to edit: title, description, due date, attachments, approvers and watchers. */
    static JsonObject getDocVaultById(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String me = Data.text(Kit.me(data, req, schId), "staff_id");
        JsonObject doc = doc(data, schId, req.need("doc_id"));
        if (!me.equals(Data.text(doc, "owner"))) {
            throw new Fail("Only the owner can edit this document");
        }
        JsonArray attachments = new JsonArray();
        for (JsonObject attachment : Kit.objects(doc.getAsJsonArray("attachments"))) {
            JsonObject row = new JsonObject();
            row.addProperty("attach_id", Data.text(attachment, "attach_id"));
            row.addProperty("attach_path", Kit.fileUrl(data, Data.text(attachment, "url")));
            attachments.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("doc_id", Data.text(doc, "doc_id"));
        resData.addProperty("due_date", Data.text(doc, "due_date"));
        resData.addProperty("doc_desc", Data.text(doc, "desc"));
        resData.addProperty("doc_title", Data.text(doc, "title"));
        resData.add("attch_det", attachments);
        for (String field : List.of("app_1", "app_2", "watcher")) {
            JsonArray people = new JsonArray();
            for (String staffId : Kit.strings(doc, field)) {
                JsonObject staff = Kit.find(data, "ct_staff", schId, "staff_id", staffId);
                if (staff != null) {
                    people.add(ContentActions.staffRow(data, staff));
                }
            }
            resData.add(field, people);
        }
        return Reply.ok(resData);
    }

    /**
     * Creates (doc_id empty) or updates (owner only) a document: doc_title, doc_desc, due_date
     * (yyyy-MM-dd), app_1/app_2/watcher staff ids, del_attach attachment ids; files (msg_files) are added.
     */
    static JsonObject saveDocVault(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String me = Data.text(Kit.me(data, req, schId), "staff_id");
        String docId = req.opt("doc_id");
        JsonObject doc = null;
        if (!Kit.isAny(docId)) {
            doc = doc(data, schId, docId);
            if (!me.equals(Data.text(doc, "owner"))) {
                throw new Fail("Only the owner can edit this document");
            }
        }
        String title = req.need("doc_title");
        LocalDate due = Kit.optDate(req, "due_date");
        if (due != null && doc == null && due.isBefore(Kit.today())) {
            throw new Fail("The due date can't be in the past");
        }
        JsonObject people = new JsonObject();
        for (String field : List.of("app_1", "app_2", "watcher")) {
            List<String> ids = Kit.strings(req, field);
            for (String id : ids) {
                Kit.need(data, "ct_staff", schId, "staff_id", id, "Unknown staff in " + field + ": " + id);
            }
            people.add(field, Kit.array(ids));
        }
        if (doc == null) {
            doc = new JsonObject();
            doc.addProperty("sch_id", schId);
            doc.addProperty("doc_id", Kit.newId(data.records("ct_documents"), "doc_id", ""));
            doc.addProperty("owner", me);
            doc.addProperty("crd_dat", Kit.ymd(Kit.today()));
            doc.addProperty("crd_tm", Kit.hhmm(LocalTime.now()));
            doc.addProperty("cur_stat", Data.text(data.records("ct_doc_statuses").get(0), "stat_code"));
            doc.add("attachments", new JsonArray());
            doc.add("comments", new JsonArray());
            doc.add("bk_users", new JsonArray());
            data.add("ct_documents", doc);
        }
        doc.addProperty("title", title);
        doc.addProperty("desc", req.opt("doc_desc"));
        doc.addProperty("due_date", due == null ? "" : Kit.ymd(due));
        for (Map.Entry<String, JsonElement> entry : people.entrySet()) {
            doc.add(entry.getKey(), entry.getValue());
        }
        JsonArray attachments = doc.getAsJsonArray("attachments");
        List<String> removed = Kit.strings(req, "del_attach");
        for (JsonObject attachment : Kit.objects(attachments)) {
            if (removed.contains(Data.text(attachment, "attach_id"))) {
                attachments.remove(attachment);
            }
        }
        for (String url : Kit.storeUploads(data, req)) {
            JsonObject attachment = new JsonObject();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject other : data.records("ct_documents")) {
                all.addAll(Kit.objects(other.getAsJsonArray("attachments")));
            }
            attachment.addProperty("attach_id", Kit.newId(all, "attach_id", "A"));
            attachment.addProperty("url", url);
            attachments.add(attachment);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("doc_id", Data.text(doc, "doc_id"));
        resData.addProperty("msg", "Document saved");
        return Reply.ok(resData);
    }

    // ---- helpers ----

    private static List<JsonObject> docs(Data data, String schId) {
        return Kit.rows(data, "ct_documents", schId, "crd_dat", "due_date");
    }

    private static JsonObject doc(Data data, String schId, String docId) {
        for (JsonObject doc : docs(data, schId)) {
            if (docId.equals(Data.text(doc, "doc_id"))) {
                return doc;
            }
        }
        throw new Fail("Unknown document: " + docId);
    }

    /** O owner, A1 / A2 approver, W watcher, V anyone else. */
    private static String role(JsonObject doc, String me) {
        if (me.equals(Data.text(doc, "owner"))) {
            return "O";
        }
        if (Kit.strings(doc, "app_1").contains(me)) {
            return "A1";
        }
        if (Kit.strings(doc, "app_2").contains(me)) {
            return "A2";
        }
        return Kit.strings(doc, "watcher").contains(me) ? "W" : "V";
    }

    private static boolean mayChangeStatus(JsonObject doc, String me) {
        return List.of("O", "A1", "A2").contains(role(doc, me));
    }

    private static JsonObject status(JsonObject status, boolean selected) {
        JsonObject row = new JsonObject();
        row.addProperty("stat_code", Data.text(status, "stat_code"));
        row.addProperty("stat_name", Data.text(status, "stat_name"));
        row.addProperty("stat_color", Data.text(status, "stat_color"));
        row.addProperty("stat_status", selected ? "Y" : "N");
        return row;
    }

    private static JsonObject docRow(Data data, String schId, String me, JsonObject doc) {
        JsonObject owner = Kit.find(data, "ct_staff", schId, "staff_id", Data.text(doc, "owner"));
        LocalDate created = Kit.date(Data.text(doc, "crd_dat"));
        LocalTime time = Kit.time(Data.text(doc, "crd_tm"));
        LocalDate due = Kit.date(Data.text(doc, "due_date"));
        String logo = Data.text(Kit.need(data, "schools", "", "sch_id", schId, "Unknown school"), "sch_logo");
        JsonArray attachments = new JsonArray();
        for (JsonObject attachment : Kit.objects(doc.getAsJsonArray("attachments"))) {
            String url = Kit.fileUrl(data, Data.text(attachment, "url"));
            JsonObject row = new JsonObject();
            row.addProperty("d_img", Kit.mediaType(url).equals("I") ? url : Kit.fileUrl(data, logo));
            row.addProperty("d_url", url);
            attachments.add(row);
        }
        String role = role(doc, me);
        JsonObject row = new JsonObject();
        row.addProperty("doc_tit", Data.text(doc, "title"));
        row.addProperty("doc_des", Data.text(doc, "desc"));
        row.addProperty("doc_id", Data.text(doc, "doc_id"));
        row.addProperty("usr_nm", owner == null ? "" : Data.text(owner, "staff_name"));
        row.addProperty("usr_img", Kit.fileUrl(data, owner == null ? logo : Data.text(owner, "img")));
        row.addProperty("post_dat", (created == null ? "" : Kit.dmy(created)) + (time == null ? "" : " " + Kit.ampm(time)));
        row.addProperty("crd_dat", created == null ? "" : Kit.dmy(created));
        row.addProperty("crd_tm", time == null ? "" : Kit.ampm(time));
        row.addProperty("cur_stat", Data.text(doc, "cur_stat"));
        row.addProperty("roll_img", "");
        row.addProperty("user_roll", role);
        row.addProperty("bk_stat", Kit.strings(doc, "bk_users").contains(me) ? "Y" : "N");
        row.addProperty("usr_alo", mayChangeStatus(doc, me) ? "Y" : "N");
        row.add("doc_att", attachments);
        row.addProperty("cmt_cnt", String.valueOf(doc.getAsJsonArray("comments").size()));
        row.addProperty("edit_alo", role.equals("O") ? "Y" : "N");
        row.addProperty("due_date", due == null ? "" : Kit.dmy(due));
        return row;
    }
}
