/*
 * Serves the fee actions that register() adds to the api map: each one gets the shared data from
 * StandInServer.data(), resolves the school through data.school(req), and answers with a Reply.
 * The PIN actions read and write "fee_pins" records in that shared data. The report actions call
 * items() to join each of the school's "fee_records" with its student and class section. They then
 * filter those items by due and paid dates into sums, overdue buckets, forecasts, three-row pages
 * of students and a two-part accounts statement. Every amount goes out as text.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fee area: the fee-module PIN (create, check, security question, reset), the fee dashboard,
 * daily collection, unpaid on a date, forecast, unpaid by academic year / class section / student
 * (with a shareable PDF), and the financial statement.
 * Data (seed-fees.json): "fee_records" (one due item per student: category, amount, concession,
 * due, paid, mode; class and section come from the student in seed-people.json), "fee_pins"
 * (sch_id, pin_val, sec_ques, sec_ans; written by createPinLogin and setPinValue),
 * "tally_accounts" (cash/bank accounts with opening balances) and "tally_ledger" (other income
 * and expenses). Amounts go out as whole rupees in text, dates as yyyy-MM-dd.
 */
final class FeeActions {

    private static final int PAGE = 3;
    private static final String RED = "#E53935";
    private static final String ORANGE = "#FB8C00";
    private static final String GREEN = "#43A047";
    private static final String GREY = "#E0E0E0";

    private FeeActions() {
    }

    static void register(Map<String, Action> api, Map<String, Action> paths) {
        api.put("createPinLogin", FeeActions::createPinLogin);
        api.put("checkPinLogin", FeeActions::checkPinLogin);
        api.put("resetPinRequest", FeeActions::resetPinRequest);
        api.put("setPinValue", FeeActions::setPinValue);
        api.put("getFeeHomeMenu", FeeActions::getFeeHomeMenu);
        api.put("getDailyCollection", FeeActions::getDailyCollection);
        api.put("getFeeUnpaid", FeeActions::getFeeUnpaid);
        api.put("getFeeForecast", FeeActions::getFeeForecast);
        api.put("getFeeAllUnpaid_v2", FeeActions::getFeeAllUnpaid);
        api.put("getFeeContactList", FeeActions::getFeeContactList);
        api.put("getFeeUnpaidByAccYr_v2", FeeActions::getFeeUnpaidByAccYr);
        api.put("getFeeStudentList", FeeActions::getFeeStudentList);
        api.put("getFeeUnpaidByClass", FeeActions::getFeeUnpaidByClass);
        api.put("getTallyData", FeeActions::getTallyData);
    }

    // ---- PIN ----

    /** Sets the school's first PIN (4 digits) with its security question and answer: pin_set "S". */
    static JsonObject createPinLogin(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String pin = pin(req);
        String question = req.need("sec_ques");
        String answer = req.need("sec_ans");
        if (data.find("fee_pins", "sch_id", schId) != null) {
            throw new Fail("A fee PIN is already set for this school. Use Forgot PIN to change it.");
        }
        JsonObject record = new JsonObject();
        record.addProperty("sch_id", schId);
        record.addProperty("pin_val", pin);
        record.addProperty("sec_ques", question);
        record.addProperty("sec_ans", answer);
        data.add("fee_pins", record);
        return pinReply("pin_set", "S");
    }

    /** pin_mat "S" when pin_val is the school's PIN, else "N". */
    static JsonObject checkPinLogin(Req req) {
        Data data = StandInServer.data();
        JsonObject record = pinRecord(data, req);
        return pinReply("pin_mat", req.need("pin_val").equals(Data.text(record, "pin_val")) ? "S" : "N");
    }

    /** The school's security question (sec_ques). */
    static JsonObject resetPinRequest(Req req) {
        Data data = StandInServer.data();
        return pinReply("sec_ques", Data.text(pinRecord(data, req), "sec_ques"));
    }

    /** With the right security answer (any case) the PIN becomes pin_val: pin_set "S"; else "N". */
    static JsonObject setPinValue(Req req) {
        Data data = StandInServer.data();
        JsonObject record = pinRecord(data, req);
        String pin = pin(req);
        String answer = req.need("sec_ans");
        if (!answer.equalsIgnoreCase(Data.text(record, "sec_ans").trim())) {
            return pinReply("pin_set", "N");
        }
        record.addProperty("pin_val", pin);
        return pinReply("pin_set", "S");
    }

    private static String pin(Req req) {
        String pin = req.need("pin_val");
        if (!pin.matches("[0-9]{4}")) {
            throw new Fail("The PIN must be 4 digits");
        }
        return pin;
    }

