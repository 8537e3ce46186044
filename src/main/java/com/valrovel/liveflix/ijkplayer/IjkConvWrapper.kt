/*
 * Builds a positional command line from collected options and runs it through IjkConv, waiting in
 * the background and reporting the result to listener on the main thread. process reads both
 * option lists on each call, and they are never cleared, so every option applies to all later runs
 * and setting the same name again adds it again.
 */
package com.valrovel.liveflix.ijkplayer

import android.content.Context
import android.net.Uri
import com.valrovel.liveflix.gesture.AndroidLibLoader
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pw.ioob.utils.extensions.ifNotEmpty
import tv.danmaku.ijk.media.player.IOption
import tv.danmaku.ijk.media.player.IjkConv
import tv.danmaku.ijk.media.player.IjkLibLoader
import java.io.File

class IjkConvWrapper(libLoader: IjkLibLoader) : IOption {
    private val codecOptions = arrayListOf<Option>()
    private val formatOptions = arrayListOf<Option>()
    private val instance by lazy { IjkConv(libLoader) }
    private var pid: Int = 0
    private var disposable: Disposable? = null

    var listener: ((Boolean) -> Unit)? = null


    constructor(context: Context) : this(AndroidLibLoader(context))


    /**
     * Options with an empty key are dropped; each other option becomes "-key" followed by its
     * value when ifNotEmpty yields one, so Option("f", "mp4") gives "-f", "mp4".
     */
    private fun toArguments(options: List<Option>): List<String> {
        val args = arrayListOf<String>()
        options.filter { it.key.isNotEmpty() }.forEach {
            args.add("-${it.key}")
            it.value.ifNotEmpty?.let {
                args.add(it)
            }
        }

        return args
    }


    /**
     * The order is format options, then "-i" and input, then codec options, then output: format
     * [f=mpegts], codec [c=copy], input "a" and output "b" give -f mpegts -i a -c copy b.
     */
    private fun getArguments(input: String, output: String): Array<String> {
        val args = arrayListOf<String>()
        args.addAll(toArguments(formatOptions))
        args.add("-i")
        args.add(input)
        args.addAll(toArguments(codecOptions))
        args.add(output)

        return args.toTypedArray()
    }


    fun stop() {
        if (this.pid > 0) {
            instance.stop(pid)
        }

        this.pid = 0
    }


    fun process(uri: Uri, file: File) {
        process(uri.toString(), file.path)
    }


    private fun onWaitFinished(result: Boolean) {
        this.listener?.invoke(result)
    }


    fun process(input: String, output: String) {
        // Stops any earlier conversion so pid tracks only the latest one, and drops its result.
        stop()
        disposable?.dispose()
        val args = getArguments(input, output)
        pid = instance.process(args)
        // await runs on a new thread because of subscribeOn, its result reaches listener on the
        // main thread, and any error is reported as false.
        disposable = Single.just(pid)
                .map { instance.await(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        { onWaitFinished(it) },
                        { onWaitFinished(false) }
                )
    }


    fun setCodecOption(name: String, value: String) {
        setOption(2, name, value)
    }

    override fun setOption(category: Int, name: String, value: Long) {
        setOption(category, name, value.toString())
    }

    /**
     * Categories other than 1 and 2 are ignored without error.
     */
    override fun setOption(category: Int, name: String, value: String) {
        val option = Option(name, value)

        // category 2 holds codec options, category 1 format options
        when (category) {
            2 -> codecOptions.add(option)
            1 -> formatOptions.add(option)
        }
    }


    private inner class Option(val key: String, val value: String)
}
