/* Stand-in for ijkplayer (the fork the app carries; not served here): loads the native libraries; the stand-ins have none to load. */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
