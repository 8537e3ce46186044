package pw.ioob.scrappy.models;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.a_2;
import paperparcel.a.c_2;
import paperparcel.a.d_2;

/**
 * Parcel code for PyTrack. The field order here is label, type, url.
 */
final class PaperParcelPyTrack {

    static final paperparcel.a_2<PyTrack.Type> typeAdapter =
      new a_2<PyTrack.Type>(PyTrack.Type.class);

    static final Parcelable.Creator<PyTrack> CREATOR =
      new Parcelable.Creator<PyTrack>() {
          @Override
          public PyTrack createFromParcel(Parcel parcel) {
              String label = c_2.x.readFromParcel(parcel);
              PyTrack.Type type = d_2.a(parcel, typeAdapter);
              String url = c_2.x.readFromParcel(parcel);
              // The constructor takes url, type, label, which is not the parcel order.
              return new PyTrack(url, type, label);
          }

          @Override
          public PyTrack[] newArray(int size) {
              return new PyTrack[size];
          }
      };

    /**
     * Must mirror createFromParcel: label, then type, then url.
     */
    static void writeToParcel(PyTrack value, Parcel parcel, int flags) {
        c_2.x.writeToParcel(value.label, parcel, flags);
        d_2.a(value.type, parcel, flags, typeAdapter);
        c_2.x.writeToParcel(value.url, parcel, flags);
    }
}
