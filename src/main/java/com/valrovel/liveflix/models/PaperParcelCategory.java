/*
 * Parcels a Category as three strings, id, name and key. The Creator builds an empty Category and
 * fills those fields in the same order that writeToParcel writes them.
 */
package com.valrovel.liveflix.models;

import android.os.Parcel;
import android.os.Parcelable;

import static paperparcel.internal.StaticAdapters.STRING_ADAPTER;

final class PaperParcelCategory {

  static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
    public Category createFromParcel(Parcel source) {
      Category target = new Category();
      target.id= STRING_ADAPTER.readFromParcel(source);
      target.name= STRING_ADAPTER.readFromParcel(source);
      target.key= STRING_ADAPTER.readFromParcel(source);
      return target;
    }

    public Category[] newArray(int size) {
      return new Category[size];
    }
  };

  /**
   * The write order must match createFromParcel; if either side is reordered, each read lands in
   * the wrong field.
   */
  static void writeToParcel(Category target, Parcel dest, int flags) {
    STRING_ADAPTER.writeToParcel(target.id, dest, flags);
    STRING_ADAPTER.writeToParcel(target.name, dest, flags);
    STRING_ADAPTER.writeToParcel(target.key, dest, flags);
  }
}
