// Stand-in server: the traffic cameras. Both hosts the app asks for the camera list check the
// signature it sends (encypt = MD5(time + salt), each host with its own salt).
package com.lantanor.ahd.server;

import com.google.gson.JsonObject;

import static com.lantanor.ahd.server.StubServer.Resp;
import static com.lantanor.ahd.server.StubServer.array;
import static com.lantanor.ahd.server.StubServer.ok;
import static com.lantanor.ahd.server.StubServer.on;
import static com.lantanor.ahd.server.StubServer.signed;

class StreetApi {
    static void register() {
        trafficList("service.example", "111");
        trafficList("news-portal.example", "SIGN_SALT_PLACEHOLDER");
    }

    /** The seed cameras; a wrong or missing signature gets msg 1 and no list. */
    private static void trafficList(String host, String salt) {
        on(host + "/user/traffic/getTrafficList", req -> {
            if (!signed(req, salt)) {
                JsonObject o = new JsonObject();
                o.addProperty("msg", 1);
                return Resp.json(o);
            }
            JsonObject o = ok();
            o.add("trafficList", array("cameras").deepCopy());
            return Resp.json(o);
        });
    }
}
