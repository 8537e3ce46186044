/*
 * Reads a parcel by having the base adapter's readIntoMap fill a new, empty StringMap.
 */
package pw.ioob.scrappy.parcels;

import android.os.Parcel;

import pw.ioob.scrappy.models.StringMap;
import pw.ioob.scrappy.parcels.bases.BaseStringMapAdapter;

public class StringMapAdapter extends BaseStringMapAdapter<StringMap> {

    @Override
    public StringMap readFromParcel(Parcel source) {
        return readIntoMap(new StringMap(), source);
    }

}
