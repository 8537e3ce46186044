/*
 * Holds one name/value pair for a request parameter. The char, int, long and boolean constructors
 * convert their value to a string first, so form bodies and query strings can take a single type.
 */
package pw.ioob.scrappy.web;

import java.util.HashMap;

public class NetworkValue extends HashMap<String, String> {
    private String name;
    private String value;

    public NetworkValue(String name, char value) {
        this(name, String.valueOf(value));
    }

    public NetworkValue(String name, int value) {
        this(name, String.valueOf(value));
    }

    public NetworkValue(String name, long value) {
        this(name, String.valueOf(value));
    }

    /**
     * The typed constructors delegate here after String.valueOf, so ("page", 2) stores the value
     * "2".
     */
    public NetworkValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public NetworkValue(String name, boolean value) {
        this(name, String.valueOf(value));
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
