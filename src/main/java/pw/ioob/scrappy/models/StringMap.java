/*
 * Plain HashMap from strings to strings, used for headers and free-form parameters, with no key
 * order.
 */
package pw.ioob.scrappy.models;

import java.util.HashMap;

public class StringMap extends HashMap<String, String> {
}
