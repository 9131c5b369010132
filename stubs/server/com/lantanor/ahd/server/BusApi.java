// Stand-in server: the bus data centre at its fixed IP (busLineInfo, busStopIM; requests signed
// with encypt = MD5(time + "111")), the line catalogue on bus.example and the route list.
package com.lantanor.ahd.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import static com.lantanor.ahd.server.StubServer.Req;
import static com.lantanor.ahd.server.StubServer.Resp;
import static com.lantanor.ahd.server.StubServer.array;
import static com.lantanor.ahd.server.StubServer.error;
import static com.lantanor.ahd.server.StubServer.ok;
import static com.lantanor.ahd.server.StubServer.on;
import static com.lantanor.ahd.server.StubServer.onPrefix;
import static com.lantanor.ahd.server.StubServer.signed;

class BusApi {
    static final String CENTRE = "203.0.113.24/DataCenter/interface/";

    static void register() {
        on("api.example/user/traffic/getRouteList", req -> {
            JsonObject o = ok();
            o.add("routeList", array("routes"));
            return Resp.json(o);
        });
        // one entry per direction a line runs; UTF-8 bytes with no charset named, as the app decodes it
        on("bus.example/json/busLineAll.json", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : array("busLines")) {
                JsonObject line = e.getAsJsonObject();
                for (int direction = 0; direction < (circular(line) ? 1 : 2); direction++) {
                    JsonArray stops = line.getAsJsonArray(direction == 0 ? "up" : "down");
                    JsonObject entry = new JsonObject();
                    entry.add("busLineId", line.get("busLineId"));
                    entry.add("busLineName", line.get("busLineName"));
                    entry.addProperty("beginStop", stopName(stops.get(0).getAsInt()));
                    entry.addProperty("endStop", stopName(stops.get(stops.size() - 1).getAsInt()));
                    entry.addProperty("direction", direction);
                    all.add(entry);
                }
            }
            return new Resp(200, "application/json", all.toString().getBytes(StandardCharsets.UTF_8));
        });
        onPrefix(CENTRE + "busLineInfo/", req -> {
            JsonObject line = line(req, "busLineInfo/");
            if (!signed(req, "111")) {
                return Resp.json(error("签名错误"));
            }
            if (line == null) {
                return Resp.json(error("线路不存在"));
            }
            JsonObject d = new JsonObject();
            d.add("roundTime", line.get("roundTime"));
            d.add("busUpTime", line.get("busUpTime"));
            d.add("busDownTime", line.get("busDownTime"));
            d.add("up", stops(line, "up"));
            d.add("down", stops(line, "down"));
            JsonObject o = ok();
            o.add("data", d);
            return Resp.json(o);
        });
        // busStopIM/{line}/{oneway}/{stop number}: buses not yet past the stop, nearest first; each
        // bus needs 150 s per stop and reaches the next stop 30 s after the request
        onPrefix(CENTRE + "busStopIM/", req -> {
            JsonObject line = line(req, "busStopIM/");
            if (!signed(req, "111")) {
                return Resp.json(error("签名错误"));
            }
            if (line == null) {
                return Resp.json(error("线路不存在"));
            }
            String[] path = req.path.split("/");
            int oneway = Integer.parseInt(path[path.length - 2]);
            int stopNumber = Integer.parseInt(path[path.length - 1]);
            JsonArray stops = line.getAsJsonArray(oneway == 2 ? "down" : "up");
            JsonArray buses = new JsonArray();
            for (int away = 0; away < stopNumber; away++) {
                for (JsonElement e : array("buses")) {
                    JsonObject bus = e.getAsJsonObject();
                    if (bus.get("busLineId").equals(line.get("busLineId")) && bus.get("busOnewayId").getAsInt() == oneway
                            && bus.get("at").getAsInt() == stopNumber - away) {
                        JsonObject b = new JsonObject();
                        b.add("busId", bus.get("busId"));
                        b.add("lastBus", bus.get("lastBus"));
                        b.addProperty("stationNum", away);
                        b.addProperty("busStopName", stopName(stops.get(stopNumber - away - 1).getAsInt()));
                        b.addProperty("actDatetime", LocalTime.now().plusSeconds(30 + 150L * away)
                                .format(DateTimeFormatter.ofPattern("HH:mm:ss")));
                        buses.add(b);
                    }
                }
            }
            JsonObject o = ok();
            o.add("data", buses);
            return Resp.json(o);
        });
    }

    static boolean circular(JsonObject line) {
        return line.get("roundTime").getAsString().length() > 5;
    }

    /** The line the path's first number names, or null. */
    static JsonObject line(Req req, String endpoint) {
        String id = req.path.substring(req.path.indexOf(endpoint) + endpoint.length()).split("/")[0];
        for (JsonElement e : array("busLines")) {
            if (e.getAsJsonObject().get("busLineId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A direction's stops as the data centre lists them; a circular line's one-way id is 0. */
    static JsonArray stops(JsonObject line, String key) {
        JsonArray out = new JsonArray();
        JsonArray ids = line.getAsJsonArray(key);
        for (int i = 0; i < ids.size(); i++) {
            JsonObject s = new JsonObject();
            s.add("busLineId", line.get("busLineId"));
            s.addProperty("busOnewayId", circular(line) ? 0 : key.equals("up") ? 1 : 2);
            s.addProperty("busStopNumber", i + 1);
            s.add("busStop", stop(ids.get(i).getAsInt()));
            out.add(s);
        }
        return out;
    }

    static JsonObject stop(int busStopId) {
        for (JsonElement e : array("busStops")) {
            if (e.getAsJsonObject().get("busStopId").getAsInt() == busStopId) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no stop " + busStopId);
    }

    static String stopName(int busStopId) {
        return stop(busStopId).get("busStopName").getAsString();
    }
}
