/*
 * Adds an async helper to each of the five RxJava stream types that runs subscription work on a
 * background scheduler, which defaults to io, and delivers results on the Android main thread.
 */
package pw.ioob.scrappy.extensions

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Subscribes on the given scheduler and delivers results on the main thread.
@JvmOverloads
inline fun Completable.async(scheduler: Scheduler = Schedulers.io()): Completable {
    // subscribeOn acts on the upstream subscription wherever it sits in the chain, so calling it
    // after observeOn still runs the source on the scheduler while downstream receives on the main
    // thread.
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(scheduler)
}

@JvmOverloads
inline fun <T> Flowable<T>.async(scheduler: Scheduler = Schedulers.io()): Flowable<T> {
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(scheduler)
}

@JvmOverloads
inline fun <T> Maybe<T>.async(scheduler: Scheduler = Schedulers.io()): Maybe<T> {
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(scheduler)
}

@JvmOverloads
inline fun <T> Observable<T>.async(scheduler: Scheduler = Schedulers.io()): Observable<T> {
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(scheduler)
}

@JvmOverloads
inline fun <T> Single<T>.async(scheduler: Scheduler = Schedulers.io()): Single<T> {
    return observeOn(AndroidSchedulers.mainThread()).subscribeOn(scheduler)
}
