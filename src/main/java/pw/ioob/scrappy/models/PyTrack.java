/*
 * Describes one extra track of a media item: a url, an optional label, and an AUDIO, SUBTITLE or
 * VIDEO type. It parcels itself through PaperParcelPyTrack.
 */
package pw.ioob.scrappy.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.PaperParcel;

import pw.ioob.scrappy.models.bases.BaseUriObject;

@PaperParcel
public class PyTrack extends BaseUriObject implements Parcelable {

    public static final Parcelable.Creator<PyTrack> CREATOR = PaperParcelPyTrack.CREATOR;

    /**
     * Leaves every field null.
     */
    public PyTrack() {

    }

    public PyTrack(String url, Type type) {
      this(url, type, null);
    }

    public PyTrack(String url, Type type, String label) {
        this.label = label;
        this.type = type;
        this.url = url;
    }

    public String label;
    public Type type;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

  @Override
  public Uri getUri() {
    // The base class encodes the url before parsing, the same way PyMedia handles its link.
    return parseUri(encodeUrl(url));
  }

  @Override
    public void writeToParcel(Parcel parcel, int flags) {
      PaperParcelPyTrack.writeToParcel(this, parcel, flags);
    }

    public enum Type {
        AUDIO, SUBTITLE, VIDEO
    }
}
