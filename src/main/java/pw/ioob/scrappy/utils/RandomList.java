/*
 * An ArrayList that can also hand back one of its elements picked uniformly at random, or null
 * when it is empty.
 */
package pw.ioob.scrappy.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class RandomList<T> extends ArrayList<T> {

    private Random random = new Random();

    public RandomList() {
    }

    @SafeVarargs
    public RandomList(T... items) {
        Collections.addAll(this, items);
    }

    public T random() {
        int size = size();
        return size <= 0 ? null : get(random.nextInt(size));
    }

}
