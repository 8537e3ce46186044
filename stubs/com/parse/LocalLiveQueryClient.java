/*
 * Stand-in for the Parse LiveQuery client (com.parse.livequery, not served here): instead of a socket to a
 * LiveQuery server, it watches the Parse server (the stand-in backend): it looks at the objects of a query
 * when subscribed, then once a second, and reports, on its own thread, the ones that came (CREATE) and went
 * (DELETE) since it last looked, whoever wrote them.
 */
package com.parse;

import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class LocalLiveQueryClient implements ParseLiveQueryClient {

    private static final List<Subscription<?>> subscriptions = new CopyOnWriteArrayList<>();
    private static ScheduledExecutorService watch;

    private static final class Subscription<T extends ParseObject> implements SubscriptionHandling<T> {
        final LocalLiveQueryClient client;
        final ParseQuery<T> query;
        final List<HandleEventsCallback<T>> callbacks = new CopyOnWriteArrayList<>();
        // The query's objects by id when last seen; null until the first look, which reports nothing
        private Map<String, T> known;

        Subscription(LocalLiveQueryClient client, ParseQuery<T> query) {
            this.client = client;
            this.query = query;
        }

        @Override
        public SubscriptionHandling<T> handleEvents(HandleEventsCallback<T> callback) {
            callbacks.add(callback);
            return this;
        }

        synchronized void look() {
            Map<String, T> seen = new LinkedHashMap<>();
            try {
                for (T object : query.findOnServer()) seen.put(object.getObjectId(), object);
            } catch (ParseException e) {
                return; // the server is away: look again next time
            }
            Map<String, T> before = known;
            known = seen;
            if (before == null) return;
            for (T object : seen.values()) if (!before.containsKey(object.getObjectId())) report(Event.CREATE, object);
            for (T object : before.values()) if (!seen.containsKey(object.getObjectId())) report(Event.DELETE, object);
        }

        void report(Event event, T object) {
            for (HandleEventsCallback<T> callback : callbacks) callback.onEvents(query, event, object);
        }
    }

    @Override
    public <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query) {
        Subscription<T> subscription = new Subscription<>(this, query);
        subscription.look();
        subscriptions.add(subscription);
        synchronized (LocalLiveQueryClient.class) {
            if (watch == null) {
                watch = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "livequery");
                    t.setDaemon(true);
                    return t;
                });
                watch.scheduleWithFixedDelay(() -> subscriptions.forEach(Subscription::look), 1, 1, TimeUnit.SECONDS);
            }
        }
        return subscription;
    }

    /** Ends this client's subscriptions to queries with the same class and constraints. */
    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query) {
        String key = query.stateKey();
        subscriptions.removeIf(s -> s.client == this && s.query.stateKey().equals(key));
    }
}
