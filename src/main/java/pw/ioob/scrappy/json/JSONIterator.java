/*
 * Walks a JSONArray in index order, returning one element per call to next.
 */
package pw.ioob.scrappy.json;

import java.util.Iterator;

import org.json.JSONArray;

public class JSONIterator<T> implements Iterator<T> {

    private JSONArray array;
    private int index;

    public JSONIterator(JSONArray array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length();
    }

    @Override
    public T next() {
        // A wrong T is not caught here; the unchecked cast fails where the caller uses the
        // element.
        return (T) array.opt(index++);
    }
}