    private static JsonObject pinRecord(Data data, Req req) {
        String schId = Data.text(data.school(req), "sch_id");
        return data.need("fee_pins", "sch_id", schId, "No fee PIN is set for this school yet");
    }

    private static JsonObject pinReply(String field, String value) {
        JsonObject resData = new JsonObject();
        resData.addProperty(field, value);
        return Reply.ok(resData);
    }

    // ---- dashboard, daily collection, unpaid, forecast ----

    /**
     * Today's collection (tod_col), unpaid dues up to today (tot_upd), this academic year's total
     * fees (fee_for, as getFeeForecast's tot_col) and the collection of each of the last 7 days
     * (day_cols: day_col, dat_val "16-Dec").
     */
    static JsonObject getFeeHomeMenu(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        List<Item> items = items(data, school);
        LocalDate today = PeopleActions.today();
        long unpaid = 0;
        for (Item item : items) {
            if (!item.due.isAfter(today) && !item.paidBy(today)) {
                unpaid += item.net();
            }
        }
        JsonArray days = new JsonArray();
        for (int back = 6; back >= 0; back--) {
            LocalDate day = today.minusDays(back);
            JsonObject row = new JsonObject();
            row.addProperty("day_col", String.valueOf(collectedOn(items, day)));
            row.addProperty("dat_val", day.format(DateTimeFormatter.ofPattern("dd-MMM", Locale.ENGLISH)));
            days.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("tod_col", String.valueOf(collectedOn(items, today)));
        resData.addProperty("tot_upd", String.valueOf(unpaid));
        resData.addProperty("fee_for", forecast(school, items, today).get("tot_col").getAsString());
        resData.add("day_cols", days);
        return Reply.ok(resData);
    }

    private static long collectedOn(List<Item> items, LocalDate day) {
        long total = 0;
        for (Item item : items) {
            if (day.equals(item.paid)) {
                total += item.net();
            }
        }
        return total;
    }

    /**
     * The collection of each day of the week up to pay_dat that had any, newest first: day_col,
     * dat_col and the day's sums by category (cat_cols), class section (cls_cols, also cat_val /
     * cat_amt) and mode (mod_cols). "N" when nothing was collected.
     */
    static JsonObject getDailyCollection(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        LocalDate payDate = PeopleActions.requestDate(req.need("pay_dat"), "pay_dat");
        List<Item> items = items(data, school);
        JsonArray days = new JsonArray();
        for (int back = 0; back < 7; back++) {
            LocalDate day = payDate.minusDays(back);
            Map<String, Long> byCategory = new TreeMap<>();
            Map<String, Long> byClass = new LinkedHashMap<>();
            Map<String, Long> byMode = new TreeMap<>();
            long total = 0;
            for (Item item : sortedByClass(items)) {
                if (day.equals(item.paid)) {
                    total += item.net();
                    byCategory.merge(item.category, item.net(), Long::sum);
                    byClass.merge(PeopleActions.sectionName(item.section), item.net(), Long::sum);
                    byMode.merge(item.mode, item.net(), Long::sum);
                }
            }
            if (total == 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("day_col", String.valueOf(total));
            row.addProperty("dat_col", day.format(PeopleActions.ISO));
            row.add("cat_cols", sums(byCategory, "cat_val", "cat_amt"));
            row.add("cls_cols", sums(byClass, "cat_val", "cat_amt"));
            row.add("mod_cols", sums(byMode, "mod_val", "mod_amt"));
            days.add(row);
        }
        if (days.size() == 0) {
            return Reply.none("No fee was collected in the week up to " + payDate.format(PeopleActions.DMY));
        }
        JsonObject reply = Reply.ok(new JsonObject());
        reply.add("res_data", days);
        return reply;
    }

    /**
     * Fees due on or before pay_dat and not paid by then: day_col (amount), funp_cnt (students),
     * cat_cols and cls_cols (cat_val, cat_amt), unp_grp (students by days overdue of their oldest
     * due: ugrp_nam, ugrp_val).
     */
    static JsonObject getFeeUnpaid(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        LocalDate payDate = PeopleActions.requestDate(req.need("pay_dat"), "pay_dat");
        Map<String, Long> byCategory = new TreeMap<>();
        Map<String, Long> byClass = new LinkedHashMap<>();
        Map<String, LocalDate> oldestDue = new LinkedHashMap<>();
        long total = 0;
        for (Item item : sortedByClass(items(data, school))) {
            if (item.due.isAfter(payDate) || item.paidBy(payDate)) {
                continue;
            }
            total += item.net();
            byCategory.merge(item.category, item.net(), Long::sum);
            byClass.merge(PeopleActions.sectionName(item.section), item.net(), Long::sum);
            oldestDue.merge(item.stuId(), item.due, (a, b) -> a.isBefore(b) ? a : b);
        }
        String[] names = {"0-30 Days", "31-60 Days", "61-90 Days", "Above 90 Days"};
        int[] counts = new int[names.length];
        for (LocalDate due : oldestDue.values()) {
            long late = PeopleActions.daysBetween(due, payDate);
            counts[late <= 30 ? 0 : late <= 60 ? 1 : late <= 90 ? 2 : 3]++;
        }
        JsonArray groups = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("ugrp_nam", names[i]);
            row.addProperty("ugrp_val", String.valueOf(counts[i]));
            groups.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("day_col", String.valueOf(total));
        resData.addProperty("funp_cnt", String.valueOf(oldestDue.size()));
        resData.add("cat_cols", sums(byCategory, "cat_val", "cat_amt"));
        resData.add("cls_cols", sums(byClass, "cat_val", "cat_amt"));
        resData.add("unp_grp", groups);
        return Reply.ok(resData);
    }

    /**
     * The academic year holding pay_dat: tot_col (all its fees before concession), tot_con
     * (concessions), tot_paid (paid by pay_dat) and tot_upaid (the rest); tot_col = paid + unpaid +
     * concession.
     */
    static JsonObject getFeeForecast(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        LocalDate payDate = PeopleActions.requestDate(req.need("pay_dat"), "pay_dat");
        return Reply.ok(forecast(school, items(data, school), payDate));
    }

    private static JsonObject forecast(JsonObject school, List<Item> items, LocalDate day) {
        int year = PeopleActions.academicYear(school, day);
        long gross = 0;
        long concession = 0;
        long paid = 0;
        for (Item item : items) {
            if (PeopleActions.academicYear(school, item.due) == year) {
                gross += item.amount;
                concession += item.concession;
                paid += item.paidBy(day) ? item.net() : 0;
            }
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("tot_col", String.valueOf(gross));
        resData.addProperty("tot_paid", String.valueOf(paid));
        resData.addProperty("tot_con", String.valueOf(concession));
        resData.addProperty("tot_upaid", String.valueOf(gross - concession - paid));
        return resData;
    }

    // ---- unpaid by academic year, class section and student (read through model.RestHelper) ----

    /**
     * One card per academic year, newest first, over the fees due between frm_dt and to_dt (either
     * may be ""), unpaid as of to_dt (else today): acc_yr_lbl, acc_yr_val, unpaid_val, unpaid_per
     * (of the fees in range), block_clr, unpaid_list by category (lbl, val).
     */
    static JsonObject getFeeAllUnpaid(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        Range range = range(req);
        List<Item> items = items(data, school);
        Map<Integer, List<Item>> byYear = new TreeMap<>(Comparator.reverseOrder());
        for (Item item : items) {
            if (range.holds(item)) {
                byYear.computeIfAbsent(PeopleActions.academicYear(school, item.due), y -> new ArrayList<>()).add(item);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, List<Item>> year : byYear.entrySet()) {
            Totals totals = totals(year.getValue(), range);
            JsonObject row = new JsonObject();
            row.addProperty("acc_yr_lbl", PeopleActions.yearLabel(school, year.getKey()));
            row.addProperty("acc_yr_val", String.valueOf(year.getKey()));
            row.addProperty("unpaid_per", String.valueOf(totals.percent()));
            row.addProperty("unpaid_val", String.valueOf(totals.unpaid));
            row.addProperty("block_clr", colour(totals.percent()));
            row.add("unpaid_list", sums(totals.byCategory, "lbl", "val"));
            list.add(row);
        }
        int first = PeopleActions.academicYear(school, PeopleActions.today());
        for (Item item : items) {
            first = Math.min(first, PeopleActions.academicYear(school, item.due));
        }
        String from = PeopleActions.yearStart(school, first).format(PeopleActions.ISO);
        String today = PeopleActions.today().format(PeopleActions.ISO);
        JsonObject resData = new JsonObject();
        resData.add("list", list);
        resData.addProperty("dflt_frm_dt", from);
        resData.addProperty("dflt_end_dt", today);
        resData.addProperty("flt_frm_dt", from);
        resData.addProperty("flt_end_dt", today);
        return Reply.ok(resData);
    }

    /** The school's classes (con_group: cname, subtitle, con_id = class_id, grp_cnt students) for acc_year. */
    static JsonObject getFeeContactList(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        String schId = Data.text(school, "sch_id");
        year(req);
        Map<String, JsonObject> classes = new LinkedHashMap<>();
        List<JsonObject> students = PeopleActions.studentsOf(data, schId);
        for (JsonObject section : PeopleActions.sectionsOf(data, schId)) {
            JsonObject group = classes.computeIfAbsent(Data.text(section, "class_id"), id -> {
                JsonObject row = new JsonObject();
                row.addProperty("cname", Data.text(section, "class_name"));
                row.addProperty("con_id", id);
                row.addProperty("grp_icon", "");
                row.addProperty("sections", 0);
                row.addProperty("grp_cnt", 0);
                return row;
            });
            int count = 0;
            for (JsonObject student : students) {
                count += Data.text(section, "sec_id").equals(Data.text(student, "sec_id")) ? 1 : 0;
            }
            group.addProperty("sections", group.get("sections").getAsInt() + 1);
            group.addProperty("grp_cnt", group.get("grp_cnt").getAsInt() + count);
        }
        JsonArray groups = new JsonArray();
        for (JsonObject group : classes.values()) {
            int sections = group.remove("sections").getAsInt();
            group.addProperty("subtitle", sections + (sections == 1 ? " section" : " sections"));
            group.addProperty("grp_cnt", Data.text(group, "grp_cnt"));
            groups.add(group);
        }
        return contacts(groups, new JsonArray());
    }

    /**
     * Unpaid of acc_year by class section (list: tar_lbl, class_id, sec_id, unpaid_val, block_clr),
     * optionally only the classes in cls_flt, with the year's bounds (flt_frm_dt, flt_end_dt) and a
     * PDF of the rows (share_content); res_data is a one-element list.
     */
    static JsonObject getFeeUnpaidByAccYr(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        String schId = Data.text(school, "sch_id");
        int year = year(req);
        Range range = range(req);
        List<String> classFilter = ids(req, "cls_flt");
        List<Item> items = items(data, school);
        JsonArray list = new JsonArray();
        List<String> lines = new ArrayList<>();
        lines.add(String.format("%-28s %14s %8s", "Class", "Unpaid (Rs.)", "Unpaid"));
        long total = 0;
        for (JsonObject section : PeopleActions.sectionsOf(data, schId)) {
            if (!classFilter.isEmpty() && !classFilter.contains(Data.text(section, "class_id"))) {
                continue;
            }
            List<Item> inSection = new ArrayList<>();
            for (Item item : items) {
                if (Data.text(item.section, "sec_id").equals(Data.text(section, "sec_id")) && PeopleActions.academicYear(school, item.due) == year && range.holds(item)) {
                    inSection.add(item);
                }
            }
            Totals totals = totals(inSection, range);
            total += totals.unpaid;
            JsonObject row = new JsonObject();
            row.addProperty("tar_lbl", PeopleActions.sectionName(section));
            row.addProperty("class_id", Data.text(section, "class_id"));
            row.addProperty("sec_id", Data.text(section, "sec_id"));
            row.addProperty("unpaid_val", String.valueOf(totals.unpaid));
            row.addProperty("block_clr", colour(totals.percent()));
            list.add(row);
            lines.add(String.format("%-28s %14d %7d%%", PeopleActions.sectionName(section), totals.unpaid, totals.percent()));
        }
        lines.add("");
        lines.add(String.format("%-28s %14d", "Total", total));
        String label = PeopleActions.yearLabel(school, year);
        JsonObject page = yearPage(school, year, list);
        page.addProperty("share_content", PeopleActions.storePdf(data, "unpaid_" + schId + "_" + label + ".pdf",
                Data.text(school, "sch_name") + " - Unpaid fees " + label, header(range, lines)));
        return listReply(page);
    }

    /** The students of the class section (person: cname, subtitle, con_id = stu_id, usr_img). */
    static JsonObject getFeeStudentList(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        String schId = Data.text(school, "sch_id");
        year(req);
        JsonObject section = classSection(data, schId, req);
        JsonArray people = new JsonArray();
        for (JsonObject student : PeopleActions.studentsOf(data, schId)) {
            if (Data.text(section, "sec_id").equals(Data.text(student, "sec_id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("cname", Data.text(student, "stu_name"));
                row.addProperty("subtitle", "Roll No " + Data.text(student, "roll_no"));
                row.addProperty("con_id", Data.text(student, "stu_id"));
                row.addProperty("usr_img", data.fileUrl(Data.text(student, "image")));
                people.add(row);
            }
        }
        return contacts(new JsonArray(), people);
    }

    /**
     * The students of class_id/sec_id with fees unpaid in acc_year (only those in cls_flt when it
     * names any), 3 a page from sec_code (or seq_code) "0": stu_name, stu_img, stu_det
     * ("Oldest due: dd-MM-yyyy | Roll No n"), unpaid_val, block_clr, unpaid_list by category. The
     * reply's seq_code is the next page's code, "E" after the last page (has_more_rec "N");
     * share_content is a PDF of all the rows.
     */
    static JsonObject getFeeUnpaidByClass(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        String schId = Data.text(school, "sch_id");
        int year = year(req);
        Range range = range(req);
        JsonObject section = classSection(data, schId, req);
        List<String> studentFilter = ids(req, "cls_flt");
        int from = PeopleActions.seqCode(req, req.has("sec_code") ? "sec_code" : "seq_code");
        List<Item> items = items(data, school);
        JsonArray rows = new JsonArray();
        List<String> lines = new ArrayList<>();
        lines.add(String.format("%-24s %-8s %14s %12s", "Student", "Roll No", "Unpaid (Rs.)", "Oldest due"));
        long total = 0;
        for (JsonObject student : PeopleActions.studentsOf(data, schId)) {
            String stuId = Data.text(student, "stu_id");
            if (!Data.text(section, "sec_id").equals(Data.text(student, "sec_id"))
                    || (!studentFilter.isEmpty() && !studentFilter.contains(stuId))) {
                continue;
            }
            List<Item> own = new ArrayList<>();
            LocalDate oldest = null;
            for (Item item : items) {
                if (item.stuId().equals(stuId) && PeopleActions.academicYear(school, item.due) == year && range.holds(item)) {
                    own.add(item);
                    if (!item.paidBy(range.asOf()) && (oldest == null || item.due.isBefore(oldest))) {
                        oldest = item.due;
                    }
                }
            }
            Totals totals = totals(own, range);
            if (totals.unpaid == 0) {
                continue;
            }
            total += totals.unpaid;
            JsonObject row = new JsonObject();
            row.addProperty("stu_name", Data.text(student, "stu_name"));
            row.addProperty("stu_img", data.fileUrl(Data.text(student, "image")));
            row.addProperty("stu_det", "Oldest due: " + oldest.format(PeopleActions.DMY) + " | Roll No " + Data.text(student, "roll_no"));
            row.addProperty("unpaid_val", String.valueOf(totals.unpaid));
            row.addProperty("block_clr", colour(totals.percent()));
            row.add("unpaid_list", sums(totals.byCategory, "lbl", "val"));
            rows.add(row);
            lines.add(String.format("%-24s %-8s %14d %12s", Data.text(student, "stu_name"), Data.text(student, "roll_no"),
                    totals.unpaid, oldest.format(PeopleActions.DMY)));
        }
        lines.add("");
        lines.add(String.format("%-33s %14d", "Total", total));
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + PAGE); i++) {
            list.add(rows.get(i));
        }
        boolean more = from + PAGE < rows.size();
        String label = PeopleActions.yearLabel(school, year);
        JsonObject page = yearPage(school, year, list);
        page.addProperty("seq_code", more ? String.valueOf(from + PAGE) : "E");
        page.addProperty("has_more_rec", more ? "Y" : "N");
        page.addProperty("share_content", PeopleActions.storePdf(data,
                "unpaid_" + Data.text(section, "sec_id") + "_" + label + ".pdf",
                Data.text(school, "sch_name") + " - " + PeopleActions.sectionName(section) + " unpaid fees " + label,
                header(range, lines)));
        return listReply(page);
    }

    // ---- financial statement ----

    /**
     * The statement of the current academic year up to today. profit_loss: Income (fee
     * collections by category and other income by head) and Expenditure (by head), total = the
     * surplus or deficit. cash_bank: each account's closing balance (opening + receipts -
     * payments; cash fees go to the cash account, others to the first bank account). Each
     * category: cat_name, cat_amount, perc (0..1), bar colours, item_list (item_name, item_amount,
     * item_amount_words, perc, perc_txt, bar colours). "N" when the school has no entries.
     */
    static JsonObject getTallyData(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        String schId = Data.text(school, "sch_id");
        LocalDate today = PeopleActions.today();
        int year = PeopleActions.academicYear(school, today);
        LocalDate start = PeopleActions.yearStart(school, year);
        LocalDate lastEntry = null;

        Map<String, Long> income = new TreeMap<>();
        Map<String, Long> expense = new TreeMap<>();
        List<JsonObject> accounts = new ArrayList<>();
        for (JsonObject account : data.records("tally_accounts")) {
            if (schId.equals(Data.text(account, "sch_id"))) {
                accounts.add(account);
            }
        }
        Map<String, long[]> flows = new LinkedHashMap<>();
        for (JsonObject account : accounts) {
            flows.put(Data.text(account, "account"), new long[] {(long) PeopleActions.number(account, "opening"), 0, 0, 0});
        }
        String cash = firstAccount(accounts, "cash");
        String bank = firstAccount(accounts, "bank");
        for (Item item : items(data, school)) {
            if (item.paid != null && !item.paid.isBefore(start) && !item.paid.isAfter(today)) {
                income.merge(item.category + " Collection", item.net(), Long::sum);
                String account = "Cash".equalsIgnoreCase(item.mode) ? cash : bank;
                if (account != null) {
                    flows.get(account)[1] += item.net();
                }
                lastEntry = later(lastEntry, item.paid);
            }
        }
        for (JsonObject entry : data.records("tally_ledger")) {
            LocalDate day = PeopleActions.day(Data.text(entry, "dat"));
            if (!schId.equals(Data.text(entry, "sch_id")) || day.isBefore(start) || day.isAfter(today)) {
                continue;
            }
            long amount = (long) PeopleActions.number(entry, "amount");
            boolean isIncome = "income".equals(Data.text(entry, "kind"));
            (isIncome ? income : expense).merge(Data.text(entry, "head"), amount, Long::sum);
            long[] flow = flows.get(Data.text(entry, "account"));
            if (flow != null) {
                flow[isIncome ? 2 : 3] += amount;
            }
            lastEntry = later(lastEntry, day);
        }
        if (lastEntry == null && accounts.isEmpty()) {
            return Reply.none("No accounts for this school yet");
        }
        String sync = (lastEntry == null ? today : lastEntry).format(PeopleActions.DMY);

        long totalIncome = sum(income);
        long totalExpense = sum(expense);
        long biggest = Math.max(1, Math.max(totalIncome, totalExpense));
        JsonArray plCategories = new JsonArray();
        plCategories.add(category("Income", totalIncome, totalIncome / (float) biggest, GREEN, items(income, GREEN)));
        plCategories.add(category("Expenditure", totalExpense, totalExpense / (float) biggest, RED, items(expense, RED)));
        long surplus = totalIncome - totalExpense;
        JsonObject profitLoss = statement(surplus >= 0 ? "Surplus" : "Deficit", surplus, surplus >= 0 ? GREEN : RED, sync, plCategories);

        long closingTotal = 0;
        Map<String, Long> closing = new LinkedHashMap<>();
        for (Map.Entry<String, long[]> flow : flows.entrySet()) {
            long[] f = flow.getValue();
            closing.put(flow.getKey(), f[0] + f[1] + f[2] - f[3]);
            closingTotal += f[0] + f[1] + f[2] - f[3];
        }
        JsonArray cbCategories = new JsonArray();
        for (Map.Entry<String, long[]> flow : flows.entrySet()) {
            long[] f = flow.getValue();
            Map<String, Long> movements = new LinkedHashMap<>();
            movements.put("Opening Balance", f[0]);
            movements.put("Fee Receipts", f[1]);
            movements.put("Other Receipts", f[2]);
            movements.put("Payments", f[3]);
            long balance = closing.get(flow.getKey());
            cbCategories.add(category(flow.getKey(), balance, closingTotal == 0 ? 0 : Math.max(0, balance) / (float) closingTotal,
                    "#1E88E5", items(movements, "#1E88E5")));
        }
        JsonObject cashBank = statement("Closing Balance", closingTotal, closingTotal >= 0 ? GREEN : RED, sync, cbCategories);

        JsonObject resData = new JsonObject();
        resData.add("profit_loss", profitLoss);
        resData.add("cash_bank", cashBank);
        return Reply.ok(resData);
    }

    private static JsonObject statement(String name, long amount, String colour, String sync, JsonArray categories) {
        JsonObject statement = new JsonObject();
        statement.addProperty("cat_tot_name", name);
        statement.addProperty("cat_tot_amount", String.valueOf(amount));
        statement.addProperty("cat_tot_amount_words", words(amount));
        statement.addProperty("cat_tot_amount_color", colour);
        statement.addProperty("last_sync_dt", sync);
        statement.add("cat_list", categories);
        return statement;
    }

    private static JsonObject category(String name, long amount, float perc, String colour, JsonArray itemList) {
        perc = Math.max(0, Math.min(1, perc));
        JsonObject category = new JsonObject();
        category.addProperty("cat_name", name);
        category.addProperty("cat_amount", String.valueOf(amount));
        category.addProperty("perc", perc);
        category.addProperty("bar_fill_color", colour);
        category.addProperty("bar_empty_color", GREY);
        category.add("item_list", itemList);
        return category;
    }

    private static JsonArray items(Map<String, Long> amounts, String colour) {
        long total = Math.max(1, sum(amounts));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> entry : amounts.entrySet()) {
            float perc = entry.getValue() / (float) total;
            JsonObject item = new JsonObject();
            item.addProperty("item_name", entry.getKey());
            item.addProperty("item_amount", String.valueOf(entry.getValue()));
            item.addProperty("item_amount_words", words(entry.getValue()));
            item.addProperty("perc", perc);
            item.addProperty("perc_txt", String.format(Locale.ROOT, "%.1f", perc * 100));
            item.addProperty("bar_fill_color", colour);
            item.addProperty("bar_empty_color", GREY);
            list.add(item);
        }
        return list;
    }

    private static String firstAccount(List<JsonObject> accounts, String type) {
        for (JsonObject account : accounts) {
            if (type.equals(Data.text(account, "type"))) {
                return Data.text(account, "account");
            }
        }
        return null;
    }

    private static LocalDate later(LocalDate a, LocalDate b) {
        return a == null || b.isAfter(a) ? b : a;
    }

    private static long sum(Map<String, Long> amounts) {
        long total = 0;
        for (long amount : amounts.values()) {
            total += amount;
        }
        return total;
    }

    /** "Rupees Twelve Lakh Thirty Four Thousand Five Hundred Only", Indian grouping. */
    static String words(long amount) {
        if (amount == 0) {
            return "Rupees Zero Only";
        }
        return (amount < 0 ? "Minus Rupees " : "Rupees ") + spell(Math.abs(amount)) + " Only";
    }

    private static String spell(long n) {
        StringBuilder text = new StringBuilder();
        if (n >= 10000000) {
            text.append(spell(n / 10000000)).append(" Crore ");
        }
        long[] units = {100000, 1000, 100};
        long[] sizes = {100, 100, 10};
        String[] names = {"Lakh", "Thousand", "Hundred"};
        for (int i = 0; i < units.length; i++) {
            int part = (int) (n / units[i] % sizes[i]);
            if (part > 0) {
                text.append(belowHundred(part)).append(' ').append(names[i]).append(' ');
            }
        }
        text.append(belowHundred((int) (n % 100)));
        return text.toString().trim();
    }

    private static String belowHundred(int n) {
        String[] ones = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve",
            "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
        String[] tens = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};
        return n < 20 ? ones[n] : (tens[n / 10] + " " + ones[n % 10]).trim();
    }

    // ---- shared ----

    /** One fee item joined with its student and class section. */
    private record Item(JsonObject student, JsonObject section, String category, long amount, long concession,
                        LocalDate due, LocalDate paid, String mode) {

        long net() {
            return amount - concession;
        }

        boolean paidBy(LocalDate day) {
            return paid != null && !paid.isAfter(day);
        }

        String stuId() {
            return Data.text(student, "stu_id");
        }
    }

    /** The school's fee items. */
    private static List<Item> items(Data data, JsonObject school) {
        String schId = Data.text(school, "sch_id");
        Map<String, JsonObject> sections = new LinkedHashMap<>();
        for (JsonObject section : PeopleActions.sectionsOf(data, schId)) {
            sections.put(Data.text(section, "sec_id"), section);
        }
        List<Item> items = new ArrayList<>();
        for (JsonObject fee : data.records("fee_records")) {
            if (!schId.equals(Data.text(fee, "sch_id"))) {
                continue;
            }
            JsonObject student = PeopleActions.student(data, schId, Data.text(fee, "stu_id"));
            String paid = Data.text(fee, "paid");
            items.add(new Item(student, sections.get(Data.text(student, "sec_id")), Data.text(fee, "category"),
                    (long) PeopleActions.number(fee, "amount"), (long) PeopleActions.number(fee, "concession"),
                    PeopleActions.day(Data.text(fee, "due")), paid.isEmpty() ? null : PeopleActions.day(paid), Data.text(fee, "mode")));
        }
        return items;
    }

    /** Items in class order (the order of the school's sections), for sums by class section. */
    private static List<Item> sortedByClass(List<Item> items) {
        List<Item> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparingDouble((Item i) -> PeopleActions.number(i.section, "class_order"))
                .thenComparing(i -> Data.text(i.section, "sec_id")));
        return sorted;
    }

    /** The due-date range of frm_dt and to_dt (each may be "" or absent); unpaid means not paid by to_dt, else today. */
    private record Range(LocalDate from, LocalDate to) {

        boolean holds(Item item) {
            return (from == null || !item.due.isBefore(from)) && (to == null || !item.due.isAfter(to));
        }

        LocalDate asOf() {
            return to == null ? PeopleActions.today() : to;
        }
    }

    private static Range range(Req req) {
        String from = req.opt("frm_dt");
        String to = req.opt("to_dt");
        Range range = new Range(from.isEmpty() ? null : PeopleActions.requestDate(from, "frm_dt"),
                to.isEmpty() ? null : PeopleActions.requestDate(to, "to_dt"));
        if (range.from != null && range.to != null && range.from.isAfter(range.to)) {
            throw new Fail("The from date is after the to date");
        }
        return range;
    }

    private static List<String> header(Range range, List<String> lines) {
        List<String> all = new ArrayList<>();
        all.add("Dues from " + (range.from == null ? "the start of the year" : range.from.format(PeopleActions.DMY))
                + " to " + (range.to == null ? "the end of the year" : range.to.format(PeopleActions.DMY))
                + ", unpaid as of " + range.asOf().format(PeopleActions.DMY));
        all.add("");
        all.addAll(lines);
        return all;
    }

    /** Net total, unpaid and unpaid by category of some items. */
    private static final class Totals {
        long total;
        long unpaid;
        final Map<String, Long> byCategory = new TreeMap<>();

        int percent() {
            return total == 0 ? 0 : (int) Math.round(unpaid * 100.0 / total);
        }
    }

    private static Totals totals(List<Item> items, Range range) {
        Totals totals = new Totals();
        for (Item item : items) {
            totals.total += item.net();
            if (!item.paidBy(range.asOf())) {
                totals.unpaid += item.net();
                totals.byCategory.merge(item.category, item.net(), Long::sum);
            }
        }
        return totals;
    }

    private static String colour(int unpaidPercent) {
        return unpaidPercent >= 50 ? RED : unpaidPercent >= 20 ? ORANGE : GREEN;
    }

    private static JsonArray sums(Map<String, Long> sums, String nameField, String amountField) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Long> entry : sums.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty(nameField, entry.getKey());
            row.addProperty(amountField, String.valueOf(entry.getValue()));
            rows.add(row);
        }
        return rows;
    }

    /** acc_year as sent back from acc_yr_val ("2026"). */
    private static int year(Req req) {
        String year = req.need("acc_year");
        if (!year.matches("[0-9]{4}")) {
            throw new Fail("Invalid acc_year: " + year);
        }
        return Integer.parseInt(year);
    }

    private static JsonObject classSection(Data data, String schId, Req req) {
        JsonObject section = PeopleActions.section(data, schId, req.need("sec_id"));
        if (!req.need("class_id").equals(Data.text(section, "class_id"))) {
            throw new Fail("Section " + Data.text(section, "sec_id") + " is not in class " + req.opt("class_id"));
        }
        return section;
    }

    /** A JSON array of ids (cls_flt); absent or null is empty. */
    private static List<String> ids(Req req, String field) {
        List<String> ids = new ArrayList<>();
        JsonElement value = req.data.get(field);
        if (value == null || value.isJsonNull()) {
            return ids;
        }
        if (!value.isJsonArray()) {
            throw new Fail(field + " must be a list");
        }
        for (JsonElement id : value.getAsJsonArray()) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    private static JsonObject yearPage(JsonObject school, int year, JsonArray list) {
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("flt_frm_dt", PeopleActions.yearStart(school, year).format(PeopleActions.ISO));
        page.addProperty("flt_end_dt", PeopleActions.yearEnd(school, year).format(PeopleActions.ISO));
        return page;
    }

    private static JsonObject listReply(JsonObject page) {
        JsonArray pages = new JsonArray();
        pages.add(page);
        JsonObject reply = Reply.ok(new JsonObject());
        reply.add("res_data", pages);
        return reply;
    }

    private static JsonObject contacts(JsonArray groups, JsonArray people) {
        JsonObject resData = new JsonObject();
        resData.addProperty("grp_base_url", "");
        resData.addProperty("pers_base_url", "");
        resData.add("con_group", groups);
        resData.add("person", people);
        return Reply.ok(resData);
    }
}
