/* Stand-in for Parse LiveQuery's SubscriptionHandling (not served here): the events of one subscription. */
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

public interface SubscriptionHandling<T extends ParseObject> {

    SubscriptionHandling<T> handleEvents(HandleEventsCallback<T> callback);

    enum Event {
        CREATE, ENTER, UPDATE, LEAVE, DELETE
    }

    interface HandleEventsCallback<T extends ParseObject> {
        void onEvents(ParseQuery<T> query, Event event, T object);
    }
}
