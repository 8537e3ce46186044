/*
 * Turns a JSON layout into live views by reflection. create makes each node's widget through its
 * Context constructor, applies the node's attributes and recurses into "views". Along the way it
 * records every node that has an "id" in one shared map. createView then builds an items object
 * and copies the matching views into its annotated fields. It sets that object as the root's tag.
 * Any exception on the way is logged and gives null, so callers must check the result.
 */
package com.belbelix.sdk.nativead.json2view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbelix.sdk.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a view tree from JSON. Each node: "widget" (a class name; plain names are taken from
 * android.widget), "id", "width"/"height" ("match", "wrap" or dp), "orientation", "padding" (dp),
 * "textSize" (sp), "textColor", "background" (colours), "text", and its child nodes in "views".
 * The root's tag is an instance of the items class whose @DynamicViewId fields hold the views.
 */
public final class DynamicView {

    private DynamicView() {
    }

    /**
     * itemsClass needs an accessible no-argument constructor. Otherwise newInstance throws and the
     * whole call returns null, even when the view tree itself was built.
     */
    public static View createView(Context context, JSONObject layout, ViewGroup parent, Class<?> itemsClass) {
        final Map<String, View> ids = new HashMap<>();
        try {
            final View view = create(context, layout, ids);
            final Object items = itemsClass.getDeclaredConstructor().newInstance();
            for (Field field : itemsClass.getDeclaredFields()) {
                final DynamicViewId id = field.getAnnotation(DynamicViewId.class);
                // A field is left unset, rather than failing, when it has no annotation, when its
                // id is not in the layout, or when the view's type does not fit. For example, an
                // id placed on a TextView node does not fill an ImageView field.
                final View target = id != null ? ids.get(id.id()) : null;
                if (target != null && field.getType().isInstance(target)) {
                    // Lets private fields be filled.
                    field.setAccessible(true);
                    field.set(items, target);
                }
            }
            view.setTag(items);
            return view;
        } catch (Exception e) {
            Logger.error("Can't build the dynamic layout", e);
            return null;
        }
    }

    private static View create(Context context, JSONObject node, Map<String, View> ids) throws Exception {
        final String widget = node.getString("widget");
        // A plain name such as "TextView" becomes android.widget.TextView, while a name with a dot
        // is taken as a full class name. Either way the class needs a public constructor that
        // takes only a Context.
        final View view = (View) Class.forName(widget.contains(".") ? widget : "android.widget." + widget)
                .getConstructor(Context.class).newInstance(context);
        final float density = context.getResources().getDisplayMetrics().density;
        if (node.has("id")) {
            // The Android id is freshly generated, and the JSON id only keys the map. If two nodes
            // share a JSON id, the later node in depth-first order replaces the earlier one.
            view.setId(View.generateViewId());
            ids.put(node.getString("id"), view);
        }
        // dp are converted to pixels and truncated; for example, 8 dp at density 2.75 gives 22 px.
        // Padding is always set, so a node without "padding" gets 0 on every side.
        final int padding = (int) (node.optInt("padding", 0) * density);
        view.setPadding(padding, padding, padding, padding);
        if (node.has("background")) {
            view.setBackgroundColor(Color.parseColor(node.getString("background")));
        }
        // Any orientation other than "horizontal", including none, gives a vertical layout.
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setOrientation("horizontal".equals(node.optString("orientation"))
                    ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        }
        if (view instanceof TextView) {
            final TextView text = (TextView) view;
            if (node.has("textSize")) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) node.getDouble("textSize"));
            }
            if (node.has("textColor")) {
                text.setTextColor(Color.parseColor(node.getString("textColor")));
            }
            // Text is always set, so a TextView node with no "text" is left empty.
            text.setText(node.optString("text", ""));
        }
        // Width defaults to match parent and height to wrap content. These are plain
        // ViewGroup.LayoutParams, so no margins or weights are applied.
        view.setLayoutParams(new ViewGroup.LayoutParams(size(node.optString("width", "match"), density),
                size(node.optString("height", "wrap"), density)));
        final JSONArray children = node.optJSONArray("views");
        // A node with "views" must be a ViewGroup. Otherwise the cast throws and the whole layout
        // comes back null.
        for (int i = 0; children != null && i < children.length(); i++) {
            ((ViewGroup) view).addView(create(context, children.getJSONObject(i), ids));
        }
        return view;
    }

    /**
     * A number is taken as dp; for example, "12" at density 2 gives 24 px. Any other word, such as
     * "fill", makes parseInt throw and fails the whole layout.
     */
    private static int size(String value, float density) {
        switch (value) {
            case "match":
                return ViewGroup.LayoutParams.MATCH_PARENT;
            case "wrap":
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            default:
                return (int) (Integer.parseInt(value) * density);
        }
    }
}
