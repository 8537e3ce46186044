/*
 * Republishes a state without conditions: the background step always builds a script from the
 * state with its timestamp. On the main thread, each registered session whose id is in sessionIds
 * receives it through republishState. Unlike EventTask, it neither compares with nor delivers to
 * the data source.
 */
package com.aldevio.avid.library.core.publishing.async;

import com.aldevio.avid.library.core.registry.SessionRegistry;
import com.aldevio.avid.library.core.session.internal.InternalAdSession;
import com.aldevio.avid.library.core.utils.JsonUtils;
import com.aldevio.avid.library.core.utils.ScriptUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class ScriptTask extends StatePublishTask {
    @Override
    protected void onPostExecute(Object obj) {
        notifyListener((String) obj);
    }

    public ScriptTask(DataSource dataSource, SessionRegistry sessionRegistry, HashSet<String> hashSet, JSONObject jSONObject, double d) {
        super(dataSource, sessionRegistry, hashSet, jSONObject, d);
    }

    protected String compute(Object... objArr) {
        return ScriptUtils.buildScript(JsonUtils.withTimestamp(this.state, this.timestamp).toString());
    }

    @Override
    protected void notifyListener(String str) {
        for (InternalAdSession session : this.sessionRegistry.getSessions()) {
            if (this.sessionIds.contains(session.getSessionId())) {
                session.republishState(str, this.timestamp);
            }
        }
        // Called after the loop, so the queue advances only once the sessions have been given the
        // script.
        super.notifyListener(str);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return compute(objArr);
    }
}
