/* Stand-in for Fabric (not served here): a kit that Fabric starts. */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit<Result> {
    Context context;

    public Context getContext() {
        return context;
    }

    public abstract String getIdentifier();

    protected abstract Result doInBackground();
}
