/*
 * Holds one scraped media item: its link and url, display fields, request headers, extra tracks
 * such as subtitles, and free-form parameters. The header and track add methods skip empty input,
 * and equality is by link alone. isValid decides whether PyMediaList accepts the item. The item
 * parcels itself through PaperParcelPyMedia and turns link or a subtitle url into a Uri through
 * the base class helpers.
 */
package pw.ioob.scrappy.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import paperparcel.PaperParcel;

import pw.ioob.scrappy.models.bases.BaseUriObject;

@PaperParcel
public class PyMedia extends BaseUriObject implements Parcelable {

  public static final Parcelable.Creator<PyMedia> CREATOR = PaperParcelPyMedia.CREATOR;
  public PyHeaders headers = new PyHeaders();
  public PyTrackList tracks = new PyTrackList();
  public String filename;
  public String link;
  public String name;
  public String url;
  protected StringMap parameters = new StringMap();

    public void addHeader(String name, String value) {
        // Null or empty values are skipped, so this method never stores an empty header value.
        if (TextUtils.isEmpty(value)) return;
        headers.put(name, value);
    }

    public void addHeaderIfAbsent(String name, String value) {
        // An existing key wins, even one set by calling put directly on headers.
        if (headers.containsKey(name)) return;
        addHeader(name, value);
    }

    public void addParameter(String name, String value) {
        parameters.put(name, value);
    }

    public void addSubtitle(String url) {
        addTrack(url, PyTrack.Type.SUBTITLE);
    }

    public void addTrack(String url, PyTrack.Type type) {
        addTrack(url, type, null);
    }

    public void addTrack(String url, PyTrack.Type type, String label) {
        // Empty urls are skipped, so each track added through this path has a url.
        if (TextUtils.isEmpty(url)) return;
        PyTrack PyTrack = new PyTrack(url, type, label);
        addTrack(PyTrack);
    }

    public void addTrack(PyTrack PyTrack) {
        tracks.add(PyTrack);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PyMedia)) {
            return false;
        }
        PyMedia media = (PyMedia) object;
        // Only link is compared. TextUtils.equals handles null, so two items with null links are
        // equal.
        return TextUtils.equals(link, media.link);
    }

    public String getHeader(String key) {
        return headers.get(key);
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public StringMap getParameters() {
        return parameters;
    }

    @Deprecated
    public Uri getSubtitlesUri() {
        // Uses the first SUBTITLE track in insertion order and ignores any later subtitle tracks.
        PyTrack track = tracks.getFirst(PyTrack.Type.SUBTITLE);
        if (track == null) return null;
        return parseUri(encodeUrl(track.url));
    }

  @Override
  public Uri getUri() {
    return parseUri(encodeUrl(link));
  }

  public boolean hasSubtitles() {
        return tracks.hasSubtitles();
    }

  public boolean isValid() {
    // Both link and url must be non-empty, and PyMediaList drops items that fail this check.
    return !TextUtils.isEmpty(link)
      && !TextUtils.isEmpty(url);
    }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    PaperParcelPyMedia.writeToParcel(this, parcel, flags);
  }
}
