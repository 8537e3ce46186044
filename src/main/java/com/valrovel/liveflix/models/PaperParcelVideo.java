package com.valrovel.liveflix.models;

import android.os.Parcel;
import android.os.Parcelable;

import static paperparcel.internal.StaticAdapters.STRING_ADAPTER;

final class PaperParcelVideo {

  static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
    public Video createFromParcel(Parcel source) {
      Video target = new Video();
      // id is read with readInt to match writeInt in writeToParcel, before title, path and duration.
      target.id= source.readInt();
      target.title= STRING_ADAPTER.readFromParcel(source);
      target.path= STRING_ADAPTER.readFromParcel(source);
      target.duration= source.readLong();
      return target;
    }

    public Video[] newArray(int size) {
      return new Video[size];
    }
  };

  /**
   * Order is id, title, path, duration; createFromParcel must follow it.
   */
  static void writeToParcel(Video target, Parcel dest, int flags) {
    dest.writeInt(target.id);
    STRING_ADAPTER.writeToParcel(target.title, dest, flags);
    STRING_ADAPTER.writeToParcel(target.path, dest, flags);
    dest.writeLong(target.duration);
  }
}
