/*
 * Builds Chrome-style user agent strings by placing a platform token and one full Chrome version
 * into a fixed Mozilla/AppleWebKit template. The version is picked at random from a fixed table,
 * after filtering the table by major version number against inclusive bounds. Callers set those
 * bounds through the chained minVersion and maxVersion setters. buildAgent overrides a hook of
 * BaseUserAgent, which hands in the platform text.
 */
package pw.ioob.scrappy.ua.modules;

import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

import java.util.Arrays;
import java.util.List;

import pw.ioob.scrappy.ua.bases.BaseUserAgent;
import pw.ioob.scrappy.utils.RandomList;

public class Chrome extends BaseUserAgent<Chrome> {

    /**
     * Each entry pairs a major number, used only for filtering, with the full version text written
     * into the agent. Several entries share a major number, so majors with more builds are picked
     * more often: 48 and 49 have five entries each, while 60 has one.
     */
    private static final List<Version> versions = Arrays.asList(
        new Version( 44, "44.0.2403.130"),
        new Version( 45, "45.0.2454.101"),
        new Version( 46, "46.0.2490.71"),
        new Version( 46, "46.0.2490.80"),
        new Version( 47, "47.0.2526.80"),
        new Version( 47, "47.0.2526.106"),
        new Version( 47, "47.0.2526.111"),
        new Version( 48, "48.0.2564.82"),
        new Version( 48, "48.0.2564.97"),
        new Version( 48, "48.0.2564.103"),
        new Version( 48, "48.0.2564.109"),
        new Version( 48, "48.0.2564.116"),
        new Version( 49, "49.0.2623.75"),
        new Version( 49, "49.0.2623.87"),
        new Version( 49, "49.0.2623.108"),
        new Version( 49, "49.0.2623.110"),
        new Version( 49, "49.0.2623.112"),
        new Version( 50, "50.0.2661.75"),
        new Version( 50, "50.0.2661.86"),
        new Version( 51, "51.0.2704.106"),
        new Version( 52, "52.0.2743.116"),
        new Version( 53, "53.0.2785.143"),
        new Version( 54, "54.0.2840.85"),
        new Version( 55, "55.0.2883.75"),
        new Version( 56, "56.0.2924.87"),
        new Version( 57, "57.0.2987.133"),
        new Version( 58, "58.0.3029.110"),
        new Version( 59, "59.0.3071.115"),
        new Version( 60, "60.0.3112.90")
    );

    /**
     * The defaults admit every table entry.
     */
    private int maxVersion = Integer.MAX_VALUE;
    private int minVersion = 0;

    private static void addVersion(RandomList list, Version version) {
        list.add(version.version);
    }

    /**
     * Both bounds are inclusive, so minVersion(48).maxVersion(48) keeps only the five 48.x builds.
     */
    private boolean isNumberSupported(int number) {
        return maxVersion >= number && minVersion <= number;
    }

    private boolean isVersionSupported(Version version) {
        return isNumberSupported(version.number);
    }

    @Override
    protected String buildAgent(String platform) {
        return String.format("Mozilla/5.0 (%s) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/%s Safari/537.36",
                platform,
                randomVersion()
        );
    }

    /**
     * The candidate list is rebuilt on every call, so changes to the bounds made after
     * construction take effect on the next agent. A minimum above the maximum, or bounds outside
     * 44 to 60, leave the list empty.
     */
    protected String randomVersion() {
        RandomList list = new RandomList();

        Stream.of(versions)
                .filter((Predicate<Version>) this::isVersionSupported)
                .forEach(version -> { addVersion(list, version); });

        return (String) list.random();
    }

    /**
     * Returns this so that the two bounds can be set in one chained expression.
     */
    public Chrome maxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
        return this;
    }

    public Chrome minVersion(int minVersion) {
        this.minVersion = minVersion;
        return this;
    }

    /**
     * Holds one table row: the major number used by the filter and the full version string.
     */
    private static class Version {
        public int number;
        public String version;

        public Version(int number, String version) {
            this.number = number;
            this.version = version;
        }
    }
}
