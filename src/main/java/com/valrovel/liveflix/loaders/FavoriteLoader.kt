/*
 * Turns a favorite into a playable stream by asking the API client for it by id, showing a
 * progress dialog while the request runs. The request runs on an IO thread and its result comes
 * back on the main thread, where the dialog is dismissed before the listener gets the stream or an
 * error toast is shown. The companion entry point builds a loader and runs it, and by default
 * passes the stream on to StreamLoader. Cancelling the dialog calls the loader's cancel(), and
 * onCancelled disposes the pending request.
 */
package com.valrovel.liveflix.loaders

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.valrovel.liveflix.api.ApiClientProvider
import com.valrovel.liveflix.dialogs.TaskDialog
import com.valrovel.liveflix.loaders.bases.BaseFragmentLoader
import com.valrovel.liveflix.models.Favorite
import com.valrovel.liveflix.models.Streem
import com.valrovel.liveflix.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pw.ioob.utils.extensions.showAllowingStateLoss

class FavoriteLoader(
    fragment: Fragment,
    private val listener: (Streem) -> Unit
) : BaseFragmentLoader(fragment) {

    /**
     * Holds the progress dialog so either callback can dismiss it; it stays null if no activity
     * was present when the request started.
     */
    private var dialog: TaskDialog? = null
    /**
     * Kept so onCancelled can stop a request that is still in flight.
     */
    private var disposable: Disposable? = null

    companion object {
        @JvmOverloads
        fun execute(fragment: Fragment, favorite: Favorite, listener: (Streem) -> Unit = { (StreamLoader.Companion).execute(fragment, it) }) = FavoriteLoader(fragment, listener).execute(favorite)
    }

    override fun onCancelled() {
        disposable?.dispose()
    }

    private fun onStreamFetched(stream: Streem) {
        dismissDialog()

        // The stream is dropped, not delivered, if the fragment has lost its activity by the time
        // the response arrives.
        activity?.let {
            listener.invoke(stream)
        }
    }

    private fun onStreamError() {
        dismissDialog()

        context?.let {
            Toast.makeText(it, R.string.stream_not_loaded, Toast.LENGTH_LONG).show()
        }
    }

    private fun dismissDialog() {
        dialog?.dismissAllowingStateLoss()
    }

    private fun showDialog() {
        activity?.let {
            dialog = TaskDialog.create(it, 0, R.string.fetching_stream).apply {
                setCancelListener { this@FavoriteLoader.cancel() }
                showAllowingStateLoss(it)
            }
        }
    }

    /**
     * Returns true only when a request was started; a null or empty id shows the error toast at
     * once and returns false.
     */
    fun execute(favorite: Favorite): Boolean {
        val id = favorite.id
        when {
            // No dialog has been shown yet, so on a fresh loader dismissDialog has nothing to
            // close here.
            id.isNullOrEmpty() -> onStreamError()
            else -> {
                showDialog()
                // subscribeOn moves the request onto the IO scheduler even though it comes after
                // observeOn, while observeOn makes both callbacks run on the main thread.
                disposable = ApiClientProvider
                    .get()
                    .getStream(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { stream ->
                            onStreamFetched(stream)
                        },
                        {
                            onStreamError()
                        }
                    )
                return true
            }
        }
        return false
    }

}
