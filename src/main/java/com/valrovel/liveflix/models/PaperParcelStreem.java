/*
 * Parcels a Streem field by field: a headers map of strings to strings, several plain strings, the
 * enabled flag as an int, the language enum and the nullable available Boolean. The Creator builds
 * an empty Streem and reads each field back in exactly the order writeToParcel writes them. Both
 * sequences must change together, or every later field is read from the wrong position.
 */
package com.valrovel.liveflix.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import paperparcel.TypeAdapter;
import paperparcel.internal.EnumAdapter;
import paperparcel.internal.MapAdapter;
import paperparcel.internal.Utils;

import static paperparcel.internal.StaticAdapters.BOOLEAN_ADAPTER;
import static paperparcel.internal.StaticAdapters.STRING_ADAPTER;

final class PaperParcelStreem {

  static final TypeAdapter<Map<String, String>> mapAdapter = new MapAdapter<>(STRING_ADAPTER, STRING_ADAPTER);

  static final TypeAdapter<Language> languageAdapter = new EnumAdapter<>(Language.class);

  static final Parcelable.Creator<Streem> CREATOR = new Parcelable.Creator<Streem>() {
    public Streem createFromParcel(Parcel source) {
      Streem target = new Streem();
      target.headers= mapAdapter.readFromParcel(source);
      target.name= STRING_ADAPTER.readFromParcel(source);
      target.image= STRING_ADAPTER.readFromParcel(source);
      // enabled is stored as an int, with 1 for true and 0 for false, so any value other than 1
      // reads back as false.
      target.enabled= source.readInt()==1;
      target.language= languageAdapter.readFromParcel(source);
      target.description= STRING_ADAPTER.readFromParcel(source);
      target.group= STRING_ADAPTER.readFromParcel(source);
      // available is a nullable Boolean, so it goes through readNullable and writeNullable. This
      // lets a null round-trip, unlike the primitive enabled flag.
      target.available= Utils.readNullable(source, BOOLEAN_ADAPTER);
      target.url= STRING_ADAPTER.readFromParcel(source);
      target.key= STRING_ADAPTER.readFromParcel(source);
      return target;
    }

    public Streem[] newArray(int size) {
      return new Streem[size];
    }
  };

  static void writeToParcel(Streem target, Parcel dest, int flags) {
    mapAdapter.writeToParcel(target.headers, dest, flags);
    STRING_ADAPTER.writeToParcel(target.name, dest, flags);
    STRING_ADAPTER.writeToParcel(target.image, dest, flags);
    dest.writeInt(target.enabled ? 1 : 0);
    languageAdapter.writeToParcel(target.language, dest, flags);
    STRING_ADAPTER.writeToParcel(target.description, dest, flags);
    STRING_ADAPTER.writeToParcel(target.group, dest, flags);
    Utils.writeNullable(target.available, dest, flags, BOOLEAN_ADAPTER);
    STRING_ADAPTER.writeToParcel(target.url, dest, flags);
    STRING_ADAPTER.writeToParcel(target.key, dest, flags);
  }
}
