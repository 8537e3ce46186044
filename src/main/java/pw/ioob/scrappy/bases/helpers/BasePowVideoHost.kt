/*
 * Loads a page off the main thread, passes it to the injector base, and reads the page's
 * window.sources back through injected script. That JSON is wrapped as a sources object for
 * parsing, then each media item is named by extension and given request headers.
 */
package pw.ioob.scrappy.bases.helpers

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pw.ioob.scrappy.bases.injectors.BaseInjectorHost
import pw.ioob.scrappy.bases.injectors.BaseJwInjectorHost
import pw.ioob.scrappy.models.PyResult
import pw.ioob.scrappy.ua.DeviceUserAgent
import pw.ioob.scrappy.utils.URLUtils
import pw.ioob.scrappy.web.WebClient

abstract class BasePowVideoHost : BaseJwInjectorHost() {

    private var disposable: Disposable? = null

    // Hands the page's window.sources back to the injected interface as JSON
    override fun newWebView(name: String) = "${name}.a(JSON.stringify(window.sources));"

    override fun onTimeout() = BaseInjectorHost.InjectionTime.AT_END

    override fun startLoad(url: String, referer: String?) {
        val client = WebClient(DeviceUserAgent.get()).apply {
            addHeader("Referer", referer)
        }

        // Kept so release can cancel a fetch still in flight.
        disposable = Single.just(url)
                .map {
                    client.get(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Runs on the main thread, and the fetched HTML is loaded under the original
                    // url.
                    loadData(url, it)
                }, {
                    deliverError(it)
                })
    }

    override fun onMediaParsed(result: PyResult, url: String) {
        result.mediaList.forEach { media ->
            media.apply {
                name = URLUtils.getExtension(link).toUpperCase()
                addHeader("Referer", url)
                addHeader("User-Agent", userAgent)
            }
        }

        // Drop HLS playlists
        result.mediaList.removeAll {
            // Names were uppercased above, so ignoreCase matters: a link ending in .m3u8 becomes
            // "M3U8" and is removed.
            it.name.equals("m3u8", true)
        }
    }

    override fun loadContent(url: String, data: String) {
        // Wraps the stringified window.sources under a sources key, so data [x] becomes {
        // "sources": [x] }.
        return super.loadContent(url, "{ \"sources\": $data }")
    }

    override fun release() {
        super.release()
        disposable?.dispose()
    }

    companion object

}
