/* Stand-in for the Parse Android SDK's ParseCloud (not served here): calls a cloud function on the Parse server (the stand-in backend). */
package com.parse;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

public class ParseCloud {

    /** The function's "result", JSON objects and arrays given as Map and List; a server error as ParseException. */
    @SuppressWarnings("unchecked")
    public static <T> T callFunction(String name, Map<String, ?> params) throws ParseException {
        JSONObject body = (JSONObject) Parse.encode(params == null ? Collections.emptyMap() : params);
        return (T) Parse.decode(Parse.request("POST", "functions/" + name, null, body).opt("result"));
    }

    public static <T> void callFunctionInBackground(String name, Map<String, ?> params, FunctionCallback<T> callback) {
        Parse.inBackground(() -> ParseCloud.<T>callFunction(name, params), callback == null ? null : callback::done);
    }
}
