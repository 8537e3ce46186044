package pw.ioob.scrappy.parcels.bases;

import android.os.Parcel;

import java.util.Map;

import paperparcel.TypeAdapter;
import pw.ioob.scrappy.models.StringMap;

/**
 * Writes the map as its size followed by each key and value; subclasses read it back into a new
 * map of their own type with readIntoMap.
 */
public abstract class BaseStringMapAdapter<T extends StringMap> implements TypeAdapter<T> {

    protected T readIntoMap(T map, Parcel source) {
        final int size = source.readInt();

        for (int i = 0; i < size; i++) {
            final String key = source.readString();
            map.put(key, source.readString());
        }

        return map;
    }

    @Override
    public void writeToParcel(T value, Parcel dest, int flags) {
        dest.writeInt(value.size());

        for (Map.Entry<String, String> entry : value.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }
}
