/* Stand-in for Parse LiveQuery's ParseLiveQueryClient (not served here): subscriptions to a query's changes; see com.parse.LocalLiveQueryClient. */
package com.parse.livequery;

import com.parse.LocalLiveQueryClient;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public interface ParseLiveQueryClient {

    <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query);

    <T extends ParseObject> void unsubscribe(ParseQuery<T> query);

    class Factory {
        public static ParseLiveQueryClient getClient() {
            return new LocalLiveQueryClient();
        }
    }
}
