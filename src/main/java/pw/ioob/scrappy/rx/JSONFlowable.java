/*
 * Turns a JSONArray into a Flowable that, on each subscription, walks the array with JSONIterator,
 * emits every element cast to T, then completes.
 */
package pw.ioob.scrappy.rx;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import org.json.JSONArray;

import pw.ioob.scrappy.json.JSONIterator;

public class JSONFlowable {

    private static <T> void emitItems(FlowableEmitter<T> e, JSONArray items) {
        final JSONIterator<T> iterator = new JSONIterator<>(items);

        while (iterator.hasNext()) {
            e.onNext(iterator.next());
        }

        e.onComplete();
    }

    private static void emitArray(JSONArray items, FlowableEmitter e) throws Exception {
        emitItems(e, items);
    }

    public static <T> Flowable<T> from(JSONArray items) {
        // BUFFER keeps emitted elements queued while the subscriber has requested fewer than the
        // array holds.
        return Flowable.create(e -> emitArray(items, e), BackpressureStrategy.BUFFER);
    }

}
