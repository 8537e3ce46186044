/*
 * Parcels a PyTrack as label, then a nullable type, then url, and rebuilds it through the
 * three-argument constructor. The read order must match the write order field for field.
 */
package pw.ioob.scrappy.models;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.EnumAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelPyTrack {

    /**
     * Enum values go through the PaperParcel enum adapter, and the nullable wrapper lets a track
     * without a type round-trip.
     */
    static final TypeAdapter<PyTrack.Type> typeAdapter =
      new EnumAdapter<PyTrack.Type>(PyTrack.Type.class);

    static final Parcelable.Creator<PyTrack> CREATOR =
      new Parcelable.Creator<PyTrack>() {
          @Override
          public PyTrack createFromParcel(Parcel parcel) {
              String label = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
              PyTrack.Type type = Utils.readNullable(parcel, typeAdapter);
              String url = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
              // The constructor takes url, type, label, which is the reverse of the parcel order,
              // so the arguments are reordered here.
              return new PyTrack(url, type, label);
          }

          @Override
          public PyTrack[] newArray(int size) {
              return new PyTrack[size];
          }
      };

    static void writeToParcel(PyTrack value, Parcel parcel, int flags) {
        StaticAdapters.STRING_ADAPTER.writeToParcel(value.label, parcel, flags);
        Utils.writeNullable(value.type, parcel, flags, typeAdapter);
        StaticAdapters.STRING_ADAPTER.writeToParcel(value.url, parcel, flags);
    }
}
