/*
 * Parcels an ItemList by passing its category list and its stream list to their custom adapters,
 * then writing its key string. The Creator reads the three back, in that same order, into a new
 * ItemList.
 */
package com.valrovel.liveflix.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrovel.liveflix.parcel.CategoryListAdapter;
import com.valrovel.liveflix.parcel.StreamListAdapter;

import paperparcel.TypeAdapter;

import static paperparcel.internal.StaticAdapters.STRING_ADAPTER;

final class PaperParcelItemList {

  static final TypeAdapter<CategoryList> categoryListAdapter = new CategoryListAdapter();

  static final TypeAdapter<StreamList> itemAdapter = new StreamListAdapter();

  static final Parcelable.Creator<ItemList> CREATOR = new Parcelable.Creator<ItemList>() {
    public ItemList createFromParcel(Parcel source) {
      ItemList target = new ItemList();
      // Categories are read first because writeToParcel writes them first; a mismatch here would
      // shift every later read, including the streams and the key.
      target.categories= categoryListAdapter.readFromParcel(source);
      target.streams= itemAdapter.readFromParcel(source);
      target.key= STRING_ADAPTER.readFromParcel(source);
      return target;
    }

    public ItemList[] newArray(int size) {
      return new ItemList[size];
    }
  };

  /**
   * The key goes last, after both lists, so its string follows whatever bytes the two list
   * adapters wrote.
   */
  static void writeToParcel(ItemList target, Parcel dest, int flags) {
    categoryListAdapter.writeToParcel(target.categories, dest, flags);
    itemAdapter.writeToParcel(target.streams, dest, flags);
    STRING_ADAPTER.writeToParcel(target.key, dest, flags);
  }
}
