/*
 * Shows a storage-location picker built on BaseStorageDialog and saves the chosen location's path
 * as the recording storage setting. A tap writes Settings.recordingStorage, then closes the
 * dialog.
 */
package com.valrovel.liveflix.dialogs

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.valrovel.liveflix.dialogs.bases.BaseStorageDialog
import com.valrovel.liveflix.items.StorageItem
import com.valrovel.liveflix.preferences.Settings
import com.mikepenz.fastadapter.IAdapter
import pw.ioob.utils.extensions.showAllowingStateLoss

class RecordingStorageDialog : BaseStorageDialog() {

    companion object {

        fun show(activity: FragmentActivity) {
            RecordingStorageDialog().showAllowingStateLoss(activity)
        }
    }

    /**
     * Returning true tells the adapter the click was consumed.
     */
    override fun onStorageClicked(v: View?, adapter: IAdapter<*>, item: StorageItem, position: Int): Boolean {
        Settings.recordingStorage = item.path
        dismissAllowingStateLoss()
        return true
    }
}
