/*
 * Builds Firefox-style user agents in which one random major version, written like 57.0, appears
 * both as the rv token and as the Firefox token.
 */
package pw.ioob.scrappy.ua.modules;

import java.util.Random;

import pw.ioob.scrappy.ua.bases.BaseUserAgent;

public class Firefox extends BaseUserAgent<Firefox> {

    private int maxVersion = 63;
    private int minVersion = 54;
    /**
     * Each instance owns its own generator.
     */
    private Random random;

    public Firefox() {
        random = new Random();
    }

    /**
     * nextInt(range) returns 0 to range-1, so with the defaults 54 and 63 the version runs from
     * 54.0 to 62.0 and maxVersion itself is never produced. Equal bounds give a range of 0, and
     * nextInt then throws IllegalArgumentException.
     */
    private String randomVersion() {
        int range = maxVersion - minVersion;
        int offset = random.nextInt(range);
        return String.format("%s.0", minVersion + offset);
    }

    @Override
    protected String buildAgent(String platform) {
        String version = randomVersion();
        return String.format("Mozilla/5.0 (%s; rv:%s) Gecko/20100101 Firefox/%s", platform, version, version);
    }

    public Firefox maxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
        return this;
    }

    public Firefox minVersion(int minVersion) {
        this.minVersion = minVersion;
        return this;
    }
}
