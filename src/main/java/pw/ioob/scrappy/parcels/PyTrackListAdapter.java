/*
 * Parcels a PyTrackList as a typed list of PyTrack entries. Reading fills a new list through
 * PyTrack.CREATOR, mirroring writeTypedList, so PyTrack must be Parcelable with that creator.
 */
package pw.ioob.scrappy.parcels;

import android.os.Parcel;

import paperparcel.TypeAdapter;

import pw.ioob.scrappy.models.PyTrack;
import pw.ioob.scrappy.models.PyTrackList;

public class PyTrackListAdapter implements TypeAdapter<PyTrackList> {

    @Override
    public PyTrackList readFromParcel(Parcel source) {
        final PyTrackList trackList = new PyTrackList();
        source.readTypedList(trackList, PyTrack.CREATOR);
        return trackList;
    }

    @Override
    public void writeToParcel(PyTrackList value, Parcel dest, int flags) {
        dest.writeTypedList(value);
    }

}
