/*
 * Header map whose toString formats each entry as an HTTP-style line; for example {"Referer"→"x"}
 * gives "Referer: x\r\n". Line order follows HashMap iteration, and an empty map gives "".
 */
package pw.ioob.scrappy.models;

public class PyHeaders extends StringMap {

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (String key : keySet()) {
            builder.append(key).append(": ").append(get(key)).append("\r\n");
        }
        return builder.toString();
    }
}
