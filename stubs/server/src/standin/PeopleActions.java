/*
 * Answers the app's people requests (students, staff, attendance, marks, fees, messages,
 * admissions, strength, contacts, calendar) from seeded JSON records, with register mapping each
 * request name to its handler. Every handler finds the school from the request, filters and sorts
 * that school's records, and wraps the built object with Reply.ok, while unknown students or
 * sections and unreadable dates or paging codes end in a thrown Fail. Seed dates may be fixed or
 * counted from today, so the same seed gives current-looking absences, fees, messages and events
 * on any day the server runs. The student and staff lists return 25 rows at a time, and seq_code
 * carries the number of rows already sent. Report cards are written as a small PDF and stored once
 * for each file name and content hash, and report_files keeps the URL so that a repeat request
 * gets the same URL back.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * People area: classroom (student list, profile, absent/late days, marks, report card PDF, fee
 * status, recent messages), staff room, day attendance, admission, school strength, contact
 * directory and calendar.
 * Data (seed-people.json): "class_sections" (one record a class section), "student_records",
 * "staff_members", "student_attendance" and "staff_attendance" (absent "A" / late "L" marks by
 * date), "exam_marks", "admission_applications", "directory_contacts", "calendar_events",
 * "student_messages"; "report_files" keeps the URLs of generated PDFs. getFeeData reads the
 * "fee_records" of seed-fees.json.
 * Seed dates are yyyy-MM-dd or relative to the day the server runs ("today", "today-3", "today+5").
 */
final class PeopleActions {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final int PAGE = 25;

    private PeopleActions() {
    }

    static void register(Map<String, Action> api, Map<String, Action> paths) {
        api.put("getStudentList", PeopleActions::getStudentList);
        api.put("getStaffList_v1", PeopleActions::getStaffList);
        api.put("getStudentProfile", PeopleActions::getStudentProfile);
        api.put("getAttendanceData", PeopleActions::getAttendanceData);
        api.put("getMarkReportData", PeopleActions::getMarkReportData);
        api.put("getReportDownload", PeopleActions::getReportDownload);
        api.put("getFeeData", PeopleActions::getFeeData);
        api.put("getRecentMessages", PeopleActions::getRecentMessages);
        api.put("getAttPresentAbsDetails", PeopleActions::getAttPresentAbsDetails);
        api.put("getAttAbsStudentData", PeopleActions::getAttAbsStudentData);
        api.put("getApplicationDetails", PeopleActions::getApplicationDetails);
        api.put("getSchoolStrength", PeopleActions::getSchoolStrength);
        api.put("getContactData", PeopleActions::getContactData);
        api.put("getCalendarData", PeopleActions::getCalendarData);
    }

    // ---- classroom and staff room ----

    /** Students of the school by class, section and roll number; cont_qry filters, seq_code pages. */
    static JsonObject getStudentList(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String query = req.opt("cont_qry").toLowerCase(Locale.ROOT);
        JsonArray rows = new JsonArray();
        for (JsonObject student : studentsOf(data, schId)) {
            JsonObject section = section(data, schId, Data.text(student, "sec_id"));
            String desc = sectionName(section) + ", Roll No " + Data.text(student, "roll_no");
            if (!query.isEmpty() && !(Data.text(student, "stu_name") + " " + desc).toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("con_id", Data.text(student, "stu_id"));
            row.addProperty("con_Name", Data.text(student, "stu_name"));
            row.addProperty("con_desc", desc);
            row.addProperty("prof_img", data.fileUrl(Data.text(student, "image")));
            rows.add(row);
        }
        return page(req, rows);
    }

    /** Staff of the school by name; cont_qry filters on name or department, seq_code pages. */
    static JsonObject getStaffList(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String query = req.opt("cont_qry").toLowerCase(Locale.ROOT);
        List<JsonObject> staff = staffOf(data, schId);
        staff.sort(Comparator.comparing(s -> Data.text(s, "name")));
        JsonArray rows = new JsonArray();
        for (JsonObject member : staff) {
            String text = Data.text(member, "name") + " " + Data.text(member, "dept");
            if (!query.isEmpty() && !text.toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("con_id", Data.text(member, "staff_id"));
            row.addProperty("con_Name", Data.text(member, "name"));
            row.addProperty("con_desc", Data.text(member, "designation"));
            row.addProperty("dept_name", Data.text(member, "dept"));
            row.addProperty("mob_no", Data.text(member, "mobile"));
            row.addProperty("prof_img", data.fileUrl(Data.text(member, "image")));
            rows.add(row);
        }
        return page(req, rows);
    }

    /** One page of con_list; seq_code is the number of rows already shown, "" after the last page. */
    private static JsonObject page(Req req, JsonArray rows) {
        int from = seqCode(req, "seq_code");
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + PAGE); i++) {
            list.add(rows.get(i));
        }
        JsonObject resData = new JsonObject();
        resData.add("con_list", list);
        resData.addProperty("seq_code", from + PAGE < rows.size() ? String.valueOf(from + PAGE) : "");
        return Reply.ok(resData);
    }

