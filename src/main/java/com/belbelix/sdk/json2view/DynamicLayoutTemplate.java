package com.belbelix.sdk.json2view;

import android.content.res.Configuration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A native ad layout that the server sends, one for each orientation ("portrait", "landscape");
 * either serves for the other when it is missing.
 */
public class DynamicLayoutTemplate {

    private final JSONObject portrait;
    private final JSONObject landscape;

    DynamicLayoutTemplate(JSONObject portrait, JSONObject landscape) {
        this.portrait = portrait;
        this.landscape = landscape;
    }

    /**
     * Null when the text is no template.
     */
    public static DynamicLayoutTemplate parse(String json) {
        try {
            final JSONObject object = new JSONObject(json);
            final DynamicLayoutTemplate template = new DynamicLayoutTemplate(object.optJSONObject("portrait"),
                    object.optJSONObject("landscape"));
            return template.isValid() ? template : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObject getLayout(int orientation) {
        final JSONObject layout = orientation == Configuration.ORIENTATION_LANDSCAPE ? landscape : portrait;
        return layout != null ? layout : orientation == Configuration.ORIENTATION_LANDSCAPE ? portrait : landscape;
    }

    public boolean hasLayout() {
        return portrait != null || landscape != null;
    }

    public boolean isValid() {
        return hasLayout();
    }
}
