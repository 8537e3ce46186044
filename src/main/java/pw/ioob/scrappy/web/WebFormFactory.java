/*
 * Builds a WebForm from a form element in HTML. The first element that matches a CSS query is
 * used. Its action is made absolute against the referring page, and a method of "get" switches the
 * form to GET. Named inputs become the starting parameters.
 */
package pw.ioob.scrappy.web;

import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pw.ioob.scrappy.utils.URLUtils;

public class WebFormFactory {
    private static void collectInputs(WebForm form, Element el) {
        // Inputs are gathered from the element's parent, so inputs in sibling elements under that
        // parent are included as well.
        Elements inputs = el.parent().getElementsByTag("input");

        for (Element input : inputs) {
            String name = input.attr("name");
            String value = input.attr("value");

            // Inputs without a name are skipped; a missing value attribute gives an empty string.
            if (!TextUtils.isEmpty(name)) {
                form.parameters.add(new NetworkValue(name, value));
            }
        }
    }

    public static WebForm get(String referer, String html, String query) throws Exception {
        return get(referer, Jsoup.parse(html), query);
    }

    public static WebForm get(String referer, Document document, String query) throws Exception {
        Elements forms = document.select(query);

        if (forms.isEmpty()) {
            throw new Exception("Form not found.");
        }

        // Only the first match is used when several elements match.
        return get(referer, forms.first());
    }

    public static WebForm get(String referer, Element element) throws Exception {
        WebForm form = new WebForm();
        collectInputs(form, element);

        String action = element.attr("action");
        String method = element.attr("method");

        // An action that starts with "http" is kept as it is; others, such as /login or ?step=2,
        // are resolved against referer.
        if (!TextUtils.isEmpty(action) && !action.startsWith("http")) {
            action = URLUtils.resolve(referer, action);
        }

        if ("get".equalsIgnoreCase(method)) {
            form.method = WebForm.Method.GET;
        }

        // An empty or missing action submits back to referer.
        form.action = TextUtils.isEmpty(action) ? referer : action;
        form.referer = referer;

        return form;
    }
}