    /** A paging code: absent or "0" is the first page, else the number of rows already sent. */
    static int seqCode(Req req, String field) {
        String code = req.opt(field);
        if (code.isEmpty()) {
            return 0;
        }
        try {
            int from = Integer.parseInt(code);
            if (from >= 0) {
                return from;
            }
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        throw new Fail("Invalid " + field + ": " + code);
    }

    /** The student as a one-row stu_list. */
    static JsonObject getStudentProfile(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject student = student(data, schId, req.need("stu_id"));
        JsonObject section = section(data, schId, Data.text(student, "sec_id"));
        JsonObject row = new JsonObject();
        row.addProperty("stu_name", Data.text(student, "stu_name"));
        row.addProperty("stu_id", Data.text(student, "stu_id"));
        row.addProperty("stu_class", Data.text(section, "class_name"));
        row.addProperty("stu_sec", Data.text(section, "sec_name"));
        row.addProperty("stu_image", data.fileUrl(Data.text(student, "image")));
        row.addProperty("stu_mob", Data.text(student, "stu_mob"));
        row.addProperty("alt_mob", Data.text(student, "alt_mob"));
        row.addProperty("stu_email", Data.text(student, "stu_email"));
        row.addProperty("stu_dob", day(Data.text(student, "dob")).format(DMY));
        row.addProperty("bld_grp", Data.text(student, "bld_grp"));
        row.addProperty("land_line", Data.text(student, "land_line"));
        row.addProperty("addr", Data.text(student, "addr"));
        row.addProperty("stu_adm_no", Data.text(student, "adm_no"));
        JsonArray list = new JsonArray();
        list.add(row);
        JsonObject resData = new JsonObject();
        resData.add("stu_list", list);
        return Reply.ok(resData);
    }

    /**
     * The student's absent days (abst_list) and late days (late_list) up to today, newest month
     * first: a header row per month (days "H", dates "December 2026", cnt = days in the month),
     * then a row per day (days "Wednesday", dates "16-12-2026", cnt = running number in the month).
     */
    static JsonObject getAttendanceData(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String stuId = Data.text(student(data, schId, req.need("stu_id")), "stu_id");
        JsonObject resData = new JsonObject();
        resData.add("abst_list", markList(data, stuId, "A"));
        resData.add("late_list", markList(data, stuId, "L"));
        return Reply.ok(resData);
    }

    private static JsonArray markList(Data data, String stuId, String status) {
        List<LocalDate> days = new ArrayList<>();
        for (JsonObject mark : data.records("student_attendance")) {
            LocalDate day = day(Data.text(mark, "dat"));
            if (stuId.equals(Data.text(mark, "stu_id")) && status.equals(Data.text(mark, "status")) && !day.isAfter(today())) {
                days.add(day);
            }
        }
        days.sort(Comparator.reverseOrder());
        Map<String, List<LocalDate>> byMonth = new LinkedHashMap<>();
        for (LocalDate day : days) {
            String month = day.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + day.getYear();
            byMonth.computeIfAbsent(month, m -> new ArrayList<>()).add(day);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, List<LocalDate>> month : byMonth.entrySet()) {
            rows.add(markRow("H", month.getKey(), month.getValue().size()));
            int count = 0;
            for (LocalDate day : month.getValue()) {
                rows.add(markRow(day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), day.format(DMY), ++count));
            }
        }
        return rows;
    }

    private static JsonObject markRow(String days, String dates, int count) {
        JsonObject row = new JsonObject();
        row.addProperty("days", days);
        row.addProperty("dates", dates);
        row.addProperty("cnt", String.valueOf(count));
        return row;
    }

    /**
     * Marks of every exam of the student, newest exam first (mrk_list: exm_id, exm_name, exm_dat,
     * sub_name, mrk_obt, mrk_max, grade) and one report card per exam (rep_list: rep_url, the id
     * that getReportDownload takes as rep_id, and rep_name).
     */
    static JsonObject getMarkReportData(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String stuId = Data.text(student(data, schId, req.need("stu_id")), "stu_id");
        JsonArray marks = new JsonArray();
        JsonArray reports = new JsonArray();
        for (JsonObject exam : examsOf(data, stuId)) {
            for (JsonObject mark : objects(exam, "marks")) {
                JsonObject row = new JsonObject();
                row.addProperty("exm_id", Data.text(exam, "exam_id"));
                row.addProperty("exm_name", Data.text(exam, "exam_name"));
                row.addProperty("exm_dat", day(Data.text(exam, "exam_date")).format(DMY));
                row.addProperty("sub_name", Data.text(mark, "sub"));
                row.addProperty("mrk_obt", Data.text(mark, "obt"));
                row.addProperty("mrk_max", Data.text(mark, "max"));
                row.addProperty("grade", grade(number(mark, "obt"), number(mark, "max")));
                marks.add(row);
            }
            JsonObject report = new JsonObject();
            report.addProperty("rep_url", reportId(exam));
            report.addProperty("rep_name", Data.text(exam, "exam_name") + " Report Card");
            reports.add(report);
        }
        JsonObject resData = new JsonObject();
        resData.add("mrk_list", marks);
        resData.add("rep_list", reports);
        return Reply.ok(resData);
    }

