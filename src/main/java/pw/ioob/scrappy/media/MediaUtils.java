/*
 * Decides whether a URL looks like a direct media link. Its scheme must start with "http" or
 * "rtmp", and its extension, as found by URLUtils, must match an entry in a fixed list of audio,
 * video and playlist extensions.
 */
package pw.ioob.scrappy.media;

import android.net.Uri;

import com.annimon.stream.Stream;

import java.util.Arrays;
import java.util.List;

import pw.ioob.scrappy.utils.URLUtils;

public class MediaUtils {

 /**
  * Entries are compared ignoring case, so "MP4" matches "mp4".
  */
 private static final List<String> EXTENSIONS = Arrays.asList("3g2", "3gp", "3gpp",
  "3gpp2", "aac", "amr", "ape", "asf", "asx", "avi", "avs", "awb", "dat",
  "f4v", "flac", "flv", "hlv", "imy", "ism", "m1v", "m3u8", "m4a", "m4v",
  "mid", "midi", "mka", "mkv", "mov", "mp2", "mp3", "mp4", "mpd", "mpe",
  "mpeg", "mpg", "mts", "oga", "ogg", "ogg", "ogv", "ota", "qt", "rm",
  "rmvb", "rtttl", "rtx", "smf", "tp", "ts", "viv", "vivo", "vob",
  "wav", "webm", "wma", "wmv", "wtv", "xmf", "yuv");

    private static boolean isSameExtension(String ext1, String ext2) {
        // The call is made on the list entry, so a null extension gives false instead of throwing.
        return ext2.equalsIgnoreCase(ext1);
    }

    public static boolean isExtension(String extension) {
        return Stream.of(EXTENSIONS).anyMatch(value -> isSameExtension(extension, value));
    }

    public static boolean isScheme(String scheme) {
        if (scheme == null) return false;
        // This is a prefix match, so "https" and "rtmps" pass. It is case-sensitive, so "HTTP"
        // fails.
        return scheme.startsWith("http") || scheme.startsWith("rtmp");
    }

    public static boolean isUrl(String url) {
        String extension = URLUtils.getExtension(url);
        return isScheme(Uri.parse(url).getScheme())
          && isExtension(extension);
    }
}
