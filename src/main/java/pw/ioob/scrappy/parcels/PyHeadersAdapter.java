/*
 * Reads a parcel by having the base adapter's readIntoMap fill a new, empty PyHeaders.
 */
package pw.ioob.scrappy.parcels;

import android.os.Parcel;

import pw.ioob.scrappy.models.PyHeaders;
import pw.ioob.scrappy.parcels.bases.BaseStringMapAdapter;

public class PyHeadersAdapter extends BaseStringMapAdapter<PyHeaders> {

    @Override
    public PyHeaders readFromParcel(Parcel source) {
        return readIntoMap(new PyHeaders(), source);
    }

}
