package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.ContentActions.Kit;

/**
 * Transport area (HTTP part; the live positions over socket.io are served elsewhere): the live bus
 * map and its vehicle picker, the trip history of a route or vehicle for a date, and the SMS alert
 * settings of the routes.
 * Data (seed-transport.json): "tr_school_points" (sch_id, lat, lng of the school), "tr_vehicles"
 * (vehicle_id, vno, veh_name, driver_name, driver_no, node_key, live_cam_url, live_cam_thumb),
 * "tr_routes" (route_id, route_name, vehicle_id, stops[sname, lat, lng, p_time, d_time]: the pickup
 * trip runs the stops in order to the school, the drop trip from the school back in reverse),
 * "tr_alerts" (alert_id, route_map_id, route_id, trip P/D, vehicle_id, st_time HH:mm,
 * alert_type Y/N, active_type A/I, mapped Y/N).
 * Buses run Monday to Saturday; where a bus is, is computed from its routes' stop times and the
 * clock (a trip of today shows as far as it has run).
 * Actions: getLiveData, getLiveVehicleList, getVehicleRouteList, getTripData_v1, getAlertData_v1,
 * saveAlertType, saveUnmapData, getSettingVehicleRouteList, updateSettingAlertDataList.
 */
final class TransportActions {

    private TransportActions() {
    }

    static void register(Map<String, Action> api, Map<String, Action> paths) {
        api.put("getLiveData", TransportActions::getLiveData);
        api.put("getLiveVehicleList", TransportActions::getLiveVehicleList);
        api.put("getVehicleRouteList", TransportActions::getVehicleRouteList);
        api.put("getTripData_v1", TransportActions::getTripData);
        api.put("getAlertData_v1", TransportActions::getAlertData);
        api.put("saveAlertType", TransportActions::saveAlertType);
        api.put("saveUnmapData", TransportActions::saveUnmapData);
        api.put("getSettingVehicleRouteList", TransportActions::getSettingVehicleRouteList);
        api.put("updateSettingAlertDataList", TransportActions::updateSettingAlertData);
    }

    /** The school and every bus where it is now; route_sta "Y" while the bus is on a trip. */
    static JsonObject getLiveData(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        String schId = Data.text(school, "sch_id");
        JsonObject point = schoolPoint(data, schId);
        JsonObject location = new JsonObject();
        location.addProperty("lat", Data.text(point, "lat"));
        location.addProperty("lng", Data.text(point, "lng"));
        location.addProperty("sch_name", Data.text(school, "sch_name"));

        LocalDate today = Kit.today();
        LocalTime now = LocalTime.now().withSecond(0).withNano(0);
        JsonArray vehicles = new JsonArray();
        int onRoute = 0;
        for (JsonObject vehicle : Kit.rows(data, "tr_vehicles", schId)) {
            Position position = positionOf(data, schId, vehicle, today, now);
            JsonObject row = new JsonObject();
            row.addProperty("vehicle_id", Data.text(vehicle, "vehicle_id"));
            row.addProperty("vno", Data.text(vehicle, "vno"));
            row.addProperty("lat", position.lat);
            row.addProperty("lng", position.lng);
            row.addProperty("upd_tim", Kit.ampm(now));
            row.addProperty("last_datetime", Kit.dmy(today) + " " + Kit.ampm(now));
            row.addProperty("node_key", Data.text(vehicle, "node_key"));
            row.addProperty("loc_addr", position.place);
            row.addProperty("route_sta", position.onTrip ? "Y" : "N");
            row.addProperty("live_cam_sta", Data.text(vehicle, "live_cam_url").isEmpty() ? "N" : "Y");
            row.addProperty("live_cam_url", Data.text(vehicle, "live_cam_url"));
            row.addProperty("live_cam_thumb", Kit.fileUrl(data, Data.text(vehicle, "live_cam_thumb")));
            vehicles.add(row);
            if (position.onTrip) {
                onRoute++;
            }
        }
        JsonObject info = new JsonObject();
        if (vehicles.size() == 0) {
            info.addProperty("stat", "E");
            info.addProperty("msg", "No vehicles are registered for this school");
        } else {
            info.addProperty("stat", "S");
            info.addProperty("msg", onRoute + " of " + vehicles.size() + " vehicles on route");
        }
        JsonObject resData = new JsonObject();
        resData.add("school_location", location);
        resData.add("vech_list", vehicles);
        resData.add("info_win", info);
        return Reply.ok(resData);
    }

