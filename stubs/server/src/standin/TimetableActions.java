package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import standin.ContentActions.Kit;

/**
 * Timetable area: teacher and class timetables of a date, teachers on leave and the periods they
 * leave uncovered (substitutions), choosing a substitute, the substitution report by mail, and the
 * days assigned a different timetable or a holiday.
 * Data (seed-timetable.json, with the teachers of "ct_staff" (staff_role Teacher), the classes of
 * "ct_groups" and the subjects of "ct_subjects" from seed-content.json): "tt_periods" (sch_id, seq,
 * per_no, per_typ P period / N break / L lunch, label), "tt_week" (sch_id, class_id, day MON..SAT,
 * periods: "sub_id:tech_id" for periods 1..n), "tt_day_masters" (day_id HOL/MON..SAT, day_nam),
 * "tt_days" (sch_id, day_id, dat, day_type FD/FN/AN, master), "tt_leaves" (sch_id, dat, tech_id,
 * lev_typ FD/FN/AN/PR, periods), "tt_substitutions" (sch_id, subs_id, tech_id),
 * "tt_report_emails" (sch_id, emails), "tt_sent_reports" (written by sendSubEmail).
 * A period needing cover is named by subs_id "yyyyMMdd-class_id-period". FN is the first half of
 * the periods, AN the second. Dates are read as yyyy-MM-dd or dd-MM-yyyy; a date in the seed may be
 * "+n"/"-n" days from today.
 * Actions: getTTeacherMaster, getTTeacherData, getTClassMaster, getTClassData, getTTSubMaster,
 * getTTSubData, cancelTeachLeave, loadSubEmail, sendSubEmail, getTTHolidayList, getTTDayaMaster,
 * saveTTHoliday, removeHoliday, loadTeachAttList, saveTeacherAttendance, loadSubTeacher,
 * saveSubstitution.
 */
final class TimetableActions {

    private static final DateTimeFormatter SUBS_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");

    private TimetableActions() {
    }

    static void register(Map<String, Action> api, Map<String, Action> paths) {
        api.put("getTTeacherMaster", TimetableActions::getTeacherMaster);
        api.put("getTTeacherData", TimetableActions::getTeacherData);
        api.put("getTClassMaster", TimetableActions::getClassMaster);
        api.put("getTClassData", TimetableActions::getClassData);
        api.put("getTTSubMaster", TimetableActions::getSubMaster);
        api.put("getTTSubData", TimetableActions::getSubData);
        api.put("cancelTeachLeave", TimetableActions::cancelTeachLeave);
        api.put("loadSubEmail", TimetableActions::loadSubEmail);
        api.put("sendSubEmail", TimetableActions::sendSubEmail);
        api.put("getTTHolidayList", TimetableActions::getHolidayList);
        api.put("getTTDayaMaster", TimetableActions::getDayMaster);
        api.put("saveTTHoliday", TimetableActions::saveHoliday);
        api.put("removeHoliday", TimetableActions::removeHoliday);
        api.put("loadTeachAttList", TimetableActions::loadTeachAttList);
        api.put("saveTeacherAttendance", TimetableActions::saveTeacherAttendance);
        api.put("loadSubTeacher", TimetableActions::loadSubTeacher);
        api.put("saveSubstitution", TimetableActions::saveSubstitution);
    }

    // ---- teacher and class timetables ----

