/*
 * Adds shortcuts for showing and dismissing dialog fragments from a fragment, an activity or a
 * fragment manager. The state-loss variants add the dialog in a transaction committed with
 * commitAllowingStateLoss, so showing it after state is saved does not throw.
 */
package pw.ioob.utils.extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

fun DialogFragment.dismissIfAdded() {
    // The isAdded guard skips a dialog that was never shown or has already been removed.
    if (isAdded) dismissAllowingStateLoss()
}

@JvmOverloads
fun DialogFragment.show(fragment: Fragment, tag: String? = null) {
    // When the fragment has no manager yet, nothing is shown.
    fragment.fragmentManager?.let { show(it, tag) }
}

@JvmOverloads
fun DialogFragment.show(activity: FragmentActivity, tag: String? = null) {
    activity.supportFragmentManager?.let { show(it, tag) }
}

fun DialogFragment.show(manager: FragmentManager) {
    show(manager, null)
}

@JvmOverloads
fun DialogFragment.showAllowingStateLoss(fragment: Fragment, tag: String? = null) {
    fragment.fragmentManager?.let { showAllowingStateLoss(it, tag) }
}

@JvmOverloads
fun DialogFragment.showAllowingStateLoss(activity: FragmentActivity, tag: String? = null) {
    activity.supportFragmentManager?.let { showAllowingStateLoss(it, tag) }
}

@JvmOverloads
fun DialogFragment.showAllowingStateLoss(manager: FragmentManager, tag: String? = null) {
    val transaction = manager.beginTransaction()
    // It is added without a container view, so it appears only as a dialog.
    transaction.add(this, tag)
    transaction.commitAllowingStateLoss()
}
