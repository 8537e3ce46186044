/* Stand-in for ijkplayer (the fork the app carries; not served here) (the fork's option sink): an option by category (1 format, 2 codec,
   4 player), name and value. */
package tv.danmaku.ijk.media.player;

public interface IOption {
    void setOption(int category, String name, String value);

    void setOption(int category, String name, long value);
}
