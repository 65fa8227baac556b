package server;

import java.io.IOException;

// Backend stand-in, local-number area (seed localnumber.json).
class LocalNumberApi {
    static void register(NewsServer s) throws IOException {
        s.data.put("local_number", NewsServer.seed("localnumber.json"));
        s.apis.put("local_number/classfications", (q, b) -> s.data.getJSONObject("local_number"));
    }
}
