package com.belbelix.sdk.vast.domain;

/**
 * A VAST version such as "2.0" or "3.0", compared part by part.
 */
class Version implements Comparable<Version> {

    private final int major;

    private final int minor;

    private Version(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /**
     * @return the version, or null when the value is missing or not "major[.minor]"
     */
    static Version parse(String value) {
        if (value == null || !value.trim().matches("\\d+(\\.\\d+)?")) {
            return null;
        }
        final String[] parts = value.trim().split("\\.");
        return new Version(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }

    @Override
    public int compareTo(Version other) {
        return major != other.major ? Integer.compare(major, other.major) : Integer.compare(minor, other.minor);
    }

    @Override
    public String toString() {
        return major + "." + minor;
    }
}
