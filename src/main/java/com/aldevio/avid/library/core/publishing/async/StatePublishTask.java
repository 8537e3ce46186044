package com.aldevio.avid.library.core.publishing.async;

import com.aldevio.avid.library.core.registry.SessionRegistry;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * A task that publishes a state, taken at a timestamp, to the sessions with the given ids.
 */
public abstract class StatePublishTask extends AvidAsyncTask {

    protected final SessionRegistry sessionRegistry;
    protected final HashSet<String> sessionIds;
    protected final JSONObject state;
    protected final double timestamp;

    public StatePublishTask(DataSource dataSource, SessionRegistry sessionRegistry, HashSet<String> sessionIds,
                            JSONObject state, double timestamp) {
        super(dataSource);
        this.sessionRegistry = sessionRegistry;
        this.sessionIds = new HashSet<>(sessionIds);
        this.state = state;
        this.timestamp = timestamp;
    }
}
