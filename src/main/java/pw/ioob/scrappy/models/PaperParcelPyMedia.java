package pw.ioob.scrappy.models;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.c_2;
import paperparcel.a.d_2;
import paperparcel.a_2;

import pw.ioob.scrappy.parcels.PyHeadersAdapter;
import pw.ioob.scrappy.parcels.PyTrackListAdapter;
import pw.ioob.scrappy.parcels.StringMapAdapter;

/**
 * Parcel code for PyMedia. The field order in createFromParcel must match writeToParcel exactly.
 */
final class PaperParcelPyMedia {

    /**
     * Adapters are static and shared by every read and write.
     */
    static final a_2<PyHeaders> headersAdapter =
      new PyHeadersAdapter();

    static final a_2<PyTrackList> trackListAdapter =
      new PyTrackListAdapter();

    static final a_2<StringMap> stringMapAdapter =
      new StringMapAdapter();

    static final Parcelable.Creator<PyMedia> CREATOR =
      new Parcelable.Creator<PyMedia>() {
          @Override
          public PyMedia createFromParcel(Parcel parcel) {
              // Read order: headers, tracks, parameters, filename, link, name, url. This is the
              // same order that writeToParcel uses.
              PyHeaders headers = d_2.a(parcel, headersAdapter);
              PyTrackList tracks = d_2.a(parcel, trackListAdapter);
              StringMap parameters = d_2.a(parcel, stringMapAdapter);
              String filename = c_2.x.readFromParcel(parcel);
              String link = c_2.x.readFromParcel(parcel);
              String name = c_2.x.readFromParcel(parcel);
              String url = c_2.x.readFromParcel(parcel);
              PyMedia value = new PyMedia();
              // Fields are assigned directly, replacing the defaults the no-arg constructor sets.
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
              return new PyMedia[size];
          }
      };

    /**
     * Changing this order, or adding a field, needs the same change in createFromParcel.
     */
    static void writeToParcel(PyMedia value, Parcel parcel, int flags) {
        d_2.a(value.headers, parcel, flags, headersAdapter);
        d_2.a(value.tracks, parcel, flags, trackListAdapter);
        d_2.a(value.parameters, parcel, flags, stringMapAdapter);
        c_2.x.writeToParcel(value.filename, parcel, flags);
        c_2.x.writeToParcel(value.link, parcel, flags);
        c_2.x.writeToParcel(value.name, parcel, flags);
        c_2.x.writeToParcel(value.url, parcel, flags);
    }
}
