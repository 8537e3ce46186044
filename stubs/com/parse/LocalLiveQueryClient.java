/*
 * Stand-in for the Parse LiveQuery client (com.parse.livequery, not served here): instead of a socket to a
 * LiveQuery server, it reports the objects this process saves and deletes to the subscriptions whose query
 * they match (CREATE, UPDATE, DELETE), on the thread that saved them.
 */
package com.parse;

import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalLiveQueryClient implements ParseLiveQueryClient {

    private static final List<Subscription<?>> subscriptions = new CopyOnWriteArrayList<>();

    private static final class Subscription<T extends ParseObject> implements SubscriptionHandling<T> {
        final LocalLiveQueryClient client;
        final ParseQuery<T> query;
        final List<HandleEventsCallback<T>> callbacks = new CopyOnWriteArrayList<>();

        Subscription(LocalLiveQueryClient client, ParseQuery<T> query) {
            this.client = client;
            this.query = query;
        }

        @Override
        public SubscriptionHandling<T> handleEvents(HandleEventsCallback<T> callback) {
            callbacks.add(callback);
            return this;
        }

        @SuppressWarnings("unchecked")
        void report(Event event, ParseObject object) {
            for (HandleEventsCallback<T> callback : callbacks) callback.onEvents(query, event, (T) object);
        }
    }

    @Override
    public <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query) {
        Subscription<T> subscription = new Subscription<>(this, query);
        subscriptions.add(subscription);
        return subscription;
    }

    /** Ends this client's subscriptions to queries with the same class and constraints. */
    @Override
    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query) {
        String key = query.stateKey();
        subscriptions.removeIf(s -> s.client == this && s.query.stateKey().equals(key));
    }

    static void dispatch(String event, ParseObject object) {
        for (Subscription<?> s : subscriptions) {
            if (s.query.matches(object)) s.report(SubscriptionHandling.Event.valueOf(event), object);
        }
    }
}
