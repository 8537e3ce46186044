/*
 * Stand-in for the Parse cloud function payWithCrypto of the app's servers (not to be had here):
 *   POST /parse/functions/payWithCrypto {"coin"}  -> {"result":{"address","amount"}} from data.json
 *        "crypto".{coin}; a coin that isn't there -> 400 {"code":141,"error"}
 * Where to pay, never a purchase: premium only ever comes back from isPremium, which answers false.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

final class CryptoPayments {

    private CryptoPayments() {
    }

    static void routes(Backend backend) {
        backend.route("POST", "/parse/functions/payWithCrypto", (m, q, b) -> {
            String coin = JsonParser.parseString(b).getAsJsonObject().get("coin").getAsString();
            JsonElement payment = backend.section("crypto").get(coin);
            JsonObject out = new JsonObject();
            if (payment == null) {
                out.addProperty("code", 141);
                out.addProperty("error", "No address for " + coin);
            } else {
                out.add("result", payment);
            }
            return new Backend.Reply(payment == null ? 400 : 200, Backend.JSON, out.toString().getBytes(StandardCharsets.UTF_8));
        });
    }
}
