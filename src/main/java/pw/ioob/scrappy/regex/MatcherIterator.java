/*
 * Wraps a Matcher as an iterator over successive find results. Each next returns the same Matcher
 * positioned at the current match, so read its groups before advancing.
 */
package pw.ioob.scrappy.regex;

import java.util.Iterator;
import java.util.regex.Matcher;

public class MatcherIterator implements Iterator<Matcher> {

    private boolean hasMatch;
    private boolean needsFind = true;
    private Matcher matcher;

    public MatcherIterator(Matcher matcher) {
        this.matcher = matcher;
    }

    @Override
    public boolean hasNext() {
        if (!needsFind) {
            return hasMatch;
        }

        needsFind = false;
        hasMatch = matcher.find();
        return hasMatch;
    }

    @Override
    public Matcher next() {
        // Returns null if hasNext was not called first or found nothing.
        if (!hasMatch) {
            return null;
        }

        needsFind = true;
        return matcher;
    }

}