    /** The teachers with the number of periods each takes on dat, out of tot_per. */
    static JsonObject getTeacherMaster(Req req) {
        Day day = new Day(req, "dat");
        JsonArray teachers = new JsonArray();
        for (JsonObject teacher : day.teachers()) {
            String techId = Data.text(teacher, "staff_id");
            int count = 0;
            for (int per = 1; per <= day.totalPeriods(); per++) {
                if (day.busy(techId, per) != null) {
                    count++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("tech_id", techId);
            row.addProperty("tech_nm", Data.text(teacher, "staff_name"));
            row.addProperty("tech_img", Kit.fileUrl(day.data, Data.text(teacher, "img")));
            row.addProperty("per_cnt", String.valueOf(count));
            teachers.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.add("tt_tech", teachers);
        resData.addProperty("tot_per", String.valueOf(day.totalPeriods()));
        resData.addProperty("img_url", day.data.fileUrl(""));
        return Reply.ok(resData);
    }

    /** One teacher's day: every period and break, with what the teacher does in it. */
    static JsonObject getTeacherData(Req req) {
        Day day = new Day(req, "dat");
        JsonObject teacher = day.teacher(req.need("tech_id"));
        String techId = Data.text(teacher, "staff_id");
        if (!day.hasLessons()) {
            return Reply.none("No timetable on " + Kit.dmy(day.date) + " (" + day.closedReason() + ")");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject slot : day.slots()) {
            int per = slot.get("per_no").getAsInt();
            JsonObject row = new JsonObject();
            if (per == 0) {
                row.addProperty("per_nm", Data.text(slot, "label"));
                row.addProperty("sub_nm", Data.text(slot, "label"));
                row.addProperty("class_nm", Data.text(slot, "label"));
                row.addProperty("per_typ", Data.text(slot, "per_typ"));
                rows.add(row);
                continue;
            }
            row.addProperty("per_nm", String.valueOf(per));
            row.addProperty("per_typ", "P");
            Lesson busy = day.busy(techId, per);
            if (busy != null) {
                row.addProperty("sub_nm", day.subjectName(busy.subId) + (busy.substitute ? " (substitution)" : ""));
                row.addProperty("class_nm", day.className(busy.classId));
            } else if (day.onLeave(techId, per) != null) {
                row.addProperty("sub_nm", "On leave");
                row.addProperty("class_nm", "-");
            } else {
                row.addProperty("sub_nm", "Free");
                row.addProperty("class_nm", "-");
            }
            rows.add(row);
        }
        return Kit.reply("S", rows);
    }

    /** The classes to pick from (class_id, class_nm, cls_key). */
    static JsonObject getClassMaster(Req req) {
        Day day = new Day(req, "dat");
        JsonArray rows = new JsonArray();
        for (JsonObject group : day.classes()) {
            JsonObject row = new JsonObject();
            row.addProperty("class_id", Data.text(group, "con_id"));
            row.addProperty("class_nm", Data.text(group, "cname"));
            row.addProperty("cls_key", Data.text(group, "cls_key"));
            rows.add(row);
        }
        return Kit.reply("S", rows);
    }

    /** One class's day; a teacher on leave shows as the chosen substitute, or "Not assigned". */
    static JsonObject getClassData(Req req) {
        Day day = new Day(req, "dat");
        String classId = req.need("class_id");
        day.group(classId);
        if (!day.hasLessons()) {
            return Reply.none("No timetable on " + Kit.dmy(day.date) + " (" + day.closedReason() + ")");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject slot : day.slots()) {
            int per = slot.get("per_no").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("per_typ", per == 0 ? Data.text(slot, "per_typ") : "P");
            row.addProperty("per_nm", per == 0 ? Data.text(slot, "label") : String.valueOf(per));
            Lesson lesson = per == 0 ? null : day.lesson(classId, per);
            if (per == 0) {
                row.addProperty("sub_nm", Data.text(slot, "label"));
                row.addProperty("teach_nm", Data.text(slot, "label"));
            } else if (lesson == null) {
                row.addProperty("sub_nm", "No class");
                row.addProperty("teach_nm", "-");
            } else {
                row.addProperty("sub_nm", day.subjectName(lesson.subId));
                String teacherId = lesson.techId;
                if (day.onLeave(teacherId, per) != null) {
                    JsonObject sub = day.substitution(day.subsId(classId, per));
                    teacherId = sub == null ? "" : Data.text(sub, "tech_id");
                }
                row.addProperty("teach_nm", teacherId.isEmpty() ? "Not assigned" : day.teacherName(teacherId));
            }
            rows.add(row);
        }
        return Kit.reply("S", rows);
    }

    // ---- substitutions ----

    /** The periods needing cover on dat and the teachers on leave, each list led by "All"; rem_opt "Y" while leave may be cancelled. */
    static JsonObject getSubMaster(Req req) {
        Day day = new Day(req, "dat");
        Set<Integer> periods = new TreeSet<>();
        for (Cover cover : day.covers()) {
            periods.add(cover.per);
        }
        JsonArray perData = new JsonArray();
        JsonObject allPeriods = new JsonObject();
        allPeriods.addProperty("per_id", "0");
        allPeriods.addProperty("per_name", "All");
        allPeriods.addProperty("list_name", "All periods");
        perData.add(allPeriods);
        for (int per : periods) {
            JsonObject row = new JsonObject();
            row.addProperty("per_id", String.valueOf(per));
            row.addProperty("per_name", String.valueOf(per));
            row.addProperty("list_name", "Period " + per);
            perData.add(row);
        }
        // The first row of each list is "All" (the app never offers to cancel the first teacher row).
        JsonArray teachers = new JsonArray();
        JsonObject allTeachers = new JsonObject();
        allTeachers.addProperty("tech_id", "0");
        allTeachers.addProperty("tech_nm", "All");
        allTeachers.addProperty("tech_img", "");
        allTeachers.addProperty("lea_typ", "");
        teachers.add(allTeachers);
        for (JsonObject leave : day.leaves()) {
            String techId = Data.text(leave, "tech_id");
            JsonObject row = new JsonObject();
            row.addProperty("tech_id", techId);
            row.addProperty("tech_nm", day.teacherName(techId));
            row.addProperty("tech_img", Kit.fileUrl(day.data, Data.text(day.teacher(techId), "img")));
            row.addProperty("lea_typ", Data.text(leave, "lev_typ"));
            teachers.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("rem_opt", day.date.isBefore(Kit.today()) ? "N" : "Y");
        resData.add("per_data", perData);
        resData.add("sub_teach_data", teachers);
        return Reply.ok(resData);
    }

    /** The periods needing cover, for one period (per_id) and/or one absent teacher (teach_id); "" or "0" is any. */
    static JsonObject getSubData(Req req) {
        Day day = new Day(req, "dat");
        String perId = req.opt("per_id");
        String teachId = req.opt("teach_id");
        JsonArray rows = new JsonArray();
        for (Cover cover : day.covers()) {
            if (!Kit.isAny(perId) && !perId.equals(String.valueOf(cover.per))) {
                continue;
            }
            if (!Kit.isAny(teachId) && !teachId.equals(cover.lesson.techId)) {
                continue;
            }
            JsonObject sub = day.substitution(cover.subsId);
            String recommended = sub != null ? Data.text(sub, "tech_id") : day.recommend(cover);
            JsonObject row = new JsonObject();
            row.addProperty("class_nm", day.className(cover.lesson.classId));
            row.addProperty("per_nm", String.valueOf(cover.per));
            row.addProperty("subj_nm", day.subjectName(cover.lesson.subId));
            row.addProperty("leav_tech_name", day.teacherName(cover.lesson.techId));
            row.addProperty("recom_tech_name", recommended.isEmpty() ? "No teacher free" : day.teacherName(recommended));
            row.addProperty("recom_tech_id", recommended);
            row.addProperty("subs_id", cover.subsId);
            row.addProperty("sub_stat", sub != null ? "Y" : "N");
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Reply.none("No periods need a substitute");
        }
        return Kit.reply("S", rows);
    }

    /** Cancels a teacher's leave on dat (and the substitutes chosen for it). */
    static JsonObject cancelTeachLeave(Req req) {
        Day day = new Day(req, "dat");
        String techId = req.need("teacher_id");
        day.teacher(techId);
        if (day.date.isBefore(Kit.today())) {
            throw new Fail("Leave on a past date can't be cancelled");
        }
        String levTyp = req.opt("lev_typ");
        List<JsonObject> removed = new ArrayList<>();
        for (JsonObject leave : day.leaves()) {
            if (techId.equals(Data.text(leave, "tech_id")) && (levTyp.isEmpty() || levTyp.equals(Data.text(leave, "lev_typ")))) {
                removed.add(leave);
            }
        }
        if (removed.isEmpty()) {
            throw new Fail(day.teacherName(techId) + " is not on leave on " + Kit.dmy(day.date));
        }
        List<String> orphaned = new ArrayList<>();
        for (Cover cover : day.covers()) {
            if (techId.equals(cover.lesson.techId)) {
                orphaned.add(cover.subsId);
            }
        }
        for (JsonObject leave : removed) {
            day.data.list("tt_leaves").remove(leave);
        }
        for (String subsId : orphaned) {
            JsonObject sub = day.substitution(subsId);
            if (sub != null) {
                day.data.list("tt_substitutions").remove(sub);
            }
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("msg", "Leave cancelled");
        return Reply.ok(resData);
    }

    /** The default recipients of the substitution report, comma separated. */
    static JsonObject loadSubEmail(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject record = Kit.find(data, "tt_report_emails", schId, "sch_id", schId);
        JsonObject resData = new JsonObject();
        resData.addProperty("emails", record == null ? "" : Data.text(record, "emails"));
        return Reply.ok(resData);
    }

    /** "Sends" the report of dat's substitutions to demail (and aemail); stored in tt_sent_reports. */
    static JsonObject sendSubEmail(Req req) {
        Day day = new Day(req, "dat");
        List<String> to = emails(req.need("demail"), "demail");
        List<String> also = req.opt("aemail").isEmpty() ? List.of() : emails(req.opt("aemail"), "aemail");
        List<Cover> covers = day.covers();
        if (covers.isEmpty()) {
            throw new Fail("There are no substitutions to report on " + Kit.dmy(day.date));
        }
        JsonArray lines = new JsonArray();
        for (Cover cover : covers) {
            JsonObject sub = day.substitution(cover.subsId);
            lines.add("Period " + cover.per + ", " + day.className(cover.lesson.classId) + ", "
                    + day.subjectName(cover.lesson.subId) + ": " + day.teacherName(cover.lesson.techId) + " -> "
                    + (sub == null ? "not assigned" : day.teacherName(Data.text(sub, "tech_id"))));
        }
        JsonObject report = new JsonObject();
        report.addProperty("sch_id", day.schId);
        report.addProperty("dat", Kit.ymd(day.date));
        report.addProperty("to", String.join(",", to));
        report.addProperty("cc", String.join(",", also));
        report.addProperty("notes", req.opt("notes"));
        report.add("lines", lines);
        day.data.add("tt_sent_reports", report);
        StandInServer.log("mail to " + report.get("to").getAsString() + ": substitution report of "
                + Kit.dmy(day.date) + " (" + lines.size() + " periods)");
        JsonObject resData = new JsonObject();
        resData.addProperty("msg", "Substitution report sent to " + String.join(", ", to));
        return Reply.ok(resData);
    }

    // ---- days assigned another timetable or a holiday ----

    /** Every assigned day of the school, by date; day_del "Y" for days not yet past. */
    static JsonObject getHolidayList(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        List<JsonObject> days = Kit.rows(data, "tt_days", schId, "dat");
        days.sort(Comparator.comparing((JsonObject day) -> Data.text(day, "dat")));
        JsonArray rows = new JsonArray();
        for (JsonObject day : days) {
            LocalDate date = Kit.date(Data.text(day, "dat"));
            JsonObject master = Kit.find(data, "tt_day_masters", "", "day_id", Data.text(day, "master"));
            JsonObject row = new JsonObject();
            row.addProperty("day_id", Data.text(day, "day_id"));
            row.addProperty("day_nam", master == null ? Data.text(day, "master") : Data.text(master, "day_nam"));
            row.addProperty("day_dte", Kit.dmy(date) + " (" + date.getDayOfWeek().getDisplayName(
                    TextStyle.FULL, Locale.US) + ")");
            row.addProperty("hol_nam", dayTypeName(Data.text(day, "day_type")));
            row.addProperty("day_del", date.isBefore(Kit.today()) ? "N" : "Y");
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Reply.none("No days assigned");
        }
        return Kit.reply("S", rows);
    }

    /** What a day can be assigned: a holiday or the timetable of a weekday. */
    static JsonObject getDayMaster(Req req) {
        Data data = StandInServer.data();
        data.school(req);
        JsonArray rows = new JsonArray();
        for (JsonObject master : data.records("tt_day_masters")) {
            JsonObject row = new JsonObject();
            row.addProperty("day_id", Data.text(master, "day_id"));
            row.addProperty("day_nam", Data.text(master, "day_nam"));
            rows.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.add("day_arr", rows);
        return Reply.ok(resData);
    }

    /** Assigns dat (FD whole day, FN forenoon, AN afternoon) to day_id; replaces what dat had. */
    static JsonObject saveHoliday(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        LocalDate date = Kit.needDate(req, "dat");
        String dayType = req.need("day_type");
        if (!List.of("FD", "FN", "AN").contains(dayType)) {
            throw new Fail("day_type must be FD, FN or AN");
        }
        String masterId = req.need("day_id");
        data.need("tt_day_masters", "day_id", masterId, "Unknown day: " + masterId);
        if (date.isBefore(Kit.today())) {
            throw new Fail("A past date can't be assigned");
        }
        JsonObject day = null;
        for (JsonObject existing : Kit.rows(data, "tt_days", schId, "dat")) {
            if (Data.text(existing, "dat").equals(Kit.ymd(date))) {
                day = existing;
            }
        }
        if (day == null) {
            day = new JsonObject();
            day.addProperty("sch_id", schId);
            day.addProperty("day_id", Kit.newId(data.records("tt_days"), "day_id", "DAY"));
            day.addProperty("dat", Kit.ymd(date));
            data.add("tt_days", day);
        }
        day.addProperty("day_type", dayType);
        day.addProperty("master", masterId);
        JsonObject resData = new JsonObject();
        resData.addProperty("day_id", Data.text(day, "day_id"));
        return Reply.ok(resData);
    }

    static JsonObject removeHoliday(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject day = Kit.need(data, "tt_days", schId, "day_id", req.need("day_id"), "Unknown assigned day");
        if (Kit.date(Data.text(day, "dat")).isBefore(Kit.today())) {
            throw new Fail("A past day can't be removed");
        }
        data.list("tt_days").remove(day);
        JsonObject resData = new JsonObject();
        resData.addProperty("msg", "Removed");
        return Reply.ok(resData);
    }

    // ---- marking teachers on leave, choosing a substitute ----

    /** The teachers to mark on leave on sub_dat; tech_abstat "S" for those already on leave. */
    static JsonObject loadTeachAttList(Req req) {
        Day day = new Day(req, "sub_dat");
        JsonArray rows = new JsonArray();
        for (JsonObject teacher : day.teachers()) {
            String techId = Data.text(teacher, "staff_id");
            boolean away = false;
            for (JsonObject leave : day.leaves()) {
                away |= techId.equals(Data.text(leave, "tech_id"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("tech_id", techId);
            row.addProperty("teh_nam", Data.text(teacher, "staff_name"));
            row.addProperty("tech_abstat", away ? "S" : "N");
            rows.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("tot_per", String.valueOf(day.totalPeriods()));
        resData.add("tec_arr", rows);
        return Reply.ok(resData);
    }

    /** Marks the teachers of tec_arr on leave on sel_dat for abs_typ (PR: the periods of per_arr "2,4"). */
    static JsonObject saveTeacherAttendance(Req req) {
        Day day = new Day(req, "sel_dat");
        if (day.date.isBefore(Kit.today())) {
            throw new Fail("Leave can't be marked on a past date");
        }
        List<String> ids = Kit.strings(req, "tec_arr");
        if (ids.isEmpty()) {
            throw new Fail("Select at least one teacher");
        }
        String type = req.need("abs_typ");
        if (!List.of("FD", "FN", "AN", "PR").contains(type)) {
            throw new Fail("abs_typ must be FD, FN, AN or PR");
        }
        JsonArray periods = new JsonArray();
        if (type.equals("PR")) {
            for (String part : req.opt("per_arr").split(",")) {
                if (part.isBlank()) {
                    continue;
                }
                int per;
                try {
                    per = Integer.parseInt(part.trim());
                } catch (NumberFormatException e) {
                    throw new Fail("per_arr must list period numbers, e.g. 2,4");
                }
                if (per < 1 || per > day.totalPeriods()) {
                    throw new Fail("There is no period " + per);
                }
                periods.add(per);
            }
            if (periods.size() == 0) {
                throw new Fail("Select the periods of the leave");
            }
        }
        for (String id : ids) {
            day.teacher(id);
        }
        for (String id : ids) {
            for (JsonObject leave : day.leaves()) {
                if (id.equals(Data.text(leave, "tech_id"))) {
                    day.data.list("tt_leaves").remove(leave);
                }
            }
            JsonObject leave = new JsonObject();
            leave.addProperty("sch_id", day.schId);
            leave.addProperty("dat", Kit.ymd(day.date));
            leave.addProperty("tech_id", id);
            leave.addProperty("lev_typ", type);
            leave.add("periods", periods.deepCopy());
            day.data.add("tt_leaves", leave);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("msg", ids.size() + " teacher(s) marked on leave");
        return Reply.ok(resData);
    }

    /**
     * The teachers who could take the period sub_id: cls_arr teach the class, subj_arr the subject,
     * any_arr are free then, all_arr everyone present. per_sta[i] "Y" when busy in period i+1.
     */
    static JsonObject loadSubTeacher(Req req) {
        String subsId = req.need("sub_id");
        Day day = Day.ofSubsId(req, subsId);
        Cover cover = day.cover(subsId);
        JsonObject chosen = day.substitution(subsId);
        Set<String> classTeachers = new LinkedHashSet<>();
        Set<String> subjectTeachers = new LinkedHashSet<>();
        for (JsonObject week : Kit.rows(day.data, "tt_week", day.schId)) {
            JsonArray periods = week.getAsJsonArray("periods");
            for (JsonElement cell : periods) {
                String[] parts = cell.getAsString().split(":");
                if (Data.text(week, "class_id").equals(cover.lesson.classId)) {
                    classTeachers.add(parts[1]);
                }
                if (parts[0].equals(cover.lesson.subId)) {
                    subjectTeachers.add(parts[1]);
                }
            }
        }
        JsonArray cls = new JsonArray();
        JsonArray subj = new JsonArray();
        JsonArray any = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonObject teacher : day.teachers()) {
            String techId = Data.text(teacher, "staff_id");
            if (techId.equals(cover.lesson.techId) || day.onLeave(techId, cover.per) != null) {
                continue;
            }
            JsonArray perSta = new JsonArray();
            for (int per = 1; per <= day.totalPeriods(); per++) {
                perSta.add(day.busy(techId, per) != null ? "Y" : "N");
            }
            Lesson busyNow = day.busy(techId, cover.per);
            JsonObject row = new JsonObject();
            row.addProperty("tech_id", techId);
            row.addProperty("teh_nam", Data.text(teacher, "staff_name"));
            row.addProperty("tech_img", Kit.fileUrl(day.data, Data.text(teacher, "img")));
            row.add("per_sta", perSta);
            row.addProperty("tech_sel", chosen != null && techId.equals(Data.text(chosen, "tech_id")) ? "Y" : "N");
            row.addProperty("map_cls", busyNow != null && busyNow.substitute
                    && !busyNow.classId.equals(cover.lesson.classId) ? day.className(busyNow.classId) : "N");
            all.add(row);
            if (classTeachers.contains(techId)) {
                cls.add(row.deepCopy());
            }
            if (subjectTeachers.contains(techId)) {
                subj.add(row.deepCopy());
            }
            if (busyNow == null || (busyNow.substitute && busyNow.classId.equals(cover.lesson.classId))) {
                any.add(row.deepCopy());
            }
        }
        JsonObject resData = new JsonObject();
        resData.add("cls_arr", cls);
        resData.add("subj_arr", subj);
        resData.add("any_arr", any);
        resData.add("all_arr", all);
        return Reply.ok(resData);
    }

    /** Makes teach_id the substitute for sub_id (replacing an earlier choice; a teacher covering another class then is moved). */
    static JsonObject saveSubstitution(Req req) {
        String subsId = req.need("sub_id");
        Day day = Day.ofSubsId(req, subsId);
        Cover cover = day.cover(subsId);
        String techId = req.opt("teach_id");
        if (techId.isEmpty()) {
            throw new Fail("Select a teacher");
        }
        day.teacher(techId);
        if (techId.equals(cover.lesson.techId) || day.onLeave(techId, cover.per) != null) {
            throw new Fail(day.teacherName(techId) + " is on leave in period " + cover.per);
        }
        Lesson busy = day.busy(techId, cover.per);
        if (busy != null && !busy.substitute) {
            throw new Fail(day.teacherName(techId) + " has " + day.className(busy.classId) + " in period " + cover.per);
        }
        if (busy != null) {
            day.data.list("tt_substitutions").remove(day.substitution(day.subsId(busy.classId, cover.per)));
        }
        JsonObject sub = day.substitution(subsId);
        if (sub == null) {
            sub = new JsonObject();
            sub.addProperty("sch_id", day.schId);
            sub.addProperty("subs_id", subsId);
            day.data.add("tt_substitutions", sub);
        }
        sub.addProperty("tech_id", techId);
        JsonObject resData = new JsonObject();
        resData.addProperty("msg", day.teacherName(techId) + " takes period " + cover.per + " of " + day.className(cover.lesson.classId));
        return Reply.ok(resData);
    }

    // ---- helpers ----

    private static String dayTypeName(String type) {
        switch (type) {
            case "FN":
                return "Forenoon";
            case "AN":
                return "Afternoon";
            default:
                return "Full day";
        }
    }

    private static List<String> emails(String text, String field) {
        List<String> list = new ArrayList<>();
        for (String part : text.split("[,;]")) {
            String address = part.trim();
            if (address.isEmpty()) {
                continue;
            }
            if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Fail(field + ": \"" + address + "\" is not a valid email address");
            }
            list.add(address);
        }
        if (list.isEmpty()) {
            throw new Fail(field + " is required");
        }
        return list;
    }

    /** A lesson: the subject and teacher of a class in a period (substitute: someone covering it). */
    private record Lesson(String classId, String subId, String techId, boolean substitute) {
    }

    /** A period left uncovered by a teacher on leave. */
    private record Cover(String subsId, int per, Lesson lesson) {
    }

    /** The school's timetable on one date, with its assigned day, leaves and substitutions. */
    private static final class Day {
        final Data data;
        final String schId;
        final LocalDate date;

        Day(Req req, String dateField) {
            this(req, Kit.needDate(req, dateField));
        }

        Day(Req req, LocalDate date) {
            this.data = StandInServer.data();
            this.schId = Data.text(data.school(req), "sch_id");
            this.date = date;
        }

        static Day ofSubsId(Req req, String subsId) {
            String[] parts = subsId.split("-", 2);
            LocalDate date;
            try {
                date = LocalDate.parse(parts[0], SUBS_DATE);
            } catch (RuntimeException e) {
                throw new Fail("Unknown substitution: " + subsId);
            }
            return new Day(req, date);
        }

        List<JsonObject> slots() {
            List<JsonObject> slots = Kit.rows(data, "tt_periods", schId);
            slots.sort(Comparator.comparingInt((JsonObject slot) -> slot.get("seq").getAsInt()));
            return slots;
        }

        int totalPeriods() {
            int count = 0;
            for (JsonObject slot : slots()) {
                count += slot.get("per_no").getAsInt() > 0 ? 1 : 0;
            }
            return count;
        }

        List<JsonObject> teachers() {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject staff : Kit.rows(data, "ct_staff", schId)) {
                if (Data.text(staff, "staff_role").equals("Teacher")) {
                    list.add(staff);
                }
            }
            return list;
        }

        JsonObject teacher(String techId) {
            for (JsonObject teacher : teachers()) {
                if (techId.equals(Data.text(teacher, "staff_id"))) {
                    return teacher;
                }
            }
            throw new Fail("Unknown teacher: " + techId);
        }

        String teacherName(String techId) {
            JsonObject staff = Kit.find(data, "ct_staff", schId, "staff_id", techId);
            return staff == null ? techId : Data.text(staff, "staff_name");
        }

        List<JsonObject> classes() {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject group : Kit.rows(data, "ct_groups", schId)) {
                if (!Data.text(group, "cls_key").isEmpty()) {
                    list.add(group);
                }
            }
            return list;
        }

        JsonObject group(String classId) {
            return Kit.need(data, "ct_groups", schId, "con_id", classId, "Unknown class: " + classId);
        }

        String className(String classId) {
            JsonObject group = Kit.find(data, "ct_groups", schId, "con_id", classId);
            return group == null ? classId : Data.text(group, "cname");
        }

        String subjectName(String subId) {
            JsonObject subject = Kit.find(data, "ct_subjects", schId, "sub_id", subId);
            return subject == null ? subId : Data.text(subject, "subject_name");
        }

        String subsId(String classId, int per) {
            return date.format(SUBS_DATE) + "-" + classId + "-" + per;
        }

        /** The day assigned to this date, or null. */
        JsonObject assigned() {
            for (JsonObject day : Kit.rows(data, "tt_days", schId, "dat")) {
                if (Data.text(day, "dat").equals(Kit.ymd(date))) {
                    return day;
                }
            }
            return null;
        }

        /**
         * Whose weekday's timetable period per follows, or null on a holiday. The stand-in's week
         * has lessons every day (a Sunday follows Monday's), so a run on any day finds them.
         */
        String weekday(int per) {
            DayOfWeek dayOfWeek = date.getDayOfWeek() == DayOfWeek.SUNDAY ? DayOfWeek.MONDAY : date.getDayOfWeek();
            String own = dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.US).toUpperCase(Locale.US);
            JsonObject day = assigned();
            if (day == null || !covers(Data.text(day, "day_type"), per)) {
                return own;
            }
            String master = Data.text(day, "master");
            return master.equals("HOL") ? null : master;
        }

        boolean covers(String type, int per) {
            int half = (totalPeriods() + 1) / 2;
            switch (type) {
                case "FN":
                    return per <= half;
                case "AN":
                    return per > half;
                default:
                    return true;
            }
        }

        boolean hasLessons() {
            for (int per = 1; per <= totalPeriods(); per++) {
                if (weekday(per) != null) {
                    return true;
                }
            }
            return false;
        }

        String closedReason() {
            return "holiday";
        }

        /** The class's own lesson in a period (ignoring leave), or null. */
        Lesson lesson(String classId, int per) {
            String weekday = weekday(per);
            if (weekday == null) {
                return null;
            }
            for (JsonObject week : Kit.rows(data, "tt_week", schId)) {
                if (classId.equals(Data.text(week, "class_id")) && weekday.equals(Data.text(week, "day"))) {
                    JsonArray periods = week.getAsJsonArray("periods");
                    if (per > periods.size()) {
                        return null;
                    }
                    String[] parts = periods.get(per - 1).getAsString().split(":");
                    return new Lesson(classId, parts[0], parts[1], false);
                }
            }
            return null;
        }

        List<JsonObject> leaves() {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject leave : Kit.rows(data, "tt_leaves", schId, "dat")) {
                if (Data.text(leave, "dat").equals(Kit.ymd(date))) {
                    list.add(leave);
                }
            }
            return list;
        }

        /** The teacher's leave covering period per, or null. */
        JsonObject onLeave(String techId, int per) {
            for (JsonObject leave : leaves()) {
                if (!techId.equals(Data.text(leave, "tech_id"))) {
                    continue;
                }
                String type = Data.text(leave, "lev_typ");
                if (type.equals("PR")) {
                    for (JsonElement period : leave.getAsJsonArray("periods")) {
                        if (period.getAsInt() == per) {
                            return leave;
                        }
                    }
                } else if (covers(type, per)) {
                    return leave;
                }
            }
            return null;
        }

        JsonObject substitution(String subsId) {
            return Kit.find(data, "tt_substitutions", schId, "subs_id", subsId);
        }

        /** Every period of the date left by a teacher on leave. */
        List<Cover> covers() {
            List<Cover> list = new ArrayList<>();
            for (int per = 1; per <= totalPeriods(); per++) {
                for (JsonObject group : classes()) {
                    String classId = Data.text(group, "con_id");
                    Lesson lesson = lesson(classId, per);
                    if (lesson != null && onLeave(lesson.techId, per) != null) {
                        list.add(new Cover(subsId(classId, per), per, lesson));
                    }
                }
            }
            return list;
        }

        Cover cover(String subsId) {
            for (Cover cover : covers()) {
                if (cover.subsId.equals(subsId)) {
                    return cover;
                }
            }
            throw new Fail("No substitute is needed for " + subsId);
        }

        /** What the teacher takes in period per: an own lesson (not on leave) or a substitution; else null. */
        Lesson busy(String techId, int per) {
            for (JsonObject group : classes()) {
                String classId = Data.text(group, "con_id");
                Lesson lesson = lesson(classId, per);
                if (lesson == null) {
                    continue;
                }
                if (lesson.techId.equals(techId) && onLeave(techId, per) == null) {
                    return lesson;
                }
                JsonObject sub = substitution(subsId(classId, per));
                if (sub != null && techId.equals(Data.text(sub, "tech_id")) && onLeave(lesson.techId, per) != null) {
                    return new Lesson(classId, lesson.subId, techId, true);
                }
            }
            return null;
        }

        /** A free teacher for the period, preferring one of the same subject; "" when none. */
        String recommend(Cover cover) {
            String fallback = "";
            for (JsonObject teacher : teachers()) {
                String techId = Data.text(teacher, "staff_id");
                if (techId.equals(cover.lesson.techId) || onLeave(techId, cover.per) != null || busy(techId, cover.per) != null) {
                    continue;
                }
                for (JsonObject week : Kit.rows(data, "tt_week", schId)) {
                    for (JsonElement cell : week.getAsJsonArray("periods")) {
                        if (cell.getAsString().equals(cover.lesson.subId + ":" + techId)) {
                            return techId;
                        }
                    }
                }
                fallback = fallback.isEmpty() ? techId : fallback;
            }
            return fallback;
        }
    }
}
