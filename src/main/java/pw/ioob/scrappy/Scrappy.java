/*
 * Keeps the application and one registry of media host classes, and picks the host for a URL by
 * calling each class's static isValid(String) through reflection. initialize must run before
 * getInstance, which throws otherwise. Each initialize replaces both the application and the
 * registry, so hosts added with add before a second initialize are dropped with the old instance.
 * create walks the registry in insertion order, then Generic, and builds the first match with its
 * public no-argument constructor.
 */
package pw.ioob.scrappy;

import android.app.Application;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import pw.ioob.scrappy.bases.BaseMediaHost;
import pw.ioob.scrappy.hosts.*;

/**
 * The registry of media hosts and the holder of the application. A URL is handed to the first
 * host whose static isValid(url) accepts it; Generic, which accepts any http URL, is tried last.
 */
public class Scrappy {

    /**
     * Set only by initialize and null until then; getApplication returns it without the check that
     * getInstance makes.
     */
    private static Application application;
    /**
     * Replaced by every initialize call, never reused.
     */
    private static Scrappy instance;

    // Hosts, tried in this order before Generic
    private final List<Class<? extends BaseMediaHost>> hostClasses = new ArrayList<>();

    /**
     * Order matters: create returns the first class whose isValid accepts the URL, so a host
     * listed earlier wins over a later one that also matches, e.g. Amazon is asked before
     * AmazonCloud.
     */
    private Scrappy() {
        hostClasses.add(Amazon.class);
        hostClasses.add(AmazonCloud.class);
        hostClasses.add(Bay247.class);
        hostClasses.add(Cnubis.class);
        hostClasses.add(DaClips.class);
        hostClasses.add(Ezcast.class);
        hostClasses.add(Fastplay.class);
        hostClasses.add(FilmOnTV.class);
        hostClasses.add(FlashX.class);
        hostClasses.add(FourSync.class);
        hostClasses.add(GamoVideo.class);
        hostClasses.add(GoogleDrive.class);
        hostClasses.add(Gorillavid.class);
        hostClasses.add(IDoWatch.class);
        hostClasses.add(Iblups.class);
        hostClasses.add(Janjua.class);
        hostClasses.add(LiveFlash.class);
        hostClasses.add(LiveStream.class);
        hostClasses.add(Mailru.class);
        hostClasses.add(Mcloud.class);
        hostClasses.add(Mips.class);
        hostClasses.add(Miradetodo.class);
        hostClasses.add(MoeVideo.class);
        hostClasses.add(MoeVideos.class);
        hostClasses.add(Movpod.class);
        hostClasses.add(Mp4link.class);
        hostClasses.add(Mp4upload.class);
        hostClasses.add(Myviru.class);
        hostClasses.add(Netu.class);
        hostClasses.add(Okru.class);
        hostClasses.add(Openload.class);
        hostClasses.add(P3G.class);
        hostClasses.add(PowVideo.class);
        hostClasses.add(Rapidvideo.class);
        hostClasses.add(SawTv.class);
        hostClasses.add(Sendvid.class);
        hostClasses.add(Shidurlive.class);
        hostClasses.add(StreamPlay.class);
        hostClasses.add(StreamUk.class);
        hostClasses.add(Streamango.class);
        hostClasses.add(Streamcherry.class);
        hostClasses.add(Streamcloud.class);
        hostClasses.add(Streamin.class);
        hostClasses.add(Telerium.class);
        hostClasses.add(TheVideo.class);
        hostClasses.add(TheVideoBee.class);
        hostClasses.add(Ucaster.class);
        hostClasses.add(Uptostream.class);
        hostClasses.add(Userscloud.class);
        hostClasses.add(VK.class);
        hostClasses.add(VaughnLive.class);
        hostClasses.add(Vevio.class);
        hostClasses.add(VidUp.class);
        hostClasses.add(Vidlox.class);
        hostClasses.add(Vidspot.class);
        hostClasses.add(Vidto.class);
        hostClasses.add(Vimeo.class);
        hostClasses.add(Vimple.class);
        hostClasses.add(Vshare.class);
        hostClasses.add(WhoStreams.class);
        hostClasses.add(YouWatch.class);
        hostClasses.add(YourUpload.class);
        hostClasses.add(Zenex.class);
        hostClasses.add(ZippyShare.class);
        hostClasses.add(Zony.class);
        hostClasses.add(pCloud.class);
    }

    /**
     * Each call discards the previous instance along with any hosts added to it.
     */
    public static void initialize(Application app) {
        application = app;
        instance = new Scrappy();
    }

    public static Scrappy getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Scrappy has not been initialized.");
        }
        return instance;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * The host is tried after all hosts already present, and before Generic.
     */
    public void add(Class<? extends BaseMediaHost> host) {
        // Duplicates are not checked: a class added twice is asked twice, and its earlier position
        // decides its priority.
        hostClasses.add(host);
    }

    /**
     * Creates the host for the URL with its no-argument constructor, or returns null when no host
     * accepts it.
     */
    public BaseMediaHost create(String url) throws Exception {
        // A copy, so Generic is appended for this lookup only and the registry never holds it;
        // hosts added later still come before it.
        final List<Class<? extends BaseMediaHost>> classes = new ArrayList<>(hostClasses);
        classes.add(Generic.class);

        for (Class<? extends BaseMediaHost> clazz : classes) {
            // Each class must declare or inherit a public isValid(String); otherwise getMethod
            // throws NoSuchMethodException and the whole create call fails instead of skipping
            // that host.
            if (isValid(clazz, url)) {
                // Reflection failures such as a missing public no-argument constructor propagate
                // to the caller.
                return clazz.getConstructor().newInstance();
            }
        }

        // Reached only when Generic also rejects the URL.
        return null;
    }

    private static boolean isValid(Class<? extends BaseMediaHost> clazz, String url) throws Exception {
        // Invoking with a null receiver works only for a static method; an instance method would
        // throw NullPointerException.
        final Method method = clazz.getMethod("isValid", String.class);
        // Unboxing throws NullPointerException if isValid returns a null Boolean.
        return (Boolean) method.invoke(null, url);
    }
}