    /** Makes the report card PDF of one exam (rep_id = a rep_url of getMarkReportData) and names its URL. */
    static JsonObject getReportDownload(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        String schId = Data.text(school, "sch_id");
        JsonObject student = student(data, schId, req.need("stu_id"));
        String repId = req.need("rep_id");
        JsonObject exam = null;
        for (JsonObject candidate : examsOf(data, Data.text(student, "stu_id"))) {
            if (repId.equals(reportId(candidate))) {
                exam = candidate;
            }
        }
        if (exam == null) {
            throw new Fail("No report card " + repId + " for this student");
        }
        JsonObject section = section(data, schId, Data.text(student, "sec_id"));
        List<String> lines = new ArrayList<>();
        lines.add(Data.text(school, "sch_name") + ", " + Data.text(school, "sch_locat"));
        lines.add(Data.text(exam, "exam_name") + " (" + day(Data.text(exam, "exam_date")).format(DMY) + ")");
        lines.add("");
        lines.add("Student: " + Data.text(student, "stu_name") + "   Adm No: " + Data.text(student, "adm_no"));
        lines.add("Class: " + sectionName(section) + "   Roll No: " + Data.text(student, "roll_no"));
        lines.add("");
        lines.add(String.format("%-22s %8s %8s %6s", "Subject", "Marks", "Max", "Grade"));
        double total = 0;
        double max = 0;
        for (JsonObject mark : objects(exam, "marks")) {
            total += number(mark, "obt");
            max += number(mark, "max");
            lines.add(String.format("%-22s %8s %8s %6s", Data.text(mark, "sub"), Data.text(mark, "obt"), Data.text(mark, "max"),
                    grade(number(mark, "obt"), number(mark, "max"))));
        }
        lines.add("");
        lines.add(String.format("%-22s %8.0f %8.0f %6s", "Total", total, max, grade(total, max)));
        String name = "report_" + Data.text(student, "stu_id") + "_" + Data.text(exam, "exam_id") + ".pdf";
        String url = storePdf(data, name, "Report Card", lines);

        JsonObject resData = new JsonObject();
        resData.addProperty("tmp_url", url);
        resData.addProperty("tmp_ref", Data.text(student, "stu_id"));
        resData.addProperty("tmp_name", Data.text(exam, "exam_name").replace(' ', '_') + "_");
        return Reply.ok(resData);
    }

    private static String reportId(JsonObject exam) {
        return "RPT-" + Data.text(exam, "stu_id") + "-" + Data.text(exam, "exam_id");
    }

    private static List<JsonObject> examsOf(Data data, String stuId) {
        List<JsonObject> exams = new ArrayList<>();
        for (JsonObject exam : data.records("exam_marks")) {
            if (stuId.equals(Data.text(exam, "stu_id"))) {
                exams.add(exam);
            }
        }
        exams.sort(Comparator.comparing((JsonObject e) -> day(Data.text(e, "exam_date"))).reversed());
        return exams;
    }

    static String grade(double obtained, double max) {
        double percent = max <= 0 ? 0 : obtained * 100 / max;
        String[] grades = {"A+", "A", "B+", "B", "C+", "C"};
        int[] limits = {90, 80, 70, 60, 50, 40};
        for (int i = 0; i < limits.length; i++) {
            if (percent >= limits[i]) {
                return grades[i];
            }
        }
        return "D";
    }

