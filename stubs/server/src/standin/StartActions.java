package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Start area: registration of the mobile number, activation with the code sent by SMS, resend of
 * the code, the device ids sent after activation, and the school list.
 * Data: list "mobiles" (rmn_no, track_ref, sch_ids; act_code and act_status kept here),
 * "installations" (one per activation: ins_key, rmn_no, device fields), "schools".
 */
final class StartActions {

    private StartActions() {
    }

    static void register(Map<String, Action> api, Map<String, Action> paths) {
        api.put("appRegistration", StartActions::appRegistration);
        api.put("appActivation", StartActions::appActivation);
        api.put("resendActivation", StartActions::resendActivation);
        api.put("getSchoolList", StartActions::getSchoolList);
        paths.put("/managementapp/updatedevice", StartActions::updateDevice);
    }

    /** rmn_no must be known to a school; issues a new activation code and "sends" it by SMS. */
    static JsonObject appRegistration(Req req) {
        req.need("inst_key");
        JsonObject mobile = knownMobile(req);
        Data data = StandInServer.data();
        String code = String.valueOf(1000 + (data.nextSeq() * 4637) % 9000);
        mobile.addProperty("act_code", code);
        mobile.addProperty("act_status", "pending");
        sendSms(mobile);
        JsonObject resData = new JsonObject();
        resData.addProperty("rmn_no", Data.text(mobile, "rmn_no"));
        return Reply.ok(resData);
    }

    /** The pending code again, for a number that registered and has not activated since. */
    static JsonObject resendActivation(Req req) {
        req.need("inst_key");
        JsonObject mobile = pendingMobile(req);
        sendSms(mobile);
        JsonObject resData = new JsonObject();
        resData.addProperty("rmn_no", Data.text(mobile, "rmn_no"));
        return Reply.ok(resData);
    }

    /** The right code creates an installation; its ins_key is the inst_key of later requests. */
    static JsonObject appActivation(Req req) {
        req.need("inst_key");
        JsonObject mobile = pendingMobile(req);
        String code = req.need("act_code");
        if (!code.equals(Data.text(mobile, "act_code"))) {
            throw new Fail("The activation code is not valid");
        }
        Data data = StandInServer.data();
        JsonObject installation = new JsonObject();
        installation.addProperty("ins_key", String.format("INS%06d", data.nextSeq()));
        installation.addProperty("rmn_no", Data.text(mobile, "rmn_no"));
        installation.addProperty("dev_id", req.opt("dev_id"));
        installation.addProperty("mob_model", req.opt("mob_model"));
        installation.addProperty("dev_ref", req.opt("dev_ref"));
        data.add("installations", installation);
        mobile.addProperty("act_status", "activated");

        JsonObject resData = new JsonObject();
        resData.addProperty("ins_key", Data.text(installation, "ins_key"));
        resData.addProperty("track_ref", Data.text(mobile, "track_ref"));
        return Reply.ok(resData);
    }

    /** POST .../managementapp/updatedevice, headers InstKey and AppKey: stores the push ids. */
    static JsonObject updateDevice(Req req) {
        JsonObject installation = StandInServer.data().installation(req.needHeader("InstKey"));
        String versionId = req.need("version_id");
        installation.addProperty("version_id", versionId);
        installation.addProperty("ctab_id", req.needPresent("ctab_id"));
        installation.addProperty("ctab_notify_ref", req.needPresent("ctab_notify_ref"));
        JsonObject resData = new JsonObject();
        resData.addProperty("ins_key", Data.text(installation, "ins_key"));
        return Reply.ok(resData);
    }

    /** The schools the installation's number may see; sch_list_show "Y" when there is a choice. */
    static JsonObject getSchoolList(Req req) {
        Data data = StandInServer.data();
        JsonObject installation = data.installation(req);
        List<JsonObject> schools = data.schoolsOf(installation);
        JsonArray list = new JsonArray();
        for (JsonObject school : schools) {
            JsonObject row = new JsonObject();
            row.addProperty("sch_id", Data.text(school, "sch_id"));
            row.addProperty("sch_name", Data.text(school, "sch_name"));
            row.addProperty("sch_locat", Data.text(school, "sch_locat"));
            row.addProperty("sch_logo", data.fileUrl(Data.text(school, "sch_logo")));
            row.add("lang_dat", school.has("lang_dat") ? school.get("lang_dat").deepCopy() : new JsonArray());
            list.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("track_ref", Data.text(data.mobileOf(installation), "track_ref"));
        resData.addProperty("sch_list_show", schools.size() > 1 ? "Y" : "N");
        resData.add("sch_list_data", list);
        return Reply.ok(resData);
    }

    private static JsonObject knownMobile(Req req) {
        String number = req.need("rmn_no");
        if (!number.matches("\\+?[0-9]{10,15}")) {
            throw new Fail("Enter a valid mobile number");
        }
        return StandInServer.data().need("mobiles", "rmn_no", number,
                "This mobile number is not registered with any school");
    }

    private static JsonObject pendingMobile(Req req) {
        JsonObject mobile = knownMobile(req);
        if (!Data.text(mobile, "act_status").equals("pending")) {
            throw new Fail("No activation is pending for this number. Please register first.");
        }
        return mobile;
    }

    private static void sendSms(JsonObject mobile) {
        StandInServer.log("SMS to " + Data.text(mobile, "rmn_no") + ": your activation code is "
                + Data.text(mobile, "act_code"));
    }
}
