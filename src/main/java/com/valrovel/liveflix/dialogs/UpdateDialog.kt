/*
 * Shows an available app update using the updater library's dialog, with this app's message and an
 * extra button. newInstance puts the Update into the fragment arguments under "update", and the
 * inherited update property supplies the version name, changelog and URL. The message is built as
 * HTML: a base line, with the version name when there is one, then the changelog after a blank
 * line. The negative button opens the update URL in another app for a manual download.
 */
package com.valrovel.liveflix.dialogs

import android.net.Uri
import android.os.Bundle
import android.text.Html
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.valrovel.liveflix.s.R
import com.valrovel.liveflix.utils2.IntentUtils
import pw.ioob.utils.extensions.showAllowingStateLoss
import pw.ioob.utils.extensions.TryCatchKt.tryQuietly
import st.lowlevel.updater.models.Update

class UpdateDialog : st.lowlevel.updater.helpers.UpdateDialog() {

    companion object {

        /**
         * Keeping the update in the arguments bundle lets it survive fragment recreation, so
         * create instances through here or show.
         */
        fun newInstance(update: Update): UpdateDialog {
            val bundle = Bundle()
            bundle.putParcelable("update", update)

            val dialog = UpdateDialog()
            dialog.arguments = bundle

            return dialog
        }

        fun show(activity: FragmentActivity, update: Update) {
            newInstance(update).showAllowingStateLoss(activity)
        }
    }

    override fun getMessage(): CharSequence {
            val sb = StringBuilder()
            sb.append(getBaseMessage())

            // The two breaks leave a blank line between the base message and the changelog.
            if (update.hasChangelog) {
                sb.append("<br />")
                sb.append("<br />")
                sb.append(update.changelog)
            }

            val string = sb.toString()
            // Parsing as HTML renders the breaks and any markup in the changelog instead of
            // showing them as raw tags.
            return Html.fromHtml(string)
    }

    override fun onSetupDialog(builder: MaterialDialog.Builder) {
        super.onSetupDialog(builder)
        // Extra button that opens the update URL for a manual download
        builder.negativeText(R.string.manual_update)
        builder.onNegative { _, _ -> openUrl() }
    }

    private fun getBaseMessage(): String {
        val versionName = getVersionName()

        // A null or empty version name falls back to the message without a version.
        return if (versionName.isNullOrEmpty()) {
            getString(R.string.su_update_message)
        } else {
            getString(R.string.su_update_message_with_version, getVersionName())
        }
    }

    private fun getVersionName(): String? {
        return update.versionName
    }

    private fun openUrl() {
        // Returns without doing anything if the fragment is no longer attached.
        val context = context ?: return
        val uri = Uri.parse(update.url)
        val intent = IntentUtils.getUrl(uri)
        tryQuietly { context.startActivity(intent) }
    }
}
