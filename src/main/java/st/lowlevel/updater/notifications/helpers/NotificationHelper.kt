/*
 * Wraps a context to post and cancel updater notifications through the system notification
 * manager. On API 26 and later, constructing it registers the updater channel first, so builders
 * made afterwards target a channel that already exists.
 */
package st.lowlevel.updater.notifications.helpers

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.annotation.StringRes
import st.lowlevel.updater.R

open class NotificationHelper(context: Context) : ContextWrapper(context) {

  companion object {
    const val CHANNEL_UPDATER = "simpleupdater"
  }

  /**
   * Resolved on first use. On API 26 and later that is channel registration during init; otherwise
   * it is the first notify or cancel call.
   */
  private val manager: NotificationManager by lazy {
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
  }

  init {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      registerChannels()
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  private fun registerChannel(
      id: String,
      @StringRes name: Int,
      importance: Int = NotificationManager.IMPORTANCE_DEFAULT
  ) {
    val channel = NotificationChannel(id, getString(name), importance)
    manager.createNotificationChannel(channel)
  }

  @TargetApi(Build.VERSION_CODES.O)
  private fun registerChannels() {
    registerChannel(CHANNEL_UPDATER, R.string.su_notification_channel)
  }

  /** A notification builder on the updater's channel. */
  @Suppress("DEPRECATION")
  fun builder(): Notification.Builder =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(this, CHANNEL_UPDATER) else Notification.Builder(this)

  fun cancel(id: Int) {
    manager.cancel(id)
  }

  /**
   * Posting with an id already in use replaces that notification, and cancel removes it by the
   * same id.
   */
  fun notify(id: Int, n: Notification) {
    manager.notify(id, n)
  }
}
