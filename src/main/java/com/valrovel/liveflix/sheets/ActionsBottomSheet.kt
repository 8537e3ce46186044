/*
 * Bottom sheet that shows, as a grid, the actions ActionProvider returns for one stream and media
 * item, and runs the one the user taps. Both values are fragment arguments set through the
 * generated ActionsBottomSheet_ builder, so instances should come from newInstance or show.
 * onCreate fills the adapter once, and the retained instance keeps those items across
 * configuration changes. setupDialog then attaches the adapter to the list in the sheet layout.
 * onClick runs the tapped action and closes the sheet only when that action reports success.
 */
package com.valrovel.liveflix.sheets

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valrovel.liveflix.actions.providers.ActionProvider
import com.valrovel.liveflix.items.ActionItem
import com.valrovel.liveflix.models.Streem
import com.valrovel.liveflix.app.R
import com.valrovel.liveflix.sheets.bases.BaseBottomSheetDialogFragment
import com.valrovel.liveflix.widgets.GridAutofitLayoutManager
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.OnClickListener
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import pw.ioob.scrappy.models.PyMedia
import pw.ioob.utils.extensions.showAllowingStateLoss

@EFragment
open class ActionsBottomSheet : BaseBottomSheetDialogFragment(), OnClickListener<ActionItem> {

    @FragmentArg
    lateinit var media: PyMedia

    @FragmentArg
    lateinit var stream: Streem

    /**
     * Read from resources on each access and passed to the grid layout manager as the column
     * width.
     */
    private val columnWidth: Int
        get() = resources.getDimensionPixelSize(R.dimen.action_sheet_column_width)

    /**
     * Created on first use so the same adapter, and its items, survive when setupDialog runs
     * again.
     */
    private val adapter by lazy {
        FastItemAdapter<ActionItem>().apply {
            withOnClickListener(this@ActionsBottomSheet)
        }
    }


    private fun addActions() {
        // Without a context no actions are added, and the sheet opens empty.
        val context = context ?: return
        ActionProvider.getActions(context, stream, media).map { ActionItem(it) }.forEach { adapter.add(it) }
    }

    override fun onSetupBottomSheetBehavior(behavior: BottomSheetBehavior<*>) {
        super.onSetupBottomSheetBehavior(behavior)
        // Opens the sheet fully expanded instead of peeking.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }


    /**
     * Returns false, leaving the click unhandled, only when there is no activity. When the action
     * returns false, the click is still consumed and the sheet stays open.
     */
    override fun onClick(v: View?, adapter: IAdapter<ActionItem>, item: ActionItem, position: Int): Boolean {
        val activity = activity ?: return false

        if (item.perform(activity, stream, media)) {
            dismissAllowingStateLoss()
        }

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment, and the adapter filled below, across configuration changes, so
        // onCreate does not add the actions a second time.
        retainInstance = true
        addActions()
    }

    /**
     * setupDialog is a restricted support-library method, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(R.layout.sheet_actions)
        dialog.setTitle(R.string.select_action)

        // The !! throws if sheet_actions has no view with id android.R.id.list.
        dialog.findViewById<RecyclerView>(android.R.id.list)!!.run {
            layoutManager = GridAutofitLayoutManager(dialog.context, columnWidth)
            adapter = this@ActionsBottomSheet.adapter
        }
    }

    companion object {

        fun newInstance(stream: Streem, media: PyMedia): ActionsBottomSheet {
            // Both arguments must be set here; the lateinit fields would otherwise throw when
            // first read.
            return ActionsBottomSheet_.builder().setMedia(media).setStream(stream).build()
        }

        fun show(activity: FragmentActivity, stream: Streem, media: PyMedia): Unit {
            newInstance(stream, media).showAllowingStateLoss(activity)
        }

    }

}
