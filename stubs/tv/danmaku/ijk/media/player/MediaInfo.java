/* Stand-in for ijkplayer (the fork the app carries; not served here): the media info type a player reports. */
package tv.danmaku.ijk.media.player;

public class MediaInfo {
}
