/*
 * Base class for user agent generators. generate picks one platform string at random from the
 * Platforms lists of the selected platforms and hands it to the subclass's buildAgent. The
 * platform setters return this cast to T, so subclass builders can chain them.
 */
package pw.ioob.scrappy.ua.bases;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pw.ioob.scrappy.ua.models.Platform;
import pw.ioob.scrappy.ua.models.Platforms;
import pw.ioob.scrappy.utils.RandomList;

public abstract class BaseUserAgent<T extends BaseUserAgent> {

    protected List<Platform> platforms = new ArrayList<>();

    protected abstract String buildAgent(String platformAgent);

    protected String pickRandomPlatformAgent() {
        final RandomList<String> agents = new RandomList<>();
        // No selected platforms means all three lists are pooled. Repeats in platforms add
        // nothing, since each list is added at most once.
        final boolean allowAll          = platforms.isEmpty();

        if (allowAll || platforms.contains(Platform.LINUX))   agents.addAll(Platforms.LINUX);
        if (allowAll || platforms.contains(Platform.MACOS))   agents.addAll(Platforms.MACOS);
        if (allowAll || platforms.contains(Platform.WINDOWS)) agents.addAll(Platforms.WINDOWS);

        return agents.random();
    }

    public T addPlatform(Platform platform) {
        platforms.add(platform);
        return (T) this;
    }

    public T addPlatforms(Platform... platforms) {
        Collections.addAll(this.platforms, platforms);
        return (T) this;
    }

    public String generate() {
        return buildAgent(pickRandomPlatformAgent());
    }



}
