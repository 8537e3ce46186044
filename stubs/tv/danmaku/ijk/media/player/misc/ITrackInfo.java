/* Stand-in for ijkplayer (the fork the app carries; not served here): the track info type; the stand-in player reports no tracks. */
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
}
