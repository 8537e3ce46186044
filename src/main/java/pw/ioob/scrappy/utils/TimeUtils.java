/*
 * Sleeps the calling thread, with the duration truncated to whole milliseconds.
 */
package pw.ioob.scrappy.utils;

import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public static void sleep(long sleep, TimeUnit units) throws InterruptedException {
        Thread.sleep(units.toMillis(sleep));
    }
}
