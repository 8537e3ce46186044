package st.lowlevel.updater.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of the update list: the APK [url], its [version] code, the CPU [arch] it is built for
 * ("all" for any), and an optional HTML [changelog] and [versionName].
 */
class Update(
    val url: String,
    val version: Int,
    val arch: String,
    val changelog: String?,
    val versionName: String?
) : Parcelable {

  val hasChangelog: Boolean
    @JvmName("hasChangelog") get() = !changelog.isNullOrEmpty()

  private constructor(parcel: Parcel) :
      this(parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString(), parcel.readString())

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(url)
    dest.writeInt(version)
    dest.writeString(arch)
    dest.writeString(changelog)
    dest.writeString(versionName)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Update> {
      override fun createFromParcel(source: Parcel) = Update(source)
      override fun newArray(size: Int) = arrayOfNulls<Update>(size)
    }
  }
}