    /**
     * The student's fee items (fee_records), all years, by due date: totals tot_fee (after
     * concession), tot_paid and tot_due, and fee_list rows (fee_cat, acc_yr_lbl, fee_amt, fee_con,
     * due_dat, paid_dat, pay_mode, fee_stat "Paid", "Due" or "Overdue").
     */
    static JsonObject getFeeData(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        JsonObject student = student(data, Data.text(school, "sch_id"), req.need("stu_id"));
        List<JsonObject> fees = new ArrayList<>();
        for (JsonObject fee : data.records("fee_records")) {
            if (Data.text(student, "stu_id").equals(Data.text(fee, "stu_id"))) {
                fees.add(fee);
            }
        }
        fees.sort(Comparator.comparing((JsonObject f) -> day(Data.text(f, "due"))));
        long total = 0;
        long paid = 0;
        long dueNow = 0;
        int unpaid = 0;
        String nextDue = "";
        LocalDate lastPaid = null;
        JsonArray list = new JsonArray();
        for (JsonObject fee : fees) {
            long net = (long) (number(fee, "amount") - number(fee, "concession"));
            LocalDate due = day(Data.text(fee, "due"));
            boolean isPaid = !Data.text(fee, "paid").isEmpty() && !day(Data.text(fee, "paid")).isAfter(today());
            total += net;
            paid += isPaid ? net : 0;
            if (isPaid && (lastPaid == null || day(Data.text(fee, "paid")).isAfter(lastPaid))) {
                lastPaid = day(Data.text(fee, "paid"));
            }
            if (!isPaid) {
                unpaid++;
                dueNow += due.isAfter(today()) ? 0 : net;
                nextDue = nextDue.isEmpty() && !due.isBefore(today()) ? due.format(DMY) : nextDue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("fee_cat", Data.text(fee, "category"));
            row.addProperty("acc_yr_lbl", yearLabel(school, academicYear(school, due)));
            row.addProperty("fee_amt", String.valueOf(net));
            row.addProperty("fee_con", String.valueOf((long) number(fee, "concession")));
            row.addProperty("due_dat", due.format(DMY));
            row.addProperty("paid_dat", isPaid ? day(Data.text(fee, "paid")).format(DMY) : "");
            row.addProperty("pay_mode", isPaid ? Data.text(fee, "mode") : "");
            row.addProperty("fee_stat", isPaid ? "Paid" : due.isBefore(today()) ? "Overdue" : "Due");
            list.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("stu_id", Data.text(student, "stu_id"));
        resData.addProperty("stu_name", Data.text(student, "stu_name"));
        resData.addProperty("tot_fee", String.valueOf(total));
        resData.addProperty("tot_paid", String.valueOf(paid));
        resData.addProperty("tot_due", String.valueOf(total - paid));
        resData.add("fee_list", list);
        // the keys that the classroom's fee tabs read (FeeActivityGetDataStatus)
        resData.addProperty("fee_paid", String.valueOf(paid));
        resData.addProperty("fees_due", String.valueOf(dueNow));
        resData.addProperty("fees_ddat", nextDue);
        resData.addProperty("fees_lpaydt", lastPaid == null ? "" : lastPaid.format(DMY));
        resData.addProperty("fees_tdue", String.valueOf(total - paid));
        resData.addProperty("fee_dues", String.valueOf(unpaid));
        resData.addProperty("online_pay", "Y");
        return Reply.ok(resData);
    }

    /**
     * Messages that reached the student's parents, newest first: the seed's student_messages (to
     * the student, or to the whole school when stu_id is "") and an "Absent Notification" /
     * "Late Notification" for each absent or late mark of the last 30 days. Homework goes to hw_msg,
     * everything else to ss_msg.
     */
    static JsonObject getRecentMessages(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject student = student(data, schId, req.need("stu_id"));
        String stuId = Data.text(student, "stu_id");
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : data.records("student_messages")) {
            String target = Data.text(message, "stu_id");
            if (schId.equals(Data.text(message, "sch_id")) && (target.isEmpty() || target.equals(stuId))) {
                LocalDateTime time = timestamp(Data.text(message, "msg_tsmp"));
                if (!time.isAfter(LocalDateTime.now())) {
                    JsonObject row = message.deepCopy();
                    row.remove("sch_id");
                    row.remove("stu_id");
                    row.addProperty("msg_tsmp", time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                    row.addProperty("lang_code", "en");
                    messages.add(row);
                }
            }
        }
        for (JsonObject mark : data.records("student_attendance")) {
            LocalDate day = day(Data.text(mark, "dat"));
            if (!stuId.equals(Data.text(mark, "stu_id")) || day.isAfter(today()) || day.isBefore(today().minusDays(30))) {
                continue;
            }
            boolean absent = "A".equals(Data.text(mark, "status"));
            JsonObject row = new JsonObject();
            row.addProperty("msg_id", "ATT-" + stuId + "-" + day.format(ISO));
            row.addProperty("msg_type", "T");
            row.addProperty("msg_src", "Attendance");
            row.addProperty("msg_tar_head", absent ? "Absent Notification" : "Late Notification");
            row.addProperty("msg_sta", "Delivered");
            row.addProperty("msg_cont", "Dear parent, " + Data.text(student, "stu_name")
                    + (absent ? " was absent from school on " : " came late to school on ") + day.format(DMY) + ".");
            row.addProperty("msg_catg", absent ? "Absent Notification" : "Late Notification");
            row.addProperty("msg_tsmp", day.format(ISO) + (absent ? " 10:15:00" : " 09:45:00"));
            row.addProperty("lang_code", "en");
            messages.add(row);
        }
        messages.sort(Comparator.comparing((JsonObject m) -> Data.text(m, "msg_tsmp")).reversed());
        JsonArray school = new JsonArray();
        JsonArray homework = new JsonArray();
        for (JsonObject message : messages) {
            ("Homework".equals(Data.text(message, "msg_catg")) ? homework : school).add(message);
        }
        JsonObject resData = new JsonObject();
        resData.add("ss_msg", school);
        resData.add("hw_msg", homework);
        return Reply.ok(resData);
    }

    // ---- attendance ----

    /**
     * The day's figures (dat): students absent and late by class section, staff absent and late.
     * tot/pres/abst/late are counts; dashbrd is the share of the whole group, e.g. "9%".
     */
    static JsonObject getAttPresentAbsDetails(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        LocalDate day = requestDate(req.need("dat"), "dat");
        List<JsonObject> students = studentsOf(data, schId);
        int absent = 0;
        int late = 0;
        int lateBoys = 0;
        JsonArray classRows = new JsonArray();
        for (JsonObject section : sectionsOf(data, schId)) {
            int total = 0;
            int sectionAbsent = 0;
            int sectionLate = 0;
            for (JsonObject student : students) {
                if (!Data.text(section, "sec_id").equals(Data.text(student, "sec_id"))) {
                    continue;
                }
                total++;
                String status = studentMark(data, Data.text(student, "stu_id"), day);
                if (status.equals("A")) {
                    sectionAbsent++;
                } else if (status.equals("L")) {
                    sectionLate++;
                    lateBoys += "M".equals(Data.text(student, "gender")) ? 1 : 0;
                }
            }
            absent += sectionAbsent;
            late += sectionLate;
            JsonObject row = new JsonObject();
            row.addProperty("name", sectionName(section));
            row.addProperty("tot", String.valueOf(total));
            row.addProperty("prs", String.valueOf(total - sectionAbsent));
            row.addProperty("abs", String.valueOf(sectionAbsent));
            row.addProperty("lat", String.valueOf(sectionLate));
            row.addProperty("class_sec_id", Data.text(section, "sec_id"));
            classRows.add(row);
        }
        JsonObject studAbs = new JsonObject();
        studAbs.addProperty("name", "Students");
        studAbs.addProperty("tot", String.valueOf(students.size()));
        studAbs.addProperty("pres", String.valueOf(students.size() - absent));
        studAbs.addProperty("abst", String.valueOf(absent));
        studAbs.addProperty("late", String.valueOf(late));
        studAbs.addProperty("dashbrd", percent(absent, students.size()));
        studAbs.add("list_data", classRows);
        JsonObject studLte = new JsonObject();
        studLte.addProperty("tot", String.valueOf(late));
        studLte.addProperty("boys", String.valueOf(lateBoys));
        studLte.addProperty("girls", String.valueOf(late - lateBoys));
        studLte.addProperty("dashbrd", percent(late, students.size()));

        List<JsonObject> staff = staffOf(data, schId);
        JsonObject resData = new JsonObject();
        resData.add("stud_abs", studAbs);
        resData.add("stud_lte", studLte);
        resData.add("staff_abs", staffMarks(data, staff, day, "A"));
        resData.add("staff_lte", staffMarks(data, staff, day, "L"));
        return Reply.ok(resData);
    }

    private static JsonObject staffMarks(Data data, List<JsonObject> staff, LocalDate day, String status) {
        JsonArray names = new JsonArray();
        for (JsonObject member : staff) {
            for (JsonObject mark : data.records("staff_attendance")) {
                if (Data.text(member, "staff_id").equals(Data.text(mark, "staff_id")) && status.equals(Data.text(mark, "status"))
                        && day.equals(day(Data.text(mark, "dat")))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", Data.text(member, "name") + " (" + Data.text(member, "dept") + ")");
                    names.add(row);
                }
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("tot", String.valueOf(names.size()));
        group.addProperty("dashbrd", percent(names.size(), staff.size()));
        group.add("list_data", names);
        return group;
    }

    /** The students of one class section (class_sec_id) absent on the day (dat). */
    static JsonObject getAttAbsStudentData(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        LocalDate day = requestDate(req.need("dat"), "dat");
        String secId = Data.text(section(data, schId, req.need("class_sec_id")), "sec_id");
        JsonArray list = new JsonArray();
        for (JsonObject student : studentsOf(data, schId)) {
            if (secId.equals(Data.text(student, "sec_id")) && studentMark(data, Data.text(student, "stu_id"), day).equals("A")) {
                JsonObject row = new JsonObject();
                row.addProperty("stud_name", Data.text(student, "stu_name"));
                row.addProperty("stud_id", Data.text(student, "stu_id"));
                row.addProperty("adno", Data.text(student, "adm_no"));
                row.addProperty("roll_no", Data.text(student, "roll_no"));
                row.addProperty("stud_img", data.fileUrl(Data.text(student, "image")));
                list.add(row);
            }
        }
        JsonObject resData = new JsonObject();
        resData.add("stud_list", list);
        return Reply.ok(resData);
    }

    /** "A", "L" or "" (present) for the student on the day. */
    private static String studentMark(Data data, String stuId, LocalDate day) {
        for (JsonObject mark : data.records("student_attendance")) {
            if (stuId.equals(Data.text(mark, "stu_id")) && day.equals(day(Data.text(mark, "dat")))) {
                return Data.text(mark, "status");
            }
        }
        return "";
    }

    // ---- admission, strength, contacts, calendar ----

    /**
     * Applications by status (tot_arr rows with stat, tot_val), then one block per class
     * (stat "", class_nm, class_dat rows of stat and tot_val).
     */
    static JsonObject getApplicationDetails(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        Map<String, Integer> byStatus = new LinkedHashMap<>();
        Map<String, Map<String, Integer>> byClass = new LinkedHashMap<>();
        for (String status : new String[] {"Applied", "Shortlisted", "Admitted", "Rejected"}) {
            byStatus.put(status, 0);
        }
        int total = 0;
        for (JsonObject application : data.records("admission_applications")) {
            if (!schId.equals(Data.text(application, "sch_id"))) {
                continue;
            }
            total++;
            String status = Data.text(application, "status");
            byStatus.merge(status, 1, Integer::sum);
            byClass.computeIfAbsent(Data.text(application, "class_name"), c -> new LinkedHashMap<>()).merge(status, 1, Integer::sum);
        }
        JsonArray rows = new JsonArray();
        if (total > 0) {
            for (Map.Entry<String, Integer> status : byStatus.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("stat", status.getKey());
                row.addProperty("tot_val", String.valueOf(status.getValue()));
                row.addProperty("class_nm", "");
                row.add("class_dat", new JsonArray());
                rows.add(row);
            }
        }
        List<String> classes = new ArrayList<>(byClass.keySet());
        classes.sort(Comparator.comparing(PeopleActions::classOrder));
        for (String className : classes) {
            JsonArray counts = new JsonArray();
            int classTotal = 0;
            for (String status : byStatus.keySet()) {
                int count = byClass.get(className).getOrDefault(status, 0);
                classTotal += count;
                JsonObject row = new JsonObject();
                row.addProperty("stat", status);
                row.addProperty("tot_val", String.valueOf(count));
                counts.add(row);
            }
            JsonObject block = new JsonObject();
            block.addProperty("stat", "");
            block.addProperty("tot_val", String.valueOf(classTotal));
            block.addProperty("class_nm", className);
            block.add("class_dat", counts);
            rows.add(block);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("tot_cnt", String.valueOf(total));
        resData.addProperty("title", "Total Applications");
        resData.add("tot_arr", rows);
        return Reply.ok(resData);
    }

    /** Students by class and section, with boys and girls; new_adm counts admissions this academic year. */
    static JsonObject getSchoolStrength(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        String schId = Data.text(school, "sch_id");
        List<JsonObject> students = studentsOf(data, schId);
        int thisYear = academicYear(school, today());
        int newAdmissions = 0;
        Map<String, String> classNames = new LinkedHashMap<>();
        Map<String, int[]> classCounts = new LinkedHashMap<>();
        Map<String, JsonArray> classSections = new LinkedHashMap<>();
        for (JsonObject section : sectionsOf(data, schId)) {
            int[] counts = new int[2];
            for (JsonObject student : students) {
                if (Data.text(section, "sec_id").equals(Data.text(student, "sec_id"))) {
                    counts["M".equals(Data.text(student, "gender")) ? 0 : 1]++;
                }
            }
            String classId = Data.text(section, "class_id");
            classNames.put(classId, Data.text(section, "class_name"));
            int[] classTotal = classCounts.computeIfAbsent(classId, id -> new int[2]);
            classTotal[0] += counts[0];
            classTotal[1] += counts[1];
            classSections.computeIfAbsent(classId, id -> new JsonArray()).add(strengthRow(Data.text(section, "sec_name"), counts));
        }
        for (JsonObject student : students) {
            String admitted = Data.text(student, "adm_date");
            if (!admitted.isEmpty() && academicYear(school, day(admitted)) == thisYear) {
                newAdmissions++;
            }
        }
        JsonArray classData = new JsonArray();
        int[] all = new int[2];
        for (String classId : classNames.keySet()) {
            int[] counts = classCounts.get(classId);
            all[0] += counts[0];
            all[1] += counts[1];
            JsonObject row = strengthRow(classNames.get(classId), counts);
            row.add("list_data", classSections.get(classId));
            classData.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("tot_cnt", String.valueOf(all[0] + all[1]));
        resData.addProperty("new_adm", String.valueOf(newAdmissions));
        resData.addProperty("boys", String.valueOf(all[0]));
        resData.addProperty("girls", String.valueOf(all[1]));
        resData.add("class_data", classData);
        return Reply.ok(resData);
    }

    private static JsonObject strengthRow(String name, int[] counts) {
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("tot", String.valueOf(counts[0] + counts[1]));
        row.addProperty("boys", String.valueOf(counts[0]));
        row.addProperty("girls", String.valueOf(counts[1]));
        return row;
    }

    /** The school's contact directory, by group (con_dept) and name. */
    static JsonObject getContactData(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        List<JsonObject> contacts = new ArrayList<>();
        for (JsonObject contact : data.records("directory_contacts")) {
            if (schId.equals(Data.text(contact, "sch_id"))) {
                contacts.add(contact);
            }
        }
        contacts.sort(Comparator.comparing((JsonObject c) -> Data.text(c, "group")).thenComparing(c -> Data.text(c, "name")));
        JsonArray list = new JsonArray();
        for (JsonObject contact : contacts) {
            JsonObject row = new JsonObject();
            row.addProperty("con_cid", Data.text(contact, "con_cid"));
            row.addProperty("con_name", Data.text(contact, "name"));
            row.addProperty("con_dept", Data.text(contact, "group"));
            row.addProperty("con_dphn", Data.text(contact, "dphn"));
            row.addProperty("con_aphn", Data.text(contact, "aphn"));
            row.addProperty("con_lphb", Data.text(contact, "lphb"));
            row.addProperty("con_addr", Data.text(contact, "addr"));
            row.addProperty("con_email", Data.text(contact, "email"));
            row.addProperty("con_fax", Data.text(contact, "fax"));
            list.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.add("cont_data", list);
        return Reply.ok(resData);
    }

    /** Every event of the school (cal_data) and the events after today (cal_next), by date. */
    static JsonObject getCalendarData(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : data.records("calendar_events")) {
            if (schId.equals(Data.text(event, "sch_id"))) {
                events.add(event);
            }
        }
        events.sort(Comparator.comparing((JsonObject e) -> day(Data.text(e, "dat"))));
        JsonArray all = new JsonArray();
        JsonArray next = new JsonArray();
        for (JsonObject event : events) {
            LocalDate day = day(Data.text(event, "dat"));
            JsonObject row = new JsonObject();
            row.addProperty("cal_dat", day.format(ISO));
            row.addProperty("cal_msg", Data.text(event, "msg"));
            all.add(row);
            if (day.isAfter(today())) {
                next.add(row.deepCopy());
            }
        }
        JsonObject resData = new JsonObject();
        resData.add("cal_data", all);
        resData.add("cal_next", next);
        return Reply.ok(resData);
    }

    // ---- shared with FeeActions ----

    static LocalDate today() {
        return LocalDate.now();
    }

    /** A seed date: yyyy-MM-dd, or "today" with an optional "+N"/"-N" days. */
    static LocalDate day(String text) {
        String value = text.trim();
        if (value.startsWith("today")) {
            String offset = value.substring("today".length()).trim();
            return offset.isEmpty() ? today() : today().plusDays(Long.parseLong(offset.replace("+", "")));
        }
        return LocalDate.parse(value, ISO);
    }

    /** A seed timestamp: a seed date, then optionally " HH:mm:ss". */
    static LocalDateTime timestamp(String text) {
        String value = text.trim();
        int space = value.indexOf(' ');
        LocalDate date = day(space < 0 ? value : value.substring(0, space));
        String time = space < 0 ? "00:00:00" : value.substring(space + 1).trim();
        return LocalDateTime.of(date, java.time.LocalTime.parse(time));
    }

    /** A date sent by the app: yyyy-MM-dd (also y-M-d), dd-MM-yyyy or dd/MM/yyyy; else Fail. */
    static LocalDate requestDate(String text, String field) {
        String[] patterns = {"yyyy-M-d", "d-M-yyyy", "d/M/yyyy"};
        for (String pattern : patterns) {
            try {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(pattern));
            } catch (DateTimeParseException e) {
                // try the next form
            }
        }
        throw new Fail("Invalid date in " + field + ": " + text);
    }

    /** The academic year (its first calendar year) that holds the day, from the school's start_month. */
    static int academicYear(JsonObject school, LocalDate day) {
        int startMonth = startMonth(school);
        return day.getMonthValue() >= startMonth ? day.getYear() : day.getYear() - 1;
    }

    static int startMonth(JsonObject school) {
        String month = Data.text(school, "start_month");
        return month.isEmpty() ? 1 : Integer.parseInt(month);
    }

    /** "2026-27", or "2026" for a school whose year starts in January. */
    static String yearLabel(JsonObject school, int year) {
        return startMonth(school) == 1 ? String.valueOf(year) : year + "-" + String.format("%02d", (year + 1) % 100);
    }

    static LocalDate yearStart(JsonObject school, int year) {
        return LocalDate.of(year, startMonth(school), 1);
    }

    static LocalDate yearEnd(JsonObject school, int year) {
        return yearStart(school, year).plusYears(1).minusDays(1);
    }

    /** The school's class sections in class order, then seed order. */
    static List<JsonObject> sectionsOf(Data data, String schId) {
        List<JsonObject> sections = new ArrayList<>();
        for (JsonObject section : data.records("class_sections")) {
            if (schId.equals(Data.text(section, "sch_id"))) {
                sections.add(section);
            }
        }
        sections.sort(Comparator.comparingDouble(s -> number(s, "class_order")));
        return sections;
    }

    /** The school's section with this sec_id, else Fail. */
    static JsonObject section(Data data, String schId, String secId) {
        for (JsonObject section : sectionsOf(data, schId)) {
            if (secId.equals(Data.text(section, "sec_id"))) {
                return section;
            }
        }
        throw new Fail("Unknown class section: " + secId);
    }

    /** "Class 1 - A". */
    static String sectionName(JsonObject section) {
        return Data.text(section, "class_name") + " - " + Data.text(section, "sec_name");
    }

    /** The school's students by class, section (seed order) and roll number. */
    static List<JsonObject> studentsOf(Data data, String schId) {
        List<JsonObject> sections = sectionsOf(data, schId);
        List<JsonObject> students = new ArrayList<>();
        for (JsonObject section : sections) {
            List<JsonObject> inSection = new ArrayList<>();
            for (JsonObject student : data.records("student_records")) {
                if (schId.equals(Data.text(student, "sch_id")) && Data.text(section, "sec_id").equals(Data.text(student, "sec_id"))) {
                    inSection.add(student);
                }
            }
            inSection.sort(Comparator.comparingDouble(s -> number(s, "roll_no")));
            students.addAll(inSection);
        }
        return students;
    }

    /** The school's student with this stu_id, else Fail. */
    static JsonObject student(Data data, String schId, String stuId) {
        JsonObject student = data.find("student_records", "stu_id", stuId);
        if (student == null || !schId.equals(Data.text(student, "sch_id"))) {
            throw new Fail("Unknown student: " + stuId);
        }
        return student;
    }

    static List<JsonObject> staffOf(Data data, String schId) {
        List<JsonObject> staff = new ArrayList<>();
        for (JsonObject member : data.records("staff_members")) {
            if (schId.equals(Data.text(member, "sch_id"))) {
                staff.add(member);
            }
        }
        return staff;
    }

    static List<JsonObject> objects(JsonObject record, String field) {
        List<JsonObject> list = new ArrayList<>();
        if (record.has(field) && record.get(field).isJsonArray()) {
            record.getAsJsonArray(field).forEach(element -> list.add(element.getAsJsonObject()));
        }
        return list;
    }

    /** A numeric field, 0 when absent or empty. */
    static double number(JsonObject record, String field) {
        String text = Data.text(record, field);
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static double classOrder(String className) {
        String digits = className.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Double.parseDouble(digits);
    }

    private static String percent(int part, int whole) {
        return (whole == 0 ? 0 : Math.round(part * 100.0f / whole)) + "%";
    }

    /**
     * Stores a one-document PDF of text lines as a file the stand-in serves and returns its URL;
     * the same name and content give the same URL again (list "report_files").
     */
    static String storePdf(Data data, String fileName, String title, List<String> lines) {
        byte[] pdf = pdf(title, lines);
        String key = fileName + ":" + sha256(pdf);
        JsonObject known = data.find("report_files", "key", key);
        if (known != null) {
            return Data.text(known, "url");
        }
        try {
            String url = data.storeFile(new Upload("report", fileName, "application/pdf", pdf));
            JsonObject record = new JsonObject();
            record.addProperty("key", key);
            record.addProperty("url", url);
            data.add("report_files", record);
            return url;
        } catch (IOException e) {
            throw new Fail("Could not store the PDF: " + e.getMessage());
        }
    }

    /**
     * A minimal PDF 1.4: a bold title and the lines in Courier, 48 lines a page, with the cross
     * reference table pointing at each object's byte offset. Text outside printable ASCII becomes "?".
     */
    static byte[] pdf(String title, List<String> lines) {
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < Math.max(1, lines.size()); i += 48) {
            pages.add(lines.subList(Math.min(i, lines.size()), Math.min(i + 48, lines.size())));
        }
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages.size(); p++) {
            kids.append(5 + 2 * p).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>");
        for (int p = 0; p < pages.size(); p++) {
            StringBuilder content = new StringBuilder("BT /F1 16 Tf 50 790 Td (" + pdfText(title) + ") Tj ET\n");
            content.append("BT /F2 10 Tf 50 760 Td 14 TL\n");
            for (String line : pages.get(p)) {
                content.append("(").append(pdfText(line)).append(") Tj T*\n");
            }
            content.append("ET\n");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R /F2 4 0 R >> >> /Contents "
                    + (6 + 2 * p) + " 0 R >>");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "endstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static String pdfText(String text) {
        StringBuilder safe = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                safe.append('\\').append(c);
            } else {
                safe.append(c >= 32 && c < 127 ? c : '?');
            }
        }
        return safe.toString();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static long daysBetween(LocalDate from, LocalDate to) {
        return ChronoUnit.DAYS.between(from, to);
    }
}
