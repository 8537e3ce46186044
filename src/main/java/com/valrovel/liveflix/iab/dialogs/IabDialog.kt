/*
 * Asks the user to confirm ad removal with an OK/Cancel dialog and, on OK, opens the gateway
 * picker in the same activity.
 */
package com.valrovel.liveflix.iab.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.valrovel.liveflix.s.R
import pw.ioob.utils.extensions.showAllowingStateLoss

class IabDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached when the dialog is built.
        return MaterialDialog.Builder(context!!)
                .content(R.string.iab_dialog_text)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .title(R.string.remove_ads)
                .onPositive { _, _ -> openGatewayDialog() }
                .build()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun openGatewayDialog() {
        // If the fragment has been detached, activity is null and no picker is shown.
        activity?.let {
            IabGatewaysDialog().showAllowingStateLoss(it)
        }
    }
}
