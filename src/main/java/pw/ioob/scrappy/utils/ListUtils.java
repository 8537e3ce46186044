package pw.ioob.scrappy.utils;

import java.util.List;

public class ListUtils {

    /**
     * Throws when the list is null or holds no item.
     */
    public static void throwIfEmpty(List list) throws Exception {
        if (list == null || list.isEmpty()) {
            throw new Exception("The list is empty.");
        }
    }
}
