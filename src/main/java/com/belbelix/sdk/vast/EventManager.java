/*
 * Runs an in-process publish/subscribe bus for Bundle-carrying events, shared through one lazily
 * created singleton. Every public call only submits a task to the executor, and each task works
 * inside a lock on eventSubscribers, so the queue and both maps are touched one task at a time.
 * With the default single-thread executor, tasks run in the order they were submitted. Publishing
 * queues an event and then submits a separate dispatch task. That task matches each queued event
 * to subscribers by exact action string, empties the queue, and calls onReceive on the executor
 * thread.
 */
package com.belbelix.sdk.vast;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

/**
 * Two indexes kept in step: eventSubscribers maps action to subscribers and eventActions maps
 * subscriber to actions, so unsubscribe can find every entry without scanning.
 */
public class EventManager {

    /**
     * Key under which subscribers with a null or empty action list are stored; they receive only
     * events whose action is exactly this string, not all events.
     */
    private static final String NULL_ACTION = "null";
    private final ExecutorService service;

    final Queue<Event> eventQueue = new LinkedBlockingQueue<>();

    private final Map<String, Set<EventSubscriber>>
            eventSubscribers = new HashMap<String, Set<EventSubscriber>>();

    private final Map<EventSubscriber, Set<String>>
            eventActions = new HashMap<EventSubscriber, Set<String>>();

    private EventManager() {
        this(Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        }));
    }

    EventManager(ExecutorService service) {
        this.service = service;
    }

    /**
     * Multimap insert that creates the set on first use. A repeated pair is absorbed by the set,
     * so subscribing twice to "x" leaves one entry.
     */
    static <K, V> void put(K key, V value, Map<K, Set<V>> map) {
        Set<V> set = map.get(key);
        if (set == null) {
            set = new HashSet<V>();
            map.put(key, set);
        }
        set.add(value);
    }

    /**
     * Runs later as its own executor task, so an unsubscribe submitted between publish and this
     * task takes effect before delivery.
     */
    void dispatchEvents(final Context context) {
        service.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (eventSubscribers) {
                    final int size = eventQueue.size();
                    if (size <= 0) {
                        return;
                    }

                    // Matching happens before delivery, which pairs each event with its subscriber
                    // set. For example, a queue of [A, B] where only A has subscribers yields one
                    // record, and B is dropped by the clear below.
                    final List<EventRecord> eventsToDispatch = new ArrayList<EventRecord>(size);

                    for (final Event event : eventQueue) {
                        final Set<EventSubscriber> subscribers = eventSubscribers.get(event.action);
                        if (subscribers != null) {
                            eventsToDispatch.add(new EventRecord(event, subscribers));
                        }
                    }

                    eventQueue.clear();

                    // Delivery happens while the lock is still held and on the executor thread, so
                    // a slow onReceive delays every other queued bus operation.
                    for (final EventRecord eventRecord : eventsToDispatch) {
                        for (final EventSubscriber eventSubscriber : eventRecord.subscribers) {
                            eventSubscriber.onReceive(context, eventRecord.event.action, eventRecord.event.extras);
                        }
                    }
                }
            }
        });
    }

    /**
     * These package-level accessors return the live maps and queue, not copies.
     */
    Map<EventSubscriber, Set<String>> getEventActions() {
        return eventActions;
    }

    Map<String, Set<EventSubscriber>> getEventSubscribers() {
        return eventSubscribers;
    }

    Queue<Event> getEventsQueue() {
        return eventQueue;
    }

    public static EventManager getInstance() {
        return EventManagerHolder.INSTANCE;
    }

    public void publish(final Context context, final String action, final Bundle extras) {
        service.execute(new Runnable() {
            @Override
            public void run() {
                // Enqueuing and requesting dispatch are done as one task so the event is already
                // queued when the dispatch task runs.
                synchronized (eventSubscribers) {
                    eventQueue.add(new Event(action, extras));
                    dispatchEvents(context);
                }
            }
        });
    }

    public void subscribe(final EventSubscriber subscriber, final List<String> actions) {
        service.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (eventSubscribers) {
                    // A subscriber with no actions is indexed both ways under NULL_ACTION, so
                    // unsubscribe removes it like any other.
                    if (actions == null || actions.isEmpty()) {
                        put(NULL_ACTION, subscriber, eventSubscribers);
                        put(subscriber, NULL_ACTION, eventActions);
                    } else {
                        for (String action : actions) {
                            put(action, subscriber, eventSubscribers);
                            put(subscriber, action, eventActions);
                        }
                    }
                }
            }
        });
    }

    public void unsubscribe(final EventSubscriber subscriber) {
        service.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (eventSubscribers) {
                    // Removing the reverse entry first makes an unknown or already removed
                    // subscriber a no-op.
                    final Set<String> actions = eventActions.remove(subscriber);
                    if (actions == null) {
                        return;
                    }

                    for (String action : actions) {
                        final Set<EventSubscriber> eventSubscribersForAction = eventSubscribers.get(action);
                        if (eventSubscribersForAction != null) {
                            eventSubscribersForAction.remove(subscriber);
                            // An action whose last subscriber leaves is dropped from the map, so
                            // this path leaves no empty sets behind for dispatch to find.
                            if (eventSubscribersForAction.size() <= 0) {
                                eventSubscribers.remove(action);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The holder class defers building the singleton and its executor until getInstance is first
     * called.
     */
    private static class EventManagerHolder {

        private static final EventManager INSTANCE = new EventManager();
    }

    static class Event {
        final String action;
        final Bundle extras;

        Event(String action, Bundle extras) {
            this.action = action;
            this.extras = extras;
        }
    }

    /**
     * Holds the event with the subscriber set found at match time. The set is referenced, not
     * copied.
     */
    static class EventRecord {
        final Event event;
        final Set<EventSubscriber> subscribers;

        EventRecord(Event event, Set<EventSubscriber> subscribers) {
            this.event = event;
            this.subscribers = subscribers;
        }
    }
}
