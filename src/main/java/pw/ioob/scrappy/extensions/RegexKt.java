/*
 * Java forms of Kotlin regex helpers. find runs every pattern on the string and returns the match
 * of the first pattern in list order that matched. group reads the text of one group from a match.
 * matches reports whether any pattern matches the whole string.
 */
package pw.ioob.scrappy.extensions;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.MatchGroup;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class RegexKt {

    /**
     * Find regex
     * @param s Input
     */
    public static final MatchResult find(List<Regex> regexes, String s) {
        Collection<MatchResult> elements = new ArrayList<>();

        for (Regex regex : regexes) {
            // Every pattern is searched from index 0, even after an earlier pattern has matched.
            // For example, the patterns [a\d, b\d] on "b1 a2" both match, and the match "a2" is
            // returned because a\d comes first in the list, even though "b1" comes first in the
            // string.
            MatchResult match = regex.find((CharSequence) s, 0);
            if (match != null) {
                elements.add(match);
            }
        }

        // The result is null when the list is empty or no pattern matched.
        return (MatchResult) CollectionsKt.firstOrNull((List) elements);
    }

    /**
     * Find group
     * @param index Index
     */
    public static final String group(MatchResult result, int index) {
        // Index 0 is the whole match. A group that did not take part in the match gives null, and
        // an index past the last group makes get throw.
        MatchGroup matchGroup = result.getGroups().get(index);
        return matchGroup != null ? matchGroup.getValue() : null;
    }

    public static final boolean matches(List<Regex> regexes, String s) {
        Iterable<Regex> iterable = regexes;
        boolean found;
        // An empty list gives false without calling the iterator.
        if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
            found = false;
        } else {
            Iterator<Regex> iterator = iterable.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    found = false;
                    break;
                }

                // Regex.matches needs the entire string to match. For example, a\d matches "a1"
                // but not "xa1".
                Regex regex = iterator.next();
                // Stops at the first pattern whose matches() returns true; later patterns are not tried.
                if (regex.matches((CharSequence) s)) {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }
}
