/*
 * The single instance's initialize registers Favorite as a ParseObject subclass, then configures
 * the Parse SDK with the application id, client key and server URL read from string resources.
 */
package com.valrovel.liveflix.parse;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseObject;
import com.valrovel.liveflix.models.Favorite;
import com.valrovel.liveflix.s.R;

/**
 * Points the Parse SDK at the app's backend, whose address and keys are settings.
 */
public final class ParseHelper {

    public static final ParseHelper instance = new ParseHelper();

    private ParseHelper() {
    }

    public final void initialize(Application app) {
        // Registered before Parse.initialize, the order the Parse SDK expects, so objects of that
        // class come back as Favorite.
        ParseObject.registerSubclass(Favorite.class);
        Parse.initialize(new Parse.Configuration.Builder(app)
                .applicationId(app.getString(R.string.parse_app_id))
                .clientKey(app.getString(R.string.parse_client_key))
                .server(app.getString(R.string.parse_server_url))
                .build());
    }
}
