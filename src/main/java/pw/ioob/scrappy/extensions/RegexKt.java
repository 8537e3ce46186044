package pw.ioob.scrappy.extensions;

import f.k.f_2;
import f.k.i;
import f.k.k;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class RegexKt {

    /**
     * Find regex
     * @param s Input
     */
    public static final i find(List<k> regexes, String s) {
        Collection<i> elements = new ArrayList<>();

        for (k regex : regexes) {
            // Null results are skipped, so elements keeps list order and holds one entry per
            // pattern that gave a non-null result.
            i match = k.a(regex, (CharSequence) s, 0, 2, null);
            if (match != null) {
                elements.add(match);
            }
        }

        return (i) f.a.k.g((List) elements);
    }

    /**
     * Find group
     * @param index Index
     */
    public static final String group(i result, int index) {
        f_2 matchGroup = result.a().a(index);
        // Null when the group lookup gives null.
        return matchGroup != null ? matchGroup.a() : null;
    }

    public static final boolean matches(List<k> regexes, String s) {
        Iterable<k> iterable = regexes;
        boolean found;
        // An empty collection yields false without iterating.
        if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
            found = false;
        } else {
            Iterator<k> iterator = iterable.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    found = false;
                    break;
                }

                k regex = iterator.next();
                // Stops at the first pattern whose a() returns true; later patterns are not tried.
                if (regex.a((CharSequence) s)) {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }
}
