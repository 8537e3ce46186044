/*
 * Publishes a state only when it changed. In the background it compares the state with the data
 * source's current JSON and returns null if they are equivalent. Otherwise it delivers the state
 * and returns a script built from the timestamped state. On the main thread, that script goes to
 * each registered session whose id is in sessionIds. The state, timestamp, ids and registry are
 * held by StatePublishTask.
 */
package com.aldevio.avid.library.core.publishing.async;

import android.text.TextUtils;

import com.aldevio.avid.library.core.registry.SessionRegistry;
import com.aldevio.avid.library.core.session.internal.InternalAdSession;
import com.aldevio.avid.library.core.utils.JsonUtils;
import com.aldevio.avid.library.core.utils.ScriptUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class EventTask extends StatePublishTask {
    @Override
    protected void onPostExecute(Object obj) {
        notifyListener((String) obj);
    }

    private void publishToSessions(String str) {
        for (InternalAdSession session : this.sessionRegistry.getSessions()) {
            if (this.sessionIds.contains(session.getSessionId())) {
                session.publishState(str, this.timestamp);
            }
        }
    }

    public EventTask(DataSource dataSource, SessionRegistry sessionRegistry, HashSet<String> hashSet, JSONObject jSONObject, double d) {
        super(dataSource, sessionRegistry, hashSet, jSONObject, d);
    }

    protected String compute(Object... objArr) {
        // Nothing to publish when the state matches the data source's current one
        if (JsonUtils.isEquivalent(this.state, this.dataSource.buildJson())) {
            return null;
        }
        this.dataSource.deliver(this.state);
        return ScriptUtils.buildScript(JsonUtils.withTimestamp(this.state, this.timestamp).toString());
    }

    @Override
    protected void notifyListener(String str) {
        // A null result from an unchanged state is skipped by TextUtils.isEmpty, but super still
        // runs so the queue moves on to the next task.
        if (!TextUtils.isEmpty(str)) {
            publishToSessions(str);
        }
        super.notifyListener(str);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return compute(objArr);
    }
}
