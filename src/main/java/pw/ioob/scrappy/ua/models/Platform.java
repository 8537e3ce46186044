/*
 * Names the three desktop platform families that a generated user agent can target.
 */
package pw.ioob.scrappy.ua.models;

public enum Platform {
    LINUX, MACOS, WINDOWS
}