    /** The vehicles to zoom to; act_flag "Y" for a bus whose tracker is on (gps "Y"; only those can be picked). */
    static JsonObject getLiveVehicleList(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        LocalDate today = Kit.today();
        LocalTime now = LocalTime.now().withSecond(0).withNano(0);
        JsonArray list = new JsonArray();
        for (JsonObject vehicle : Kit.rows(data, "tr_vehicles", schId)) {
            Position position = positionOf(data, schId, vehicle, today, now);
            JsonObject row = new JsonObject();
            row.addProperty("refid", Data.text(vehicle, "vehicle_id"));
            row.addProperty("lat", position.lat);
            row.addProperty("lang", position.lng);
            row.addProperty("act_flag", Data.text(vehicle, "gps").equals("Y") ? "Y" : "N");
            list.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.add("veh_list", list);
        return Reply.ok(resData);
    }

    /** Routes (refid "R_id": pickup/drop tabs) then vehicles (refid "V_id": trip by trip) that ran on dat. */
    static JsonObject getVehicleRouteList(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        LocalDate date = Kit.needDate(req, "dat");
        String closed = noTripsReason(date);
        JsonArray list = new JsonArray();
        if (closed == null) {
            for (JsonObject route : Kit.rows(data, "tr_routes", schId)) {
                list.add(choice("R_" + Data.text(route, "route_id"), Data.text(route, "route_name")));
            }
            for (JsonObject vehicle : Kit.rows(data, "tr_vehicles", schId)) {
                list.add(choice("V_" + Data.text(vehicle, "vehicle_id"),
                        Data.text(vehicle, "vno") + " (" + Data.text(vehicle, "veh_name") + ")"));
            }
            if (list.size() == 0) {
                closed = "No routes are set up for this school";
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("stat", closed == null ? "S" : "E");
        info.addProperty("msg", closed == null ? "" : closed);
        JsonObject resData = new JsonObject();
        resData.add("veh_list", list);
        resData.add("info_win", info);
        return Reply.ok(resData);
    }

    /** The trips of a route ("R_id") or of a vehicle ("V_id") on dat, as far as they have run. */
    static JsonObject getTripData(Req req) {
        Data data = StandInServer.data();
        JsonObject school = data.school(req);
        String schId = Data.text(school, "sch_id");
        LocalDate date = Kit.needDate(req, "dat");
        String refid = req.need("rout_id");
        String closed = noTripsReason(date);
        if (closed != null) {
            throw new Fail(closed);
        }
        List<Trip> trips = new ArrayList<>();
        if (refid.startsWith("R_")) {
            JsonObject route = Kit.need(data, "tr_routes", schId, "route_id", refid.substring(2), "Unknown route: " + refid);
            trips.add(new Trip(data, schId, route, "P"));
            trips.add(new Trip(data, schId, route, "D"));
        } else if (refid.startsWith("V_")) {
            String vehicleId = refid.substring(2);
            Kit.need(data, "tr_vehicles", schId, "vehicle_id", vehicleId, "Unknown vehicle: " + refid);
            for (JsonObject route : Kit.rows(data, "tr_routes", schId)) {
                if (vehicleId.equals(Data.text(route, "vehicle_id"))) {
                    trips.add(new Trip(data, schId, route, "P"));
                    trips.add(new Trip(data, schId, route, "D"));
                }
            }
            trips.sort(Comparator.comparing((Trip trip) -> trip.start()));
        } else {
            throw new Fail("Unknown route or vehicle: " + refid);
        }
        LocalTime until = date.equals(Kit.today()) ? LocalTime.now() : LocalTime.MAX;
        JsonArray details = new JsonArray();
        for (Trip trip : trips) {
            details.add(trip.toJson(date, until));
        }
        JsonObject point = schoolPoint(data, schId);
        JsonObject schoolDetails = new JsonObject();
        schoolDetails.addProperty("lat", Data.text(point, "lat"));
        schoolDetails.addProperty("lng", Data.text(point, "lng"));
        schoolDetails.addProperty("sname", Data.text(school, "sch_name"));
        JsonObject resData = new JsonObject();
        resData.add("school_details", schoolDetails);
        resData.add("trip_details", details);
        return Reply.ok(resData);
    }

    /** The mapped alert rows, the unmapped routes, and whether every alert / route is switched on. */
    static JsonObject getAlertData(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonArray mapped = new JsonArray();
        JsonArray unmapped = new JsonArray();
        boolean allAlerts = true;
        boolean allActive = true;
        for (JsonObject alert : Kit.rows(data, "tr_alerts", schId)) {
            JsonObject route = Kit.find(data, "tr_routes", schId, "route_id", Data.text(alert, "route_id"));
            String routeName = route == null ? "" : Data.text(route, "route_name");
            if (!Data.text(alert, "mapped").equals("Y")) {
                JsonObject row = new JsonObject();
                row.addProperty("route_map_id", Data.text(alert, "route_map_id"));
                row.addProperty("route_name", routeName);
                row.addProperty("trip_name", Data.text(alert, "trip"));
                unmapped.add(row);
                continue;
            }
            JsonObject vehicle = Kit.find(data, "tr_vehicles", schId, "vehicle_id", Data.text(alert, "vehicle_id"));
            boolean active = Data.text(alert, "active_type").equals("A");
            JsonObject row = new JsonObject();
            row.addProperty("alert_id", Data.text(alert, "alert_id"));
            row.addProperty("veh_no", vehicle == null ? "" : Data.text(vehicle, "vno"));
            row.addProperty("veh_name", vehicle == null ? "No vehicle" : Data.text(vehicle, "veh_name"));
            row.addProperty("driver_name", vehicle == null ? "" : Data.text(vehicle, "driver_name"));
            row.addProperty("driver_no", vehicle == null ? "" : Data.text(vehicle, "driver_no"));
            row.addProperty("alert_type", Data.text(alert, "alert_type"));
            row.addProperty("route_name", routeName);
            row.addProperty("trip_name", Data.text(alert, "trip"));
            row.addProperty("stop_name", route == null ? "" : firstStopName(route, Data.text(alert, "trip")));
            LocalTime time = Kit.time(Data.text(alert, "st_time"));
            row.addProperty("st_time", Data.text(alert, "st_time"));
            row.addProperty("st_time_fmt", time == null ? "" : Kit.ampm(time));
            row.addProperty("active_type", active ? "A" : "I");
            row.addProperty("is_active_alert", active ? "Y" : "N");
            row.addProperty("is_active_map", "Y");
            row.addProperty("mapped_route", Data.text(alert, "route_id"));
            row.addProperty("route_map_id", Data.text(alert, "route_map_id"));
            mapped.add(row);
            allAlerts &= Data.text(alert, "alert_type").equals("Y");
            allActive &= active;
        }
        JsonObject resData = new JsonObject();
        resData.add("alert_data", mapped);
        resData.add("unmap_data", unmapped);
        resData.addProperty("com_alert_type", mapped.size() > 0 && allAlerts ? "Y" : "N");
        resData.addProperty("com_delete_stat", mapped.size() > 0 && allActive ? "Y" : "N");
        return Reply.ok(resData);
    }

    /**
     * alert_type "A" switches the row's SMS alerts, "V" the route itself (alert_stat Y/N), "T" sets
     * its start time from alert_time. An empty or "0" alert_id changes every mapped row.
     */
    static JsonObject saveAlertType(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        String type = req.need("alert_type");
        String alertId = req.opt("alert_id");
        List<JsonObject> targets = new ArrayList<>();
        for (JsonObject alert : Kit.rows(data, "tr_alerts", schId)) {
            boolean all = alertId.isEmpty() || alertId.equals("0");
            if (Data.text(alert, "mapped").equals("Y") && (all || alertId.equals(Data.text(alert, "alert_id")))) {
                targets.add(alert);
            }
        }
        if (targets.isEmpty()) {
            throw new Fail("Unknown alert: " + alertId);
        }
        switch (type) {
            case "A": {
                String stat = yesNo(req, "alert_stat");
                for (JsonObject alert : targets) {
                    if (!Data.text(alert, "active_type").equals("A") && targets.size() == 1) {
                        throw new Fail("Activate the route before switching its SMS alerts");
                    }
                    alert.addProperty("alert_type", stat);
                }
                break;
            }
            case "V": {
                String stat = yesNo(req, "alert_stat");
                for (JsonObject alert : targets) {
                    alert.addProperty("active_type", stat.equals("Y") ? "A" : "I");
                    if (stat.equals("N")) {
                        alert.addProperty("alert_type", "N");
                    }
                }
                break;
            }
            case "T": {
                LocalTime time = Kit.time(req.need("alert_time"));
                if (time == null) {
                    throw new Fail("alert_time is not a valid time");
                }
                for (JsonObject alert : targets) {
                    alert.addProperty("st_time", Kit.hhmm(time));
                }
                break;
            }
            default:
                throw new Fail("Unknown alert_type: " + type);
        }
        return Reply.ok(alertsChanged(targets.size()));
    }

    /** Maps an unmapped route to alerts (inactive, SMS off, until switched on). */
    static JsonObject saveUnmapData(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject alert = Kit.need(data, "tr_alerts", schId, "route_map_id", req.need("route_map_id"),
                "Unknown route mapping: " + req.opt("route_map_id"));
        if (Data.text(alert, "mapped").equals("Y")) {
            throw new Fail("This route is already mapped");
        }
        alert.addProperty("mapped", "Y");
        return Reply.ok(alertsChanged(1));
    }

    /** Every vehicle of the school, to pick the one an alert row runs with. */
    static JsonObject getSettingVehicleRouteList(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonArray list = new JsonArray();
        for (JsonObject vehicle : Kit.rows(data, "tr_vehicles", schId)) {
            list.add(choice(Data.text(vehicle, "vehicle_id"),
                    Data.text(vehicle, "vno") + " (" + Data.text(vehicle, "veh_name") + ")"));
        }
        JsonObject resData = new JsonObject();
        resData.add("veh_list", list);
        return Reply.ok(resData);
    }

    /** Sets the vehicle of one alert row (alert_id, vehicle_id). */
    static JsonObject updateSettingAlertData(Req req) {
        Data data = StandInServer.data();
        String schId = Data.text(data.school(req), "sch_id");
        JsonObject alert = Kit.need(data, "tr_alerts", schId, "alert_id", req.need("alert_id"),
                "Unknown alert: " + req.opt("alert_id"));
        String vehicleId = req.need("vehicle_id");
        if (vehicleId.startsWith("V_")) {
            vehicleId = vehicleId.substring(2);
        }
        Kit.need(data, "tr_vehicles", schId, "vehicle_id", vehicleId, "Unknown vehicle: " + vehicleId);
        alert.addProperty("vehicle_id", vehicleId);
        return Reply.ok(alertsChanged(1));
    }

    /**
     * The live update the socket server pushes for a vehicle: where it is "tick" minutes into its
     * first trip of the day (looping), as {"node_key":{lat,lng,vno,last_datetime,loc_addr,stats}};
     * null for a vehicle without a route.
     */
    static JsonObject livePush(Data data, JsonObject vehicle, int tick) {
        String schId = Data.text(vehicle, "sch_id");
        String vehicleId = Data.text(vehicle, "vehicle_id");
        List<Trip> trips = new ArrayList<>();
        for (JsonObject route : Kit.rows(data, "tr_routes", schId)) {
            if (vehicleId.equals(Data.text(route, "vehicle_id"))) {
                trips.add(new Trip(data, schId, route, "P"));
            }
        }
        if (trips.isEmpty()) {
            return null;
        }
        trips.sort(Comparator.comparing((Trip trip) -> trip.start()));
        Trip trip = trips.get(0);
        int minutes = Math.max(1, (trip.end().toSecondOfDay() - trip.start().toSecondOfDay()) / 60);
        LocalTime at = trip.start().plusMinutes(1 + tick % minutes);
        Position position = trip.positionAt(at);
        JsonObject node = new JsonObject();
        node.addProperty("lat", position.lat);
        node.addProperty("lng", position.lng);
        node.addProperty("vno", Data.text(vehicle, "vno"));
        node.addProperty("last_datetime", Kit.dmy(Kit.today()) + " " + Kit.ampm(at));
        node.addProperty("loc_addr", position.place);
        node.addProperty("stats", "Y");
        JsonObject push = new JsonObject();
        push.add(Data.text(vehicle, "node_key"), node);
        return push;
    }

    // ---- helpers ----

    private static JsonObject alertsChanged(int count) {
        JsonObject resData = new JsonObject();
        resData.addProperty("msg", count == 1 ? "Alert setting saved" : count + " alert settings saved");
        return resData;
    }

    private static String yesNo(Req req, String field) {
        String value = req.need(field);
        if (!value.equals("Y") && !value.equals("N")) {
            throw new Fail(field + " must be Y or N");
        }
        return value;
    }

    private static JsonObject choice(String refid, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("rv_name", name);
        row.addProperty("refid", refid);
        return row;
    }

    /** Why there is no trip on this date, or null when buses run. */
    private static String noTripsReason(LocalDate date) {
        if (date.isAfter(Kit.today())) {
            return "No trip data yet for " + Kit.dmy(date);
        }
        return null;
    }

    private static JsonObject schoolPoint(Data data, String schId) {
        JsonObject point = Kit.find(data, "tr_school_points", schId, "sch_id", schId);
        if (point == null) {
            throw new Fail("The school's location is not set up");
        }
        return point;
    }

    private static String firstStopName(JsonObject route, String trip) {
        JsonArray stops = route.getAsJsonArray("stops");
        if (stops == null || stops.size() == 0) {
            return "";
        }
        int index = trip.equals("D") ? stops.size() - 1 : 0;
        return Data.text(stops.get(index).getAsJsonObject(), "sname");
    }

    /** Where a bus is at a time of day: on a trip of one of its routes, or parked. */
    private static Position positionOf(Data data, String schId, JsonObject vehicle, LocalDate date, LocalTime now) {
        String vehicleId = Data.text(vehicle, "vehicle_id");
        List<Trip> trips = new ArrayList<>();
        for (JsonObject route : Kit.rows(data, "tr_routes", schId)) {
            if (vehicleId.equals(Data.text(route, "vehicle_id"))) {
                trips.add(new Trip(data, schId, route, "P"));
                trips.add(new Trip(data, schId, route, "D"));
            }
        }
        if (trips.isEmpty()) {
            JsonObject point = schoolPoint(data, schId);
            return new Position(Data.text(point, "lat"), Data.text(point, "lng"), "At school", false);
        }
        trips.sort(Comparator.comparing((Trip trip) -> trip.start()));
        Stop parked = trips.get(0).stops.get(0);
        String place = "Parked at " + parked.name;
        for (Trip trip : trips) {
            if (!now.isBefore(trip.start()) && !now.isAfter(trip.end())) {
                return trip.positionAt(now);
            }
            if (now.isAfter(trip.end())) {
                parked = trip.stops.get(trip.stops.size() - 1);
                place = "Parked at " + parked.name;
            }
        }
        return new Position(parked.lat, parked.lng, place, false);
    }

    private record Position(String lat, String lng, String place, boolean onTrip) {
    }

    private record Stop(String name, String lat, String lng, LocalTime time) {
    }

    /** One trip of a route: pickup (stops in order, then the school) or drop (school, stops reversed). */
    private static final class Trip {
        final JsonObject route;
        final String mode;
        final List<Stop> stops = new ArrayList<>();

        Trip(Data data, String schId, JsonObject route, String mode) {
            this.route = route;
            this.mode = mode;
            JsonObject point = schoolPoint(data, schId);
            String schoolName = Data.text(data.need("schools", "sch_id", schId, "Unknown school"), "sch_name");
            JsonArray seedStops = route.getAsJsonArray("stops");
            List<Stop> ordered = new ArrayList<>();
            for (int i = 0; i < seedStops.size(); i++) {
                JsonObject stop = seedStops.get(i).getAsJsonObject();
                LocalTime time = Kit.time(Data.text(stop, mode.equals("P") ? "p_time" : "d_time"));
                ordered.add(new Stop(Data.text(stop, "sname"), Data.text(stop, "lat"), Data.text(stop, "lng"), time));
            }
            if (mode.equals("P")) {
                stops.addAll(ordered);
                LocalTime arrive = ordered.get(ordered.size() - 1).time.plusMinutes(15);
                stops.add(new Stop(schoolName, Data.text(point, "lat"), Data.text(point, "lng"), arrive));
            } else {
                LocalTime leave = ordered.get(0).time;
                for (Stop stop : ordered) {
                    leave = stop.time.isBefore(leave) ? stop.time : leave;
                }
                stops.add(new Stop(schoolName, Data.text(point, "lat"), Data.text(point, "lng"), leave.minusMinutes(15)));
                for (int i = ordered.size() - 1; i >= 0; i--) {
                    stops.add(ordered.get(i));
                }
            }
        }

        LocalTime start() {
            return stops.get(0).time;
        }

        LocalTime end() {
            return stops.get(stops.size() - 1).time;
        }

        Position positionAt(LocalTime now) {
            for (int i = 1; i < stops.size(); i++) {
                Stop from = stops.get(i - 1);
                Stop to = stops.get(i);
                if (!now.isAfter(to.time)) {
                    double span = Math.max(1, to.time.toSecondOfDay() - from.time.toSecondOfDay());
                    double part = Math.min(1, Math.max(0, (now.toSecondOfDay() - from.time.toSecondOfDay()) / span));
                    return new Position(between(from.lat, to.lat, part), between(from.lng, to.lng, part),
                            "Near " + (part < 0.5 ? from.name : to.name), true);
                }
            }
            Stop last = stops.get(stops.size() - 1);
            return new Position(last.lat, last.lng, "At " + last.name, true);
        }

        /** The trip as far as it has run by "until" on the given date. */
        JsonObject toJson(LocalDate date, LocalTime until) {
            JsonObject trip = new JsonObject();
            trip.addProperty("trip_id", Data.text(route, "route_id") + "-" + mode);
            trip.addProperty("trip_name", Data.text(route, "route_name") + (mode.equals("P") ? " - Pickup" : " - Drop"));
            trip.addProperty("trip_time", Kit.ampm(start()) + " - " + Kit.ampm(end()));
            trip.addProperty("trip_mode", mode);
            trip.addProperty("trip_type", mode);
            JsonArray stopRows = new JsonArray();
            JsonArray points = new JsonArray();
            for (Stop stop : stops) {
                boolean reached = !stop.time.isAfter(until);
                JsonObject row = new JsonObject();
                row.addProperty("lat", stop.lat);
                row.addProperty("lang", stop.lng);
                row.addProperty("sname", stop.name);
                row.addProperty("track_time", reached ? Kit.dmy(date) + " " + Kit.ampm(stop.time) : "");
                stopRows.add(row);
                if (reached) {
                    points.add(latLang(stop.lat, stop.lng));
                }
            }
            boolean started = !start().isAfter(until);
            boolean finished = !end().isAfter(until);
            if (started && !finished) {
                Position now = positionAt(until);
                points.add(latLang(now.lat, now.lng));
            }
            JsonArray track = new JsonArray();
            if (points.size() > 0) {
                JsonObject segment = new JsonObject();
                segment.add("arr", points);
                track.add(segment);
            }
            trip.add("trip_stop", stopRows);
            trip.add("track_data", track);
            trip.add("trip_start", latLang(stops.get(0).lat, stops.get(0).lng));
            Stop last = stops.get(stops.size() - 1);
            trip.add("trip_end", finished ? latLang(last.lat, last.lng) : points.size() > 0
                    ? points.get(points.size() - 1).getAsJsonObject().deepCopy() : latLang(stops.get(0).lat, stops.get(0).lng));
            JsonObject info = new JsonObject();
            info.addProperty("stat", started ? "S" : "E");
            info.addProperty("msg", started ? (finished ? "Trip completed" : "Trip in progress") : "Trip not started yet");
            trip.add("info_win", info);
            return trip;
        }

        private static JsonObject latLang(String lat, String lng) {
            JsonObject point = new JsonObject();
            point.addProperty("lat", lat);
            point.addProperty("lang", lng);
            return point;
        }

        private static String between(String from, String to, double part) {
            double a = Double.parseDouble(from);
            double b = Double.parseDouble(to);
            return String.format(Locale.US, "%.6f", a + (b - a) * part);
        }
    }
}
