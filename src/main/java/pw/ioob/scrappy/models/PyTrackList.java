/*
 * List of tracks with lookup by type. getFirst scans in insertion order and returns the first
 * match or null, and hasType and hasSubtitles build on it.
 */
package pw.ioob.scrappy.models;

import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

import java.util.ArrayList;

public class PyTrackList extends ArrayList<PyTrack> {

  private static boolean isOfType(PyTrack.Type type, PyTrack PyTrack) {
    // Identity comparison is enough for enum constants, and a null type matches tracks whose type
    // is null.
    return PyTrack.type == type;
  }

    public PyTrack getFirst(PyTrack.Type type) {
      return Stream.of(this).filter((Predicate<PyTrack>) value -> isOfType(type, value)).findFirst().orElse(null);
    }

    public boolean hasSubtitles() {
        return hasType(PyTrack.Type.SUBTITLE);
    }

    public boolean hasType(PyTrack.Type type) {
        return getFirst(type) != null;
    }
}
