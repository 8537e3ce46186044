/*
 * Stand-in for com.sylano's servers (part of the stand-in backend): the governor, its integration
 * API, the stats API and the Kinesis Firehose endpoint that the AWS stand-in sends to. Data:
 * data.json "sylano": {"consumers":{key:secret}, "token_seconds":n, "integrations":{apiKey:{item:{...}}}}.
 *   POST /token                       client credentials (Basic key:secret, grant_type=client_credentials)
 *                                     -> {"access_token","token_type":"Bearer","expires_in"}; 401 otherwise
 *   GET  /governor/_api/v1/Integrations/{apiKey}/{item}   the item, with "Authorization: Bearer <token>"; 401 otherwise
 *   GET  /_api/v1/Integrations/{apiKey}/{item}            the same API without the governor (the fallback base)
 *   POST /_statsapi/v1/Event          keeps the event -> 200 {}; GET lists {"events":[...]}
 *   POST /firehose/                   PutRecordBatch {"DeliveryStreamName","Records":[{"Data":base64}]}, keeps
 *                                     the decoded records -> {"FailedPutCount":0}; GET lists {"streams":{name:[...]}}
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

class Sylano {
    private final Backend backend;
    private final Set<String> tokens = new HashSet<>();
    private final JsonArray events = new JsonArray();
    private final JsonObject streams = new JsonObject();

    Sylano(Backend backend) {
        this.backend = backend;
    }

    void routes() {
        backend.route("POST", "/token", (m, q, b) -> token(b));
        backend.route("GET", "/governor/_api/v1/Integrations/([^/]+)/([^/]+)", (m, q, b) -> tokens.contains(header("Authorization"))
                ? integration(m.group(1), m.group(2)) : backend.error(401, 401, "Invalid token"));
        backend.route("GET", "/_api/v1/Integrations/([^/]+)/([^/]+)", (m, q, b) -> integration(m.group(1), m.group(2)));
        backend.route("POST", "/_statsapi/v1/Event", (m, q, b) -> {
            events.add(JsonParser.parseString(b));
            return backend.json(200, new JsonObject());
        });
        backend.route("GET", "/_statsapi/v1/Event", (m, q, b) -> {
            JsonObject out = new JsonObject();
            out.add("events", events);
            return backend.json(200, out);
        });
        backend.route("POST", "/firehose/", (m, q, b) -> records(JsonParser.parseString(b).getAsJsonObject()));
        backend.route("GET", "/firehose/", (m, q, b) -> {
            JsonObject out = new JsonObject();
            out.add("streams", streams);
            return backend.json(200, out);
        });
    }

    private Backend.Reply token(String body) {
        JsonObject data = backend.section("sylano");
        String auth = header("Authorization");
        String pair = auth != null && auth.startsWith("Basic ")
                ? new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8) : ":";
        String key = pair.substring(0, pair.indexOf(':'));
        JsonElement secret = data.getAsJsonObject("consumers").get(key);
        if (secret == null || !pair.equals(key + ":" + secret.getAsString()) || !body.contains("grant_type=client_credentials")) {
            return backend.error(401, 401, "Invalid client");
        }
        String token = UUID.randomUUID().toString();
        tokens.add("Bearer " + token);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", token);
        out.addProperty("token_type", "Bearer");
        out.add("expires_in", data.get("token_seconds"));
        return backend.json(200, out);
    }

    private Backend.Reply integration(String apiKey, String item) {
        JsonObject integration = backend.section("sylano").getAsJsonObject("integrations").getAsJsonObject(apiKey);
        JsonElement config = integration != null ? integration.get(item) : null;
        return config == null ? backend.error(404, 404, "No " + item + " for " + apiKey) : backend.json(200, config);
    }

    /**
     * Real Kinesis Data Firehose rejects a delivery stream that does not exist and requires signed
     * requests, but this stub checks no signature and creates the stream on first use. It also
     * keeps each record as parsed JSON rather than raw bytes, and its reply has no per-record
     * RequestResponses.
     */
    private Backend.Reply records(JsonObject batch) {
        String name = batch.get("DeliveryStreamName").getAsString();
        if (!streams.has(name)) streams.add(name, new JsonArray());
        for (JsonElement record : batch.getAsJsonArray("Records")) {
            String data = new String(Base64.getDecoder().decode(record.getAsJsonObject().get("Data").getAsString()), StandardCharsets.UTF_8);
            streams.getAsJsonArray(name).add(JsonParser.parseString(data));
        }
        JsonObject out = new JsonObject();
        out.addProperty("FailedPutCount", 0);
        return backend.json(200, out);
    }

    private String header(String name) {
        return backend.requestHeaders.getFirst(name);
    }
}
