/*
 * Writes a PyMedia to an Android Parcel and reads it back using PaperParcel adapters.
 * writeToParcel emits headers, tracks and parameters through nullable wrappers, then filename,
 * link, name and url as strings. The CREATOR reads them back in exactly that order into a new
 * PyMedia. The two sequences form one format: adding, removing or reordering a field in one must
 * be mirrored in the other, or every later field is read from the wrong position.
 */
package pw.ioob.scrappy.models;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;
import paperparcel.TypeAdapter;

import pw.ioob.scrappy.parcels.PyHeadersAdapter;
import pw.ioob.scrappy.parcels.PyTrackListAdapter;
import pw.ioob.scrappy.parcels.StringMapAdapter;

final class PaperParcelPyMedia {

    /**
     * There is one shared adapter for each custom type, and the encoding itself lives in the
     * parcels package.
     */
    static final TypeAdapter<PyHeaders> headersAdapter =
      new PyHeadersAdapter();

    static final TypeAdapter<PyTrackList> trackListAdapter =
      new PyTrackListAdapter();

    static final TypeAdapter<StringMap> stringMapAdapter =
      new StringMapAdapter();

    static final Parcelable.Creator<PyMedia> CREATOR =
      new Parcelable.Creator<PyMedia>() {
          @Override
          public PyMedia createFromParcel(Parcel parcel) {
              // Each nullable read pairs with a writeNullable, so a field written as null comes
              // back as null and not as an empty map or list.
              PyHeaders headers = Utils.readNullable(parcel, headersAdapter);
              PyTrackList tracks = Utils.readNullable(parcel, trackListAdapter);
              StringMap parameters = Utils.readNullable(parcel, stringMapAdapter);
              String filename = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
              String link = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
              String name = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
              String url = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
              // The no-argument constructor fills headers, tracks and parameters with empty
              // collections, but the parceled values replace them and may be null. parameters is
              // protected and can be set here because both classes share a package.
              PyMedia value = new PyMedia();
              value.headers = headers;
              value.tracks = tracks;
              value.parameters = parameters;
              value.filename = filename;
              value.link = link;
              value.name = name;
              value.url = url;
              return value;
          }

          @Override
          public PyMedia[] newArray(int size) {
              // The Parcelable.Creator contract requires this to build a typed array of the given
              // length.
              return new PyMedia[size];
          }
      };

    static void writeToParcel(PyMedia value, Parcel parcel, int flags) {
        Utils.writeNullable(value.headers, parcel, flags, headersAdapter);
        Utils.writeNullable(value.tracks, parcel, flags, trackListAdapter);
        Utils.writeNullable(value.parameters, parcel, flags, stringMapAdapter);
        StaticAdapters.STRING_ADAPTER.writeToParcel(value.filename, parcel, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(value.link, parcel, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(value.name, parcel, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(value.url, parcel, flags);
    }
}
